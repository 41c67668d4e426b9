package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission library: the answer of a permission request.
 */
public interface OnPerListener {
    void result(boolean isSuccess, String error);
}
