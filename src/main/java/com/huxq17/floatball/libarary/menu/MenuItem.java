package com.huxq17.floatball.libarary.menu;

import android.graphics.drawable.Drawable;

/**
 * One item of the float ball's menu: its icon, and what a tap on it does.
 */
public abstract class MenuItem {
    public Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    /**
     * Called from the icon's click, after the menu is hidden.
     */
    public abstract void action();
}
