/*
 * Builds one shared ApiService backed by Retrofit and an OkHttp client with a disk cache.
 * getInstance creates the object lazily. Its constructor builds the client, then Retrofit, then
 * the service proxy that getApiService returns. The cache interceptor runs both as an application
 * interceptor and as a network interceptor, so offline calls may be answered from stale cache
 * while online replies are stored as immediately stale.
 */
package com.valdebex.weiwei.api;

import com.google.gson.GsonBuilder;
import com.valdebex.weiwei.AppContext;
import com.valdebex.weiwei.utils.NetWorkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求的封装主类
 */
public class ApiRetrofit {
    private String TAG = "ApiRetrofit";

    // 方式一   单例模式
    private static volatile ApiRetrofit mApiRetrofit;

    private ApiService mApiService;

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both saw null from each constructing one, and volatile publishes the finished object to
     * other threads.
     */
    public static ApiRetrofit getInstance() {
        if (mApiRetrofit == null) {
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit();
                }
            }
        }
        return mApiRetrofit;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    // 设置有缓存的OkHttpClient
    private OkHttpClient mClient;


    private final Retrofit mRetrofit;

    //写一个用于缓存的拦截器
    private Interceptor mCacheInterceptor = chain -> {
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.maxAge(0, TimeUnit.SECONDS);
        builder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl= builder.build();

        Request request = chain.request();
        // Only when offline is the request rebuilt with max-age 0 and max-stale 365 days, which
        // lets the cache return an entry up to a year old.
        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response response = chain.proceed(request);
        if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            int maxAge = 0;
            // 有网络时 设置缓存超时时间0个小时
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public " + ",max-age=" + maxAge)
                    .build();
        } else {
            // 无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return response;
    };

    //创建带缓存拦截器的客户端和接口实例
    public ApiRetrofit() {
        // The cache holds 10*1024*1024 = 10,485,760 bytes in the "http" folder of the app cache
        // dir.
        mClient = new OkHttpClient.Builder()
                .addInterceptor(mCacheInterceptor)
                .addNetworkInterceptor(mCacheInterceptor)
                .cache(new Cache(new File(AppContext.getContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Scalars comes before Gson because Retrofit uses the first converter that accepts a type,
        // so String results get the raw body.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.BASE_SERVER_URL)
                //这里加上的是对于后台返回String类型的依赖，不加会报错
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(mClient)
                .build();
        mApiService = mRetrofit.create(ApiService.class);
    }
}
