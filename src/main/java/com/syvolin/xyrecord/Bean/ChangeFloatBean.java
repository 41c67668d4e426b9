/*
 * Event carrying the new float-window switch state; there is no getter for the value.
 */
package com.syvolin.xyrecord.Bean;

/***
 * explain:悬浮窗开关变化事件
 */
public class ChangeFloatBean {
    private boolean value;

    public ChangeFloatBean(boolean value) {
        this.value = value;
    }
}
