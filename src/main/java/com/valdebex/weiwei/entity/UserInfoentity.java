package com.valdebex.weiwei.entity;

public class UserInfoentity {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * membershipduetime : "yyyy-MM-dd HH:mm:ss", null when never a member
         * memberstate : 0 not a member, else the vtype bought
         * clearmesss : free clear-unread uses left today
         * registertime : "yyyy-MM-dd HH:mm:ss"
         * Discount : the new-user discount is still running
         */
        private String membershipduetime;
        private int memberstate;
        private int clearmesss;
        private String registertime;
        private boolean Discount;
        private String InvitationUrl;

        public String getMembershipduetime() {
            return membershipduetime;
        }

        public int getMemberstate() {
            return memberstate;
        }

        public int getClearmesss() {
            return clearmesss;
        }

        public String getRegistertime() {
            return registertime;
        }

        public boolean isDiscount() {
            return Discount;
        }

        public String getInvitationUrl() {
            return InvitationUrl;
        }
    }
}
