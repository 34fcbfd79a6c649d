/*
 * Checks the launcher's start screen, which fetches a list of promoted apps over HTTP, keeps it in
 * shared preferences under "todaydate" and "applist", and shows it in a grid. Before each test the
 * JVM's HTTP proxy is pointed at a local port, and tests that need answers start CatalogServer on
 * that port; with no server the fetch fails. Robolectric gives each test fresh preferences, so the
 * first launch in a test fetches and a later launch on the same day reads the saved list.
 * Activities are resolved through the manifest's launcher intent.
 */
package lorrovex.festival2018.happyholi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import lorrovex.festival2018.happyholi.Activity.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import promoapps.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Fixed, so the proxy properties can name it before any server starts.
     */
    private static final int PORT = 18093;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test expects the app to save the date in this same format and default locale under
     * "todaydate".
     */
    private final String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    private HttpServer server;

    @Before
    public void pointProxyAtThisMachine() {
        // These are JVM-wide system properties and are never cleared in stopServer.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + PORT);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The activity that the manifest's launcher intent names, as a phone resolves it. */
    static ActivityController<? extends Activity> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the MAIN/LAUNCHER filter from the manifest; it gives null when there is none, and
        // the next line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent);
    }

    private Activity launch() throws Exception {
        return launcher().setup().get();
    }

    /** True when the grid shows cells and each shows its icon. */
    static boolean iconsShown(GridView grid) {
        // One cell without its icon drawable makes the result false at once.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.iv_app_logo)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid also gives false, so a wait on this keeps going until cells appear.
        return grid.getChildCount() > 0;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Consumes the next started activity and compares its data URI; passing null asserts that
     * nothing was started.
     */
    private void expectStarted(String uri) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, started == null ? null : started.getDataString());
    }

    /**
     * Registers a store activity for this exact ACTION_VIEW URI, so with checkActivities on, only
     * links registered here resolve.
     */
    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void launcherIntentStartsTheStartScreen() throws Exception {
        // With no active network the grid and start controls are still expected visible, and
        // progress and not-found hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = launch();
        assertEquals("StartActivity", activity.getClass().getSimpleName());
        for (int id : new int[] {R.id.gv_apps, R.id.rl_start, R.id.start_app}) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
        assertEquals(View.GONE, visibility(activity, R.id.progress_view));
        assertEquals(View.GONE, visibility(activity, R.id.not_found));
    }

    @Test
    public void firstOpenOfTheDayFetchesShowsAndSavesTheList() throws Exception {
        server = CatalogServer.start(PORT, new File("stubs/promoapps/catalog.json"));
        // Only create() runs at first so the progress view can be seen before the fetch ends; the
        // remaining lifecycle steps follow.
        ActivityController<? extends Activity> created = launcher().create();
        assertEquals(View.VISIBLE, visibility(created.get(), R.id.progress_view));
        Activity activity = created.start().resume().visible().get();
        GridView grid = activity.findViewById(R.id.gv_apps);
        // catalog.json is expected to list three apps, each with an icon.
        Wait.until(() -> grid.getChildCount() == 3 && iconsShown(grid));
        assertEquals(View.GONE, visibility(activity, R.id.progress_view));
        assertEquals("Daily Quotes", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_app_name)).getText().toString());
        // A successful fetch must save today's date and the raw list; the second entry's package
        // is checked in the saved JSON.
        assertEquals(today, prefs().getString("todaydate", null));
        JSONArray saved = new JSONArray(prefs().getString("applist", null));
        assertEquals(3, saved.length());
        assertEquals("lorrovex.festival2018.diwali", saved.getJSONObject(1).getString("package"));
    }

    @Test
    public void sameDayOpenShowsTheSavedListWithoutARequest() throws Exception {
        // Saving today's date with a one-app list makes the launch read preferences. No server
        // runs, so a fetch would fail and show not-found, which the end of the test rules out.
        prefs().edit().putString("todaydate", today)
                .putString("applist", "[{\"name\":\"Saved App\",\"icon_link\":\"\",\"package\":\"saved.app\"}]").commit();
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.gv_apps);
        assertEquals(1, grid.getAdapter().getCount());
        // Sleeping and then idling lets work done off the main thread post its results before the
        // views are read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("Saved App", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(View.GONE, visibility(activity, R.id.not_found));
        assertEquals(View.GONE, visibility(activity, R.id.progress_view));
    }

    @Test
    public void unusableAnswersShowNotFound() throws Exception {
        // With no server listening, the fetch is expected to end with not-found shown and progress
        // hidden.
        Activity noServer = launch();
        Wait.until(() -> visibility(noServer, R.id.not_found) == View.VISIBLE);
        assertEquals(View.GONE, visibility(noServer, R.id.progress_view));

        File catalog = Files.createTempFile("catalog", ".json").toFile();
        server = CatalogServer.start(PORT, catalog);
        // The same file serves "[]" and later malformed JSON; both must end in not-found.
        Files.write(catalog.toPath(), "[]".getBytes());
        Activity empty = launch();
        Wait.until(() -> visibility(empty, R.id.not_found) == View.VISIBLE);
        assertEquals(View.GONE, visibility(empty, R.id.progress_view));

        Files.write(catalog.toPath(), "[{\"name\":".getBytes());
        Activity malformed = launch();
        Wait.until(() -> visibility(malformed, R.id.not_found) == View.VISIBLE);
        assertEquals(View.GONE, visibility(malformed, R.id.progress_view));
        // No failed fetch may save a date; a saved date would make the next launch use the saved
        // list instead of fetching.
        assertNull(prefs().getString("todaydate", null));
    }

    @Test
    public void tapOnAnAppOpensItsStorePageFreshAndCached() throws Exception {
        // Intents now start only when something resolves them.
        shadowOf(app).checkActivities(true);
        server = CatalogServer.start(PORT, new File("stubs/promoapps/catalog.json"));
        handle("market://details?id=lorrovex.festival2018.rangoli");
        handle("http://play.google.com/store/apps/details?id=lorrovex.festival2018.diwali");
        GridView fresh = launch().findViewById(R.id.gv_apps);
        Wait.until(() -> fresh.getChildCount() == 3);
        fresh.performItemClick(fresh.getChildAt(0), 0, 0);
        expectStarted("market://details?id=lorrovex.festival2018.rangoli");

        // This launch is on the same day, so it reads the saved list without waiting;
        // performItemClick with a null view still calls the grid's listener at position 1.
        GridView cached = launch().findViewById(R.id.gv_apps);
        cached.performItemClick(null, 1, 1);
        expectStarted("http://play.google.com/store/apps/details?id=lorrovex.festival2018.diwali");

        // An empty package and a null one: neither tap may start anything.
        prefs().edit().putString("applist", "[{\"name\":\"x\",\"icon_link\":\"\",\"package\":\"\"},"
                + "{\"name\":\"y\",\"icon_link\":\"\",\"package\":null}]").commit();
        GridView noPackage = launch().findViewById(R.id.gv_apps);
        noPackage.performItemClick(null, 0, 0);
        noPackage.performItemClick(null, 1, 1);
        expectStarted(null);
    }

    @Test
    public void startAreaAndStartImageOpenTheWishes() throws Exception {
        Activity activity = launch();
        // Both the start area and the start image must open MainActivity.
        for (int id : new int[] {R.id.rl_start, R.id.start_app}) {
            activity.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
