/*
 * Launches the app as a first start with the location API pointed at a local server. It waits
 * until a user currency has been stored from that answer, then prints the on-screen texts. It
 * renders the home window and each showing dialog into one PNG under target.
 */
package management.expense.com.expensemanagement;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import locationserver.LocationServer;
import management.expense.com.expensemanagement.api.RetrofitUtil;
import management.expense.com.expensemanagement.util.UserPreferences;

/**
 * Starts the app as Android does on a first launch, with the location stand-in on 127.0.0.1;
 * prints the texts on screen and writes target/start-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        // Port 0 lets the server choose a free port, which start returns; the finally block stops
        // the server even when a step fails.
        int port = LocationServer.start(0, "stubs/location-server/ip-ranges.txt");
        try {
            // Set before launch so the app's location calls reach the local server.
            System.setProperty(RetrofitUtil.LOCATION_API_URL, "http://127.0.0.1:" + port + "/");
            HomeActivity home = TestSupport.launch();
            // The currency arrives from another thread, so the looper is pumped until it is set,
            // within ten seconds, and idled once more for the UI work it posts.
            TestSupport.idleUntil(() -> UserPreferences.getUserCurrency() != null);
            TestSupport.idle();
            System.out.println("Currency from the location stand-in: " + UserPreferences.getUserCurrency().getCountry());
            View screen = home.getWindow().getDecorView();
            System.out.println("Home: " + TestSupport.texts(screen));
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                View window = dialog.getWindow().getDecorView();
                System.out.println("Dialog: " + TestSupport.texts(window));
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Dimming is imitated with a black fill of alpha dimAmount times 255, for example
                // 0.6 gives 153, painted over everything drawn so far.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawARGB((int) (params.dimAmount * 255), 0, 0, 0);
                }
                // A dialog's window sits in the middle of the screen (gravity center).
                canvas.save();
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            // The target folder is created first, since FileOutputStream does not create missing
            // directories.
            new File("target").mkdirs();
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            LocationServer.stop();
        }
    }
}
