package com.syvolin.xyrecord.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * True for a debug build, whose manifest is debuggable.
     */
    public static boolean isDebugVersion(Context context) {
        // Reads the manifest flag at run time, not a build constant.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
