/*
 * Builds its screen in code: a LinearLayout holding only a title bar titled 调试工具. The bar's back
 * button finishes the activity, and title and menu taps do nothing. As a BaseActivity it is added
 * to MyApp's list and closed by its exit.
 */
package com.syvolin.xyrecord.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

/***
 * explain:调试工具界面，只在调试版本中由悬浮球开关长按打开
 */
public class hdrecordToolActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = new TitleBarView(this, null);
        titleBar.setTitle("调试工具");
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }
}
