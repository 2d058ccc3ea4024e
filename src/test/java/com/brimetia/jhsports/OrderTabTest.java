/*
 * Drives the order tab of MainActivity against the seller API server that SellerApiTestBase starts
 * for each test, and checks it against the orders seeded there, dated relative to today. Each test
 * first calls openOrderTab, which signs in, builds MainActivity and switches to the order tab. The
 * shared controller and main fields keep that activity so that openRow can pause it while
 * OrderSingle runs and a test can restart it later. Helpers find a fragment once its view exists,
 * read every list row through its adapter, answer date pickers and read a bar chart's private
 * values by reflection. Waiting means running the main looper through waitFor or settle, because
 * HTTP callbacks and dialog work are posted there.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.OrderSingle;
import com.brimetia.jhsports.chartview.BarChartView;
import com.brimetia.jhsports.fragment.AllFragment;
import com.brimetia.jhsports.fragment.CertainFragment;
import com.brimetia.jhsports.fragment.CheckFragment;
import com.brimetia.jhsports.fragment.FragOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import sellerapi.SellerApiServer;

/** The order tab (MainActivity tab 2): its pager, verification, checks by date and state, ranges. */
public class OrderTabTest extends SellerApiTestBase {

    /**
     * ARGB ints, compared with getCurrentTextColor or a ColorDrawable's colour: HIGHLIGHT for the
     * selected tab, PLAIN for the others, and TAPPED for a selected tab that is tapped again.
     */
    private static final int HIGHLIGHT = 0xffffb600, TAPPED = 0xffed9210, PLAIN = 0xffb3b3b3;

    /**
     * Set only by openOrderTab, so every test calls that first; openRow pauses and stops the
     * activity, and a test can restart it through this controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * signIn must come before setup, because the activity's first requests are sent while it is
     * being set up.
     */
    private void openOrderTab() {
        signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The radio group is a static field of MainActivity, so it refers to the activity that was
        // set up last.
        MainActivity.radGrp_main_select.check(R.id.radBtn_main_order);
    }

