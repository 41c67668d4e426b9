/*
 * Full-screen player for one recorded video whose file path arrives in the "videoPath" extra.
 * onCreate removes the title bar and status bar, binds the views, shows the path, and starts
 * playback with a standard controller; the pause, resume and destroy callbacks pause, resume and
 * release the same VideoView. The toolbar buttons close the screen, delete the file and its
 * history row, share the file through a chooser, or show its path in a dialog.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.xyrecord.AD.MyApp;
import com.syvolin.xyrecord.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class RecordPlayingActivity extends AppCompatActivity implements View.OnClickListener{

    private VideoView mVideoPlayer;
    private TextView mIdPath;
    private ImageView mBtBack;
    private ImageView mBtDel;
    private ImageView mBtShare;
    private ImageView mBtInfo;
    private String mVidePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //显示布局文件
        setContentView(R.layout.activity_video_playing);
        initView();
        // The path must be non-null, since new File(null) throws NullPointerException in
        // initViedeoPath.
        mVidePath = getIntent().getStringExtra("videoPath");
        mIdPath.setText(mVidePath);
        initViedeoPath(mVidePath);
    }


    private void initViedeoPath(String videoPath) {
        //设置视频地址
        Uri videoUrl;
        // From API 24 the URI comes from FileProvider with the authority package name plus
        // ".fileprovider"; getUriForFile throws if the file lies outside that provider's paths.
        // Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUrl = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider", new File(videoPath));
        } else {
            videoUrl = Uri.fromFile(new File(videoPath));
        }
        mVideoPlayer.setUrl(videoUrl.toString());
        //设置视频控制器
        StandardVideoController controller = new StandardVideoController(this);
        // The controller's title is the full file path.
        controller.addDefaultControlComponent(videoPath, false);
        mVideoPlayer.setVideoController(controller);

        // Playback starts as soon as the screen opens, and the controller is shown right away
        // instead of waiting for a tap.
        mVideoPlayer.start();
        controller.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The VideoView handles back first, for example to leave its own full-screen mode; the
        // activity only closes when it does not.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 分享文件到其他应用
     * @param context
     * @param sharePath
     */
    private void shareFile(Context context, String sharePath) {

        // A null or empty path gives an error toast and no share.
        if (TextUtils.isEmpty(sharePath)) {
            ToastUtil.err("分享失败！");
            return;
        }

        //设置视频地址
        Uri videoUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUrl = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(sharePath));
        } else {
            videoUrl = Uri.fromFile(new File(sharePath));
        }

        Intent openfile = new Intent();

        openfile.setAction(Intent.ACTION_SEND);
        openfile.putExtra(Intent.EXTRA_STREAM, videoUrl);
        // The wildcard MIME type lets any app that accepts ACTION_SEND with a stream appear in the
        // chooser.
        openfile.setType("*/*");
        // NEW_TASK is needed only when starting from the application context; here the activity is
        // passed, so the flag is not added.
        if (context instanceof MyApp) {
            openfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(openfile, "分享到"));
    }

    /**
     * 初始化View
     */
    private void initView() {
        mVideoPlayer = (VideoView) findViewById(R.id.video_player);
        mIdPath = (TextView) findViewById(R.id.id_path);

        mBtBack = (ImageView) findViewById(R.id.bt_back);
        mBtDel = (ImageView) findViewById(R.id.bt_del);
        mBtShare = (ImageView) findViewById(R.id.bt_share);

        mBtBack.setOnClickListener(this);
        mBtDel.setOnClickListener(this);
        mBtShare.setOnClickListener(this);
        mBtInfo = (ImageView) findViewById(R.id.bt_info);
        mBtInfo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_del:
                LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "您是否要删除该文件？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                        if (isOK) {
                            //确定删除
                            File file = new File(mVidePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            //删除数据库数据
                            HistoryBeanSqlUtil.getInstance().delByID(mVidePath);
                            finish();
                        }
                    }
                });
                break;
            case R.id.bt_share:
                shareFile(RecordPlayingActivity.this, mVidePath);
                break;
            case R.id.bt_info:
                // Shows the full path; both buttons simply close the dialog.
                LayoutDialogUtil.showSureDialog(this, true, "文件路径", mVidePath, true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOK) {
                    }
                });
                break;
            default:
                break;
        }
    }
}
