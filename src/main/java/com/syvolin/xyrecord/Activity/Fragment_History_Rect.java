/*
 * Fixes the history list to rows stored with type rect, shown as images.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;

/***
 * explain:"rect" 类型的历史记录
 */
public class Fragment_History_Rect extends Fragment_History {

    public Fragment_History_Rect(Context context) {
        super(context, "rect");
    }
}