    /** The shown fragment of that type, once its view is made. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // The lambda cannot assign a local, so the match is passed out through this list. Unlike
        // shown, visibility is not checked: any fragment of the type whose view exists matches,
        // including a neighbouring pager page. If none appears, waitFor throws after about ten
        // seconds.
        List<T> found = new ArrayList<T>();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static String day(int offset) {
        // An ISO date such as the one LocalDate prints, e.g. day(-1) is yesterday. The tests
        // compare it with the dates the screens show, so those use the same form.
        return LocalDate.now().plusDays(offset).toString();
    }

    /** The given text view of each row, as the list's adapter binds it. */
    private static List<String> rows(ListView list, int textId) {
        // Binds each position with a null convertView, so rows that the ListView has not laid out
        // are read too, each from a fresh view.
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void waitForRows(ListView list, int count) {
        // Waits for this exact count, not at least it, so a list that ends up longer keeps waiting
        // until waitFor times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private static void pickDate(View dateView, String day) {
        // The click opens a DatePickerDialog, which is then read as the latest dialog.
        dateView.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.parse(day);
        // updateDate takes a zero-based month, so March is passed as 2.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the looper, so it is run here before the
        // caller checks anything.
        settle();
    }

    /** Lets a second of main-looper time pass: scrolls, layouts and dialog buttons run. */
    static void settle() {
        // Moves the main looper's clock on by one second and runs every task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static float[] chartValues(View chart) throws Exception {
        // Reads the chart's private field directly; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field values = BarChartView.class.getDeclaredField("values");
        values.setAccessible(true);
        return (float[]) values.get(chart);
    }

    @Test
    public void orderTabsSwitchByTapAndSwipeWithTheirColours() {
        openOrderTab();
        View order = fragment(FragOrder.class).getView();
        ViewPager pager = (ViewPager) order.findViewById(R.id.viewpager);
        TextView certain = (TextView) order.findViewById(R.id.textview_certain);
        TextView check = (TextView) order.findViewById(R.id.textview_check);
        TextView all = (TextView) order.findViewById(R.id.textview_all);
        assertEquals(HIGHLIGHT, certain.getCurrentTextColor());

        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(HIGHLIGHT, check.getCurrentTextColor());
        assertEquals(HIGHLIGHT, ((ColorDrawable) order.findViewById(R.id.imageView2).getBackground()).getColor());
        assertEquals(PLAIN, certain.getCurrentTextColor());

        all.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(HIGHLIGHT, all.getCurrentTextColor());
        assertEquals(PLAIN, check.getCurrentTextColor());

        all.performClick();
        assertEquals(TAPPED, all.getCurrentTextColor());
    }

    @Test
    public void certainShowsUnverifiedRowsThenVerifiedOnesWithPictureUserAndDay() {
        openOrderTab();
        ListView list = (ListView) fragment(CertainFragment.class).getView().findViewById(R.id.listview_certain);
        waitForRows(list, 9);
        // Verified means the order's guest has arrived (is_arrived); all others wait unverified.
        assertEquals(Arrays.asList("张三", "王经理", "赵六", "孙七", "吴九", "郑十", "钱一", "王经理", "张三"),
                rows(list, R.id.textView_name));
        View row = list.getAdapter().getView(3, null, list);
        assertEquals(day(-3), ((TextView) row.findViewById(R.id.textView_hour)).getText().toString());
        assertEquals(R.drawable.ic_badminton,
                shadowOf(((ImageView) row.findViewById(R.id.imageView_message)).getDrawable()).getCreatedFromResId());

        fragment(CertainFragment.class).getView().findViewById(R.id.radBtn_certain).performClick();
        assertEquals(Arrays.asList("李四", "王五", "周八"), rows(list, R.id.textView_name));
        assertEquals(Arrays.asList("已验证", "已验证", "已验证"), rows(list, R.id.textView_certain));
    }

    /** Taps the unverified row and opens the OrderSingle it starts. */
    private OrderSingle openRow(int position) {
        // The row is clicked with a null view, passing the position as both position and id. The
        // started intent is checked before it builds OrderSingle.
        ListView list = (ListView) fragment(CertainFragment.class).getView().findViewById(R.id.listview_certain);
        waitForRows(list, 9);
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSingle.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped as it would be under a new activity, so the tests can later
        // restart it through controller.
        controller.pause().stop();
        return Robolectric.buildActivity(OrderSingle.class, intent).setup().get();
    }

    @Test
    public void verifyingTheTappedRowsOrderMovesItsOrdersToVerified() {
        openOrderTab();
        // The last row is order 112; its user order (501) also covers order 101, the first row.
        OrderSingle single = openRow(8);
        assertEquals("张三", ((TextView) single.findViewById(R.id.textView_name)).getText().toString());
        assertEquals(day(0), ((TextView) single.findViewById(R.id.textView_date)).getText().toString());
        assertEquals("660.00", ((TextView) single.findViewById(R.id.textview_money)).getText().toString());

        single.findViewById(R.id.tv_order_single).performClick();
        // The activity finishes only after the server answers, so the toast is read after that.
        waitFor(single::isFinishing);
        assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());

        // Restarting main makes the tab load its lists again with the verified state.
        controller.restart().start().resume();
        ListView list = (ListView) fragment(CertainFragment.class).getView().findViewById(R.id.listview_certain);
        waitForRows(list, 7);
        assertFalse(rows(list, R.id.textView_name).contains("张三"));
        fragment(CertainFragment.class).getView().findViewById(R.id.radBtn_certain).performClick();
        assertEquals(Arrays.asList("张三", "李四", "王五", "周八", "张三"), rows(list, R.id.textView_name));
    }

