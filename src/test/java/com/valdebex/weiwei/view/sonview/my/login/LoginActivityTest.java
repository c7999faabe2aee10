/*
 * Drives LoginActivity under Robolectric against the in-memory BackendServer that
 * AppLauncher.hostSetup starts, and each tap clicks a button and waits for the toast of the
 * server's reply. The test reads the verification code back from BackendServer, so it can enter a
 * wrong code and then the right one. After the right code it checks what was saved through
 * SharedUtil and that a banner click reaches the server.
 */
package com.valdebex.weiwei.view.sonview.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.stub.AppLauncher;
import com.valdebex.weiwei.stub.BackendServer;
import com.weixin.tool.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void tap(LoginActivity activity, int id, String toast) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // waitFor runs the main looper until a toast appears, for 10 s at most, and the reset just
        // before keeps an earlier toast from ending the wait.
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A code is sent, a wrong code or an empty phone shows the server's message, the right one logs in and stores the user. */
    @Test
    public void phoneCodeLogin() {
        AppLauncher.hostSetup();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        EditText code = activity.findViewById(R.id.code);
        tap(activity, R.id.getcode, "请输入手机号");
        phone.setText("13900000004");
        tap(activity, R.id.getcode, "验证码已发送");
        // The code entered here can never equal the one the server sent, so the login must be
        // refused and no userID stored.
        code.setText("0000".equals(BackendServer.get().codeFor("13900000004")) ? "1111" : "0000");
        tap(activity, R.id.login, "验证码错误");
        assertNull(SharedUtil.getString("userID"));

        code.setText(BackendServer.get().codeFor("13900000004"));
        tap(activity, R.id.login, "登录成功");
        // Length 32 matches the server's token, which is 16 random bytes in hex, and the nickname
        // is 用户 plus the last four digits of the phone.
        assertEquals(32, SharedUtil.getString("userID").length());
        assertEquals("用户0004", SharedUtil.getString("username"));
        assertEquals("13900000004", SharedUtil.getString("phonenumber"));
        assertTrue(SharedUtil.getString("headimgurl").endsWith("head.png"));
        assertTrue(activity.isFinishing());
        // InvitationUrl is saved only after a later reply, while the activity is already
        // finishing, so it is awaited rather than read at once.
        assertTrue(AppLauncher.waitFor(() -> SharedUtil.getString("InvitationUrl") != null));

        LoginActivity.bannerClickLog("7");
        assertTrue(AppLauncher.waitFor(() -> BackendServer.get().bannerClicks().contains("7")));
    }
}
