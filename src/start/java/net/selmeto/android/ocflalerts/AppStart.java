package net.selmeto.android.ocflalerts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
            long end = System.currentTimeMillis() + 30000;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            } while (System.currentTimeMillis() < end
                    && (progress.getVisibility() == View.VISIBLE || lists(activity.findViewById(R.id.pager)) < 2));
            shadowOf(Looper.getMainLooper()).idle();

            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            System.out.println("Toolbar: " + toolbar.getTitle());
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
                ListView list = (ListView) activity.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView().findViewById(R.id.myListView);
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    System.out.println("  " + texts(list.getAdapter().getView(row, null, list)));
                }
            }
            try {
                View window = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen saved: target/screen.png");
            } catch (Throwable e) {
                System.out.println("No screen image: " + e);
            }
        } finally {
            server.stop();
        }
    }

    private static int lists(View root) {
        if (root instanceof ListView) {
            return ((ListView) root).getAdapter() != null && ((ListView) root).getAdapter().getCount() > 0 ? 1 : 0;
        }
        int n = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += lists(((ViewGroup) root).getChildAt(i));
            }
        }
        return n;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    s.append(s.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return s.toString();
    }
}