    @Test
    public void failedVerifyToastsItsReasonAndStays() throws Exception {
        openOrderTab();
        OrderSingle single = openRow(3);
        assertEquals("孙七", ((TextView) single.findViewById(R.id.textView_name)).getText().toString());
        // Meanwhile the order (106, yard 3) is deleted, and its user order with it.
        HttpURLConnection delete = (HttpURLConnection) new URL(server.getRoot()
                + "/api/v1/seller/stadiums/1/stadium_yards/3/stadium_yard_orders/106").openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (SellerApiServer.EMAIL + ":" + SellerApiServer.PASSWORD).getBytes(StandardCharsets.UTF_8)));
        assertEquals(200, delete.getResponseCode());

        single.findViewById(R.id.tv_order_single).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证遇到问题:{\"error\":\"Not found\"}", ShadowToast.getTextOfLatestToast());
        assertFalse(single.isFinishing());
    }

    @Test
    public void checkOpensOnTodayAndFiltersByStateAndPickedDate() {
        openOrderTab();
        View view = fragment(CheckFragment.class).getView();
        TextView date = (TextView) view.findViewById(R.id.textview_date);
        Spinner state = (Spinner) view.findViewById(R.id.spinner_state);
        ListView list = (ListView) view.findViewById(R.id.listview_check);
        waitForRows(list, 1);
        assertEquals(day(0), date.getText().toString());
        assertEquals(Arrays.asList("已使用"), rows(list, R.id.textView_certain));

        // Selecting a spinner item runs its listener through the looper, so settle runs it before
        // the rows are awaited.
        state.setSelection(1);
        settle();
        waitForRows(list, 3);
        assertEquals(Arrays.asList("已付款", "已付款", "已付款"), rows(list, R.id.textView_certain));

        state.setSelection(2);
        settle();
        waitForRows(list, 0);
        TextView empty = (TextView) view.findViewById(R.id.empty);
        assertEquals("今天暂无订单信息", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        pickDate(date, day(-1));
        waitForRows(list, 1);
        assertEquals(day(-1), rows(list, R.id.textView_hour).get(0));
        assertEquals("未付款", rows(list, R.id.textView_certain).get(0));
    }

    @Test
    public void checkStateChangedBeforeTheYardsArriveShowsItsOrders() throws Exception {
        openOrderTab();
        // One main-looper task at a time, so the picks fall between the orders' and the yards' answers.
        DatePickerDialog dialog = null;
        ListView list = null;
        // The same ten-second limit as waitFor; the loop ends only when the list shows exactly
        // three rows.
        long deadline = System.currentTimeMillis() + 10000;
        while (list == null || list.getAdapter() == null || list.getAdapter().getCount() != 3) {
            assertTrue(System.currentTimeMillis() < deadline);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CheckFragment && f.getView() != null) {
                    View view = f.getView();
                    list = (ListView) view.findViewById(R.id.listview_check);
                    // The date dialog is opened only once and then confirmed on each pass. Its
                    // date is never changed, so each confirm picks today again.
                    if (dialog == null) {
                        view.findViewById(R.id.textview_date).performClick();
                        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
                    }
                    Spinner state = (Spinner) view.findViewById(R.id.spinner_state);
                    // The listener and the dialog's onClick are called directly, so the state 1
                    // pick and the date pick take effect at once instead of being posted.
                    state.getOnItemSelectedListener().onItemSelected(state, null, 1, 1);
                    dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
            // Running single tasks, and sleeping 10 ms while none is queued, means the picks are
            // applied again between each pair of tasks. Some of them therefore land after the
            // orders' answer and before the yards' answer.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(Arrays.asList("已付款", "已付款", "已付款"), rows(list, R.id.textView_certain));
    }

    @Test
    public void allCountsARangeOfOneDay() throws Exception {
        openOrderTab();
        View view = fragment(AllFragment.class).getView();
        TextView orders = (TextView) view.findViewById(R.id.textView_all_order);
        waitFor(() -> orders.getText().length() > 0);
        pickDate(view.findViewById(R.id.textview_datebegin), day(-1));
        pickDate(view.findViewById(R.id.textview_dateend), day(-1));
        assertEquals("2笔", orders.getText().toString());
        assertEquals("1笔", ((TextView) view.findViewById(R.id.textView_all_used)).getText().toString());
        assertTrue(Arrays.equals(new float[] {620}, chartValues(view.findViewById(R.id.order_chartview))));
    }

    @Test
    public void allOpensOnTheLastSevenDaysAndRecomputesForAPickedRange() throws Exception {
        openOrderTab();
        View view = fragment(AllFragment.class).getView();
        TextView orders = (TextView) view.findViewById(R.id.textView_all_order);
        TextView used = (TextView) view.findViewById(R.id.textView_all_used);
        View chart = view.findViewById(R.id.order_chartview);
        waitFor(() -> orders.getText().length() > 0);
        assertEquals(day(-6), ((TextView) view.findViewById(R.id.textview_datebegin)).getText().toString());
        assertEquals(day(0), ((TextView) view.findViewById(R.id.textview_dateend)).getText().toString());
        // Used counts paid and used orders, not canceled ones; a day's revenue sums its orders' final prices.
        assertEquals("8笔", orders.getText().toString());
        assertEquals("7笔", used.getText().toString());
        assertTrue(Arrays.equals(new float[] {0, 300, 0, 60, 0, 620, 860}, chartValues(chart)));

        pickDate(view.findViewById(R.id.textview_datebegin), day(-12));
        pickDate(view.findViewById(R.id.textview_dateend), day(-1));
        assertEquals("5笔", orders.getText().toString());
        assertEquals("4笔", used.getText().toString());
        float[] values = chartValues(chart);
        assertEquals(12, values.length);
        assertEquals(200, values[0], 0);
        assertEquals(620, values[11], 0);
    }
}
