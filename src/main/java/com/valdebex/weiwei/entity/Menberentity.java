/*
 * Holds the membership offers, one InfoBean per tier, each with an Alipay price, a WeChat Pay
 * price and a per-day price kept as text.
 */
package com.valdebex.weiwei.entity;

import java.util.List;

public class Menberentity {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, and InfoBean does not override toString,
        // so each tier appears as a class name and hash.
        return "Menberentity{code=" + code + ", info=" + info + '}';
    }

    public static class InfoBean {
        /**
         * vtype : 1 白银, 2 钻石, 3 黑钻
         * vprice : 支付宝价格
         * wxvprice : 微信价格
         * mean : 每天的价格
         */
        private int vtype;
        private double vprice;
        private double wxvprice;
        private String mean;

        public int getVtype() {
            return vtype;
        }

        public double getVprice() {
            return vprice;
        }

        public double getWxvprice() {
            return wxvprice;
        }

        public String getMean() {
            return mean;
        }
    }
}
