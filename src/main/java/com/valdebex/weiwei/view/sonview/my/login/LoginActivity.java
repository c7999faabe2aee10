/*
 * Logs in with a phone number and a texted code. The get-code button asks the server to send a
 * code and toasts its reply. The login button sends the phone, the code, device details and the
 * join type; on code 1 it stores the token, nickname, avatar link and phone, refreshes membership
 * through MainActivity.getUserInfo and closes the screen. bannerClickLog reports a banner tap
 * without showing any result.
 */
package com.valdebex.weiwei.view.sonview.my.login;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.entity.Codeentity;
import com.valdebex.weiwei.entity.Loginentity;
import com.valdebex.weiwei.view.main.activity.MainActivity;
import com.valdebex.weiwei.view.main.fragment.ReptileFragment;
import com.weixin.tool.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号 + 验证码登录
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Both fields are set in onCreate, before either button can call getcode or login, which read
     * them.
     */
    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        findViewById(R.id.getcode).setOnClickListener(v -> getcode());
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    private void getcode() {
        // The phone is trimmed but not checked here; an empty or malformed number still goes to
        // the server, whose msg is toasted as it comes.
        ApiRetrofit.getInstance().getApiService().getcode(phone.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(LoginActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void login() {
        // Sends two empty strings, a pseudo-unique device id from ReptileFragment, the package
        // name, a fixed "1", and the device brand, model and serial; each value fills the
        // parameter at the same position in ApiService.login.
        ApiRetrofit.getInstance().getApiService().login(phone.getText().toString().trim(), code.getText().toString().trim(),
                        "", ReptileFragment.getPesudoUniqueID(), "", getPackageName(), "1", Build.BRAND, Build.MODEL,
                        Build.SERIAL, getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        // The server's message is shown for both success and failure.
                        Toast.makeText(LoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (loginentity.getCode() == 1) {
                            // userID must be written before getUserInfo runs, because that method
                            // returns early when userID is missing and otherwise sends it.
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            SharedUtil.putString("username", loginentity.getInfo().getNickname());
                            SharedUtil.putString("headimgurl", loginentity.getInfo().getHeadimgurl());
                            SharedUtil.putString("phonenumber", loginentity.getInfo().getPhone());
                            MainActivity.getUserInfo(getString(R.string.joinType));
                            // finish runs as soon as the membership request starts, not when its
                            // reply arrives; getUserInfo is static and holds no reference to this
                            // screen.
                            finish();
                        }
                    }
                });
    }

    /**
     * 广告点击统计, fire and forget
     */
    public static void bannerClickLog(String bannerType) {
        // The call is sent even when no userID is stored, unlike getUserInfo. With no observeOn,
        // the callbacks stay on the IO thread; none of them touches a view, and errors are only
        // printed.
        ApiRetrofit.getInstance().getApiService().bannerClickLog(SharedUtil.getString("userID"), bannerType)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }
}
