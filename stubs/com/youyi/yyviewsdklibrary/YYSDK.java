package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

/**
 * Stand-in for the maker's view SDK (not served by any registry): toasts, a popup list, the two
 * third-party lists and the signature check, handed on to Android's own widgets.
 */
public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    public enum YToastEnum {warn}

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        sContext = application;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showPopup(Activity activity, final String[] titles, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < titles.length; i++) {
            popupMenu.getMenu().add(0, i, i, titles[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), titles[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    public void jumpShareList(Activity activity) {
        showList(activity, "第三方信息共享清单");
    }

    public void jumpShareSDK(Activity activity) {
        showList(activity, "第三方SDK列表");
    }

    /**
     * The lists are pages of the maker's SDK; the stand-in shows a dialog titled with the list.
     */
    private void showList(Activity activity, String title) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage("该列表由开发者SDK提供")
                .setPositiveButton("确定", null).show();
    }

    /**
     * The maker's key is not here, so no signature is the right one: the check stays in force.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}
