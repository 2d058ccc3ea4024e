package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.SplashActivity;
import com.brimetia.jhsports.fragment.FragFinance;
import com.brimetia.jhsports.fragment.FragOrder;
import com.brimetia.jhsports.fragment.FragStadium;
import com.brimetia.jhsports.fragment.FragYard;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartChainTest extends SellerApiTestBase {

    @Test
    public void splashShowsThreePagesAndItsLoginButtonOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.ViewPager);
        assertEquals(3, pager.getAdapter().getCount());

        splash.findViewById(R.id.login).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsTheFragmentOfEachTabWithNoServerUp() {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.radBtn_main_stadium, R.id.radBtn_main_yard, R.id.radBtn_main_order, R.id.radBtn_main_finance};
        Class<?>[] fragments = {FragStadium.class, FragYard.class, FragOrder.class, FragFinance.class};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.radGrp_main_select.check(tabs[i]);
            waitFor(() -> true);
            shown(main, fragments[i].asSubclass(Fragment.class));
        }
        // The refused requests end after async-http's retries; their callbacks must not throw.
        long end = System.currentTimeMillis() + 9000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
