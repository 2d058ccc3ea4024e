/*
 * Checks the app's first screens: the splash pager and its login button, LoginActivity's
 * replaceFragment, and MainActivity's tab switching. The tab test first stops the base class's
 * server, so every request the pages send is refused. It then checks that only the chosen tab's
 * page is visible, and that a real tap lands on the stadium page's photo button.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.SplashActivity;
import com.brimetia.jhsports.activity.StadiumPhotoActivity;
import com.brimetia.jhsports.fragment.BaseIndexFragment;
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
        // The splash pager's adapter holds exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());

        splash.findViewById(R.id.login).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after it starts login, so it does not stay on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void replaceFragmentAddsTheFragment() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment page = new Fragment();
        login.replaceFragment(page, true);
        // executePendingTransactions runs any transaction that replaceFragment committed but left
        // queued, so isAdded can be checked at once.
        login.getSupportFragmentManager().executePendingTransactions();
        assertTrue(page.isAdded());
    }

    @Test
    public void mainShowsOnlyTheChosenTabsPageAndTapsLandOnItWithNoServerUp() {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs and pages arrays line up by index. The list ends on the stadium tab again, so
        // it also checks returning to a page that already exists after the other three have been
        // shown.
        int[] tabs = {R.id.radBtn_main_stadium, R.id.radBtn_main_yard, R.id.radBtn_main_order, R.id.radBtn_main_finance,
                R.id.radBtn_main_stadium};
        Class<?>[] pages = {FragStadium.class, FragYard.class, FragOrder.class, FragFinance.class, FragStadium.class};
        for (int i = 0; i < tabs.length; i++) {
            // radGrp_main_select is a static field of MainActivity, and the tab is chosen by
            // checking it directly.
            MainActivity.radGrp_main_select.check(tabs[i]);
            waitFor(() -> true);
            shown(main, pages[i].asSubclass(Fragment.class));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseIndexFragment) {
                    // Every BaseIndexFragment in the manager must be shown exactly when it is an
                    // instance of the chosen page class. The fragment's simple name is the failure
                    // message, so a failure shows which page is wrong.
                    assertEquals(f.getClass().getSimpleName(), pages[i].isInstance(f), f.getView().isShown());
                }
            }
        }
        // A tap where the stadium page's 场馆相册 button is reaches that button, not a page drawn over it.
        View photo = shown(main, FragStadium.class).getView().findViewById(R.id.btn_stadium_Photo);
        // The window location plus half the size gives the centre point. For example, a button at
        // (40, 300) that is 200x80 gives x = 140 and y = 340.
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        float x = at[0] + photo.getWidth() / 2f;
        float y = at[1] + photo.getHeight() / 2f;
        View decor = main.getWindow().getDecorView();
        // The down and up events go through the decor view, so the hierarchy's own hit testing
        // decides which view gets the tap. A direct performClick would skip that, and a page drawn
        // on top would not be caught.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
        assertEquals(StadiumPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The refused requests end after async-http's retries; their callbacks must not throw.
        long end = System.currentTimeMillis() + 9000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
