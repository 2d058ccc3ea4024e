/*
 * Covers the stadium photo grid, the full-image pager it opens, deletion by long press and the
 * upload form, against the seller API server. openPhotos builds StadiumPhotoActivity and runs the
 * looper until the grid's adapter holds the expected count. openUpload follows the menu button's
 * intent into StadiumPhotoUp. The nested PickedImages provider takes the system picker's side:
 * pick writes the PNG to a temp file, sets the provider's static file and column, registers it
 * under the authority picked.images and returns its URI as the pick result. Uploads and deletes
 * are checked in the UI and also through StadiumTabTest.api and read.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.brimetia.jhsports.activity.ImagePagerActivity;
import com.brimetia.jhsports.activity.StadiumPhotoActivity;
import com.brimetia.jhsports.activity.StadiumPhotoUp;
import com.brimetia.jhsports.http.HttpHelper;
import com.brimetia.jhsports.photo.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

public class StadiumPhotoTest extends SellerApiTestBase {

    /** The system picker's side: answers the picked image's DATA column and its bytes. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; pick sets both fields
         * before the app queries or opens the URI.
         */
        static File file;
        static String column;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection is ignored, and the cursor has only the configured column, holding
            // the file's absolute path. A query for the DATA column therefore finds the path only
            // when column is DATA.
            MatrixCursor cursor = new MatrixCursor(new String[] {column});
            cursor.addRow(new Object[] {file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The app can open the URI to read the real PNG bytes, which is how the image view
            // gets a BitmapDrawable in pick.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 2x2 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP8z8DwnwEJMDEwMDAwAAA2/gH/kFcQ9wAAAABJRU5ErkJggg==");

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gv_photo_thumbnail);
    }

    private static ActivityController<StadiumPhotoActivity> openPhotos(int count) {
        ActivityController<StadiumPhotoActivity> c = Robolectric.buildActivity(StadiumPhotoActivity.class).setup();
        // The count must match exactly, so openPhotos(1) after a delete also checks that the
        // server's list shrank.
        waitFor(() -> grid(c.get()).getAdapter() != null && grid(c.get()).getAdapter().getCount() == count);
        return c;
    }

    private static void longPressFirstThenAnswer(StadiumPhotoActivity photos, int answer) {
        GridView grid = grid(photos);
        View cell = grid.getChildAt(0);
        // Calls the grid's long-click listener directly for position 0. The cell's check mark must
        // show and a dialog must open; answer is the id of the dialog's yes or no view, and either
        // one must close the dialog.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ischeck).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
        assertFalse(dialog.isShowing());
    }

    private static boolean toasted(String text) {
        // Calls equals on the expected text, so a missing toast (null) gives false instead of an
        // exception.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridShowsTheServersPhotosAndATapPagesTheFullImageFromThere() {
        signIn();
        StadiumPhotoActivity photos = openPhotos(2).get();
        GridView grid = grid(photos);
        assertEquals(2, grid.getChildCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        String[] urls = next.getStringArrayExtra(Constants.Extra.IMAGES);
        assertArrayEquals(new String[] {server.getRoot() + "/system/stadium_photos/1/original/front.png",
                server.getRoot() + "/system/stadium_photos/2/original/court.png"}, urls);

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());
        // the page's image is the server's 64x48 photo, not the 48x48 failure placeholder
        waitFor(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                Drawable d = ((ImageView) viewPager.getChildAt(i).findViewById(R.id.image)).getDrawable();
                if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void longPressAsksAndYesDeletesOnTheServerAndFromTheGrid() {
        signIn();
        StadiumPhotoActivity photos = openPhotos(2).get();
        longPressFirstThenAnswer(photos, R.id.tv_no);
        assertTrue(toasted("您放弃了删除操作"));
        assertEquals(2, grid(photos).getAdapter().getCount());

        longPressFirstThenAnswer(photos, R.id.tv_yes);
        waitFor(() -> toasted("删除成功！"));
        assertEquals(1, grid(photos).getAdapter().getCount());
        openPhotos(1);
    }

    @Test
    public void aFailedDeleteSaysSoAndKeepsThePhoto() {
        signIn();
        StadiumPhotoActivity photos = openPhotos(2).get();
        // Without credentials the server refuses the delete; its message is appended to the
        // failure toast, and the grid keeps both photos.
        HttpHelper.clearBasicAuth();
        longPressFirstThenAnswer(photos, R.id.tv_yes);
        waitFor(() -> toasted("删除失败！HTTP Basic: Access denied."));
        assertEquals(2, grid(photos).getAdapter().getCount());
    }

    private static StadiumPhotoUp openUpload(StadiumPhotoActivity photos) {
        // The menu button starts StadiumPhotoUp; the test builds it from that intent and does not
        // return to the photo screen on its own.
        photos.findViewById(R.id.img_stadium_photo_menu).performClick();
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(StadiumPhotoUp.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StadiumPhotoUp.class, next).setup().get();
    }

    private static void fill(StadiumPhotoUp up, String title, String description) {
        ((EditText) up.findViewById(R.id.photo_title)).setText(title);
        ((EditText) up.findViewById(R.id.photo_description)).setText(description);
        up.findViewById(R.id.btn_photo_up).performClick();
    }

    /** Picks the 2x2 PNG from a provider that answers the given column with the file's path. */
    private static void pick(StadiumPhotoUp up, String column) throws IOException {
        PickedImages.file = File.createTempFile("picked", ".png");
        PickedImages.file.deleteOnExit();
        Files.write(PickedImages.file.toPath(), PNG);
        PickedImages.column = column;
        Robolectric.setupContentProvider(PickedImages.class, "picked.images");
        // Tapping the image view asks for any image through ACTION_GET_CONTENT, and receiveResult
        // then delivers the provider's URI as the picked image.
        up.findViewById(R.id.img_stadium_photo_up).performClick();
        Intent pick = shadowOf(up).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/1")));
        assertTrue(((ImageView) up.findViewById(R.id.img_stadium_photo_up)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPickedImageWithTitleAndDescriptionUploadsAndTheGridShowsItOnReturn() throws IOException {
        signIn();
        ActivityController<StadiumPhotoActivity> c = openPhotos(2);
        StadiumPhotoUp up = openUpload(c.get());
        c.pause().stop();

        pick(up, MediaStore.Images.Media.DATA);

        fill(up, "东看台", "看台全景");
        waitFor(up::isFinishing);
        assertTrue(toasted("上传成功！"));
        String photoList = StadiumTabTest.api(server.getRoot(), "GET", "/stadiums/1/stadium_photos", null);
        assertTrue(photoList, photoList.contains("\"title\":\"东看台\",\"description\":\"看台全景\""));
        String url = server.getRoot() + "/system/stadium_photos/3/original/" + PickedImages.file.getName();
        assertArrayEquals(PNG, StadiumTabTest.read(new URL(url).openStream()));

        c.restart().resume();
        waitFor(() -> grid(c.get()).getAdapter().getCount() == 3);
    }

    @Test
    public void withoutAnImageTheFormAsksForAllTheData() {
        signIn();
        StadiumPhotoUp up = openUpload(openPhotos(2).get());
        fill(up, "东看台", "看台全景");
        assertTrue(toasted("请将数据补充完整再提交！"));
        assertFalse(up.isFinishing());
    }

    @Test
    public void anImageWithoutAFilePathLeavesTheFormAskingForIt() throws IOException {
        signIn();
        StadiumPhotoUp up = openUpload(openPhotos(2).get());
        pick(up, OpenableColumns.DISPLAY_NAME);
        fill(up, "东看台", "看台全景");
        assertTrue(toasted("请将数据补充完整再提交！"));
        assertFalse(up.isFinishing());
    }

    @Test
    public void liftingTheFingerAfterALongPressOpensNoPager() {
        signIn();
        StadiumPhotoActivity photos = openPhotos(2).get();
        GridView grid = grid(photos);
        View cell = grid.getChildAt(0);
        // The touch events go to the centre of the first cell in grid coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two seconds of looper time pass the long-press timeout while the finger is down, so the
        // delete dialog is already showing when the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The ACTION_UP after the long press must not count as a tap, so no pager activity is
        // started.
        assertNull(shadowOf(photos).getNextStartedActivity());
    }
}
