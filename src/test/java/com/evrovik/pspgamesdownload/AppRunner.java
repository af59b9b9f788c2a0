/*
 * Resolves the launcher activity through the package manager, then loops: it builds the activity
 * from the current intent, sets it up, polls the main looper for a started activity, reports and
 * draws the screen, and follows the intent that was started as the next screen. The loop ends when
 * a screen starts nothing or after ten screens, so screens that keep starting one another cannot
 * keep it running forever. A screen whose setup throws is still reported and drawn, from whatever
 * views it had built by then.
 */
package com.evrovik.pspgamesdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the launcher activity of the manifest, then each activity that the screen
 * before it starts. Prints each screen's class, title and texts (or what it throws) and writes a PNG of it under
 * target/. Not a test: run it with mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // found.get(0) throws IndexOutOfBoundsException when the manifest declares no launcher
        // activity; if it declares several, the first one the package manager returns is used.
        Intent intent = new Intent(launcher).setClassName(packageName, found.get(0).activityInfo.name);
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The component's class is loaded by name so that Robolectric can build whatever
            // screen the previous one started; asSubclass throws ClassCastException if that class
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The activity is taken before setup so that it is still at hand for printing and
            // drawing when setup throws.
            Activity activity = controller.get();
            System.out.println("== Screen " + screen + ": " + type.getName());
            try {
                // setup runs create, start, post-create, resume and visible in turn; a
                // RuntimeException from any of them is printed, and the run goes on with the steps
                // below.
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("   throws: " + e);
            }
            Intent next = null;
            for (int tick = 0; tick < 40 && next == null; tick++) { // its timers run on their own threads: wait up to 4 s
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Read from the application's shadow, so starts made by any activity are seen; the
                // call also removes the intent it returns, so each start is taken only once.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("   title: " + activity.getTitle());
            printTexts(activity.getWindow().getDecorView(), "   ");
            drawPng(activity.getWindow().getDecorView(), "target/screen-" + screen + "-" + type.getSimpleName() + ".png");
            System.out.println("   finishing: " + activity.isFinishing() + (next == null ? "" : ", starts " + next.getComponent().getClassName()));
            intent = next;
        }
    }

    /**
     * Walks the view tree depth first and prints every non-empty TextView text in layout order. A
     * view that is not VISIBLE is skipped together with all its children. Buttons and EditTexts
     * print too, as they are TextViews.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void drawPng(View view, String path) throws Exception {
        // An exact 320 by 470 px measure and layout gives createBitmap a non-zero size, since it
        // throws IllegalArgumentException for a width or height of 0.
        if (view.getWidth() == 0) { // a screen that threw in onCreate was never laid out
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 320, 470);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class is what makes draw paint real pixels into the
        // bitmap.
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; the target directory must
        // already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + path);
    }
}
