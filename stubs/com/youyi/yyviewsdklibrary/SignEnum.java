package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view SDK: the signatures that YYSDK.isRightSign is asked about.
 */
public enum SignEnum {
    alijia2021
}
