package com.valdebex.weiwei.api;

import com.valdebex.weiwei.entity.Alipayentity;
import com.valdebex.weiwei.entity.AuditResultentity;
import com.valdebex.weiwei.entity.Bannerentity;
import com.valdebex.weiwei.entity.Codeentity;
import com.valdebex.weiwei.entity.Contactentity;
import com.valdebex.weiwei.entity.Loginentity;
import com.valdebex.weiwei.entity.Menberentity;
import com.valdebex.weiwei.entity.MyInvitationentity;
import com.valdebex.weiwei.entity.Myresourcesentity;
import com.valdebex.weiwei.entity.Resourcesentity;
import com.valdebex.weiwei.entity.Showad;
import com.valdebex.weiwei.entity.UserInfoentity;
import com.valdebex.weiwei.entity.Versionentity;
import com.valdebex.weiwei.entity.WeChatbindentity;
import com.valdebex.weiwei.entity.Withdrawentity;
import com.valdebex.weiwei.entity.Wxplyentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

//Retrofit将所有的接口请求集合到一个接口中，这样来试用会显得方便一些
public interface ApiService {
    /**
     * 第一步：获取手机验证码
     *
     * @param phone 接受读取验证码的信息
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Login/sendVerifyMsg")
    Observable<Codeentity> getcode(@Field("phone") String phone);
    /**
     *获取到公众号
     * */
    @GET("/Weituyun/Salewxcode/getkefuWx")
    Observable<Contactentity> getCode();
    /**
     * 广告轮播
     * */
    @POST("/Weituyun/Banner/wszsBannerList")
    Observable<Bannerentity> getBanner();
    /**
     * 退出
     *
     * @param userToken
     * @param equipmentNo
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/logout")
    Observable<String> logout(@Field("userToken") String userToken,
                              @Field("facilityNum") String equipmentNo);
    /**
     * 注册
     * @param phone
     * @param verifyCode
     * @param appStore
     * @param facilityNum
     * @param downloadSource
     * @param apppackageName
     * @param appversionNum
     * @param phoneBrand
     * @param mobilephoneModels
     * @param phoneserialNum
     * @param joinType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/register")
    Observable<Loginentity> login(@Field("phone") String phone,
                                  @Field("verifyCode") String verifyCode,
                                  @Field("appStore") String appStore,
                                  @Field("facilityNum") String facilityNum,
                                  @Field("downloadSource") String downloadSource,
                                  @Field("apppackageName") String apppackageName,
                                  @Field("appversionNum") String appversionNum,
                                  @Field("phoneBrand") String phoneBrand,
                                  @Field("mobilephoneModels") String mobilephoneModels,
                                  @Field("phoneserialNum") String phoneserialNum,
                                  @Field("joinType") String joinType);
    /**
     * 获取用户信息
     *
     * @param userToken
     * @param joinType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/obtainUserInfo")
    Observable<UserInfoentity> getUserInfo(@Field("userToken") String userToken,
                                           @Field("joinType") String joinType);
    /**
     *微信支付创建预支付订单
     * @param joinType
     * @param total_amount
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Wxpaycreorder/createOrder")
    Observable<Wxplyentity> addPreTradingRecord(@Field("joinType") String joinType,
                                                @Field("userToken") String userToken,
                                                @Field("total_amount") String total_amount,
                                                @Field("vtype") String vtype);
    /**
     * 获取统计功能
     * */
    @FormUrlEncoded
    @POST("/Weituyun/Log/addAPPBehavior")
    Observable<Codeentity>addAPPBehavior(@Field("userToken") String userToken,
                                         @Field("pageName") String pageName,
                                         @Field("pageBehavior") String pageBehavior,
                                         @Field("equipmentNo") String equipmentNo);
    /**
     * 关于我们
     * @param joinType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/getSoftware")
    Observable<Versionentity> getversion(@Field("joinType") String joinType);

    /**
     * 后台安装设置版本
     * @param versionNumber
     * @param joinType
     * @param updateContent
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/updateVersion")
    Observable<String> setversion(@Field("versionNumber") String versionNumber,
                                  @Field("updateContent") String updateContent,
                                 @Field("joinType") String joinType);
    /**
     * 用户统计功能
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Log/addOpenAPP")
        Observable<String> addOpenAPP(@Field("userID") String userID,
                                      @Field("appStore") String appStore,
                                      @Field("status") String status,
                                      @Field("sourceName") String sourceName,
                                      @Field("source") String source,
                                      @Field("version") String version,
                                      @Field("ip") String ip,
                                      @Field("model") String model,
                                      @Field("equipmentNo") String equipmentNo);
    /**
     * 阿里支付
     * @param userToken 用户凭证
     * @param total_amount 总金额
     * @param vtype
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/AlipayqljsfFive/wtyAlipay")
    Observable<Alipayentity> alipay(@Field("userToken") String userToken,
                                    @Field("total_amount") String total_amount,
                                    @Field("vtype") String vtype);

    /**
     * 会员支付
     * @param joinType
     * @param versionNum
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/getPaymentPageData")
    Observable<Menberentity> bbnamePaymentPage(@Field("joinType") String joinType,
                                               @Field("versionNum") String versionNum,
                                               @Field("userToken") String userToken);
    /**
     * 广告轮播点击统计接口
     * */
    @FormUrlEncoded
    @POST("/Weituyun/Banner/bannerClickLog")
    Observable<String> bannerClickLog(@Field("userToken") String userToken,
                                                  @Field("bannerType") String bannerType);
    /**
     * 转介绍，也叫代理中心
     * */
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/agencyPage")
    Observable<MyInvitationentity> myFriend(@Field("userToken") String userToken,
                                                            @Field("orderDesc") String orderDesc,
                                                            @Field("orderField") String orderField);
    /**
     * 获取当前用户专属销售微信号或小程序码信息
     */
    @FormUrlEncoded
    @POST("/Weituyun/Salewxcode/getSaleCode")
    Observable<Contactentity> getSaleCode(@Field("joinType") String joinType,
                                          @Field("userToken") String userToken);
    /**
     * 获取资源广场列表
     *
     * @param userToken
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/squareMessageList")
    Observable<Resourcesentity> getResources(@Field("userToken") String userToken,
                                             @Field("pageIndex") String pageIndex,
                                             @Field("pageSize") String pageSize);

    /**
     * 发布资源广场列表
     *
     * @param userToken
     * @param content
     * @param resourceUrl
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/handinMessage")
    Observable<Codeentity> release(@Field("userToken") String userToken,
                                             @Field("content") String content,
                                             @Field("codeurl") String resourceUrl);
    /**
     *
     *微信上传意见反馈资源
     * */
    @FormUrlEncoded
    @POST("/Weituyun/User/addSuggestions")
    Observable<Codeentity> addSuggestions(@Field("userToken") String userToken,
                                          @Field("content") String content,
                                          @Field("resourceUrl1") String resourceUrl);
    /**
     * 获取我的资源广场列表
     *
     * @param userToken
     * @param auditType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/getAllHandin")
    Observable<Myresourcesentity> getMyResources(@Field("userToken") String userToken,
                                                   @Field("auditType") String auditType);

    /**
     * 获取审核结果
     *
     * @param userToken
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/getAuditResult")
    Observable<AuditResultentity> getAuditResult(@Field("userToken") String userToken);
    /**
     * 用户更改昵称/头像
     *
     * @param userToken
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/editUserName")
    Observable<Codeentity> editUserName(@Field("userToken") String userToken,
                                        @Field("nickname") String nickname,
                                        @Field("headTmg") String headTmg);
    /**
     * 兑换码接口
     *
     * @param userToken
     */
    @FormUrlEncoded
    @POST("/Weituyun/Redeemcode/useRedeemCode")
    Observable<Codeentity> exchangeRedeemCode(@Field("userToken") String userToken,
                                               @Field("redeemcode") String redeemcode);
    /**
     * 是否显示广告
     *
     */
    @GET("/Weituyun/Userextend/advertisingStatus")
    Observable<Showad> isshowad();
    /**
     * 提现
     * @param userToken
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/withdraw")
    Observable<Withdrawentity> withdraw(@Field("userToken") String userToken,
                                        @Field("amount") String amount);
    /**
     *举报接口
     * @param userToken
     * @param reason
     * @param rid
     * @param evidence
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/userBesay")
    Observable<Codeentity> report(@Field("userToken") String userToken,
                                  @Field("reason") String reason,
                                  @Field("rid") String rid,
                                  @Field("evidence") String evidence);
    /**
     * 查询绑定信息
     *
     * @param userToken
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Squareapp/isbindingWeChat")
    Observable<WeChatbindentity> isbindingWeChat(@Field("userToken") String userToken);
    /**
     * 快捷登录
     * @param access_token 第三方等路返回凭证
     * @param appStore
     * @param facilityNum
     * @param downloadSource
     * @param apppackageName
     * @param appversionNum
     * @param phoneBrand
     * @param mobilephoneModels
     * @param phoneserialNum
     * @param joinType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/quickLogin")
    Observable<Loginentity> quickLogin(@Field("access_token") String access_token,
                                  @Field("appStore") String appStore,
                                  @Field("facilityNum") String facilityNum,
                                  @Field("downloadSource") String downloadSource,
                                  @Field("apppackageName") String apppackageName,
                                  @Field("appversionNum") String appversionNum,
                                  @Field("phoneBrand") String phoneBrand,
                                  @Field("mobilephoneModels") String mobilephoneModels,
                                  @Field("phoneserialNum") String phoneserialNum,
                                  @Field("joinType") String joinType);

}
