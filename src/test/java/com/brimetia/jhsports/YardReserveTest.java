/*
 * Drives yard reservations while the base class's server runs and a seller is signed in.
 * YardSelectActivity lists the yards and opens YardReserveActivity with the chosen id. Its seven
 * day cells switch the listed turns, and confirming a row reserves or cancels that turn. The
 * fields reserve and turns hold the screen opened last by open, and the helpers day, answerYes and
 * shown all read them, so open must run first. shown reduces each row to its title plus
 * "reserved", "free" or "?" from its state mark, and tests compare that string after each step.
 */
package com.brimetia.jhsports;

import static com.brimetia.jhsports.YardTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetia.jhsports.activity.YardReserveActivity;
import com.brimetia.jhsports.activity.YardSelectActivity;
import com.brimetia.jhsports.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reservations: YardSelectActivity, then YardReserveActivity's days, holds, reserve and cancel. */
public class YardReserveTest extends SellerApiTestBase {

    private YardReserveActivity reserve;
    private ListView turns;

    @Test
    public void dayOffsetZeroGivesTodayInTheFormatsOfTheLaterDayCells() {
        long now = System.currentTimeMillis();
        // Offset zero must give today's values in the same formats that getWeek and
        // getDateWithYear give for the current time.
        assertEquals(DateUtil.getWeek(now), DateUtil.getAddDay(0));
        assertEquals(DateUtil.getDateWithYear(now), DateUtil.getDateWithYearAfterDay(0));
    }

    @Test
    public void selectOpensAYardsTurnsWhereTurnsWithoutADayShowEveryDay() {
        signIn();
        YardSelectActivity select = Robolectric.buildActivity(YardSelectActivity.class).setup().get();
        ListView yards = (ListView) select.findViewById(R.id.lv_yard_select);
        // The adapter is set only once the yards arrive, so the wait checks for null before it
        // reads the count.
        waitFor(() -> yards.getAdapter() != null && yards.getAdapter().getCount() == 3);
        View third = row(yards, 2);
        assertEquals("羽毛球3号场", ((TextView) third.findViewById(R.id.tv_yard_select_name)).getText().toString());
        assertEquals(R.drawable.ic_badminton,
                shadowOf(((ImageView) third.findViewById(R.id.imageView_state)).getDrawable()).getCreatedFromResId());
        // The row's position is 2, but the extra that is passed is the string "3", so the yard's
        // own id is handed on, not its list position.
        yards.performItemClick(third, 2, 0);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("id"));
        open(next);

        LinearLayout days = (LinearLayout) reserve.findViewById(R.id.ll_stadium_reserve_itemview);
        // One cell per day, starting today; day() checks each cell's tag against the date for its
        // offset.
        assertEquals(7, days.getChildCount());
        assertEquals("早场 free, 特惠场 reserved", shown());
        day(1);
        assertEquals("早场 free", shown());
    }

    @Test
    public void holdsMarkTheirOwnDayOnlyAndYesReservesAndCancels() {
        signIn();
        open(yard(2));
        // Yard 2's holds appear only on their own day: 晚场 is reserved on day 2 and free on days 0
        // and back on day 0 again.
        assertEquals("下午场 free, 晚场 free", shown());
        day(2);
        assertEquals("下午场 free, 晚场 reserved", shown());
        day(0);
        assertEquals("下午场 free, 晚场 free", shown());

        // Confirming row 0 on day 0 reserves 下午场. Reopening the yard afterwards shows the hold was
        // stored on the server, not only changed in the adapter.
        answerYes(0, "确定要预留场地吗？");
        waitFor(() -> turns.getAdapter().getCount() == 2 && shown().equals("下午场 reserved, 晚场 free"));
        open(yard(2));
        assertEquals("下午场 reserved, 晚场 free", shown());

        day(2);
        answerYes(1, "确定要取消预留场地吗？");
        waitFor(() -> shown().equals("下午场 free, 晚场 free"));
        open(yard(2));
        day(2);
        assertEquals("下午场 free, 晚场 free", shown());
        day(0);
        assertEquals("下午场 reserved, 晚场 free", shown());
    }

    @Test
    public void turnsOfAYardGoneFromTheServerToastTheFailure() {
        signIn();
        // Opening yard 9, which the server is expected not to know, must end in the failure toast.
        Robolectric.buildActivity(YardReserveActivity.class, yard(9)).setup();
        waitFor(() -> "数据请求失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The id extra is built as a string; the name is only a label.
     */
    private static Intent yard(int id) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YardReserveActivity.class)
                .putExtra("id", "" + id).putExtra("name", "yard " + id);
    }

    private void open(Intent intent) {
        reserve = Robolectric.buildActivity(YardReserveActivity.class, intent).setup().get();
        turns = (ListView) reserve.findViewById(R.id.lv_stadium_reserve);
        // The wait also needs the private orderTemp list to be non-empty, so the marks that shown
        // reads already reflect the orders. If the server returned no orders, this condition would
        // never hold.
        waitFor(() -> turns.getAdapter() != null && !ordersOf(reserve).isEmpty());
    }

    /** The stadium's orders once YardReserveActivity has fetched them. */
    private static java.util.List<?> ordersOf(YardReserveActivity activity) {
        // The private field is read by reflection. If it is renamed, the test fails with an
        // AssertionError instead of a checked exception.
        try {
            java.lang.reflect.Field orders = YardReserveActivity.class.getDeclaredField("orderTemp");
            orders.setAccessible(true);
            return (java.util.List<?>) orders.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void day(int after) {
        LinearLayout days = (LinearLayout) reserve.findViewById(R.id.ll_stadium_reserve_itemview);
        View cell = days.getChildAt(after);
        // The cell's tag must be the date that many days ahead. For example, after = 2 adds
        // 172800000 ms. The long literal keeps the product from overflowing int.
        assertEquals(DateUtil.getDateWithYear(System.currentTimeMillis() + after * 86400000L), cell.getTag().toString());
        cell.performClick();
        waitFor(() -> true);
    }

    private void answerYes(int position, String question) {
        // The position is passed as both position and id, and row builds a fresh view for that
        // row.
        turns.performItemClick(row(turns, position), position, position);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the message's first line is compared, because of the split on newlines; any later
        // lines are not checked.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().split("\n")[0]);
        dialog.findViewById(R.id.tv_yes).performClick();
    }

    /** The shown turns, each with the state its row's mark tells. */
    private String shown() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < turns.getAdapter().getCount(); i++) {
            View row = row(turns, i);
            // The state comes from the resource the mark's background was created from: button_14
            // means reserved, button_19 means free, and anything else gives "?".
            int mark = shadowOf(row.findViewById(R.id.img_stadium_reserve_state).getBackground()).getCreatedFromResId();
            b.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tv_stadium_reserve_title)).getText())
                    .append(mark == R.drawable.button_14 ? " reserved" : mark == R.drawable.button_19 ? " free" : " ?");
        }
        return b.toString();
    }
}
