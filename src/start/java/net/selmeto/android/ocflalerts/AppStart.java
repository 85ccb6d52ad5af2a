/*
 * Drives the main tabs activity under Robolectric against a local StandInServer holding its DATA
 * set. It polls the main looper until loading settles or 30 seconds pass. It then prints the
 * toolbar title and every tab's rows, and tries to save a PNG of the window. The server is stopped
 * in the finally block, so a failing run does not leave it listening.
 */
package net.selmeto.android.ocflalerts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity as the host would, with the stand-in server, lets the
 * loads finish and prints what the screen shows. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(StandInServer.DATA);
        server.start();
        try {
            OCFLAlertTabsActivity activity = Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup().get();
            ProgressBar progress = (ProgressBar) activity.findViewById(R.id.toolbar_progress_bar);
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
            // Each tab's list is found by the fragment tag format FragmentPagerAdapter gives its
            // pages. If a page has not been created, findFragmentByTag returns null and getView
            // fails.
            ListView[] lists = new ListView[tabs.getTabCount()];
            for (int i = 0; i < lists.length; i++) {
                lists[i] = (ListView) activity.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView().findViewById(R.id.myListView);
            }
            // The loop stops at the deadline, or once the progress bar is no longer visible and
            // the first two lists both have rows.
            long end = System.currentTimeMillis() + 30000;
            do {
                // idle() runs queued main-thread work such as posted results, and the sleep gives
                // background loads time to finish between passes.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            } while (System.currentTimeMillis() < end && (progress.getVisibility() == View.VISIBLE
                    || TestSupport.rows(lists[0]).isEmpty() || TestSupport.rows(lists[1]).isEmpty()));

            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            for (int i = 0; i < lists.length; i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
                for (String row : TestSupport.rows(lists[i])) {
                    System.out.println("  " + row);
                }
            }
            // Any Throwable from drawing or writing the image is printed rather than rethrown, so
            // the text output above still stands when no image can be made.
            try {
                View window = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                // The path is relative to the working directory; if target/ is missing the stream
                // throws, and the catch below reports it.
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen saved: target/screen.png");
            } catch (Throwable e) {
                System.out.println("No screen image: " + e);
            }
        } finally {
            // Runs even if setup or the wait throws, so the port is released for the next run.
            server.stop();
        }
    }
}
