/*
 * Carries one message string, set only through the constructor and read back by getMsg.
 */
package com.valdebex.weiwei.entity;

public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "FirstEvent{" +
                "mMsg='" + mMsg + '\'' +
                '}';
    }
}
