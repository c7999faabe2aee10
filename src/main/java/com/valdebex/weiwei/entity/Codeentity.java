/*
 * Holds the reply to a verification-code request; LoginActivity toasts msg to the user whatever
 * the code.
 */
package com.valdebex.weiwei.entity;

public class Codeentity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Codeentity{code=" + code + ", msg='" + msg + "'}";
    }
}
