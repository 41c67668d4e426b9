package com.youyi.yyhttplibrary.Core;

import android.content.Context;

/**
 * Stand-in for the maker's server client. There is no server to talk to: it keeps what the app
 * hands it and sends nothing.
 */
public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private Context mContext;
    private String mCheckVersion;
    private String mDeviceId;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String checkVersion, String deviceId) {
        mContext = context;
        mCheckVersion = checkVersion;
        mDeviceId = deviceId;
    }
}
