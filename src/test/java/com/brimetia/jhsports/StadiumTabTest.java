/*
 * Covers the stadium home tab of MainActivity, its menu and the screens it opens, and the stadium
 * profile editor StadiumData, against the seller API server. api and read make calls from outside
 * the app with the seeded account's Basic credentials; this class and StadiumPhotoTest use them to
 * change or read server state while a screen is open. FragStadium.myStadiums, a static cache, is
 * cleared before each test, and openData waits until all six profile rows are laid out. The
 * feedback, about, praise, notice and event tests build their screens without signing in and check
 * only those screens' views, toasts and intents.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.StadiumCommentReply;
import com.brimetia.jhsports.activity.StadiumData;
import com.brimetia.jhsports.activity.StadiumEvent;
import com.brimetia.jhsports.activity.StadiumMenu;
import com.brimetia.jhsports.activity.StadiumMenuAboutUs;
import com.brimetia.jhsports.activity.StadiumMenuFeedback;
import com.brimetia.jhsports.activity.StadiumMenuMessage;
import com.brimetia.jhsports.activity.StadiumMenuPraise;
import com.brimetia.jhsports.activity.StadiumMenuSet;
import com.brimetia.jhsports.activity.StadiumNotice;
import com.brimetia.jhsports.activity.StadiumPhotoActivity;
import com.brimetia.jhsports.chartview.ChartForStudium;
import com.brimetia.jhsports.fragment.FragFinance;
import com.brimetia.jhsports.fragment.FragOrder;
import com.brimetia.jhsports.fragment.FragStadium;
import com.brimetia.jhsports.http.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;

import sellerapi.SellerApiServer;

public class StadiumTabTest extends SellerApiTestBase {

    /** A call to the seller API from outside the app (another device of the seller). */
    static String api(String root, String method, String path, String form) throws IOException {
        // The path is relative to the seller API root. A form, when given, is sent URL-encoded as
        // UTF-8, and the response body is decoded as UTF-8. getInputStream throws IOException on
        // an error status, so a refused call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(root + "/api/v1/seller" + path).openConnection();
        c.setRequestMethod(method);
        String pair = SellerApiServer.EMAIL + ":" + SellerApiServer.PASSWORD;
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies 4096 bytes at a time until read returns -1, then closes the stream the caller
        // passed in.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Before
    public void forgetCachedStadium() {
        // The cache is static, so clearing it makes each test load the stadium from this test's
        // server.
        FragStadium.myStadiums = null;
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String startedClass(Activity from) {
        // Takes the next started intent off the shadow's queue, so consecutive calls see
        // consecutive starts. It throws NullPointerException if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeChartsThisMonthsIncomePerDayAndItsButtonsOpenTheirScreens() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragStadium home = shown(main, FragStadium.class);
        ChartForStudium chart = (ChartForStudium) home.getView().findViewById(R.id.stadium_chart_income);
        waitFor(() -> ((float[]) ReflectionHelpers.getField(chart, "values")).length > 0);

        // seeded orders by days before today, canceled ones (105: 260 a day ago, 109) left out
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        float[] expected = new float[today];
        int[][] income = {{0, 300 + 200 + 0 + 360}, {1, 360}, {3, 60}, {5, 300}, {12, 200}};
        for (int[] day : income) {
            if (day[0] < today) {
                expected[today - 1 - day[0]] = day[1];
            }
        }
        assertArrayEquals(expected, (float[]) ReflectionHelpers.getField(chart, "values"), 0.001f);
        String[] labels = ReflectionHelpers.getField(chart, "labels");
        assertEquals("1日", labels[0]);
        assertEquals(today + "日", labels[today - 1]);

        home.getView().findViewById(R.id.img_stadium_memu).performClick();
        assertEquals(StadiumMenu.class.getName(), startedClass(main));
        home.getView().findViewById(R.id.btn_stadium_Photo).performClick();
        assertEquals(StadiumPhotoActivity.class.getName(), startedClass(main));
        home.getView().findViewById(R.id.btn_stadium_data).performClick();
        assertEquals(StadiumData.class.getName(), startedClass(main));
        home.getView().findViewById(R.id.btn_stadium_notice).performClick();
        // A condition that is already true idles the looper once, which lets the tab switch run.
        waitFor(() -> true);
        shown(main, FragOrder.class);
        home.getView().findViewById(R.id.btn_stadium_Event).performClick();
        waitFor(() -> true);
        shown(main, FragFinance.class);
    }

    @Test
    public void menuShowsTheStadiumAndAccountAndEachItemOpensItsScreen() {
        // Logs in through the real login screen with the seeded account and starts MainActivity
        // from the intent it sends. Waiting for myStadiums gives the menu the stadium's name; the
        // menu shows the account, each item opens its screen in order, and back closes the menu.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginname)).setText(SellerApiServer.EMAIL);
        ((EditText) login.findViewById(R.id.et_passwrod)).setText(SellerApiServer.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> FragStadium.myStadiums != null);
        shown(main, FragStadium.class).getView().findViewById(R.id.img_stadium_memu).performClick();

        StadiumMenu menu = Robolectric.buildActivity(StadiumMenu.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("城南体育中心", ((TextView) menu.findViewById(R.id.tv_stadium_menu_name)).getText().toString());
        assertEquals("账号：" + SellerApiServer.EMAIL, ((TextView) menu.findViewById(R.id.tv_stadium_menu_id)).getText().toString());
        int[] items = {R.id.item_stadium_menu_set, R.id.item_stadium_menu_praise, R.id.item_stadium_menu_message,
                R.id.item_stadium_menu_tucao, R.id.item_stadium_menu_about};
        Class<?>[] screens = {StadiumMenuSet.class, StadiumMenuPraise.class, StadiumMenuMessage.class,
                StadiumMenuFeedback.class, StadiumMenuAboutUs.class};
        for (int i = 0; i < items.length; i++) {
            menu.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(menu));
        }
        menu.findViewById(R.id.img_stadium_menu_back).performClick();
        assertTrue(menu.isFinishing());
    }

    private static StadiumData openData() {
        StadiumData data = Robolectric.buildActivity(StadiumData.class).setup().get();
        // Waits for six child views, not just an adapter count, because field reads laid-out
        // children by index.
        waitFor(() -> list(data).getAdapter() != null && list(data).getChildCount() == 6);
        return data;
    }

    private static ListView list(StadiumData data) {
        return (ListView) data.findViewById(R.id.lv_stadium_data_edition);
    }

    private static EditText field(StadiumData data, int row) {
        // Works only while the row is a laid-out child, which openData's wait ensures for all six
        // rows.
        return (EditText) list(data).getChildAt(row).findViewById(R.id.edt_stadium_data_item);
    }

    @Test
    public void profileShowsSixFieldsAndSavingSendsOnlyTheChangedOnes() throws IOException {
        signIn();
        StadiumData data = openData();
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = field(data, i).getText().toString();
        }
        assertArrayEquals(new String[] {"城南体育中心", "城南区体育路8号", "028-86001234", "09:00-22:00",
                "地铁1号线体育馆站B口步行300米", "室内外综合场馆，提供足球、篮球、羽毛球场地。"}, shown);

        data.findViewById(R.id.tv_stadium_alter).performClick();
        assertTrue(toasted("当前数据没有被修改过！"));

        field(data, 2).setText("028-86009999");
        // meanwhile the address changes elsewhere: a save of all six fields would undo that
        api(server.getRoot(), "PUT", "/stadiums/1", "stadium%5Baddress%5D=%E6%96%B0%E5%9C%B0%E5%9D%80");
        data.findViewById(R.id.tv_stadium_alter).performClick();
        waitFor(() -> toasted("修改数据成功！！！"));
        waitFor(() -> "新地址".equals(field(data, 1).getText().toString()));
        assertEquals("028-86009999", field(data, 2).getText().toString());
        String stadium = api(server.getRoot(), "GET", "/stadiums/1", null);
        assertTrue(stadium.contains("\"phone\":\"028-86009999\"") && stadium.contains("\"address\":\"新地址\""));
    }

    @Test
    public void backWithUnsavedEditsAsksYesSavesNoCloses() throws IOException {
        signIn();
        StadiumData data = openData();
        data.onBackPressed();
        assertTrue(data.isFinishing());

        data = openData();
        field(data, 0).setText("城南体育馆");
        data.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_yes).performClick();
        waitFor(() -> toasted("修改数据成功！！！"));
        assertFalse(data.isFinishing());
        assertTrue(api(server.getRoot(), "GET", "/stadiums/1", null).contains("\"name\":\"城南体育馆\""));

        field(data, 0).setText("城南体育场");
        data.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(data.isFinishing());
        assertTrue(api(server.getRoot(), "GET", "/stadiums/1", null).contains("\"name\":\"城南体育馆\""));

        // the discarded edit is gone when the screen opens again
        data = openData();
        assertEquals("城南体育馆", field(data, 0).getText().toString());
        data.findViewById(R.id.tv_stadium_alter).performClick();
        assertTrue(toasted("当前数据没有被修改过！"));
    }

    @Test
    public void aFieldTheServerLeftEmptyStillLetsBackAskAndSave() throws IOException {
        signIn();
        // Clears the traffic field of the server's stadium object by reflection before the screen
        // loads, so that row shows no server value.
        ReflectionHelpers.setField(ReflectionHelpers.getField(server, "stadium"), "traffic", null);
        StadiumData data = openData();
        field(data, 0).setText("城南体育馆");
        data.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> toasted("修改数据成功！！！"));
        assertTrue(api(server.getRoot(), "GET", "/stadiums/1", null).contains("\"name\":\"城南体育馆\""));
    }

    @Test
    public void aDescriptionWithQuotesAndALineBreakSavesAndReloads() {
        signIn();
        String text = "看台\"东区\"\n停车场在北门";
        StadiumData data = openData();
        field(data, 5).setText(text);
        data.findViewById(R.id.tv_stadium_alter).performClick();
        waitFor(() -> toasted("修改数据成功！！！"));
        // Clearing the cache makes openData load the description from the server again, so the
        // quotes and the line break must survive both the save and the reload.
        FragStadium.myStadiums = null;
        assertEquals(text, field(openData(), 5).getText().toString());
    }

    @Test
    public void aRefusedSaveShowsTheServersAnswer() {
        signIn();
        StadiumData data = openData();
        field(data, 2).setText("028-86009999");
        // Without credentials the save is refused, and the failure toast ends with the server's
        // message.
        HttpHelper.clearBasicAuth();
        data.findViewById(R.id.tv_stadium_alter).performClick();
        waitFor(() -> toasted("修改数据失败！！！HTTP Basic: Access denied."));
    }

    @Test
    public void feedbackThanksOrAsksForTextAndAboutUsCallsTheServiceNumber() {
        // An empty feedback gets a prompt toast and a filled one gets a thanks toast; the about
        // screen's call button starts ACTION_CALL with a tel: URI.
        StadiumMenuFeedback feedback = Robolectric.buildActivity(StadiumMenuFeedback.class).setup().get();
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertTrue(toasted("然而您并没有输入什么反馈信息哟？"));
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("灯光太暗");
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertTrue(toasted("您的反馈我们已收到，将尽快为您答复，请耐心等待！"));

        StadiumMenuAboutUs about = Robolectric.buildActivity(StadiumMenuAboutUs.class).setup().get();
        about.findViewById(R.id.call_kefu).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000123456"), call.getData());
    }

    private static int colour(TextView tab) {
        return tab.getCurrentTextColor();
    }

    @Test
    public void praiseTabsColourTheChosenOneAndACommentOpensItsReply() {
        StadiumMenuPraise praise = Robolectric.buildActivity(StadiumMenuPraise.class).setup().get();
        TextView ranking = (TextView) praise.findViewById(R.id.praise_ranking);
        TextView comment = (TextView) praise.findViewById(R.id.praise_comment);
        int orange = Color.parseColor("#ed9210");
        assertEquals(orange, colour(ranking));
        assertEquals(orange, ((ColorDrawable) praise.findViewById(R.id.imageView1).getBackground()).getColor());

        comment.performClick();
        waitFor(() -> true);
        assertEquals(1, ((ViewPager) praise.findViewById(R.id.praise_viewpager)).getCurrentItem());
        assertEquals(orange, colour(comment));
        assertEquals(Color.parseColor("#4c4c4c"), colour(ranking));
        assertEquals(orange, ((ColorDrawable) praise.findViewById(R.id.imageView2).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) praise.findViewById(R.id.imageView1).getBackground()).getColor());

        ListView comments = (ListView) praise.findViewById(R.id.lv_stadium_praise_reply);
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        Intent next = shadowOf(praise).getNextStartedActivity();
        assertEquals(StadiumCommentReply.class.getName(), next.getComponent().getClassName());
        StadiumCommentReply reply = Robolectric.buildActivity(StadiumCommentReply.class, next).setup().get();
        assertEquals("小李", ((TextView) reply.findViewById(R.id.reply_comment_username)).getText().toString());
        assertEquals("服务态度好，就是停车有点难。", ((TextView) reply.findViewById(R.id.comment_content)).getText().toString());

        reply.findViewById(R.id.reply_button).performClick();
        assertTrue(toasted("你还什么都没有输入哟！"));
        ((EditText) reply.findViewById(R.id.reply_content)).setText("欢迎再来");
        reply.findViewById(R.id.reply_button).performClick();
        assertTrue(toasted("欢迎再来"));
    }

    @Test
    public void aRankingRowReusedFromTheRedThirdIsPlainAgain() {
        StadiumMenuPraise praise = Robolectric.buildActivity(StadiumMenuPraise.class).setup().get();
        ListView rows = (ListView) praise.findViewById(R.id.lv_stadium_praise_ranking);
        View third = rows.getChildAt(2);
        TextView name = (TextView) third.findViewById(R.id.stadium_ranking_name);
        int red = Color.parseColor("#df5e49");
        assertEquals(red, ((ColorDrawable) name.getBackground()).getColor());
        rows.getAdapter().getView(0, third, rows);
        assertEquals(((TextView) third.findViewById(R.id.stadium_ranking_number)).getCurrentTextColor(), name.getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) name.getBackground()).getColor());
    }

    @Test
    public void noticeAndEventListTheirRowsAndClose() {
        Activity notice = Robolectric.buildActivity(StadiumNotice.class).setup().get();
        Activity event = Robolectric.buildActivity(StadiumEvent.class).setup().get();
        int[][] ids = {{R.id.lv_stadium_notice, R.id.img_stadium_notice_back}, {R.id.lv_stadium_event, R.id.img_stadium_event_back}};
        String[] first = {"五一期间场馆正常营业，欢迎预订。", "周末羽毛球友谊赛，报名从速。"};
        Activity[] screens = {notice, event};
        for (int i = 0; i < 2; i++) {
            ListView rows = (ListView) screens[i].findViewById(ids[i][0]);
            assertEquals(3, rows.getChildCount());
            TextView content = (TextView) rows.getChildAt(0).findViewById(R.id.tv_stadium_notice_content);
            assertEquals(first[i], content.getText().toString());
            screens[i].findViewById(ids[i][1]).performClick();
            assertTrue(screens[i].isFinishing());
        }
    }
}
