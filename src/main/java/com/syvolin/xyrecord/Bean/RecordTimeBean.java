/*
 * Event carrying the recording time text, read back through getTime.
 */
package com.syvolin.xyrecord.Bean;

/***
 * explain:录屏时间事件
 */
public class RecordTimeBean {
    private String time;

    public RecordTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
