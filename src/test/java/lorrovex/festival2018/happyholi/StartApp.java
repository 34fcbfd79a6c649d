/*
 * Launches the start screen, waits until it shows either the not-found view or a grid whose every
 * cell has its icon, then draws the window's decor view into a bitmap of its size and saves it as
 * PNG. It reuses the launcher and icon checks of StartScreenTest, and Wait to pump the main looper
 * while the list loads.
 */
package lorrovex.festival2018.happyholi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command runs it. It starts the app as a phone would, through the
 * manifest's launcher activity, with the proxy settings given on the command line, and writes a picture
 * of the start screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = StartScreenTest.launcher().setup().get();
        GridView grid = activity.findViewById(R.id.gv_apps);
        View notFound = activity.findViewById(R.id.not_found);
        // Either end state counts, so a picture is taken whether or not the list arrived; Wait
        // fails after about ten seconds if neither comes.
        Wait.until(() -> notFound.getVisibility() == View.VISIBLE || StartScreenTest.iconsShown(grid));
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + grid.getChildCount() + " apps shown; picture in target/start-screen.png");
    }
}
