package com.brimetia.jhsports;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brimetia.jhsports.entity.User;
import com.brimetia.jhsports.http.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import sellerapi.SellerApiServer;

/** Starts a fresh seller API stand-in for every test and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SellerApiTestBase {

    protected SellerApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new SellerApiServer(0);
        server.start();
        System.setProperty(HttpHelper.SERVER_PROPERTY, server.getRoot());
    }

    @After
    public void stopServer() {
        HttpHelper.clearBasicAuth();
        server.stop();
        System.clearProperty(HttpHelper.SERVER_PROPERTY);
    }

    /** The credentials LoginActivity hands to HttpHelper after a successful login. */
    protected static void signIn() {
        HttpHelper.init(new User(SellerApiServer.EMAIL, SellerApiServer.PASSWORD));
    }

    /** The fragment of that type the activity shows (added, visible and on its pager's page). */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible() && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Runs the main looper until the condition holds (async-http posts its callbacks there). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
