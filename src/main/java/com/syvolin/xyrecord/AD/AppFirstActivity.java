/*
 * Splash screen that gates app startup on acceptance of the service agreement and privacy policy.
 * On create it goes full screen and calls showTip. If DataUtil's first-tip flag is set, it shows a
 * dialog that cannot be cancelled: two links open WebViewActivity, cancel closes the app screen,
 * and confirm requires the checkbox. Confirming clears the flag, runs MyApp.init, then showAd.
 * Without the flag, it calls init and showAd at once. showAd sets up the ad SDK and shows an ad,
 * and its callback opens RecordMainActivity. Back and Home keys are swallowed while this screen is
 * up.
 */
package com.syvolin.xyrecord.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.syvolin.xyrecord.Activity.RecordMainActivity;
import com.syvolin.xyrecord.Activity.WebViewActivity;
import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.DataUtil;
import com.syvolin.xyrecord.Util.LayoutDialogUtil;

/****
 * explain:默认启动页面,带有广告效果
 */
public class AppFirstActivity extends Activity {

    private static final String TAG = "AppFirstActivity";
    /**
     * Kept as a field so the button listeners can dismiss it, and so a repeated showTip dismisses
     * any dialog still on screen before building a new one.
     */
    private Dialog mDialog ;
    /**
     * Shared by both link listeners; each click replaces it with a fresh intent before starting
     * the activity.
     */
    private Intent mIntent ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_splash);
        showTip();
    }

    /***
     * explain:首次弹窗提醒开发者服务协议和隐私政策
     */
    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {

            if (mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }

            mDialog = LayoutDialogUtil.createDailog(this,R.layout.dialog_xy_agreement);
            // With cancelling disabled, back and outside touches do nothing, so the cancel and
            // confirm buttons are the only ways out.
            mDialog.setCancelable(false);

            TextView tvContent = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            // Declared final so the confirm listener below can read its checked state.
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);

            String content = "感谢您使用本软件，应国家工信部要求，" +
                    "同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》" +
                    "里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，" +
                    "即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";

            tvContent.setText(content);

            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(AppFirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《服务协议》");
                    // The page address is ADSDK.HOST plus a fixed path; the title extra carries
                    // the bracketed heading shown by the web screen.
                    mIntent.putExtra("url",ADSDK.HOST+"/server.html");
                    startActivity(mIntent);
                }
            });

            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(AppFirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《隐私政策》");
                    mIntent.putExtra("url",ADSDK.HOST+"/private.html");
                    startActivity(mIntent);
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Declining finishes the splash without calling init or showAd, so no SDKs are
                    // set up on that path.
                    finish();
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unchecked box leaves the dialog open and only shows a toast; nothing is
                    // saved.
                    if (!checkBox.isChecked()){
                        Toast.makeText(AppFirstActivity.this,"请先勾选同意按钮才可继续！",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Saved before init, so the agreement counts as accepted even if init or the
                    // ad step fails afterwards.
                    DataUtil.setFisrtTip(AppFirstActivity.this,false);

                    // Must run before showAd, because the ad and main screens depend on the
                    // services started in init.
                    MyApp.getInstance().init();

                    mDialog.dismiss();
                    showAd();
                }
            });

        }else {
            // Returning users get the same init-then-ad order as the confirm button, minus the
            // dialog.
            MyApp.getInstance().init();
            showAd();
        }
    }

    private void showAd() {
        /****
         * 第一步加载应用广告
         */
        MyApp.getInstance().initAD();
        // The isFinish value is ignored; jumMain runs whether the ad finished or not.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isFinish) {
                jumMain();
            }
        });
    }

    private void jumMain(){
        Intent intent = new Intent(AppFirstActivity.this,RecordMainActivity.class);
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so back from the main screen does
        // not return here.
        finish();
    }

    /***
     * explain:屏蔽返回按钮和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave the splash; every other key goes
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
