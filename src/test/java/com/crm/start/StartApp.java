/*
 * Runs the app once against a local stub server and records what its first screen shows. It writes
 * the stub's address into the app's server_url preference and binds the service. It then resolves
 * the launcher activity through the package manager and builds it through the full Robolectric
 * lifecycle. After draining the main looper for a fixed time, it walks the decor view for texts
 * and draws it into a PNG. The server is stopped in finally, so a failure at any step still shuts
 * it down.
 */
package com.crm.start;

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

import com.crm.AppTestBase;
import com.crm.stubserver.CrmServer;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README: mvn -B -ntp test -Dtest=StartApp): starts the server replacement with
 * its seed, launches the manifest's LAUNCHER activity, prints the texts on screen and writes
 * target/screen.png. Not named *Test, so the suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CrmServer server = new CrmServer(0, "stubs/server/seed.json");
        try {
            MyApplication app = MyApplication.getInstance();
            // Written before the launcher activity is built, so the activity's first requests go
            // to the stub and not to a stored address.
            PreferencesUtils.putString(app, "server_url", server.url());
            AppTestBase.bindCrmService();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // The activity is found from the manifest's LAUNCHER entry, limited to this package,
            // so the run follows whatever screen the manifest names instead of a fixed class.
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            System.out.println("Launching " + info.activityInfo.name + " against " + server.url());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            // 300 turns of idle plus a 10 ms sleep give roughly three seconds for background
            // answers to be posted and run. The loop never ends early, even when the screen is
            // ready sooner.
            for (int i = 0; i < 300; i++) { // answers arrive on the main looper
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View window = activity.getWindow().getDecorView();
            System.out.println("Texts on screen:");
            printTexts(window);
            // The bitmap takes the decor view's laid-out size. The qualifiers give 360x640 dp at
            // xhdpi, a density of 2, so the screen is 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that prints every TextView with non-empty text, in child order. A view that
     * is not VISIBLE is skipped together with its whole subtree, so hidden or gone containers
     * print nothing. Buttons and edit fields print too, since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
