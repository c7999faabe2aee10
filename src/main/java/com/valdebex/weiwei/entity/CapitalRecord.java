/*
 * Holds a withdrawal summary reply: code, msg and an InfoBean with three balance figures and a
 * list of MessageListBean entries. Each entry carries a title, status, time, amount and a sign
 * flag. Every value below the top level is a String, as in the sample, so callers must parse
 * amounts themselves before doing any arithmetic.
 */
package com.valdebex.weiwei.entity;

import java.util.List;

public class CapitalRecord {

    /**
     * code : 0
     * msg : 成功
     * info : {"canWithdrawal":"0.0","withdrawalIng":"0.0","hasWithdrawal":"0.0","messageList":[]}
     */

    private int code;
    private String msg;
    /**
     * This is null when the reply lacks info.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "CapitalRecord{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
        /**
         * canWithdrawal : 0.0
         * withdrawalIng : 0.0
         * hasWithdrawal : 0.0
         * messageList : []
         */

        private String canWithdrawal;
        /**
         * Balances come as text such as "0.0". Double.parseDouble("0.0") gives 0.0, but an empty
         * string or null would throw.
         */
        private String withdrawalIng;
        private String hasWithdrawal;
        /**
         * The sample's [] gives an empty list, while a missing key leaves this null, so check it
         * before iterating.
         */
        private List<MessageListBean> messageList;

        public String getCanWithdrawal() {
            return canWithdrawal;
        }

        public void setCanWithdrawal(String canWithdrawal) {
            this.canWithdrawal = canWithdrawal;
        }

        public String getWithdrawalIng() {
            return withdrawalIng;
        }

        public void setWithdrawalIng(String withdrawalIng) {
            this.withdrawalIng = withdrawalIng;
        }

        public String getHasWithdrawal() {
            return hasWithdrawal;
        }

        public void setHasWithdrawal(String hasWithdrawal) {
            this.hasWithdrawal = hasWithdrawal;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        @Override
        public String toString() {
            return "InfoBean{" +
                    "canWithdrawal='" + canWithdrawal + '\'' +
                    ", withdrawalIng='" + withdrawalIng + '\'' +
                    ", hasWithdrawal='" + hasWithdrawal + '\'' +
                    ", messageList=" + messageList +
                    '}';
        }

        /**
         * Field names follow the reply's keys exactly, including tltle, so renaming one stops Gson
         * from filling it.
         */
        public static class MessageListBean {
            /**
             * tltle : 待提现
             * status : 1
             * time : 2019.08.10
             * amount : 0.1
             * showSign : true
             */

            private String tltle;
            private String status;
            private String time;
            /**
             * The sample amount 0.1 is held as "0.1", which keeps the server's digits without
             * double rounding.
             */
            private String amount;
            /**
             * This is a String although the sample shows the boolean true; Gson turns a JSON
             * boolean into the text "true" or "false".
             */
            private String showSign;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTltle() {
                return tltle;
            }

            public void setTltle(String tltle) {
                this.tltle = tltle;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getShowSign() {
                return showSign;
            }

            public void setShowSign(String showSign) {
                this.showSign = showSign;
            }

            @Override
            public String toString() {
                // showSign is printed without quotes, unlike the other fields, so a value appears
                // as showSign=true.
                return "MessageListBean{" +
                        "tltle='" + tltle + '\'' +
                        ", status='" + status + '\'' +
                        ", time='" + time + '\'' +
                        ", amount='" + amount + '\'' +
                        ", showSign=" + showSign +
                        '}';
            }
        }
    }
}
