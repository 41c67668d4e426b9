/*
 * Adds each screen to MyApp's list when created and removes it when destroyed, so that MyApp.exit
 * can close every screen still open.
 */
package com.syvolin.xyrecord.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.xyrecord.AD.MyApp;

/***
 * explain:登记到 MyApp 的界面，MyApp.exit 时一起关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
