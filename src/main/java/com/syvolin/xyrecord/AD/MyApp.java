/*
 * Application subclass that holds process-wide state and wires the screen-recording features
 * together. onCreate stores a static instance and app context and registers with EventBus. init
 * runs only after the user accepts the agreement: it sets up the view and permission SDKs once,
 * then the history database, screen size and HTTP SDK. initAD is called separately. showFloat
 * builds a floating ball whose menu starts a recording, takes full or rectangular screenshots,
 * opens the main screen, or clears the float setting. Recording state travels as StartRecordBean
 * and RecordTimeBean events, which this class's own subscribers apply to the ball.
 */
package com.syvolin.xyrecord.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.menu.StartRecordBean;
import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.RecordPlayingActivity;
import com.syvolin.xyrecord.Bean.ChangeFloatBean;
import com.syvolin.xyrecord.Bean.RecordTimeBean;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.DataUtil;
import com.syvolin.xyrecord.Util.ImgUtil;
import com.syvolin.xyrecord.Util.LayoutDialogUtil;
import com.syvolin.xyrecord.Util.PhoneUtil;
import com.syvolin.xyrecord.Util.TimeUtils;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreenrecordlibrary.SDK.QualityEnum;
import com.youyi.yyscreenrecordlibrary.SDK.YYRecordSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * explain:自定义application
 */
public class MyApp extends Application {

    private static final String TAG = "MyApp";
    /**
     * Assigned in onCreate; getInstance returns null before the Application has been created.
     */
    private static MyApp instance;
    /**
     * Activities add and remove themselves through addActivity and removeActivity; exit finishes
     * whatever is still listed.
     */
    private List<Activity> activityList = new LinkedList<>();

    public static boolean isRunAuto = false;

    /**
     * Set on every init call, and before the later steps run, so it stays true even if one of them
     * throws.
     */
    public boolean mHasInit;
    /**
     * Guards the one-time YYSDK and YYPerUtils setup, so repeated init calls skip it.
     */
    private boolean mHasSet;
    /**
     * Static so callbacks without an activity, such as float menu actions, can start screens and
     * show dialogs through getContext.
     */
    private static Context mContext;

    /**
     * Pixel size of the default display, filled by setWidthAndHeight during init; both stay 0
     * until init runs.
     */
    public static int mHeight;
    public static int mWidth;

