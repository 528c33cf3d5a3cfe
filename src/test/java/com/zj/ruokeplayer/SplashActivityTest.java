/*
 * Drives SplashActivity from two entry intents: the package's launcher intent and an audio view
 * intent. Each test builds the activity with setup(), checks what the splash shows (a background
 * picture or a toast), then uses StartApp.awaitNext to run the main looper until the splash starts
 * its next activity.
 */
package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher intent opens the splash, which shows one of the five pictures, then the main screen. */
    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points at any other activity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getCreatedFromResId reports which drawable resource the background was loaded from, so
        // the random pick is checked against the whole set of five rather than one value.
        int picture = shadowOf(splash.findViewById(R.id.backImage).getBackground()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.image_1, R.drawable.image_2, R.drawable.image_3,
                R.drawable.image_4, R.drawable.image_5).contains(picture));
        // A plain launch must not raise a toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Up to 5000 ms is allowed for the splash delay; null here would mean the splash never
        // moved on.
        Intent next = StartApp.awaitNext(splash, 5000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Opened to view an audio file, the splash says it can't play it that way and goes on. */
    @Test
    public void viewIntentShowsToastAndGoesOn() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/a.mp3"), "audio/mpeg");
        // Limiting the intent to this package makes resolveActivity choose only among the app's
        // own filters, so the assertion checks the manifest's audio view filter.
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // The toast is posted to the main looper, so the looper is drained before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast text must match exactly, character for character.
        assertEquals("兄嘚，这样播放暂不支持哦", toast.getText().toString());
        assertNotNull(StartApp.awaitNext(splash, 5000));
    }
}
