/*
 * Waits on real time and the main looper together. Each pass sleeps, runs pending main-thread
 * work, lays the window out at 1080×1920 and gathers the visible text again. It stops once the
 * first selected channel shows and the advert has a drawable, or after 100 passes. The assertions
 * then read the text of the last pass, so a screen that never loads fails there rather than in the
 * loop.
 */
package com.veldazo.lanxi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import standin.NewsServer;

/**
 * The start: starts the news server stand-in and points the app at it, boots the app and its launcher screen (the
 * news home with the server's channels as tabs and its advert image), prints the visible text and writes
 * target/screen.png (real pixels when run with -Drobolectric.graphicsMode=NATIVE, as the README's start command does).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void appAndLauncherComeUp() throws Exception {
        NewsServer news = new NewsServer();
        System.setProperty("lanxi.news.url", news.start());
        assertTrue(RuntimeEnvironment.getApplication() instanceof LanxiApplication);
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        ImageView advert = root.findViewById(com.fenmevik.component.newstwo.R.id.guoqiId);
        for (int i = 0; i < 100 && (text.indexOf(news.selected.get(0).name) < 0 || advert.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Layout is redone on each pass so that positions and widths are current. Without it,
            // views have width 0, and collectText's check at[0] + 0 <= 0 would drop every view at
            // the left edge.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Cleared so that the text holds only the latest pass.
            text.setLength(0);
            collectText(root, text);
        }
        news.stop();
        System.out.println("Screen text:\n" + text);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // compress gives false if the PNG cannot be written; opening the stream throws instead
            // when the target directory does not exist.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertTrue(activity.getWindow().getDecorView().isShown());
        assertNotNull(advert.getDrawable());
        for (NewsServer.Channel channel : news.selected) {
            assertTrue(text.indexOf(channel.name) >= 0);
        }
    }

    private static void collectText(View view, StringBuilder out) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Worked example at 1080 wide: a pager page at x = 1080 fails at[0] >= 1080, and one at x
        // = -1080 with width 1080 gives -1080 + 1080 = 0 <= 0. Returning here also skips the
        // view's children.
        if (view.getVisibility() != View.VISIBLE || at[0] >= 1080 || at[0] + view.getWidth() <= 0) {
            return; // hidden, or a page off the screen
        }
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