    /**
     * Created while the Application is constructed on the main thread, so posted runnables run on
     * the main looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        mContext = getApplicationContext();

        // Keeps the two @Subscribe methods below active for the life of the process; the instance
        // is never unregistered here.
        EventBus.getDefault().register(this);
    }

    /***
     * explain:初始化权限框架等,放到同意协议后执行
     */
    public void init() {

        // One try covers every step, so an exception skips all remaining setup and is only
        // printed. For example, a database failure leaves the HTTP SDK uninitialised.
        try {
            if (!mHasSet){
                mHasSet = true;
                YYSDK.getInstance().init(this);
                YYPerUtils.initContext(this);
            }

            mHasInit = true;

            HistoryBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());

            reslovePorvideFile();

            setWidthAndHeight();

            /***
             * 解析provide文件
             */
            reslovePorvideFile();
            // The HTTP SDK gets the app context, ADSDK.nowCheckVersion and the device IMEI from
            // PhoneUtil.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initAD(){
        try {
            // Called from the splash's showAd after init; failures are printed and the ad flow
            // continues.
            ADSDK.getInstance().init(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Read once at init, so a later rotation or display change is not reflected in these
        // statics.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /***
     * explian:添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /***
     * explian:从容器中移除Activity
     */
    public void removeActivity(Activity activity) {
        try {
            // List.remove returns false for an activity that is not listed, so a duplicate removal
            // is harmless.
            activityList.remove(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * explian:遍历所有Activity并finish
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            for (Activity activity : activityList) {
                activity.finish();
            }
            // After finishing the listed activities, the process is terminated outright.
            System.exit(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 解析provide文件
     */
    private void reslovePorvideFile() {
        // Installs a VM policy built from a fresh builder with no detections, replacing any VM
        // policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /***
     * explain:分享图片
     */
    public void shareImg(Context mContext , String filePath) {

        try {
            // TextUtils.isEmpty treats null and empty the same; both show a failure toast and
            // share nothing.
            if (TextUtils.isEmpty(filePath))
            {
                ToastUtil.err("分享失败！");
                return;
            }
            Uri shareUri = Uri.fromFile(new File(filePath));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, a FileProvider content URI replaces the file URI; the
                // authority is the package name plus ".fileprovider". If no provider matches,
                // getUriForFile throws and the catch below swallows it.
                shareUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND); //设置分享行为

            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri); //添加分享内容

            shareIntent.setType("image/*"); //分享图片
            // Starting an activity from a non-activity context needs NEW_TASK; activity contexts
            // keep the current task.
            if (mContext instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Intent intentChooser = Intent.createChooser(shareIntent, "分享到"); // 自定义选择框的标题
            if (mContext instanceof MyApp) {
                //需要添加这个，否则调用失败
                intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intentChooser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 展示或隐藏浮窗
     * @param isShow true：展示
     */
    public void showFloat(boolean isShow) {

        // True builds the five-item menu and shows the ball; false only hides it.
        if (isShow){

            List<MenuItem> menuItems = new ArrayList<>();

            menuItems.add(new MenuItem(this.getDrawable(R.drawable.actiion_record)) {
                @Override
                public void action() {
                    // The first menu item hands off to startRecord, which checks permissions
                    // before recording.
                    startRecord();
                }
            });



            menuItems.add(new MenuItem(this.getDrawable(R.drawable.record_full)) {
                @Override
                public void action() {

                    // On success the capture is named by TimeUtils.createID, saved as a PNG,
                    // announced to the system, stored in history as "full" and shown in a bottom
                    // dialog; a failed capture does nothing.
                    YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                        @Override
                        public void result(boolean isSuc, Bitmap bitmap) {
                            if (!isSuc) {
                                return;
                            }
                            String fileName = TimeUtils.createID();
                            String path = ImgUtil.saveBitmpToAPPFilePng(bitmap,fileName);
                            ImgUtil.noticSystem(path);
                            HistoryBeanSqlUtil.getInstance().addImg(path,"full");
                            LayoutDialogUtil.getInstance().buttomImgDialog(MyApp.getContext(), path, "full");
                        }
                    });
                }
            });

            menuItems.add(new MenuItem(this.getDrawable(R.drawable.record_rect)) {
                @Override
                public void action() {
                    // Same save-record-show flow as the full capture, tagged "rect" in history.
                    YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(),null, new YYScreenCutSDK.OnCutListener() {
                        @Override
                        public void result(boolean isSuc, Bitmap bitmap) {
                            if (!isSuc) {
                                return;
                            }
                            String fileName = TimeUtils.createID();
                            String path = ImgUtil.saveBitmpToAPPFilePng(bitmap,fileName);
                            ImgUtil.noticSystem(path);
                            HistoryBeanSqlUtil.getInstance().addImg(path,"rect");
                            LayoutDialogUtil.getInstance().buttomImgDialog(MyApp.getContext(), path, "rect");
                        }
                    });
                }
            });

            menuItems.add(new MenuItem(this.getDrawable(R.drawable.action_home)) {
                @Override
                public void action() {
                    Intent intent = new Intent(MyApp.getContext(), RecordMainActivity.class);
                    // Needed because the start comes from the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(intent);
                }
            });

            menuItems.add(new MenuItem(this.getDrawable(R.drawable.record_exit)) {
                @Override
                public void action() {
                    // Only writes the float-record setting as false; the ball itself is not hidden
                    // here.
                    DataUtil.setFloatRecord(MyApp.getContext(),false);
                }
            });

        /***
         * @param context
         * @param size 大小
         * @param dr   图片
         */
            FloatBallManager.style(MyApp.getContext(),40,R.drawable.recordiocn);

            // Called after style and before show, so the size and icon apply to the ball being
            // built.
            FloatBallManager.initSinglePageFloatball(MyApp.getContext(),true, false, menuItems);

            FloatBallManager.show(MyApp.getContext());
        }else {
            FloatBallManager.hide();
        }

        // Posted with true on both the show and the hide path.
        EventBus.getDefault().post(new ChangeFloatBean(true));
    }

    /**
     * explain: 录屏操作
     */
    private void startRecord() {

        // Without notification access, the settings page opens, a warning appears and nothing
        // records; the user must tap record again afterwards.
        if (!YYPerUtils.hasNotic()){
            YYPerUtils.openNotic();
            ToastUtil.warning("请先打开通知栏权限");
            return;
        }

        // Requests the microphone with a purpose message; a denied request ends here without
        // feedback.
        YYPerUtils.audioThree(MyApp.getContext(), "麦克风权限申请目的：\n用于录制屏幕声音、录制视频", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String error) {
                if (isSuccess){
                    YYRecordSDK.getInstance().startRecord(MyApp.getContext(), QualityEnum.HD1920,"",true, new YYRecordSDK.OnRecordListener() {
                        @Override
                        public void result(boolean isSuc, String filePath) {
                            // A failed result is ignored; on success the returned path must exist
                            // before it is saved.
                            if (isSuc){
                                final File file = new File(filePath);
                                if (file.exists()){
                                    // Waits 1000 ms before adding the history row and opening the
                                    // player, and runs both on the main thread through mHandler.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            HistoryBeanSqlUtil.getInstance().addImg(file.getAbsolutePath(),"video");
                                            jumHist(file);
                                        }
                                    },1000);
                                }else {
                                    // StartRecordBean(false) reaches onMessageEvent below, which
                                    // clears the ball's recording state and calls stopRecod.
                                    EventBus.getDefault().post(new StartRecordBean(false));
                                    ToastUtil.err("录制屏幕失败！");
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            // Triggers the subscriber that marks the ball as recording.
                            EventBus.getDefault().post(new StartRecordBean(true));
                        }

                        @Override
                        public void onRecording(String time) {
                            Log.d("TAG","录屏时间："+time);
                            // Each tick is forwarded as an event, so the ball's timer update runs
                            // on the main thread.
                            EventBus.getDefault().post(new RecordTimeBean(time));
                        }

                        @Override
                        public void onStop() {

                        }
                    });

                }
            }
        });
    }

    private void jumHist(File file) {

        // The player gets the absolute path as "videoPath"; NEW_TASK is needed because the start
        // comes from the Application.
        Intent intent = new Intent(mContext, RecordPlayingActivity.class);
        intent.putExtra("videoPath", file.getAbsolutePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /***
     * 是否录屏中
     * @param value
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartRecordBean value) {
        // ThreadMode.MAIN delivers on the main thread, so the ball is updated there even if the
        // event came from a background thread.
        if (value.isValue()){
            FloatBallManager.setRecord(true);
        }else {
            FloatBallManager.setRecord(false);
            YYRecordSDK.getInstance().stopRecod();
        }
    }

    /***
     * 录屏时间
     * @param value
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordTimeBean value) {
        // The time string is passed to the ball exactly as onRecording produced it.
        FloatBallManager.setTime(value.getTime());
    }
}
