/*
 * Holds the login reply. When code is 1, LoginActivity saves the four info fields into shared
 * preferences, with userToken under the key userID that later requests send; msg is shown either
 * way.
 */
package com.valdebex.weiwei.entity;

public class Loginentity {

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
        private String userToken;
        private String nickname;
        private String headimgurl;
        private String phone;

        public String getUserToken() {
            return userToken;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getPhone() {
            return phone;
        }
    }
}
