/*
 * Exercises the yard tab through its screens, with the base class's server behind YardManager. It
 * covers FragYard's banner gallery, dots and buttons, then the yard list, the add and change
 * screens for yards, the turn list, adding and changing turns, and the price screen. Most tests
 * sign in, open a screen with Robolectric, wait for its adapter to fill from the server, and act
 * on row views built by row. Changes are checked twice: once on screen, and once by reading back
 * through YardManager with yardsOnServer or turnsOnServer. Failure paths stop the server or remove
 * the yard first, then expect a failure toast or callback message. row is also imported by
 * YardReserveTest.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.activity.YardAddActivity;
import com.brimetia.jhsports.activity.YardManagerActivity;
import com.brimetia.jhsports.activity.YardPlaceChangeActivity;
import com.brimetia.jhsports.activity.YardPriceActivity;
import com.brimetia.jhsports.activity.YardSelectActivity;
import com.brimetia.jhsports.activity.YardSingleActivity;
import com.brimetia.jhsports.activity.YardTurnActivity;
import com.brimetia.jhsports.activity.YardTurnAddActivity;
import com.brimetia.jhsports.activity.YardTurnSingleActivity;
import com.brimetia.jhsports.entity.AvailableStadiumYard;
import com.brimetia.jhsports.entity.StadiumYard;
import com.brimetia.jhsports.entity.StadiumYardCatelogs;
import com.brimetia.jhsports.fragment.FragYard;
import com.brimetia.jhsports.http.CommonCallBack;
import com.brimetia.jhsports.manager.YardManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The yard tab: FragYard, yards, turns and prices, through their screens and the stand-in. */
public class YardTabTest extends SellerApiTestBase {

