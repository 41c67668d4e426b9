/*
 * Main screen of the recorder, with a side drawer menu, a tab strip over a ViewPager of history
 * pages, and a floating-window on/off switch. onCreate registers with EventBus, binds the views,
 * shows the version, clears the first-run flag, may exit the app, builds the pages and applies the
 * stored floating-window setting; onDestroy unregisters. The floating-window preference kept by
 * DataUtil is the shared state: the switch writes it, and onResume and each ChangeFloatBean event
 * read it back into the switch. Every drawer and toolbar click goes through one onClick switch,
 * which opens dialogs, web pages, the app market, mail or the share screens.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.xyrecord.AD.ADSDK;
import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.Bean.ChangeFloatBean;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.ActivityUtil;
import com.syvolin.xyrecord.Util.DataUtil;
import com.syvolin.xyrecord.Util.DebugUtli;
import com.syvolin.xyrecord.Util.LayoutDialogUtil;
import com.syvolin.xyrecord.Util.PhoneUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its own click events and EventBus messages, so it must stay registered only between
 * onCreate and onDestroy.
 */
public class RecordMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RecordMainActivity";
    private String[] mTitleArray;
    private List<Fragment> mFragments;
    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    private LinearLayout mIdLeft;
    private RoundedImageView mImgUserLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopLeft;
    private ImageView mTopSetting;

    private LinearLayout mIdTipLayout;

    private Intent mIntent;
    private TextView mIdTipMsg;
    private MyNameDetailView mIdPower;

    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_main);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every view field is assigned in initView, so it must run before the version label,
        // setViewPager or the floating switch touch any of them.
        initView();
        //显示版本号
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        initFirstData();
        //非调试版本且签名不正确时退出
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
            MyApp.getInstance().exit();
        }

        setViewPager();


        // The float is shown only when YYPerUtils.hasOp() is true and the stored preference is on;
        // without hasOp the preference is forced to false, so onResume then shows the switch as
        // off.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatRecord(MyApp.getContext())) {
                MyApp.getInstance().showFloat(true);
            }
        } else {
            DataUtil.setFloatRecord(MyApp.getContext(), false);
        }


        //测试代码
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            mIdPower.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //打开另一个界面
                    ActivityUtil.skipActivity(RecordMainActivity.this,hdrecordToolActivity001.class);
                    return true;
                }
            });
        }
    }


    /**
     * 清除首次安装标记
     */
    private void initFirstData() {
        // The flag is written only while it is still true, so after the first launch this does
        // nothing.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The tip bar stays visible while hasBgOp() is false; tapping it opens the setup-steps
        // dialog in onClick.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }

        // Re-reads the preference on each resume, because it may have changed while the screen was
        // hidden, for example through onCreate's reset or another screen.
        if (DataUtil.getFloatRecord(MyApp.getContext())) {
            mIdPower.setChecked(true);
        }else{
            mIdPower.setChecked(false);
        }

    }

    /**
     * MAIN thread mode makes setChecked run on the UI thread whatever thread posted the event; the
     * message body is unused, only the stored preference is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFloatBean message) {
        //同步悬浮窗开关状态
        if (DataUtil.getFloatRecord(MyApp.getContext())) {
            mIdPower.setChecked(true);
        }else{
            mIdPower.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops its reference to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The body lists device brand, model, Android version and the value from
            // PhoneUtil.getIMEI, each after a label and on its own line, followed by a closing
            // string resource.
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@support.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, body);
            // startActivity throws when no app handles the mailto URI; the catch turns that into a
            // warning toast.
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }

    }

    //查询当前应用的版本号
    private String getVersion() {
        // Returns the versionName of this package; if the lookup throws, an empty string is
        // returned, so the label shows only its prefix.
        try {
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 设置ViewPager
     */
    private void setViewPager() {
        // The fragment list and title array are built in the same order and length, because the
        // adapter indexes both by position. When ADSDK.nowCheckVersion starts with "MI11" there is
        // one page, Fragment_History_Full, and the tab strip is hidden; otherwise there are three
        // pages: video, full and rect history.
        if(ADSDK.nowCheckVersion.startsWith("MI11")){
            //MI11版本只显示截图历史
            mFragments = new ArrayList<Fragment>();
            mFragments.add(new Fragment_History_Full(this));
            List<String> list = new ArrayList<>();
            list.add("截图历史");
            mTitleArray = list.toArray(new String[list.size()]);
            mIdTbLine.setVisibility(View.GONE);
        } else {
            mIdTbLine.setVisibility(View.VISIBLE);
            mFragments = new ArrayList<Fragment>();
            mFragments.add(new Fragment_History_Video(this));
            mFragments.add(new Fragment_History_Full(this));
            mFragments.add(new Fragment_History_Rect(this));
            List<String> list = new ArrayList<>();
            list.add("录屏记录");
            list.add("全屏截图");
            list.add("区域截图");
            mTitleArray = list.toArray(new String[list.size()]);
        }

        // The adapter is set before bindTabs, since the tab layout is handed the pager and its
        // titles to build its tabs.
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        bindTabs(mIdViewPager, mIdTbLine);
    }

    private void bindTabs(ViewPager vp, YYTabLayout tabLayout) {
        // Both callbacks are empty, so switching pages when a tab is chosen is left to YYTabLayout
        // itself.
        tabLayout.setData(mTitleArray, vp, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {
            }

            @Override
            public void selectAgain(int position) {
            }
        });
    }

    /**
     * viewpager的adapter数据模块
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, so mTitleArray must have at least as many
            // entries or getPageTitle goes out of bounds.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in setViewPager; FragmentPagerAdapter calls this only
            // when the FragmentManager has no fragment yet for that position.
            return mFragments.get(position);
        }



    }


    /**
     *  初始化View
     */
    private void initView() {
        mIdTbLine = (YYTabLayout) findViewById(R.id.id_tb_line);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);

        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdBtQuetion = (LinearLayout) findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);

        // All these drawer rows share the activity's onClick and are told apart there by view id.
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        mTopLeft = (ImageView) findViewById(R.id.top_left);
        mTopSetting = (ImageView) findViewById(R.id.top_setting);
        mIdTipLayout = (LinearLayout) findViewById(R.id.id_tip_layout);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        mIdTipMsg = (TextView) findViewById(R.id.id_tip_msg);
        mIdTipLayout.setOnClickListener(this);

        mIdPower = (MyNameDetailView) findViewById(R.id.id_power);
        mIdPower.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Without hasOp() the switch requests the permission and snaps back off without
                // saving anything; with it, the new checked state is stored as the floating-window
                // preference.
                if(!YYPerUtils.hasOp()){
                    YYPerUtils.openOp();
                    mIdPower.setChecked(false);
                }else{
                    if(isChecked){
                        DataUtil.setFloatRecord(MyApp.getContext(),true);
                    }else{
                        DataUtil.setFloatRecord(MyApp.getContext(),false);
                    }
                }
            }
        });


        mBtShareList = (LinearLayout) findViewById(R.id.bt_share_list);
        mBtShareSdk = (LinearLayout) findViewById(R.id.bt_share_sdk);
        // Both share buttons also route through onClick, where each calls its own YYSDK jump
        // method.
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                // Mail is composed only when the user picks the confirm button; cancel just closes
                // the dialog.
                LayoutDialogUtil.showSureDialog(this, true, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@support.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        if (isOK) {
                            sendMail();
                        }
                    }
                });
                break;
            case R.id.id_bt_update:
                // Opens this package's market page so the user can check for an update.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_server:
                // WebViewActivity reads the "title" and "url" extras; the URL is ADSDK.HOST plus a
                // fixed page path. The mIntent field is reused by both agreement rows.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // Exit from the drawer asks for confirmation first.
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        if (isOK) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.top_left:
                // Opens the drawer from the start edge, left in left-to-right layouts.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.id_tip_layout:

                LayoutDialogUtil.showSureDialog(this, true, "开启步骤", "1.找到【权限管理】\n2.找到【后台弹出窗口】\n3.打开【权限】，然后开启即可\n", true, false, "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        // Only the confirm button opens the settings page; cancel does nothing.
                        if (isOK) {
                            YYPerUtils.gotoSettingByPackName(RecordMainActivity.this, getPackageName());
                        }
                    }
                });

                break;
            case R.id.top_setting:

                String[] titles = {"清空历史", "退出系统"};
                // Popup position 0 asks before deleting every history row through
                // HistoryBeanSqlUtil; position 1 exits at once, with no confirmation dialog.
                YYSDK.getInstance().showPopup(RecordMainActivity.this, titles, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String tag) {
                        switch (position) {
                            case 0:
                                //清空历史
                                LayoutDialogUtil.showSureDialog(RecordMainActivity.this, true, "温馨提示", "您确定要清空历史记录么？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isOK) {
                                       if(isOK)HistoryBeanSqlUtil.getInstance().delAll();
                                    }
                                });

                                break;
                            case 1:
                                //退出系统
                                 MyApp.getInstance().exit();

                                break;
                        }
                    }
                });

                break;
            case R.id.bt_share_list:
                // The list and SDK share screens are both opened by YYSDK with this activity as
                // the context.
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    // 跳转应用宝或者应用市场
    public void openByMarket(Context context, String packageName) {
        try {
            // NEW_TASK and CLEAR_TOP are added to the market intent; if no app can handle the
            // market URI, the exception is caught and the toast says the app is already up to
            // date.
            Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.info("已经是最新版本");
        }

    }
}
