/*
 * Launches the app's launcher activity under Robolectric while the base class's server runs,
 * prints the server root, application class and screen class, then prints the texts on screen and
 * saves the screen as a PNG. The activity class is read from the package manager's launch intent,
 * so the first screen is whichever activity the manifest marks as launcher. Before drawing, the
 * decor view is measured and laid out at the display size, and printTexts walks the view tree
 * depth first.
 */
package com.brimetia.jhsports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test (surefire does not pick it up by name): the README's start command. Starts the seller
 * API stand-in, launches the app's launcher activity against it, prints the texts on screen and
 * writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends SellerApiTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent's component names the launcher class, and the class is loaded by
        // reflection, so no activity is named in this code.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> true);
        System.out.println("== server " + server.getRoot() + ", application " + app.getClass().getName()
                + ", screen " + activity.getClass().getName());

        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The size comes from the Config qualifiers: 360x640 dp at xhdpi, whose density is 2,
        // gives 720x1280 pixels.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // Measuring at EXACTLY and laying out at the same size gives every view its bounds, so the
        // drawing fills the bitmap at the same pixel size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and mkdirs creates target if
        // it is absent.
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen image " + png.getAbsolutePath() + " (" + w + "x" + h + ")");
    }

    /**
     * A view that is not shown is skipped together with its subtree, because isShown also needs
     * every ancestor to be visible. Any TextView subclass with non-empty text, such as a button,
     * is printed under its simple class name, and children are visited in index order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("== " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
