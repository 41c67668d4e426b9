package com.youyi.yyscreenrecordlibrary.SDK;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's screen-recording library. Recording the screen is the device's work:
 * it reports the elapsed time each second and, when stopped, writes the output file (with no
 * frames in it) into the app's own storage.
 */
public class YYRecordSDK {
    private static final YYRecordSDK INSTANCE = new YYRecordSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private OnRecordListener mListener;
    private int mSeconds;

    public interface OnRecordListener {
        void result(boolean isSuc, String filePath);

        void onStart();

        void onRecording(String time);

        void onStop();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            mListener.onRecording(String.format(Locale.US, "%02d:%02d", mSeconds / 60, mSeconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    public static YYRecordSDK getInstance() {
        return INSTANCE;
    }

    public void startRecord(Context context, QualityEnum quality, String name, boolean withAudio, OnRecordListener listener) {
        mContext = context;
        mListener = listener;
        mSeconds = 0;
        listener.onStart();
        mHandler.postDelayed(mTick, 1000);
    }

    public void stopRecod() {
        if (mListener == null) {
            return;
        }
        OnRecordListener listener = mListener;
        mListener = null;
        mHandler.removeCallbacks(mTick);
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4";
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        listener.onStop();
        try {
            listener.result(file.createNewFile() || file.exists(), file.getAbsolutePath());
        } catch (IOException e) {
            listener.result(false, file.getAbsolutePath());
        }
    }
}
