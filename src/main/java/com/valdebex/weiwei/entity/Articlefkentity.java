/*
 * Holds a reply made of a code, a message and a list of InfoBean records. Each record describes
 * one visitor's interaction with an article: ids, visit time, viewing hours, view and
 * communication status, forwarding count, nickname and an image URL. The text key here is message,
 * not msg. Several fields are String or Object rather than numbers, and that choice decides what a
 * Gson read produces for them.
 */
package com.valdebex.weiwei.entity;

import java.util.List;

public class Articlefkentity {

    /**
     * code : 0
     * message : 获取成功
     */

    private int code;
    private String message;
    /**
     * This is a list, not an object: an empty JSON array gives an empty list, and a missing key
     * leaves it null.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Articlefkentity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        /**
         * id : 2009
         * article_id : 5158
         * u_id : 1851
         * openID : null
         * viewingHours : 0
         * viewed : 0
         * CommunicateTime :
         * forwardingNumber : 0
         * communicateStatus : 0
         */

        private String id;
        /**
         * The ids are Strings although the sample shows numbers; Gson reads a JSON number into a
         * String field as its text, so id 2009 becomes "2009".
         */
        private String article_id;
        private String u_id;
        /**
         * openID may arrive as JSON null, as in the sample, and then stays null.
         */
        private String openID;
        private String visitTime;
        /**
         * viewingHours is the only int in the record; viewed and communicateStatus keep codes such
         * as "0" as Strings.
         */
        private int viewingHours;
        private String viewed;
        private String nickName;
        private String wechartUrl;
        /**
         * These two fields are typed Object, so Gson picks the Java type from the JSON token. An
         * empty string like the sample's CommunicateTime stays a String, while a forwardingNumber
         * of 0 becomes the Double 0.0, so callers must check the type before casting.
         */
        private Object CommunicateTime;
        private Object forwardingNumber;
        private String communicateStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getOpenID() {
            return openID;
        }

        public void setOpenID(String openID) {
            this.openID = openID;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public int getViewingHours() {
            return viewingHours;
        }

        public void setViewingHours(int viewingHours) {
            this.viewingHours = viewingHours;
        }

        public String getViewed() {
            return viewed;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public Object getForwardingNumber() {
            return forwardingNumber;
        }

        public void setForwardingNumber(Object forwardingNumber) {
            this.forwardingNumber = forwardingNumber;
        }

        public String getCommunicateStatus() {
            return communicateStatus;
        }

        public void setCommunicateStatus(String communicateStatus) {
            this.communicateStatus = communicateStatus;
        }

        public Object getCommunicateTime() {
            return CommunicateTime;
        }

        public void setCommunicateTime(Object communicateTime) {
            // The field starts with a capital C, so its name differs from the parameter and the
            // assignment needs no this.
            CommunicateTime = communicateTime;
        }

        public String getWechartUrl() {
            return wechartUrl;
        }

        public void setWechartUrl(String wechartUrl) {
            this.wechartUrl = wechartUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            // viewingHours is printed inside quotes although it is an int, for example
            // viewingHours='0'.
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", article_id='" + article_id + '\'' +
                    ", u_id='" + u_id + '\'' +
                    ", openID='" + openID + '\'' +
                    ", visitTime='" + visitTime + '\'' +
                    ", viewingHours='" + viewingHours + '\'' +
                    ", viewed='" + viewed + '\'' +
                    ", forwardingNumber=" + forwardingNumber +
                    ", communicateStatus='" + communicateStatus + '\'' +
                    ", CommunicateTime=" + CommunicateTime +
                    ", wechartUrl='" + wechartUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
