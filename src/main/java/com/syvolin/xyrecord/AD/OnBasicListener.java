/*
 * Single-method callback that reports a success flag and an image path.
 */
package com.syvolin.xyrecord.AD;

/***
 * explain:通用结果回调
 */
public interface OnBasicListener {
    public void result(boolean isSuc , String imgPath);
}
