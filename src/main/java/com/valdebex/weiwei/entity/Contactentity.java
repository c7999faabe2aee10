/*
 * Holds the reply to the sales-contact request; ContactmeActivity shows the WeChat id from info
 * when code is 1, and msg otherwise.
 */
package com.valdebex.weiwei.entity;

public class Contactentity {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 销售或客服的微信号
         */
        private String wxcode;

        public String getWxcode() {
            return wxcode;
        }
    }
}
