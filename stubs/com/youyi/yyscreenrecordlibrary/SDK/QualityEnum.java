package com.youyi.yyscreenrecordlibrary.SDK;

/**
 * Stand-in for the maker's screen-recording library: the recording qualities.
 */
public enum QualityEnum {
    HD1920
}
