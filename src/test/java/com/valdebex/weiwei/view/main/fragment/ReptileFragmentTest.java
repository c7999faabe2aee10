/*
 * Robolectric tests of the home-screen fragment inside MainActivity: banner paging, the membership
 * card, feature buttons gated by login and the back end's behaviour log, the clear-unread trial
 * flow, the go-VIP entries, the floating button service and the overlay permission check. setUp
 * only runs hostSetup; start() builds the activity, and the helpers click, offline and text act on
 * it. Logins, payments and failures are driven through TestUsers and BackendServer, and the
 * results are read from started intents, toasts, dialogs and stored settings.
 */
package com.valdebex.weiwei.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.TestUsers;
import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.stub.AppLauncher;
import com.valdebex.weiwei.stub.BackendServer;
import com.valdebex.weiwei.view.accessibility.senior.WechatFriendsActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatNoFriendActivity;
import com.valdebex.weiwei.view.accessibility.senior.WechatNoFriendssActivity;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.Permissionutil;
import com.valdebex.weiwei.view.main.activity.MainActivity;
import com.valdebex.weiwei.view.sonview.my.login.LoginActivity;
import com.valdebex.weiwei.view.sonview.my.member.MemberActivity;
import com.weixin.tool.util.Constant;
import com.weixin.tool.util.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReptileFragmentTest {
    /**
     * Set by start() or directly by a test. The feature-screen and floating-button tests never set
     * it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Building the activity is left to start(), because one test needs the ActivityController
        // to destroy it.
        AppLauncher.hostSetup();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Resets toasts and dialogs so only this click's outcome is seen. It then waits until an
     * activity start, a toast or a dialog appears; peek leaves the intent in place, so getNext can
     * then consume it. The wait's result is not checked, and null comes back when no activity was
     * started.
     */
    private String click(int id) {
        ShadowToast.reset();
        ShadowDialog.reset();
        activity.findViewById(id).performClick();
        AppLauncher.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null
                || ShadowDialog.getLatestDialog() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void offline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The banner pages turn every 3 s, the dots follow, a page click opens MemberActivity (offline: toast). */
    @Test
    public void bannerTurnsAndOpensMember() {
        start();
        ViewGroup banner = activity.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        // The banner pages load asynchronously, so the test waits for the pager to have children.
        assertTrue(AppLauncher.waitFor(() -> pager.getChildCount() > 0));
        // page_now marks the current page's dot.
        assertEquals(R.drawable.page_now, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Advances the main looper clock by 3.1 s, just past one 3 s turn. The pager then shows
        // item 1, and the highlighted dot moves from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.page, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.page_now, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        pager.getChildAt(0).performClick();
        assertEquals(MemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        offline();
        pager.getChildAt(0).performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** The card follows the stored membership and refreshes when getUserInfo posts FirstEvent. */
    @Test
    public void membershipCardFollowsUserInfo() {
        start();
        assertEquals("仅需21.99元", text(R.id.memberdatenumber));
        String token = TestUsers.login("13900000001");
        // Places an order and marks it paid on the back end. getUserInfo then loads the
        // membership, and the card updates asynchronously to 30 days.
        ApiRetrofit.getInstance().getApiService().alipay(token, "21.99", "1").toBlocking().first();
        BackendServer.get().markPaid(token);
        MainActivity.getUserInfo("weiwei");
        assertTrue(AppLauncher.waitFor(() -> text(R.id.memberdatenumber).equals("会员时长：30天")));
        assertEquals("开通高级会员，享受更多权益", text(R.id.membertext));
        assertEquals("充值会员", text(R.id.oppenmember));

        ReptileFragment fragment = (ReptileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // setmembervip reads the stored settings. A due time in the past shows "会员已到期", and
        // memberstate 0 brings back the price text, even though that due time is still stored.
        SharedUtil.putString("membershipduetime", "2020-01-01 00:00:00");
        fragment.setmembervip();
        assertEquals("会员已到期", text(R.id.memberdatenumber));
        SharedUtil.putInt("memberstate", 0);
        fragment.setmembervip();
        assertEquals("仅需21.99元", text(R.id.memberdatenumber));
    }

    /** Logged out a feature opens its screen; logged in the behaviour log decides (-3 opens, -2 logs out, no answer toasts). */
    @Test
    public void featureButtonsFollowBehaviourLog() {
        start();
        // When logged out, the feature opens its screen without consulting the behaviour log.
        assertEquals(WechatFriendsActivity.class.getName(), click(R.id.wechatmomentsfabulous));
        TestUsers.login("13900000002");
        assertEquals(WechatNoFriendActivity.class.getName(), click(R.id.nofriend));
        assertEquals(WechatNoFriendssActivity.class.getName(), click(R.id.nofriendss));
        // The last log entry comes from the nofriendss click, so the one before it is the name
        // logged by the nofriend click.
        assertEquals("拉群清理僵尸粉", BackendServer.get().behaviours().get(BackendServer.get().behaviours().size() - 2));

        // A token the back end does not know gets the log-out answer. The click then opens
        // LoginActivity and userID reads back as null.
        SharedUtil.putString("userID", "expired-token");
        assertEquals(LoginActivity.class.getName(), click(R.id.nearby));
        assertNull(SharedUtil.getString("userID"));

        TestUsers.login("13900000005");
        BackendServer.get().setDown(true);
        try {
            // With the back end down there is no answer, so no screen opens and only the network
            // toast shows.
            assertNull(click(R.id.addfriends));
            assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.get().setDown(false);
        }
    }

    /** A behaviour-log reply that comes after the home screen is gone is dropped, with no crash. */
    @Test
    public void featureReplyAfterLeavingIsDropped() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestUsers.login("13900000006");
        // The server object's monitor is held while the click is made and the activity destroyed.
        // If the server's handling locks the same object, the reply can only arrive after the
        // screen is gone.
        synchronized (BackendServer.get()) {
            activity.findViewById(R.id.nearby).performClick();
            controller.pause().stop().destroy();
        }
        // on a phone an exception thrown on the main thread ends the app; here it is caught
        Throwable[] crash = {null};
        // The handler on the test thread catches anything thrown by main-looper tasks that run
        // during the wait below.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            long end = System.nanoTime() + 1_000_000_000L;
            // A condition that only turns true after one second keeps the looper running long
            // enough for the late reply to be handled.
            AppLauncher.waitFor(() -> System.nanoTime() > end);
        } finally {
            // Restores the default handling so later tests are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    /** A feature screen shows its name and its start button runs its task in WeChat with the floating button. */
    @Test
    public void featureScreenStartsItsTask() {
        // The screen is built alone, without the home screen or a login.
        WechatNoFriendActivity screen = Robolectric.buildActivity(WechatNoFriendActivity.class).setup().get();
        assertEquals("拉群清理僵尸粉", ((TextView) screen.findViewById(R.id.featurename)).getText().toString());
        screen.findViewById(R.id.startfeature).performClick();
        // 20 is the task number this feature's start button sets.
        assertEquals(20, Constant.flagstart);
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(FloatingButtonService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    /** Clear unread: logged out to login; a non-member gets the trial dialog, then the trial-over one; a member runs it. */
    @Test
    public void clearUnreadTrialAndMember() {
        start();
        assertEquals(LoginActivity.class.getName(), click(R.id.unreadmessage));
        String token = TestUsers.login("13900000003");
        MainActivity.getUserInfo("weiwei");
        // registertime appearing in the stored settings shows that the user info has been saved. A
        // clearmesss of 1 is one remaining trial, which the dialog shows as "1/1".
        AppLauncher.waitFor(() -> SharedUtil.getString("registertime") != null);
        assertEquals(1, SharedUtil.getInt("clearmesss"));
        click(R.id.unreadmessage);
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals("1/1", ((TextView) trial.findViewById(R.id.frequency)).getText().toString());
        trial.findViewById(R.id.goExperience).performClick();
        assertEquals(23, Constant.flagstart);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A second fetch must bring the stored trial count down to 0. After that the same button
        // shows the "已用完" dialog instead of the trial dialog.
        MainActivity.getUserInfo("weiwei");
        AppLauncher.waitFor(() -> SharedUtil.getInt("clearmesss") == 0);
        click(R.id.unreadmessage);
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertTrue(((TextView) over.findViewById(R.id.content_textview)).getText().toString().contains("已用完"));

        // After payment the same click runs the task directly. The floating button service is
        // started through the application, so it is read from the application's shadow.
        ApiRetrofit.getInstance().getApiService().alipay(token, "21.99", "1").toBlocking().first();
        BackendServer.get().markPaid(token);
        Constant.flagstart = 0;
        click(R.id.unreadmessage);
        assertEquals(23, Constant.flagstart);
        assertEquals(FloatingButtonService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Both go-VIP entries open MemberActivity; oppenmember logs click "7", and toasts offline. */
    @Test
    public void goVipEntriesOpenMember() {
        start();
        assertEquals(MemberActivity.class.getName(), click(R.id.memberid));
        assertEquals(MemberActivity.class.getName(), click(R.id.oppenmember));
        // The click log is written asynchronously, so the test polls for "7".
        assertTrue(AppLauncher.waitFor(() -> BackendServer.get().bannerClicks().contains("7")));
        offline();
        assertNull(click(R.id.oppenmember));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** The floating button shows the task and stops its service; without the overlay permission the settings page opens. */
    @Test
    public void floatingButtonAndPermission() {
        // Set before the service is created, because the button's text, checked below for "23",
        // must already show this task.
        Constant.flagstart = 23;
        ServiceController<FloatingButtonService> controller = Robolectric.buildService(FloatingButtonService.class).create();
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The first view added to the window manager is the floating button.
        View button = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        assertTrue(((Button) button).getText().toString().contains("23"));
        button.performClick();
        // A click on the button must make the service stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // Overlay drawing is allowed by default here. Once it is denied, the check returns false
        // and opens the system's overlay-permission page through the application.
        assertTrue(Permissionutil.ispremission(RuntimeEnvironment.getApplication()));
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(Permissionutil.ispremission(RuntimeEnvironment.getApplication()));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
