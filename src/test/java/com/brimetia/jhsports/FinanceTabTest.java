/*
 * Checks the finance tab against the server's seeded orders. After sign-in it switches
 * MainActivity to that tab, waits for FragFinance's view and its first figures, then reads the
 * total, the week and month sums, the week chart, the day buttons and which period's row is
 * highlighted.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.fragment.FragFinance;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The finance tab (MainActivity tab 3): revenue in total, today, yesterday, this week and month. */
public class FinanceTabTest extends SellerApiTestBase {

    /**
     * Returns the drawable resource the view's background was inflated from, which tells the
     * highlighted row (ic_current_background) from a plain one (ic_background).
     */
    private static int background(View view, int id) {
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void financeShowsTotalTodayYesterdayAndTheWeekOrMonthChart() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.radGrp_main_select.check(R.id.radBtn_main_finance);
        List<View> found = new ArrayList<View>();
        // The fragment appears asynchronously; the list carries the found view out of the lambda,
        // which cannot assign a local.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragFinance && f.getView() != null) {
                    found.add(f.getView());
                    return true;
                }
            }
            return false;
        });
        View view = found.get(0);
        // the total and day rows sit on the dark background that their light text colours assume
        TextView yesterday = (TextView) view.findViewById(R.id.textView_yesterday);
        assertEquals(R.drawable.ic_current_background, shadowOf(((View) yesterday.getParent()).getBackground()).getCreatedFromResId());
        assertEquals(Color.rgb(178, 178, 178), yesterday.getCurrentTextColor());
        TextView money = (TextView) view.findViewById(R.id.TextView_all_money);
        View chart = view.findViewById(R.id.finance_chartview);
        // Figures arrive from the server after the view exists, so the test waits for the first
        // non-empty total.
        waitFor(() -> money.getText().length() > 0);

        // A day's revenue is the sum of its orders' final prices (a hold's is 0), over all states.
        assertEquals("2250.00", money.getText().toString());
        assertEquals("1840.00", ((TextView) view.findViewById(R.id.textView_week)).getText().toString());
        assertEquals("2100.00", ((TextView) view.findViewById(R.id.TextView_month)).getText().toString());
        // Seven days ending today: 300 + 60 + 620 + 860 = 1840, the week figure above; the last
        // two points are yesterday and today.
        assertTrue(Arrays.equals(new float[] {0, 300, 0, 60, 0, 620, 860}, OrderTabTest.chartValues(chart)));
        assertEquals(R.drawable.ic_current_background, background(view, R.id.relativeLayout_week));

        // Each day button replaces the total with that day's sum, matching the chart's last (860)
        // and second-last (620) points.
        view.findViewById(R.id.TextView_today).performClick();
        assertEquals("860.00", money.getText().toString());
        view.findViewById(R.id.textView_yesterday).performClick();
        assertEquals("620.00", money.getText().toString());

        view.findViewById(R.id.relative_month).performClick();
        float[] month = OrderTabTest.chartValues(chart);
        // Thirty days, so index 29 is today (860) and index 17 is twelve days earlier.
        assertEquals(30, month.length);
        assertEquals(200, month[17], 0);
        assertEquals(860, month[29], 0);
        // Choosing the month moves the highlight from the week row to the month row.
        assertEquals(R.drawable.ic_current_background, background(view, R.id.relative_month));
        assertEquals(R.drawable.ic_background, background(view, R.id.relativeLayout_week));
    }
}
