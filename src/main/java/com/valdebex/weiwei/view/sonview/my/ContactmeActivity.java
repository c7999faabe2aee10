/*
 * Shows the WeChat id of the user's sales contact. On open it sends the join type and the stored
 * userID to the server, then writes the id, the server's message or a network hint into one text
 * view.
 */
package com.valdebex.weiwei.view.sonview.my;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.entity.Contactentity;
import com.weixin.tool.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联系专属销售
 */
public class ContactmeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        findViewById(R.id.imgclose).setOnClickListener(v -> finish());
        TextView salecontact = findViewById(R.id.salecontact);
        // getSaleCode takes the join type first and the userID second, the reverse of the order in
        // getUserInfo.
        ApiRetrofit.getInstance().getApiService().getSaleCode(getString(R.string.joinType), SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Contactentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        salecontact.setText("请检查网络");
                    }

                    @Override
                    public void onNext(Contactentity contactentity) {
                        // getInfo is read only when code is 1; any other code shows the server's
                        // msg in the same view instead.
                        salecontact.setText(contactentity.getCode() == 1
                                ? "专属客服微信：" + contactentity.getInfo().getWxcode() : contactentity.getMsg());
                    }
                });
    }
}
