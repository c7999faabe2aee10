/*
 * Exercises MemberActivity under Robolectric against the in-memory BackendServer: price loading,
 * the discount countdown, the pay sheet of each tier, the Alipay and WeChat Pay branches and the
 * leave dialog. Activities built through start() or open() are recorded in started and torn down
 * after each test, and open() also waits until the prices are on screen. Several tests hold
 * BackendServer's monitor, which its synchronized request handler also needs, to keep a reply
 * pending while they check the screen. A paid result is simulated by marking the order paid on the
 * server and then launching WXPayEntryActivity with a PayResp.
 */
package com.valdebex.weiwei.view.sonview.my.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.TestUsers;
import com.valdebex.weiwei.stub.AppLauncher;
import com.valdebex.weiwei.stub.BackendServer;
import com.valdebex.weiwei.view.sonview.my.ContactmeActivity;
import com.valdebex.weiwei.view.sonview.my.login.LoginActivity;
import com.valdebex.weiwei.weight.shimmer.ShimmerFrameLayout;
import com.valdebex.weiwei.wxapi.WXPayEntryActivity;
import com.weixin.tool.util.SharedUtil;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppLauncher.hostSetup();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private MemberActivity start() {
        ActivityController<MemberActivity> c = Robolectric.buildActivity(MemberActivity.class).setup();
        started.add(c);
        return c.get();
    }

    private MemberActivity open() {
        MemberActivity a = start();
        TextView p = a.findViewById(R.id.pricetext3);
        // The third price being filled is taken as the sign that the whole price reply has been
        // applied.
        assertTrue(AppLauncher.waitFor(() -> p.getText().length() > 0));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Turns the H:M:S countdown into seconds, e.g. "23:00:00" gives 23 * 3600 = 82800, and fewer
     * than three fields or a non-number throws.
     */
    private static long secondsShown(Activity a) {
        String[] t = text(a, R.id.datetimeid).split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    /**
     * Opens the sheet of a tier button, then clicks a payment row in that same dialog, and callers
     * check the returned sheet to see whether the click closed it.
     */
    private static Dialog paySheet(MemberActivity a, int tier, int row) {
        a.findViewById(tier).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(row).performClick();
        return sheet;
    }

    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    /** Shimmer, prices behind the loading dialog, guest countdown to midnight. */
    @Test
    public void showsPricesWithGuestCountdown() {
        // Only create() runs here, so the shimmer is checked before the rest of the lifecycle.
        ActivityController<MemberActivity> c = Robolectric.buildActivity(MemberActivity.class).create();
        started.add(c);
        MemberActivity a = c.get();
        assertTrue(((ShimmerFrameLayout) a.findViewById(R.id.shimmer_view_container)).isShimmerStarted());
        Dialog loading;
        // BackendServer's handler is synchronized on this same instance, so while this block holds
        // the lock no reply can be sent and the loading dialog must still be showing.
        synchronized (BackendServer.get()) {
            c.start().postCreate(null).resume().visible();
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
        }
        assertTrue(AppLauncher.waitFor(() -> text(a, R.id.pricetext1).length() > 0));
        assertFalse(loading.isShowing());
        assertEquals("21.99", text(a, R.id.pricetext1));
        assertEquals("169.97", text(a, R.id.pricetext2));
        assertEquals("269.97", text(a, R.id.pricetext3));
        // Each per-day figure is the price over the tier's days, rounded half up to two places:
        // 21.99 / 30 = 0.733 gives 0.73, and 269.97 / 730 = 0.3698 gives 0.37.
        assertEquals("低至0.73/天", text(a, R.id.pricedatetext1));
        assertEquals("低至0.37/天", text(a, R.id.pricedatetext3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.datetimely).getVisibility());
        // A guest's countdown ends at the next local midnight, and the shown value must be within
        // 5 s of the seconds left until then.
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(midnight - System.currentTimeMillis() / 1000, secondsShown(a), 5);
    }

    /** A price reply that comes after the screen is gone touches none of its views. */
    @Test
    public void priceReplyAfterLeavingIsDropped() {
        ActivityController<MemberActivity> c = Robolectric.buildActivity(MemberActivity.class);
        synchronized (BackendServer.get()) {
            // The whole lifecycle up to destroy runs while the server is blocked, so the price
            // reply can only arrive after the activity is gone.
            c.setup().pause().stop().destroy();
        }
        // The condition stays false for a full second, so waitFor only keeps the main looper
        // running long enough to deliver the late reply.
        long end = System.nanoTime() + 1_000_000_000L;
        AppLauncher.waitFor(() -> System.nanoTime() > end);
        assertEquals("", text(c.get(), R.id.pricetext1));
    }

    /** Logged in, countdown to registertime + 24 h with Discount, none without. */
    @Test
    public void loggedInCountdownFollowsDiscount() {
        TestUsers.login("13900000101");
        SharedUtil.putBoolean("Discount", true);
        // Registered one hour ago, so with Discount the countdown is registertime + 24 h - now =
        // 23 h = 82800 s, give or take 5 s.
        SharedUtil.putString("registertime", LocalDateTime.now().minusHours(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        MemberActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.datetimely).getVisibility());
        assertEquals(23 * 3600, secondsShown(a), 5);
        // Only the Discount flag changes for the second screen, and without it the countdown is
        // hidden and the second tier shows icon_purchase2s.
        SharedUtil.putBoolean("Discount", false);
        MemberActivity b = open();
        assertEquals(View.GONE, b.findViewById(R.id.datetimely).getVisibility());
        ImageView img = b.findViewById(R.id.imagepurchase2);
        assertEquals(R.drawable.icon_purchase2s, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /** Tier before prices, pay sheet, offline. */
    @Test
    public void paySheetShowsTierAndPrices() {
        MemberActivity a;
        synchronized (BackendServer.get()) {
            // A tier tapped while the server is held, before any prices are known, gives the
            // payment-fault toast and no sheet.
            a = start();
            a.findViewById(R.id.purchase2).performClick();
        }
        assertEquals("支付系统故障", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.waitFor(() -> text(a, R.id.pricetext2).length() > 0));
        a.findViewById(R.id.purchase2).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // purchase2 is the second tier, so the sheet titles it 钻石 两年 and both payment rows show
        // its price, 169.97.
        assertEquals("钻石 两年", text(sheet, R.id.textviptime));
        assertEquals("169.97", text(sheet, R.id.zhifubaopic));
        assertEquals("169.97", text(sheet, R.id.weixinpic));
        sheet.findViewById(R.id.colsedialog).performClick();
        // With no active network a tap shows the network toast and opens nothing, so the latest
        // dialog is still the sheet closed just before.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.purchase1).performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertSame(sheet, ShadowDialog.getLatestDialog());
    }

    /** Alipay logged out, then an order through PayTask that stays unpaid. */
    @Test
    public void alipayNeedsLoginThenPaysUnpaid() {
        MemberActivity a = open();
        // Logged out, choosing Alipay closes the sheet and starts LoginActivity with a login
        // prompt.
        assertFalse(paySheet(a, R.id.purchase1, R.id.zhifubaopicly).isShowing());
        assertEquals(LoginActivity.class.getName(), next(a));
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        TestUsers.login("13900000102");
        paySheet(a, R.id.purchase1, R.id.zhifubaopicly);
        // The payment result is logged under the print tag as failed and never as paid. A toast
        // count of one means only the earlier login prompt was shown, and the latest dialog has no
        // member number, so it is not the success dialog.
        assertTrue(AppLauncher.waitFor(() -> logged("print", "支付失败")));
        assertFalse(logged("print", "支付成功"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.membernumberid));
    }

    /** WeChat Pay logged out, failed order, WeChat not installed. */
    @Test
    public void wechatPayBranches() {
        MemberActivity a = open();
        paySheet(a, R.id.purchase1, R.id.weixinpicly);
        assertEquals(LoginActivity.class.getName(), next(a));
        // The server does not know this token, so its WeChat order call answers with 请重新登录, which
        // the app shows as a toast.
        SharedUtil.putString("userID", "unknown-token");
        paySheet(a, R.id.purchase1, R.id.weixinpicly);
        assertTrue(AppLauncher.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        TestUsers.login("13900000103");
        // With a real user and a valid tier 3 order the server call succeeds, yet the step into
        // WeChat ends with the not-installed toast, and the loading dialog opened for it must be
        // closed by then.
        paySheet(a, R.id.purchase3, R.id.weixinpicly);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loading.isShowing());
    }

    /** Close and back show the stay/leave dialog. */
    @Test
    public void leaveDialog() {
        MemberActivity a = start();
        // The close button and the back key each build a new stay-or-leave dialog: confirm (再看看)
        // only dismisses it, and cancel finishes the activity.
        a.findViewById(R.id.imgclose).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("再看看", text(d, R.id.confirm));
        d.findViewById(R.id.confirm).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog back = ShadowDialog.getLatestDialog();
        assertNotSame(d, back);
        assertTrue(back.isShowing());
        back.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Builds the result WeChat would hand back, a PayResp with the given errCode written into the
     * extras with the sender-package extras, and launches WXPayEntryActivity with it.
     */
    private static void wechatReports(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 0, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
    }

    /** WeChat's paid result: success dialog, user info, sales contact. */
    @Test
    public void paidShowsSuccessAndContact() {
        String token = TestUsers.login("13900000104");
        MemberActivity a = open();
        paySheet(a, R.id.purchase3, R.id.weixinpicly);
        assertTrue(AppLauncher.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // markPaid takes this user's latest unpaid order, here tier 3, sets memberState to 3 and
        // the due time 730 days ahead, so later user-info replies report a member.
        BackendServer.get().markPaid(token);
        Dialog before = ShadowDialog.getLatestDialog();
        // A cancelled payment opens no dialog, and only ERR_OK below shows the success dialog.
        wechatReports(PayResp.ErrCode.ERR_USER_CANCEL);
        assertSame(before, ShadowDialog.getLatestDialog());
        wechatReports(PayResp.ErrCode.ERR_OK);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertTrue(ok.isShowing());
        int num = Integer.parseInt(text(ok, R.id.membernumberid));
        // The member number is checked only for its range, 30000 to 39999.
        assertTrue(num >= 30000 && num < 40000);
        // memberstate and membershipduetime come from a later user-info reply, so they are
        // awaited.
        assertTrue(AppLauncher.waitFor(() -> SharedUtil.getInt("memberstate") == 3));
        assertNotNull(SharedUtil.getString("membershipduetime"));
        assertNotNull(SharedUtil.getString("InvitationUrl"));
        ok.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactmeActivity.class.getName(), next.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(ContactmeActivity.class, next).setup().get();
        // The server picks weiwei_sale01, 02 or 03 by user id as (id - 1) % 3 + 1, so only the
        // shared prefix is asserted.
        assertTrue(AppLauncher.waitFor(() -> text(c, R.id.salecontact).startsWith("专属客服微信：weiwei_sale0")));
    }
}
