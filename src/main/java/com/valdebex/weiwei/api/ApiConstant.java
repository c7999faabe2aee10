package com.valdebex.weiwei.api;

/**
 * Must end with "/" for Retrofit. ApiService paths start with "/", so they resolve from the host
 * root.
 */
public class ApiConstant {
    /**
     * 基础的服务器URL; the system property weiwei.server points it at another server, such as
     * the stand-in on this machine.
     */
    public static final String BASE_SERVER_URL = System.getProperty("weiwei.server", "https://service.example/");
}
