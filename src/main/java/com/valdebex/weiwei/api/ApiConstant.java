package com.valdebex.weiwei.api;

/**
 * Must end with "/" for Retrofit. ApiService paths start with "/", so they resolve from the host
 * root.
 */
public class ApiConstant {
    /**
     * 基础的服务器URL
     */
    public static final String BASE_SERVER_URL = "https://service.example/";
}
