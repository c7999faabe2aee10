/*
 * Robolectric tests of the invitation screens. For the poster, the test logs in, fetches user info
 * so the invitation URL is stored, then opens SaleArtifactActivity. It decodes the QR image with
 * ZXing to compare it with that URL, saves the poster to a file, and drives the share buttons and
 * share dialog. The other tests cover the poster opening without a stored URL and the share rule's
 * formatted text with its red spans.
 */
package com.valdebex.weiwei.view.sonview.my.invitation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.TestUsers;
import com.valdebex.weiwei.stub.AppLauncher;
import com.valdebex.weiwei.view.main.activity.MainActivity;
import com.weixin.tool.util.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * No WeChat package is installed on the test device, so every share attempt ends in this
     * toast.
     */
    private static final String NO_WECHAT = "您还未安装微信客户端";

    @Before
    public void setUp() {
        AppLauncher.hostSetup();
    }

    /** The poster encodes the user's invitation URL, saves to a file, and shares through WeChat or the dialog. */
    @Test
    public void poster() throws Exception {
        TestUsers.login("13900000201");
        MainActivity.getUserInfo("weiwei");
        assertTrue(AppLauncher.waitFor(() -> SharedUtil.getString("InvitationUrl") != null));
        SaleArtifactActivity a = Robolectric.buildActivity(SaleArtifactActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.invitationqrimage);
        assertTrue(AppLauncher.waitFor(() -> qr.getDrawable() != null));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        // Copies the bitmap's ARGB pixels into an array. They are wrapped as a luminance source
        // and binarized with a global histogram so QRCodeReader can decode the text.
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals(SharedUtil.getString("InvitationUrl"), new QRCodeReader().decode(new BinaryBitmap(
                new GlobalHistogramBinarizer(new RGBLuminanceSource(w, h, px)))).getText());

        a.findViewById(R.id.savepost).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("海报保存至"));
        // The toast is the five-character prefix "海报保存至" followed by the file path. substring(5)
        // leaves the path, and the file must not be empty.
        assertTrue(new File(toast.substring(5)).length() > 0);

        // wechathaoyou is clicked twice to show that each click toasts again.
        for (int id : new int[]{R.id.wechathaoyou, R.id.shardwechatmoments, R.id.wechathaoyou}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        }
        // While the share dialog is open, both the activity's share button and a second
        // ShareInvitationPoster call do nothing: the same dialog stays, and no toast is shown.
        a.ShareInvitationPoster();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ShadowToast.reset();
        a.findViewById(R.id.wechathaoyou).performClick();
        a.ShareInvitationPoster();
        assertSame("busy while the dialog is open", d, ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());
        d.findViewById(R.id.cancel).performClick();
        // Runs the queued dismissal before the next dialog is requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        // Once the first dialog is closed, a new call builds a new dialog instead of reusing the
        // old one.
        a.ShareInvitationPoster();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        d2.findViewById(R.id.shardwechatmoments).performClick();
        assertFalse(d2.isShowing());
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.wechathaoyou).performClick();
        // The toast count since the reset at 771 is the dialog's moments toast plus this click's
        // toast, which shows the buttons work again once the dialog is gone.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Without a stored URL the poster still opens, with no QR code, and tells the user why. */
    @Test
    public void posterWithoutUrl() {
        SaleArtifactActivity a = Robolectric.buildActivity(SaleArtifactActivity.class).setup().get();
        // No login happens in this test, so no URL is stored; the screen shows this error toast
        // instead of a QR code.
        assertTrue(AppLauncher.waitFor(() -> "发生错误，请检查配置。".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(((ImageView) a.findViewById(R.id.invitationqrimage)).getDrawable());
    }

    /** The share rule starts the example on a new line and shows 30% and 50.99元 in red. */
    @Test
    public void shareRule() {
        TextView rule = Robolectric.buildActivity(ShareRuleActivity.class).setup().get().findViewById(R.id.rule_tv);
        Spanned text = (Spanned) rule.getText();
        // No literal backslash may remain, which means escape sequences in the rule text were
        // turned into real line breaks.
        assertFalse(text.toString(), text.toString().contains("\\"));
        assertTrue(text.toString(), text.toString().startsWith("例如:\nA是钻石级会员"));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly two red spans are expected, covering "30%" and "50.99元" in that order, both in
        // opaque 0xFFF03B3B.
        assertEquals(2, spans.length);
        String[] red = {"30%", "50.99元"};
        for (int i = 0; i < 2; i++) {
            assertEquals(red[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            assertEquals(0xFFF03B3B, spans[i].getForegroundColor());
        }
    }
}
