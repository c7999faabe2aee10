/*
 * Home screen: hosts ReptileFragment, offers menu entries for the invitation poster and the share
 * rules, and provides a static refresh of the logged-in user's membership data. getUserInfo sends
 * the stored userID and a join type to the server; on code 1 it writes six fields into shared
 * preferences and then posts a FirstEvent tagged ReptileFragment, so the home screen can read them
 * again.
 */
package com.valdebex.weiwei.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.entity.FirstEvent;
import com.valdebex.weiwei.entity.UserInfoentity;
import com.valdebex.weiwei.view.main.fragment.ReptileFragment;
import com.valdebex.weiwei.view.sonview.my.invitation.SaleArtifactActivity;
import com.valdebex.weiwei.view.sonview.my.invitation.ShareRuleActivity;
import com.weixin.tool.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ReptileFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_poster, Menu.NONE, "邀请海报").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.menu_rule, Menu.NONE, "分享规则").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_poster) {
            startActivity(new Intent(this, SaleArtifactActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_rule) {
            startActivity(new Intent(this, ShareRuleActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the logged-in user's membership from the server, stores it and tells the home screen.
     */
    public static void getUserInfo(String joinType) {
        // Without a saved login there is nothing to ask for; LoginActivity stores userID on
        // success and then calls this method.
        if (SharedUtil.getString("userID") == null) {
            return;
        }
        // The request runs on an IO thread and the reply arrives on the main thread, where the
        // preference writes and the event post happen.
        ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"), joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the stored values stay as they were.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(UserInfoentity userInfoentity) {
                        // Any code other than 1 leaves the stored values untouched and posts no
                        // event.
                        if (userInfoentity.getCode() != 1) {
                            return;
                        }
                        UserInfoentity.InfoBean info = userInfoentity.getInfo();
                        SharedUtil.putString("membershipduetime", info.getMembershipduetime());
                        SharedUtil.putInt("memberstate", info.getMemberstate());
                        SharedUtil.putInt("clearmesss", info.getClearmesss());
                        SharedUtil.putString("registertime", info.getRegistertime());
                        SharedUtil.putBoolean("Discount", info.isDiscount());
                        SharedUtil.putString("InvitationUrl", info.getInvitationUrl());
                        // Posted after all six writes, so a subscriber that reads preferences sees
                        // the new values.
                        EventBus.getDefault().post(new FirstEvent("ReptileFragment"));
                    }
                });
    }
}
