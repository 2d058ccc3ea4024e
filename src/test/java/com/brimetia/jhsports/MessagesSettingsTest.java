/*
 * Covers the app around pushed messages and settings. A pushed message broadcast is stored unread
 * and raises a notification, and a login sets the push alias. The message screen lists, marks and
 * deletes stored messages, and the settings screen switches push, clears the cache and checks for
 * an update. Tests seed and read messages through a MessageDao on the application context, and use
 * the SellerApiServer from the test base for the update checks and the download.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.SplashActivity;
import com.brimetia.jhsports.activity.StadiumMenuMessage;
import com.brimetia.jhsports.activity.StadiumMenuSet;
import com.brimetia.jhsports.entity.Message;
import com.brimetia.jhsports.http.DownLoadCallBack;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.http.HttpRequest;
import com.brimetia.jhsports.utils.DateUtil;
import com.brimetia.jhsports.utils.MessageDao;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sellerapi.SellerApiServer;

public class MessagesSettingsTest extends SellerApiTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same message store the screens use, so tests can seed rows before opening a screen and
     * inspect them after.
     */
    private final MessageDao dao = new MessageDao(app);

    @Test
    public void pushedMessageIsStoredUnreadAndItsNotificationOpensSplash() {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The category carries the package name so the app's receiver for this push action gets
        // the broadcast.
        push.addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "场地1号已被预订");
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单");
        app.sendBroadcast(push);
        // Runs the queued main-thread work, which includes the receiver's handling of the
        // broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> stored = dao.findByAll();
        assertEquals(1, stored.size());
        // The content is stored with two leading tabs before the pushed text.
        assertEquals("\t\t场地1号已被预订", stored.get(0).getContent());
        assertEquals("未读", stored.get(0).getOperation());
        // The day is today's date as DateUtil.getDateWithYear formats it; the time is only checked
        // for its two-digit hour, minute and second shape.
        assertEquals(DateUtil.getDateWithYear(System.currentTimeMillis()), stored.get(0).getDay());
        assertTrue(stored.get(0).getTime().matches("\\d\\d:\\d\\d:\\d\\d"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新订单", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("场地1号已被预订", shadowOf(shown.get(0)).getContentText());
        // Tapping the notification starts SplashActivity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void savedLoginBecomesThePushAlias() {
        // The alias is cleared first, so "1" below can only come from this login.
        JPushInterface.setAliasAndTags(app, null, null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_loginname)).setText(SellerApiServer.EMAIL);
        ((TextView) login.findViewById(R.id.et_passwrod)).setText(SellerApiServer.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The alias is the logged-in user's id, 1, as text.
        assertEquals("1", JPushInterface.getAlias());
    }

    @Test
    public void messagesListNewestFirstTapMarksReadLongPressDeletes() {
        // The older message is added first, yet the list shows the later-dated one at position 0.
        dao.addMessage("旧消息", "未读", "2015-04-18", "08:00:00");
        dao.addMessage("新消息", "未读", "2015-04-19", "09:00:00");
        StadiumMenuMessage screen = Robolectric.buildActivity(StadiumMenuMessage.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_stadium_menu_message);
        View first = rowAt(list, 0);
        assertEquals("\t\t新消息", text(first, R.id.tv_stadium_menu_message));

        // Tapping a row marks it read both in the row's view and in the store, and leaves the
        // other row unread.
        list.performItemClick(first, 0, list.getItemIdAtPosition(0));
        assertEquals("已读", text(first, R.id.tv_stadium_menu_operation));
        // findByAll lists the rows in the same newest-first order as the screen.
        assertEquals("已读", dao.findByAll().get(0).getOperation());
        assertEquals("未读", dao.findByAll().get(1).getOperation());

        // Long-pressing the older row asks for confirmation; tv_yes confirms.
        list.getOnItemLongClickListener().onItemLongClick(list, rowAt(list, 1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        List<Message> left = dao.findByAll();
        assertEquals(1, left.size());
        assertEquals("\t\t新消息", left.get(0).getContent());
        // The adapter drops the row as well, not only the store.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void deleteAllAsksThenEmptiesAndWithNothingStoredOnlyToasts() {
        dao.addMessage("消息", "未读", "2015-04-19", "09:00:00");
        StadiumMenuMessage screen = Robolectric.buildActivity(StadiumMenuMessage.class).setup().get();
        screen.findViewById(R.id.tv_stadium_message_deleteAll).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The delete-all button asks before anything is removed.
        assertEquals("你确定要清除所有消息吗！？\n这个操作是不可逆转的！", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_yes).performClick();

        assertTrue(dao.findByAll().isEmpty());
        ListView list = (ListView) screen.findViewById(R.id.lv_stadium_menu_message);
        assertEquals(0, list.getAdapter().getCount());
        // With no messages left the empty-list text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_stadium_menu_message_isnull).getVisibility());
        assertEquals("消息已清空", ShadowToast.getTextOfLatestToast());

        // Resets the latest dialog so the check below sees whether a new one opened.
        ShadowDialog.reset();
        screen.findViewById(R.id.tv_stadium_message_deleteAll).performClick();
        // With nothing stored, delete-all shows no dialog, only a toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("然而这里并没有什么消息哟...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchAsksToStopResumesAtOnceAndIconFollowsTheSetting() {
        // Makes sure push is running when the settings screen opens.
        JPushInterface.resumePush(app);
        StadiumMenuSet set = Robolectric.buildActivity(StadiumMenuSet.class).setup().get();
        assertEquals(R.drawable.ic_button_shezh, pushIcon(set));

        set.findViewById(R.id.set_message_push).performClick();
        // Stopping waits for the confirmation; the click alone leaves push running.
        assertFalse(JPushInterface.isPushStopped(app));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(R.drawable.ic_button_shezh_black, pushIcon(set));

        // A new screen reads the stopped state and shows the dark icon.
        StadiumMenuSet reopened = Robolectric.buildActivity(StadiumMenuSet.class).setup().get();
        assertEquals(R.drawable.ic_button_shezh_black, pushIcon(reopened));
        ShadowDialog.reset();
        // Resuming needs no confirmation: the click restarts push and restores the light icon.
        reopened.findViewById(R.id.set_message_push).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals(R.drawable.ic_button_shezh, pushIcon(reopened));
    }

    @Test
    public void clearCacheAsksThenEmptiesMessagesAndCacheFolderOnce() throws IOException {
        dao.addMessage("消息", "未读", "2015-04-19", "09:00:00");
        // Puts an empty file in the cache folder so clearing has something to remove.
        new FileOutputStream(new File(app.getCacheDir(), "cached.png")).close();
        StadiumMenuSet set = Robolectric.buildActivity(StadiumMenuSet.class).setup().get();
        set.findViewById(R.id.set_buffer_empty).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

        assertTrue(dao.findByAll().isEmpty());
        // Every file in the cache folder is gone.
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

        // A second click right after clearing gets a different toast.
        set.findViewById(R.id.set_buffer_empty).performClick();
        assertEquals("刚刚才清空过，暂时没有什么缓存在哟！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemUpdateDownloadsTheNewerPackage() {
        // The server announces version "2", which the update check treats as newer than the
        // installed app.
        server.setUpdateVersion("2");
        StadiumMenuSet set = Robolectric.buildActivity(StadiumMenuSet.class).setup().get();
        set.findViewById(R.id.set_system_update).performClick();
        // The stand-in's package is no installable archive, so Updater reports a failure after the download.
        waitFor(() -> "更新失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The package was fetched exactly once.
        assertEquals(1, server.getPackageDownloads());
    }

    @Test
    public void systemUpdateToastsWhenTheServerVersionIsNotNewerOrUnreachable() {
        StadiumMenuSet set = Robolectric.buildActivity(StadiumMenuSet.class).setup().get();
        set.findViewById(R.id.set_system_update).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's default version is not newer, so nothing is downloaded.
        assertEquals("暂无更新！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getPackageDownloads());

        // With the server stopped, the check fails to connect.
        server.stop();
        set.findViewById(R.id.set_system_update).performClick();
        waitFor(() -> !"暂无更新！".equals(ShadowToast.getTextOfLatestToast()));
        // The toast joins the check-failure text with the network-failure reason.
        assertEquals("检查更新失败！联网失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemUpdateAsksTheServerRootAlsoWhenNoneIsSet() throws Exception {
        // With no jhsports.server property, HttpHelper falls back to its default root.
        System.clearProperty(HttpHelper.SERVER_PROPERTY);
        // Swaps HttpHelper's static client for one that only records GET urls and sends nothing;
        // the finally block puts the real client back for later tests.
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        Object real = client.get(null);
        List<String> asked = new ArrayList<>();
        client.set(null, new AsyncHttpClient() {
            @Override
            public RequestHandle get(String url, ResponseHandlerInterface handler) {
                asked.add(url);
                return null;
            }
        });
        try {
            Robolectric.buildActivity(StadiumMenuSet.class).setup().get().findViewById(R.id.set_system_update).performClick();
        } finally {
            client.set(null, real);
        }
        // The update check asked for exactly one url, the default root followed by the update
        // path.
        assertEquals(Arrays.asList("http://127.0.0.1:3000/wzr/android/update/newVersion.html"), asked);
    }

    @Test
    public void packageDownloadReportsProgressUpToAHundred() {
        List<Integer> progress = new ArrayList<>();
        // A one-element array is a flag the callback can set; success and failure both end the
        // wait.
        boolean[] done = new boolean[1];
        HttpRequest.getInstance().download(server.getRoot() + "/wzr/android/update/jhsports.apk", new DownLoadCallBack() {
            public void onStart() {
            }

            public void onProgress(int percent) {
                progress.add(percent);
            }

            public void onSuccess(byte[] data) {
                done[0] = true;
            }

            public void onFailure(byte[] data, Throwable error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // The last progress report is 100 percent.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void menuClearsTheImageLoaderCaches() throws IOException {
        ImageLoader loader = ImageLoader.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Seeds one bitmap in memory and one on disk, so each menu item's effect shows separately.
        loader.getMemoryCache().put("http://img/1_4x4", bitmap);
        loader.getDiskCache().save("http://img/1", bitmap);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Clearing the memory cache empties it but leaves the disk copy.
        shadowOf(screen).clickMenuItem(R.id.item_clear_memory_cache);
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertTrue(loader.getDiskCache().get("http://img/1").exists());
        shadowOf(screen).clickMenuItem(R.id.item_clear_disc_cache);
        File cached = loader.getDiskCache().get("http://img/1");
        // After the disk cache is cleared, the entry is gone or its file no longer exists.
        assertTrue(cached == null || !cached.exists());
    }

    private static View rowAt(ListView list, int position) {
        // Lets the list lay out its rows first; getChildAt counts from the first visible row, not
        // from the adapter's start.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int pushIcon(Activity screen) {
        // Returns the drawable resource of the push icon, which tells the light icon from the dark
        // one.
        return shadowOf(((ImageView) screen.findViewById(R.id.set_message_push)).getDrawable()).getCreatedFromResId();
    }
}
