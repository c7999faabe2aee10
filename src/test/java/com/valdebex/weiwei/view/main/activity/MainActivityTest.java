/*
 * Robolectric tests that start MainActivity against the test back end configured by
 * AppLauncher.hostSetup(), then check the home screen's buttons, its banner pages and the two
 * action-bar items.
 */
package com.valdebex.weiwei.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.api.ApiConstant;
import com.valdebex.weiwei.stub.AppLauncher;
import com.valdebex.weiwei.view.sonview.my.invitation.SaleArtifactActivity;
import com.valdebex.weiwei.view.sonview.my.invitation.ShareRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app starts on the home screen with its buttons and the stand-in's banner pages. */
    @Test
    public void startShowsHomeScreenFromStandIn() {
        String server = AppLauncher.hostSetup();
        // hostSetup returns the back end's address, and the API base URL must equal it, so the
        // home screen's requests reach that server.
        assertEquals(server, ApiConstant.BASE_SERVER_URL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.unreadmessage, R.id.wechatmomentsfabulous, R.id.nofriendss, R.id.oppenmember, R.id.memberid}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Banner data arrives asynchronously and the adapter appears only once it has loaded; its
        // count of 3 is the number of banner pages served.
        assertTrue(AppLauncher.waitFor(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** The action bar's two items open the poster and the share rule. */
    @Test
    public void menuOpensPosterAndShareRule() {
        AppLauncher.hostSetup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity consumes each recorded intent, so each read returns the start
        // made by the click just before it.
        shadowOf(activity).clickMenuItem(R.id.menu_poster);
        assertEquals(SaleArtifactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_rule);
        assertEquals(ShareRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
