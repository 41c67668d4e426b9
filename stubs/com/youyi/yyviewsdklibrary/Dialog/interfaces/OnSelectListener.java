package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view SDK: the entry tapped in YYSDK.showPopup.
 */
public interface OnSelectListener {
    void onSelect(int position, String tag);
}
