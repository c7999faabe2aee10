package com.weixin.tool.util;

public class Constant {
    /**
     * The task the floating button runs in WeChat: the number the home screen gives the feature
     * (23 is clear unread).
     */
    public static int flagstart;
}
