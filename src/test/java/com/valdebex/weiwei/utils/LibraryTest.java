/*
 * Robolectric tests for shared helpers: Timeutil's text formats, the Showbuffer and Showdiogfree
 * dialogs, the image picker's Glide engine, ApiRetrofit's shared client and response cache, and
 * Gson parsing of entity classes. Each test first runs AppLauncher.hostSetup(), then builds a
 * ShareRuleActivity to host dialogs and record started activities and services. The helpers click,
 * offline and logs are shared by the tests: click requires the latest dialog to be open before the
 * click and closed after it, offline removes the active network, and logs counts "10" entries in
 * the back end's click log.
 */
package com.valdebex.weiwei.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.*;
import android.graphics.Bitmap;
import android.net.*;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.*;
import com.valdebex.weiwei.*;
import com.valdebex.weiwei.api.*;
import com.valdebex.weiwei.comm.MyGlideEngine;
import com.valdebex.weiwei.entity.*;
import com.valdebex.weiwei.stub.*;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.valdebex.weiwei.view.sonview.my.invitation.ShareRuleActivity;
import com.valdebex.weiwei.view.sonview.my.member.MemberActivity;
import com.weixin.tool.util.Constant;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * A new host activity is built for each test in setUp. Dialogs are shown on it, and it
     * provides the cache directory and the record of started components.
     */
    private Activity act;

    @Before
    public void setUp() {
        AppLauncher.hostSetup();
        act = Robolectric.buildActivity(ShareRuleActivity.class).setup().get();
    }

    /** Seconds to text at the named boundaries; 今天/昨天 labels. */
    @Test
    public void timeutil() throws Exception {
        // Each case is "seconds=expected text". For example, 3725 s is 1 h 2 min 5 s, giving
        // "1小时2分5秒". Parts equal to zero are dropped (120 gives "2分"), and 60 stays in seconds.
        for (String c : "0=0秒 60=60秒 61=1分1秒 120=2分 3600=1小时 3605=1小时5秒 3660=1小时1分 3725=1小时2分5秒".split(" "))
            assertEquals(c.split("=")[1], Timeutil.getMiaototime(Integer.parseInt(c.split("=")[0])));
        // The plural variant uses the short hour unit "时".
        assertEquals("1时2分5秒", Timeutil.getMiaototimes(3725));
        var f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        var clock = new SimpleDateFormat("HH:mm:ss");
        // mid is local midnight today in milliseconds. It is found by formatting now as a date
        // alone and parsing that back.
        long day = 86_400_000L, mid = new SimpleDateFormat("yyyy-MM-dd").parse(f.format(new Date())).getTime();
        // today is 00:00:01 today, yday is exactly midnight yesterday, and old is one second
        // before that, so the two labels are checked right at yesterday's start edge.
        Date today = new Date(mid + 1000), yday = new Date(mid - day), old = new Date(mid - day - 1000);
        assertEquals("今天 " + clock.format(today), Timeutil.getdatetime(f.format(today)));
        assertEquals("昨天 " + clock.format(yday), Timeutil.getdatetime(f.format(yday)));
        assertEquals(f.format(old), Timeutil.getdatetime(f.format(old)));
        // A string that does not parse as a date comes back unchanged.
        assertEquals("soon", Timeutil.getdatetime("soon"));
    }

    /** Showbuffer's loading, network-error (GIF) and version dialogs show and close. */
    @Test
    public void showbuffer() {
        var b = new Showbuffer();
        // Closing before anything was shown must not throw.
        b.closedialog();
        // showdialog returns the Showbuffer itself, which lets the close be chained.
        b.showdialog(act).closedialog();
        assertFalse(getLatestDialog().isShowing());
        // showdialoggolden exposes its dialog through the alertDialog field, and the same
        // closedialog must close it.
        Dialog d = b.showdialoggolden(act).alertDialog;
        assertTrue(d.isShowing());
        b.closedialog();
        assertFalse(d.isShowing());
        b.showdiogextremely(act);
        ImageView gif = getLatestDialog().findViewById(R.id.abnormalimage);
        // The network-error GIF loads asynchronously, so the test polls until the image view has a
        // drawable.
        assertTrue(AppLauncher.waitFor(() -> gif.getDrawable() != null));
        click(R.id.cancel);
        b.showdiogVersion(act);
        click(R.id.canceliamge);
    }

    /** Showdiogfree's try buttons: start's listener; flagstart 23, WeChat and the floating button. */
    @Test
    public void showdiogfreeTry() {
        // A one-element array lets the lambda record the call.
        boolean[] called = {false};
        var s = new Showdiogfree();
        s.start(act, "c", "1", null, () -> called[0] = true);
        click(R.id.goExperience);
        assertTrue(called[0]);
        // flagstart is static and kept between tests, so it is reset here; the 23 read afterwards
        // can only come from this click.
        Constant.flagstart = 0;
        s.showdiogfreefrequencys(act, "c", "1");
        click(R.id.goExperience);
        assertEquals(23, Constant.flagstart);
        assertEquals("com.tencent.mm", shadowOf(act).getNextStartedActivity().getPackage());
        assertEquals(FloatingButtonService.class.getName(), shadowOf(act).getNextStartedService().getComponent().getClassName());
    }

    /** Every Showdiogfree VIP button opens MemberActivity (most log "10"), or toasts offline. */
    @Test
    public void showdiogfreeVip() {
        var s = new Showdiogfree();
        // Seven dialog entry points. The first five take content "A" and show it in
        // content_textview. Indices 4 and 6 are the showdiogDiamonds variants, whose button is
        // confirm; the others use goVip.
        Runnable[] shows = {() -> s.start(act, "A", "1", null, () -> { }), () -> s.showdiogfreefrequencys(act, "A", "1"),
                () -> s.lookqr(act, "A"), () -> s.start(act, "A", "1"), () -> s.showdiogDiamonds(act, "A"),
                () -> s.end(act), () -> s.showdiogDiamonds(act)};
        // The back end's click log is shared across tests, so earlier "10" entries are counted
        // first and excluded.
        int before = logs();
        for (boolean online : new boolean[]{true, false}) {
            if (!online) offline();
            for (int i = 0; i < 7; i++) {
                shows[i].run();
                if (i < 5) assertEquals("A", ((TextView) getLatestDialog().findViewById(R.id.content_textview)).getText().toString());
                // Clears toasts so the toast read below comes from this click.
                ShadowToast.reset();
                click(i == 4 || i == 6 ? R.id.confirm : R.id.goVip);
                var started = shadowOf(act).getNextStartedActivity();
                if (online) assertEquals(MemberActivity.class.getName(), started.getComponent().getClassName());
                else assertEquals("请检查网络 null", ShadowToast.getTextOfLatestToast() + " " + started);
            }
            // Only at least five of the seven online clicks have to log "10". The log arrives
            // asynchronously, so it is polled.
            if (online) assertTrue(AppLauncher.waitFor(() -> logs() >= before + 5));
        }
    }

    /** The picker engine loads a PNG (square thumbnail) and an animated GIF. */
    @Test
    public void glideEngine() throws Exception {
        // The PNG is 200x100, so a 50x50 thumbnail shows it was cropped to a square rather than
        // only scaled.
        File png = new File(act.getCacheDir(), "a.png"), gif = new File(act.getCacheDir(), "a.gif");
        try (OutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Files.write(gif.toPath(), Base64.getDecoder().decode( // two 1x1 frames
                "R0lGODlhAQABAIAAAAAAAP///yH5BAAKAAAALAAAAAABAAEAAAICRAEAIfkEAAoAAAAsAAAAAAEAAQAAAgJMAQA7"));
        var root = new LinearLayout(act);
        ImageView[] v = new ImageView[4];
        // Each view gets a 100x100 layout size and is attached through setContentView before the
        // loads start.
        for (int i = 0; i < 4; i++) root.addView(v[i] = new ImageView(act), 100, 100);
        act.setContentView(root);
        var e = new MyGlideEngine();
        Uri p = Uri.fromFile(png), g = Uri.fromFile(gif);
        e.loadThumbnail(act, 50, null, v[0], p);
        e.loadImage(act, 80, 60, v[1], p);
        e.loadGifThumbnail(act, 50, null, v[2], g);
        e.loadGifImage(act, 80, 80, v[3], g);
        for (ImageView view : v) assertTrue(AppLauncher.waitFor(() -> view.getDrawable() != null));
        Bitmap thumb = ((GlideBitmapDrawable) v[0].getDrawable().getCurrent()).getBitmap();
        assertEquals("50x50", thumb.getWidth() + "x" + thumb.getHeight());
        // The GIF load must keep its animation as a GifDrawable, which matches
        // supportAnimatedGif() returning true.
        assertTrue(v[3].getDrawable() instanceof GifDrawable && e.supportAnimatedGif());
    }

    /** One shared client; offline its cache (in the app's cache folder) answers a GET, an uncached one fails. */
    @Test
    public void apiRetrofitCache() {
        assertSame(ApiRetrofit.getInstance(), ApiRetrofit.getInstance());
        // A separate ApiRetrofit instance still writes its HTTP cache under the app's cache
        // directory. The journal file shows the cache exists after the first GET.
        var api = new ApiRetrofit().getApiService();
        assertEquals("weiwei_kefu", api.getCode().toBlocking().first().getInfo().getWxcode());
        assertTrue(new File(act.getCacheDir(), "http/journal").exists());
        offline();
        BackendServer.get().setDown(true);
        try {
            assertEquals("weiwei_kefu", api.getCode().toBlocking().first().getInfo().getWxcode());
            // isshowad was never fetched, so nothing is cached for it. toBlocking().first()
            // rethrows the request's failure as a RuntimeException.
            assertThrows(RuntimeException.class, () -> api.isshowad().toBlocking().first());
        } finally {
            // Brings the shared back end up again even when an assertion fails, so later tests are
            // not affected.
            BackendServer.get().setDown(false);
        }
    }

    /** Gson reads the documented shapes and what the stand-in answers. */
    @Test
    public void entities() {
        Gson g = new Gson();
        // totalRevenue keeps 1.5, while firstInvite's 3.0 prints as "3". The next line asserts
        // that a fractional value in secondInvite is rejected with JsonSyntaxException.
        var a = g.fromJson("{'info':{'totalRevenue':1.5,'firstInvite':3.0}}", AgentCenterentity.class).getInfo();
        assertEquals("1.5 3", a.getTotalRevenue() + " " + a.getFirstInvite());
        assertThrows(JsonSyntaxException.class, () -> g.fromJson("{'info':{'secondInvite':1.5}}", AgentCenterentity.class));
        var af = g.fromJson("{'message':'ok','info':[{'id':2009,'CommunicateTime':'','forwardingNumber':3}]}", Articlefkentity.class);
        var i = af.getInfo().get(0);
        // The empty CommunicateTime gives the double space, and forwardingNumber's 3 reads back as
        // "3.0".
        assertEquals("ok 2009  3.0", af.getMessage() + " " + i.getId() + " " + i.getCommunicateTime() + " " + i.getForwardingNumber());
        // The key 'tltle' must match the entity's field exactly as it is spelled.
        var m = g.fromJson("{'info':{'messageList':[{'tltle':'t','amount':0.1,'showSign':true}]}}",
                CapitalRecord.class).getInfo().getMessageList().get(0);
        assertEquals("t 0.1 true", m.getTltle() + " " + m.getAmount() + " " + m.getShowSign());

        var api = ApiRetrofit.getInstance().getApiService();
        assertTrue(api.getBanner().toBlocking().first().getData().get(2).getLink().endsWith("/banner3.png"));
        // The first payment tier must come back as type 1, price 21.99, mean 0.73.
        var t = api.bbnamePaymentPage("weiwei", "1", "").toBlocking().first().getInfo().get(0);
        assertEquals("1 21.99 0.73", t.getVtype() + " " + t.getVprice() + " " + t.getMean());
        // Creates a prepaid trade record for a freshly logged-in user; the answer must carry
        // errorMsg "success" and a prepay id starting "wx".
        var w = api.addPreTradingRecord("weiwei", TestUsers.login("13900000202"), "21.99", "1").toBlocking().first().getInfo();
        assertTrue(w.getErrorMsg().equals("success") && w.getResponseData().getApp_response().getPrepayid().startsWith("wx"));
    }

    private static int logs() {
        return Collections.frequency(BackendServer.get().bannerClicks(), "10");
    }

    /**
     * With no active network info, the connectivity shadow reports the device as offline.
     */
    private void offline() {
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Checking the dialog before and after the click means every button tested must also close its
     * dialog.
     */
    private static void click(int id) {
        Dialog d = getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
    }
}