    @Test
    public void fragYardGalleryAdvancesWithItsDotsAndButtonsOpenTheYardScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.radGrp_main_select.check(R.id.radBtn_main_yard);
        waitFor(() -> true);
        View found = null;
        // If more than one FragYard is present, the last one in the manager's list is the one
        // kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragYard) {
                found = f.getView();
            }
        }
        // Copying the view into a final local lets the lambdas below capture it.
        View view = found;
        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        int[] banners = {R.drawable.banner_changdi_01, R.drawable.banner_changdi_02, R.drawable.banner_changdi_03};
        for (int p = 0; p < 4; p++) {
            // The gallery cycles through the three banners, so position 3 gives banners[0] again.
            assertEquals(banners[p % 3], gallery.getAdapter().getItem(p));
        }
        // At the start, dot_1 is the lit dot.
        assertEquals(R.drawable.icon_03, drawableId((ImageView) view.findViewById(R.id.dot_1)));
        int start = gallery.getSelectedItemPosition();
        // The dot expected after one advance is the next position modulo 3. For example, start 2
        // lights dots[0], while the gallery itself moves to position 3.
        int lit = (start + 1) % 3;
        int[] dots = {R.id.dot_1, R.id.dot_2, R.id.dot_3};
        waitFor(() -> {
            // idleFor moves the main looper's clock ahead by 50 ms on each check, so delayed posts
            // run without real waiting.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return gallery.getSelectedItemPosition() == start + 1
                    && drawableId((ImageView) view.findViewById(dots[lit])) == R.drawable.icon_03;
        });
        // After the advance, exactly one dot shows icon_03 and the other two show icon_05.
        for (int d = 0; d < 3; d++) {
            assertEquals("dot " + d, d == lit ? R.drawable.icon_03 : R.drawable.icon_05,
                    drawableId((ImageView) view.findViewById(dots[d])));
        }

        int[] buttons = {R.id.btn_place, R.id.btn_times, R.id.btn_state, R.id.btn_price};
        Class<?>[] screens = {YardManagerActivity.class, YardTurnActivity.class, YardSelectActivity.class,
                YardPriceActivity.class};
        // Buttons and screens line up by index. getNextStartedActivity removes the intent it
        // returns, so each pass reads the intent its own click started.
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void fragYardGalleryStillAdvancesAfterItsViewIsRecreated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.radGrp_main_select.check(R.id.radBtn_main_yard);
        waitFor(() -> true);
        FragYard yard = shown(main, FragYard.class);
        // Detaching and attaching destroys the fragment's view and builds a new one, while keeping
        // the same instance. The gallery read afterwards belongs to the new view, so the advance
        // has to reach the recreated gallery.
        main.getSupportFragmentManager().beginTransaction().detach(yard).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().attach(yard).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        Gallery gallery = (Gallery) yard.getView().findViewById(R.id.gallery);
        int start = gallery.getSelectedItemPosition();
        waitFor(() -> gallery.getSelectedItemPosition() == start + 1);
    }

    @Test
    public void yardListShowsSportPicturesAndAddFromTheCatalogShowsOnReturn() {
        signIn();
        ActivityController<YardManagerActivity> list = Robolectric.buildActivity(YardManagerActivity.class).setup();
        ListView listView = (ListView) list.get().findViewById(R.id.listView_yard);
        // The server starts with three yards, and their pictures follow their sports in list
        // order.
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        int[] pictures = {R.drawable.ic_football, R.drawable.ic_basketball, R.drawable.ic_badminton};
        for (int i = 0; i < 3; i++) {
            assertEquals(pictures[i], drawableId((ImageView) row(listView, i).findViewById(R.id.imageView1)));
        }

        list.get().findViewById(R.id.text_add).performClick();
        // Robolectric does not start the next activity by itself, so the intent the list started
        // is passed to a new YardAddActivity.
        YardAddActivity add = Robolectric.buildActivity(YardAddActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        Spinner spinner = (Spinner) add.findViewById(R.id.yardadd_spinner);
        // The catalogue holds 23 sports, and index 8 is 网球.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 23);
        assertEquals("网球", spinner.getAdapter().getItem(8));
        spinner.setSelection(8);
        waitFor(() -> true);
        ((EditText) add.findViewById(R.id.edittext_name)).setText("网球1号场");
        ((EditText) add.findViewById(R.id.edittext_discrt)).setText("红土");
        add.findViewById(R.id.textView_certain).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // Taking the list through pause, stop, restart, start and resume simulates returning from
        // the add screen. A count of 4 shows the list fetched again on the way back.
        list.pause().stop().restart().start().resume();
        waitFor(() -> listView.getAdapter().getCount() == 4);
        View added = row(listView, 3);
        assertEquals("网球1号场", ((TextView) added.findViewById(R.id.textView_name)).getText().toString());
        // The new yard's picture follows the sport chosen in the spinner, so it shows tennis.
        assertEquals(R.drawable.ic_tennis, drawableId((ImageView) added.findViewById(R.id.imageView1)));
    }

    @Test
    public void anAddTheServerNeverGetsToastsItsFailure() {
        signIn();
        YardAddActivity add = Robolectric.buildActivity(YardAddActivity.class).setup().get();
        Spinner spinner = (Spinner) add.findViewById(R.id.yardadd_spinner);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 23);
        ((EditText) add.findViewById(R.id.edittext_name)).setText("网球1号场");
        // The server is stopped only after the spinner has filled, so the add request is the only
        // one that fails.
        server.stop();
        add.findViewById(R.id.textView_certain).performClick();
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCatalogTheServerNeverSendsReachesTheCallersFailure() {
        // With the server stopped, the catalogue request's onFailed must get the message 联网失败！.
        server.stop();
        // The final list lets the anonymous callback record the message where the lambda can read
        // it.
        final List<String> failed = new ArrayList<String>();
        YardManager.getInstance().getYardCatlog(new CommonCallBack<ArrayList<StadiumYardCatelogs>>() {
            public void onStart() {
            }

            public void onSuccess(ArrayList<StadiumYardCatelogs> data) {
            }

            public void onFailed(Throwable throwable, String message) {
                failed.add(message);
            }
        });
        waitFor(() -> failed.contains("联网失败！"));
    }

    @Test
    public void aYardRowsChangeOpensItFilledAndSavesIt() {
        signIn();
        ActivityController<YardManagerActivity> list = Robolectric.buildActivity(YardManagerActivity.class).setup();
        ListView listView = (ListView) list.get().findViewById(R.id.listView_yard);
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        // The change button on row 1 hands that yard to YardPlaceChangeActivity, whose fields must
        // arrive already filled.
        row(listView, 1).findViewById(R.id.btn_change).performClick();
        YardPlaceChangeActivity change = Robolectric.buildActivity(YardPlaceChangeActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        EditText name = (EditText) change.findViewById(R.id.edittext_name);
        assertEquals("室内篮球场", name.getText().toString());
        assertEquals("木地板，可半场", ((EditText) change.findViewById(R.id.edittext_discrt)).getText().toString());
        name.setText("篮球馆");
        change.findViewById(R.id.textView_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reading the list back through YardManager shows the rename reached the server and
        // yard_id 2 stayed the same.
        StadiumYard saved = yardsOnServer().get(1);
        assertEquals("篮球馆", saved.getName());
        assertEquals(2, saved.getYard_id());
        // Simulating a return to the list, then waiting, shows the list refreshes with the new
        // name.
        list.pause().stop().restart().start().resume();
        waitFor(() -> "篮球馆".equals(((TextView) row(listView, 1).findViewById(R.id.textView_name)).getText().toString()));
        assertEquals(R.drawable.ic_basketball, drawableId((ImageView) row(listView, 1).findViewById(R.id.imageView1)));
    }

    @Test
    public void aYardRowsDeleteAsksThenDeletesOnTheServerAndFromTheList() {
        signIn();
        YardManagerActivity list = Robolectric.buildActivity(YardManagerActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listView_yard);
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        row(listView, 2).findViewById(R.id.btn_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // only the two buttons that act are offered
        assertTrue(ask.findViewById(R.id.textView_delete).isShown() && ask.findViewById(R.id.textView_dimiss).isShown());
        assertFalse(ask.findViewById(R.id.textView_miss).isShown());
        // Dismissing the dialog leaves all three rows in place.
        ask.findViewById(R.id.textView_dimiss).performClick();
        assertEquals(3, listView.getAdapter().getCount());

        row(listView, 2).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_delete).performClick();
        // The row leaves the adapter at once, before the server answers; the server's count is
        // waited for separately.
        assertEquals(2, listView.getAdapter().getCount());
        waitFor(() -> yardsOnServer().size() == 2);
    }

    @Test
    public void yardSingleChangeLinkHandsOnItsYard() {
        // Under the key "time" the description text is passed, and both id and yard_id are 2.
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YardSingleActivity.class)
                .putExtra("name", "室内篮球场").putExtra("time", "木地板，可半场").putExtra("id", 2).putExtra("yard_id", 2);
        YardSingleActivity single = Robolectric.buildActivity(YardSingleActivity.class, start).setup().get();
        single.findViewById(R.id.textView_change).performClick();
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals(YardPlaceChangeActivity.class.getName(), next.getComponent().getClassName());
        YardPlaceChangeActivity change = Robolectric.buildActivity(YardPlaceChangeActivity.class, next).setup().get();
        assertEquals("室内篮球场", ((EditText) change.findViewById(R.id.edittext_name)).getText().toString());
        // The change intent must carry both ids unchanged from the intent that started the single
        // screen.
        assertEquals(2, next.getIntExtra("yard_id", 0));
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void turnListFollowsTheChosenYardAndAddUsesThePickers() {
        signIn();
        YardTurnActivity turns = Robolectric.buildActivity(YardTurnActivity.class).setup().get();
        Spinner spinner = (Spinner) turns.findViewById(R.id.yardturn_spinner);
        ListView listView = (ListView) turns.findViewById(R.id.listview_turn);
        waitFor(() -> spinner.getAdapter() != null && listView.getAdapter() != null
                && listView.getAdapter().getCount() == 3);
        // The spinner lists the three yards, and the first yard's three turns are shown first.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("上午场", ((TextView) row(listView, 0).findViewById(R.id.textview_name)).getText().toString());
        assertEquals("09:00--11:00", ((TextView) row(listView, 0).findViewById(R.id.textview_time)).getText().toString());
        // Choosing the second yard reloads the list with its two turns, which show the basketball
        // picture.
        spinner.setSelection(1);
        waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("下午场", ((TextView) row(listView, 0).findViewById(R.id.textview_name)).getText().toString());
        assertEquals(R.drawable.ic_basketball, drawableId((ImageView) row(listView, 0).findViewById(R.id.imageview_turn)));

        turns.findViewById(R.id.textView_add).performClick();
        YardTurnAddActivity add = Robolectric.buildActivity(YardTurnAddActivity.class,
                shadowOf(turns).getNextStartedActivity()).setup().get();
        Spinner yards = (Spinner) add.findViewById(R.id.turnadd_spinner);
        waitFor(() -> yards.getAdapter() != null && yards.getAdapter().getCount() == 3);
        // The turn is added to the second yard, and turnsOnServer(2) later reads it back as that
        // yard's third turn.
        yards.setSelection(1);
        waitFor(() -> true);
        ((EditText) add.findViewById(R.id.edittext_name)).setText("夜场");
        ((EditText) add.findViewById(R.id.edittext_price)).setText("320");
        ((EditText) add.findViewById(R.id.edittext_discount)).setText("9");
        pickTime(add, R.id.edittext_begintime, 9, 5);
        pickTime(add, R.id.edittext_endtime, 21, 30);
        add.findViewById(R.id.edittext_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 3 appears as 04 in the date field. The
        // weekday field is filled from the chosen date.
        date.updateDate(2030, 3, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("09:05", text(add, R.id.edittext_begintime));
        assertEquals("21:30", text(add, R.id.edittext_endtime));
        assertEquals("2030-04-07", text(add, R.id.edittext_date));
        assertEquals("星期天", text(add, R.id.edittext_weekday));
        add.findViewById(R.id.textView_certain).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        AvailableStadiumYard added = turnsOnServer(2).get(2);
        // The price is read back as a float, so "320" comes back as 320.0, while the discount
        // stays 9.
        assertEquals("夜场 09:05 21:30 2030-04-07 星期天 320.0 9", added.getName() + " " + added.getBegin_at() + " "
                + added.getEnd_at() + " " + added.getDay() + " " + added.getWeekday() + " " + added.getPrice() + " "
                + added.getDiscount());
    }

    @Test
    public void aTurnAddWithoutAPriceAsksToCompleteTheForm() {
        // This test does not sign in. With the price left empty, the check toast appears at once,
        // before any request is sent.
        YardTurnAddActivity add = Robolectric.buildActivity(YardTurnAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edittext_discount)).setText("9");
        add.findViewById(R.id.textView_certain).performClick();
        assertEquals("请将数据补充完整再提交！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTurnAddForAYardGoneFromTheServerToastsItsFailure() {
        signIn();
        YardTurnAddActivity add = Robolectric.buildActivity(YardTurnAddActivity.class).setup().get();
        Spinner yards = (Spinner) add.findViewById(R.id.turnadd_spinner);
        waitFor(() -> yards.getAdapter() != null && yards.getAdapter().getCount() == 3);
        ((EditText) add.findViewById(R.id.edittext_price)).setText("320");
        ((EditText) add.findViewById(R.id.edittext_discount)).setText("9");
        // The spinner was filled before this delete, so the submit refers to a yard the server no
        // longer has. The wait makes sure the delete has landed before the click.
        YardManager.getInstance().DeleteStadiumYard(1, 1, null);
        waitFor(() -> yardsOnServer().size() == 2);
        add.findViewById(R.id.textView_certain).performClick();
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTurnRowsChangeOpensItFilledAndSavesAndItsDeleteAsksThenDeletes() {
        signIn();
        YardTurnActivity turns = Robolectric.buildActivity(YardTurnActivity.class).setup().get();
        ListView listView = (ListView) turns.findViewById(R.id.listview_turn);
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        row(listView, 1).findViewById(R.id.btn_change).performClick();
        YardTurnSingleActivity single = Robolectric.buildActivity(YardTurnSingleActivity.class,
                shadowOf(turns).getNextStartedActivity()).setup().get();
        // Row 1 of the first yard is 晚场. Its price is shown in float form, as 400.0.
        assertEquals("晚场", text(single, R.id.editText_name));
        assertEquals("19:00", text(single, R.id.yardturn_begintime));
        assertEquals("400.0", text(single, R.id.editText_price));
        ((EditText) single.findViewById(R.id.editText_price)).setText("420");
        single.findViewById(R.id.yardturn_certain).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the turn back from yard 1 shows the new price 420 was stored.
        assertEquals(420f, turnsOnServer(1).get(1).getPrice(), 0f);

        // Deleting row 0 removes it from the adapter at once. The server is checked after the
        // success toast: two turns remain, and the first now has id 12.
        row(listView, 0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_delete).performClick();
        assertEquals(2, listView.getAdapter().getCount());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, turnsOnServer(1).size());
        assertEquals(12, turnsOnServer(1).get(0).getId());
    }

    @Test
    public void yardPriceShowsItsFiveUnitsAndCloses() {
        YardPriceActivity price = Robolectric.buildActivity(YardPriceActivity.class).setup().get();
        Spinner spinner = (Spinner) price.findViewById(R.id.price_spinner);
        // The five price units must appear in this order.
        String[] units = {"年", "月", "周", "日", "次"};
        assertEquals(units.length, spinner.getAdapter().getCount());
        for (int i = 0; i < units.length; i++) {
            assertEquals(units[i], spinner.getAdapter().getItem(i));
        }
        // Tapping relative_price finishes the screen.
        price.findViewById(R.id.relative_price).performClick();
        assertTrue(price.isFinishing());
    }

    /**
     * The click opens the field's picker, and the latest dialog is cast to TimePickerDialog. The
     * time is set, then the positive button is pressed so the field is filled.
     */
    private static void pickTime(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row is built fresh from the adapter, with no convertView, instead of reading the
     * ListView's children. So it works for any position, whether or not the list has been laid
     * out.
     */
    static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * The resource id is the one Robolectric's shadow recorded when the drawable was created.
     */
    static int drawableId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The yards of stadium 1 are fetched through YardManager, and the method waits until onSuccess
     * has stored a list. onFailed records nothing, so on a failed request the wait condition never
     * holds.
     */
    private static List<StadiumYard> yardsOnServer() {
        final List<List<StadiumYard>> got = new ArrayList<List<StadiumYard>>();
        YardManager.getInstance().getAllYardsByStadium(1, new CommonCallBack<List<StadiumYard>>() {
            public void onStart() {
            }

            public void onSuccess(List<StadiumYard> data) {
                got.add(data);
            }

            public void onFailed(Throwable throwable, String message) {
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Works like yardsOnServer, but fetches the turns of the given yard in stadium 1.
     */
    private static List<AvailableStadiumYard> turnsOnServer(int stadiumYardId) {
        final List<List<AvailableStadiumYard>> got = new ArrayList<List<AvailableStadiumYard>>();
        YardManager.getInstance().GetYardTurn(1, stadiumYardId, new CommonCallBack<ArrayList<AvailableStadiumYard>>() {
            public void onStart() {
            }

            public void onSuccess(ArrayList<AvailableStadiumYard> data) {
                got.add(data);
            }

            public void onFailed(Throwable throwable, String message) {
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }
}
