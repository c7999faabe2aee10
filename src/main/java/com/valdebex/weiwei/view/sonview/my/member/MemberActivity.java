/*
 * Sells membership plans. On every resume it loads three price plans from the server, fills the
 * price and per-day labels, and picks a discount countdown from the login state and stored flags.
 * Tapping a plan saves its vtype to SharedUtil and opens a chooser. The Alipay path fetches an
 * order string and runs PayTask on a worker thread, which posts the result to mHandler. The WeChat
 * path fetches prepay fields and sends a PayReq, and its outcome comes back as a sticky FirstEvent
 * on EventBus. Either route to success opens the success dialog.
 */
package com.valdebex.weiwei.view.sonview.my.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weixin.tool.util.SharedUtil;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.entity.Alipayentity;
import com.valdebex.weiwei.entity.FirstEvent;
import com.valdebex.weiwei.entity.Menberentity;
import com.valdebex.weiwei.entity.Wxplyentity;
import com.valdebex.weiwei.utils.NetWorkUtils;
import com.valdebex.weiwei.utils.PayResult;
import com.valdebex.weiwei.utils.Sharepayment;
import com.valdebex.weiwei.utils.Showbuffer;
import com.valdebex.weiwei.utils.ToastUtil;
import com.valdebex.weiwei.view.main.activity.MainActivity;
import com.valdebex.weiwei.view.sonview.my.ContactmeActivity;
import com.valdebex.weiwei.view.sonview.my.login.LoginActivity;
import com.valdebex.weiwei.weight.CountdownView;
import com.valdebex.weiwei.weight.shimmer.ShimmerFrameLayout;
import com.valdebex.weiwei.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MemberActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ids of the three plan buttons; bindEvent attaches this activity as their listener, and
     * onClick maps them to info entries 0, 1 and 2.
     */
    private int[] rids = {R.id.purchase1, R.id.purchase2, R.id.purchase3};

    /**
     * Holds the most recently created dialog, from either showdiogsuccess or showdiogback; each
     * dialog's buttons dismiss whatever this field points to when clicked.
     */
    private AlertDialog alertDialog;

    private TextView pricetext1, pricedatetext1, pricetext2, pricedatetext2, pricetext3, pricedatetext3;

    private LinearLayout datetimely;

    /**
     * Null until getprice receives a response with code 1; onClick refuses payment while it is
     * null and otherwise indexes it 0 to 2.
     */
    private List<Menberentity.InfoBean> info;

    private CountdownView countdownView;

    private ImageView imagepurchase2;

    /**
     * Created and registered again each time a WeChat prepay response succeeds.
     */
    private IWXAPI api;

    /**
     * The Message.what value that mHandler uses to recognise Alipay results posted from the
     * payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 页面销毁时取消仍在进行的请求
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdiogback();
            }
        });


        // Must run after setContentView, because it looks up the plan buttons in the inflated
        // layout.
        this.bindEvent();


        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();


        pricetext1 = findViewById(R.id.pricetext1);
        pricedatetext1 = findViewById(R.id.pricedatetext1);
        pricetext2 = findViewById(R.id.pricetext2);
        pricedatetext2 = findViewById(R.id.pricedatetext2);
        imagepurchase2 = findViewById(R.id.imagepurchase2);
        pricetext3 = findViewById(R.id.pricetext3);
        pricedatetext3 = findViewById(R.id.pricedatetext3);
        countdownView = findViewById(R.id.datetimeid);
        datetimely = findViewById(R.id.datetimely);
        // Registering here lets a pending sticky FirstEvent reach onMsgEvent as soon as the
        // activity is created.
        EventBus.getDefault().register(this);


    }


    /**
     * 事件绑定
     */
    private void bindEvent() {
        // Every id in rids must exist in activity_member; findViewById would return null for a
        // missing one and the call would fail.
        for (int rid : rids) {
            findViewById(rid).setOnClickListener(this);

        }
    }

    /**
     * 点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {


        // Covers taps before the first successful price load, or after every load has failed.
        if (info == null) {
            Toast.makeText(this, "支付系统故障", Toast.LENGTH_SHORT).show();
            return;
        }


        switch (v.getId()) {
            case R.id.purchase1:
                payment(info.get(0), 1);
                break;
            case R.id.purchase2:
                payment(info.get(1), 2);
                break;
            case R.id.purchase3:
                payment(info.get(2), 3);
                break;

        }
    }


    /**
     * vtype is the plan's position from 1 to 3 and is passed only to the chooser dialog; the
     * server-side plan type comes from infoBean.getVtype().
     */
    public void payment(Menberentity.InfoBean infoBean, int vtype) {

        // alipay and addPreTradingRecord read "vtype" back from SharedUtil rather than taking it
        // as a parameter, so this write must happen before either runs. It happens even when the
        // network check below fails.
        SharedUtil.putString("vtype", infoBean.getVtype() + "");


        if (NetWorkUtils.isNetworkAvailable(MemberActivity.this)) {

            Sharepayment sharepayment = new Sharepayment();
            // The chooser gets both prices, and each callback forwards only its own: getWxvprice
            // for WeChat and getVprice for Alipay. Cancelling does nothing.
            sharepayment.showDialog(MemberActivity.this, infoBean.getVprice() + "", infoBean.getWxvprice() + "", vtype, new Sharepayment.OnClicklistener() {
                @Override
                public void onClickwx() {
                    addPreTradingRecord(infoBean.getWxvprice() + "");
                }

                @Override
                public void onClickzfb() {
                    alipay(infoBean.getVprice() + "");
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            Toast.makeText(MemberActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes prices and the countdown after the user returns from
        // LoginActivity or from a payment app, and shows the progress dialog each time.
        getprice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁注册EventBus对象
        EventBus.getDefault().unregister(this);
        // Both the EventBus registration and the pending requests are released here, so no
        // callback reaches this activity's views after destruction.
        subscriptions.unsubscribe();
    }


    /**
     * 按键响应，按下返回键时的操作
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Super is not called for the back key, so the default back handling does not run and the
        // leave dialog decides whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdiogback();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showdiogsuccess(String num) {

        // Calls MainActivity's static getUserInfo with the same joinType string that the price and
        // WeChat requests send.
        MainActivity.getUserInfo(getString(R.string.joinType));

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_membersuccess, null);

        TextView menbernumber = dialogView.findViewById(R.id.membernumberid);


        // Both callers pass a random number from 30000 to 39999.
        menbernumber.setText(num);


        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });

        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                Intent intent = new Intent(MemberActivity.this, ContactmeActivity.class);
                startActivity(intent);

                finish();

            }
        });


        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(dialogView)
                .create();


        // With cancel disabled, only the two buttons close the dialog, and both of them finish the
        // activity.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * The cancel button dismisses the dialog and finishes the activity; confirm only dismisses it,
     * so the user stays on the page.
     */
    public void showdiogback() {


        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_memberback, null);


        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });

        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();


            }
        });


        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(dialogView)
                .create();


        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    private void getprice() {
        Showbuffer showbuffer = new Showbuffer().showdialoggolden(this);

        // A user who is not logged in is sent as "no", since the request needs a non-null id.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().bbnamePaymentPage(getString(R.string.joinType), "1", SharedUtil.getString("userID") == null ? "no" : SharedUtil.getString("userID"))


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<Menberentity>() {

                    @Override
                    public void onCompleted() {
                        showbuffer.closedialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                        System.out.println(e);

                        showbuffer.closedialog();
                        Toast.makeText(MemberActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Menberentity menberentity) {

                        System.out.println(menberentity);

                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + menberentity);


                        // Any code other than 1 leaves info and the labels as they were, with no
                        // message to the user.
                        if (menberentity.getCode() == 1) {
                            info = menberentity.getInfo();

                            // Reads indexes 0 to 2, so the response must hold at least three
                            // plans.
                            pricetext1.setText(menberentity.getInfo().get(0).getVprice() + "");
                            pricetext2.setText(menberentity.getInfo().get(1).getVprice() + "");
                            pricetext3.setText(menberentity.getInfo().get(2).getVprice() + "");


                            pricedatetext1.setText("低至" + menberentity.getInfo().get(0).getMean() + "/天");
                            pricedatetext2.setText("低至" + menberentity.getInfo().get(1).getMean() + "/天");
                            pricedatetext3.setText("低至" + menberentity.getInfo().get(2).getMean() + "/天");

                            // A guest gets a countdown to the next local midnight; see
                            // gettimelong.
                            if (SharedUtil.getString("userID") == null) {

                                datetimely.setVisibility(View.VISIBLE);
                                countdownView.setlongtime(gettimelong());


                                imagepurchase2.setImageResource(R.drawable.icon_purchase2);

                            } else {


                                // A logged-in user sees the countdown only while the stored
                                // "Discount" flag is true; otherwise the row is hidden and the
                                // second plan uses the icon_purchase2s image.
                                if (SharedUtil.getBoolean("Discount")) {


                                    datetimely.setVisibility(View.VISIBLE);

                                    imagepurchase2.setImageResource(R.drawable.icon_purchase2);

                                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date d = null;
                                    try {
                                        // registertime must match the yyyy-MM-dd HH:mm:ss pattern.
                                        // If parsing throws a ParseException, the stack trace is
                                        // printed and the countdown keeps its previous target.
                                        d = f.parse(SharedUtil.getString("registertime"));
                                        // 60*60*24*1000 is 86,400,000 ms and fits in an int, so
                                        // the deadline is exactly 24 hours after registration.
                                        long milliseconds = d.getTime() + 60 * 60 * 24 * 1000;
                                        countdownView.setlongtime(milliseconds);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    datetimely.setVisibility(View.GONE);
                                    imagepurchase2.setImageResource(R.drawable.icon_purchase2s);

                                }


                            }


                        }

                    }
                }));

    }

    /**
     * Calendar is lenient by default, so setting HOUR_OF_DAY to 24 rolls over to the next day. For
     * example, 15:30 today becomes 00:00:00.000 tomorrow in local time, and that instant is
     * returned in epoch milliseconds.
     */
    public static long gettimelong() {

        Calendar cal = Calendar.getInstance();


        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);


        return cal.getTimeInMillis();
    }


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may touch views and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2, set on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Log.d("print", getClass().getSimpleName() + ">>>>------支付成功------->");

                        // nextInt(10000) yields 0 to 9999; adding 30000 gives a number from 30000
                        // to 39999.
                        showdiogsuccess((new Random().nextInt(10000) + 30000) + "");


                    } else {

                        // Failure and cancellation are only logged; the user gets no message from
                        // this branch.
                        Log.d("print", getClass().getSimpleName() + ">>>>------支付失败------->");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    public void alipay(String price) {

        // The user must be logged in, because the request sends the stored user id. Otherwise the
        // code opens LoginActivity, and onResume reloads prices when the user comes back.
        if (SharedUtil.getString("userID") == null) {


            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
            Toast.makeText(this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;

        }


        Log.d("print", getClass().getSimpleName() + ">>>>------支付宝------->");

        // Sends the Alipay price string passed in by payment and the vtype saved there.
        subscriptions.add(ApiRetrofit.getInstance()
                .getApiService()
                .alipay(SharedUtil.getString("userID"), price, SharedUtil.getString("vtype"))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<Alipayentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        System.out.println(e);

                        Log.d("print", getClass().getSimpleName() + ">>>>------zh------->" + e);


                        ToastUtil.showTextToas(MemberActivity.this, "支付失败");
                    }

                    @Override
                    public void onNext(Alipayentity response) {

                        System.out.println(response.toString());
                        // Only code 1 carries an order string; any other code, like a transport
                        // error, shows the same "payment failed" toast.
                        if (response.getCode() == 1) {

                            Log.d("print", getClass().getSimpleName() + ">>>>---支付宝订单---------->" + response.toString());

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(MemberActivity.this);
                                    String result = response.getOrderString();

                                    // payV2 blocks until the Alipay cashier returns, which is why
                                    // this runs on the thread started below.
                                    Map<String, String> payResult = alipay.payV2(result, true);
                                    Log.i("msp", payResult.toString());

                                    Log.d("print", getClass().getSimpleName() + ">>>>------------->" + payResult.toString());


                                    // The result returns as a message, so the dialog opens on the
                                    // main thread through mHandler.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = payResult;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中调起支付，结果经 mHandler 回到主线程
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {

                            ToastUtil.showTextToas(MemberActivity.this, "支付失败");

                        }
                    }
                }));


    }


    public void addPreTradingRecord(String price) {


        // Same login rule as alipay: without a stored user id the user is sent to LoginActivity
        // and no order is requested.
        if (SharedUtil.getString("userID") == null) {


            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);

            Toast.makeText(this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();


            return;

        }


        // The progress dialog is closed in both onCompleted and onError.
        Showbuffer showbuffer = new Showbuffer().showdialog(MemberActivity.this);

        // Sends the WeChat price string passed in by payment and the vtype saved there.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().addPreTradingRecord(getString(R.string.joinType), SharedUtil.getString("userID"), price, SharedUtil.getString("vtype"))


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<Wxplyentity>() {
                    @Override
                    public void onCompleted() {
                        showbuffer.closedialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        showbuffer.closedialog();

                        System.out.println(e);

                        ToastUtil.showTextToas(MemberActivity.this, "支付失败");
                    }

                    @Override
                    public void onNext(Wxplyentity response) {

                        System.out.println(response);
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + response);
                        // Success is judged by the nested errorMsg being "success", not by a
                        // numeric code as in the Alipay path; on any other value the server's msg
                        // is shown as a toast.
                        if (response.getInfo().getErrorMsg().equals("success")) {


                            api = WXAPIFactory.createWXAPI(MemberActivity.this, WXEntryActivity.WX_APP_ID, true);
                            api.registerApp(WXEntryActivity.WX_APP_ID);

                            // A PayReq is sent only if the WeChat client is installed; otherwise a
                            // toast is shown and no payment starts.
                            if (api.isWXAppInstalled()) {

                                PayReq wxPayReq = new PayReq();
                                wxPayReq.appId = response.getInfo().getResponseData().getApp_response().getAppid();
                                wxPayReq.partnerId = response.getInfo().getResponseData().getApp_response().getPartnerid();
                                wxPayReq.prepayId = response.getInfo().getResponseData().getApp_response().getPrepayid();
                                wxPayReq.nonceStr = response.getInfo().getResponseData().getApp_response().getNoncestr();
                                // The timestamp is turned into a string because PayReq takes it as
                                // a string.
                                wxPayReq.timeStamp = "" + response.getInfo().getResponseData().getApp_response().getTimestamp();

                                wxPayReq.packageValue = "Sign=WXPay";
                                wxPayReq.sign = response.getInfo().getResponseData().getApp_response().getSign();
                                // sendReq only hands off to the WeChat client; this method
                                // receives no result, and success reaches this activity only
                                // through onMsgEvent.
                                api.sendReq(wxPayReq);

                                Log.d("print", getClass().getSimpleName() + ">>>>------微信支付------->");

                            } else {
                                Toast.makeText(MemberActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            Toast.makeText(MemberActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }));


    }


    /**
     * Sticky delivery means an event posted before registration is still received when onCreate
     * registers, and it is handled on the main thread so the dialog can be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgEvent(FirstEvent event) {
        Log.d("printg", getClass().getSimpleName() + ">>>>-----修改--onMsgEvent------>" + event.getMsg());

        //移除当前接收到的sticky事件
        EventBus.getDefault().removeStickyEvent(event);

        // Any message containing "success" opens the same dialog as a successful Alipay result;
        // other messages are only logged.
        if (event.getMsg().contains("success")) {
            Log.d("print", getClass().getSimpleName() + ">>>>------支付成功------->");
            showdiogsuccess((new Random().nextInt(10000) + 30000) + "");


        }
    }


}
