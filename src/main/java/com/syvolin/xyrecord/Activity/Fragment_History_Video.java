/*
 * Fixes the history list to rows stored with type video, which open the player.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;

/***
 * explain:"video" 类型的历史记录
 */
public class Fragment_History_Video extends Fragment_History {

    public Fragment_History_Video(Context context) {
        super(context, "video");
    }
}
