/*
 * Holds the server's banner list: a status code and, for each banner entry, only its link.
 */
package com.valdebex.weiwei.entity;

import java.util.List;

public class Bannerentity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
