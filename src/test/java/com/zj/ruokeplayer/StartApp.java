package com.zj.ruokeplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a phone would, with Robolectric as the host: the launcher intent opens the
 * first screen, each activity the app starts is started, the service is created and bound when
 * the app asks (robolectric.bindRealServices), and the main looper runs. The layouts are laid out
 * once before the launch (MainScreenWarmUp), as the player's expiry check gives the main screen 5 s. Each screen shown is
 * drawn (native graphics) to target/screens/N-Name.png and its visible texts are printed.
 * Not part of `mvn -B test` (the name does not end in Test); README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // the host's part (storage mounted, services bound for real) and a warm-up, before the launch
        MainScreenWarmUp.services();
        // The layouts are inflated once before the launch, so the first screen's slow first
        // inflation does not use up the 5 s that the expiry check allows.
        MainScreenWarmUp.layouts();
        Application application = RuntimeEnvironment.getApplication();
        // This is null when the app has no launcher activity, and then the loop never runs and no
        // screen is drawn.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop ends when a screen starts nothing within 2 s. n numbers the PNG files in the
        // order shown, starting at 1.
        for (int n = 1; intent != null; n++) {
            // The started intent must name its component. asSubclass throws if that class is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // the main looper runs after onCreate: the service the activity binds is created first
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
            shadowOf(Looper.getMainLooper()).idle();
            // postCreate gets null because no saved state is restored.
            screen.start().postCreate(null).resume().visible();
            Activity activity = screen.get();
            // Idling again lets the work posted by onResume run before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            draw(activity.getWindow().getDecorView(), png);
            System.out.println("Screen " + n + ": " + type.getName() + " -> " + png.getPath());
            printTexts(activity.getWindow().getDecorView());
            intent = awaitNext(activity, 2000);
            // Only a screen that finished itself is torn down. The others stay, as they would on a
            // back stack.
            if (activity.isFinishing()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper until the screen starts another activity or millis pass. */
    static Intent awaitNext(Activity activity, long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        // Each call takes the intent off Robolectric's queue, so an intent returned here is not
        // seen again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && SystemClock.uptimeMillis() < end) {
            // The pause lets the app's own threads post to the main looper before it is idled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static void draw(View root, File png) throws Exception {
        // The decor view must have a nonzero size by now, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A hidden or off-screen view is skipped together with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A TextView with empty text falls through to its content description, so an icon-only
        // button prints as "button".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
