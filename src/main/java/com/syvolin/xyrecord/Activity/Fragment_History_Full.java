/*
 * Fixes the history list to rows stored with type full, shown as images.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;

/***
 * explain:"full" 类型的历史记录
 */
public class Fragment_History_Full extends Fragment_History {

    public Fragment_History_Full(Context context) {
        super(context, "full");
    }
}
