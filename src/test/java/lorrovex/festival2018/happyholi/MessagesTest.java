/*
 * Drives the wishes screens under Robolectric: the two-tab list, the detail pager, copy and share,
 * the options menu and the privacy page. The banner checked here is the plain "Ad" view that the
 * NativeAdView stub draws, and the InterstitialAd stub posts displayed and dismissed to the main
 * looper. So tests click, check that nothing has happened yet, idle the looper and check again.
 * Started activities are taken from the application shadow one at a time, and each nextStarted
 * call consumes the oldest one.
 */
package lorrovex.festival2018.happyholi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrovex.festival2018.happyholi.Activity.MainActivity;
import lorrovex.festival2018.happyholi.Activity.OpenActivity;
import lorrovex.festival2018.happyholi.Activity.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws if the cell or page has no textView.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.textView)).getText().toString();
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the lists are laid out and
     * their first cells exist when a test reads them.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * MainActivity is built first, then the detail screen with the extras a tap sends: a category
     * name and a zero-based index.
     */
    private OpenActivity open(String data, int position) {
        main();
        Intent intent = new Intent(app, OpenActivity.class).putExtra("data", data).putExtra("position", position);
        return Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void twoTabsListTheirWishesShortenedWithABanner() {
        MainActivity activity = main();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("हिन्दी", tabs.getTabAt(0).getText().toString());
        assertEquals("English", tabs.getTabAt(1).getText().toString());
        String[] hindi = app.getResources().getStringArray(R.array.hindi_shayari);
        RecyclerView hindiList = activity.findViewById(R.id.recyclerhindi);
        assertEquals(hindi.length, hindiList.getAdapter().getItemCount());
        // The first Hindi wish has more than two lines, so its cell is expected to show only the
        // first two plus "..."; the second wish is expected in full.
        String[] lines = hindi[0].split("\n");
        assertTrue(lines.length > 2);
        assertEquals(lines[0] + "\n" + lines[1] + "...", text(hindiList.getChildAt(0)));
        assertEquals(hindi[1], text(hindiList.getChildAt(1)));
        RecyclerView englishList = activity.findViewById(R.id.recyclerenglish);
        assertEquals(app.getResources().getStringArray(R.array.english_shayari).length, englishList.getAdapter().getItemCount());
        LinearLayout banner = activity.findViewById(R.id.activityLayout);
        // The banner layout must hold exactly one child, the placeholder view.
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void tapOnAWishOpensItInItsCategoryAfterTheInterstitial() {
        RecyclerView englishList = main().findViewById(R.id.recyclerenglish);
        // The click alone starts nothing; the detail opens only once the looper has run the
        // interstitial's posted callbacks.
        englishList.getChildAt(1).performClick();
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted();
        assertEquals(OpenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("english", started.getStringExtra("data"));
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void detailShowsTheWishAndPagesWithinTheEnds() {
        OpenActivity activity = open("hindi", 0);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] hindi = app.getResources().getStringArray(R.array.hindi_shayari);
        // Each newline of the wish is expected doubled on the detail page.
        assertEquals(hindi[0].replace("\n", "\n\n"), text(pager.getChildAt(0)));
        // Left on the first page keeps the index at 0.
        activity.findViewById(R.id.left).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Right stops at the last index: with ten wishes, presses one to nine reach pages 1 to 9
        // and the tenth press stays at 9; one left then gives 8, which is length - 2.
        for (int page = 1; page <= hindi.length; page++) {
            activity.findViewById(R.id.right).performClick();
            assertEquals(Math.min(page, hindi.length - 1), pager.getCurrentItem());
        }
        activity.findViewById(R.id.left).performClick();
        assertEquals(hindi.length - 2, pager.getCurrentItem());
        // The action bar's home item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyAndShareRunAfterTheInterstitialIsDismissed() {
        OpenActivity activity = open("english", 2);
        String wish = app.getResources().getStringArray(R.array.english_shayari)[2];
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy waits for the interstitial: the clipboard is still empty right after the click and
        // holds the wish once the looper has run.
        activity.findViewById(R.id.copy).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        ShadowLooper.idleMainLooper();
        assertEquals(wish, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Copy starts no activity; it only shows the "Text copied" toast.
        assertNull(nextStarted());

        // Share also waits for the interstitial, then sends the wish as a plain-text ACTION_SEND.
        activity.findViewById(R.id.share).performClick();
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(wish, share.getStringExtra(Intent.EXTRA_TEXT));
        // A toast count still at 1 shows that share adds no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void menuOpensPrivacyRateAndShare() {
        MainActivity activity = main();
        // Menu items are clicked by their ids 1, 2 and 3; privacy is expected with the boolean
        // extra main set to true.
        shadowOf(activity).clickMenuItem(1);
        Intent privacy = nextStarted();
        assertEquals(Privacy.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getBooleanExtra("main", false));

        shadowOf(activity).clickMenuItem(3);
        // The share text is read from the intent carried in EXTRA_INTENT, as a chooser wraps the
        // real one.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Holi Wishes https://play.google.com/store/apps/details?id=lorrovex.festival2018.happyholi",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric starts any intent by default, so the market link is simply recorded.
        shadowOf(activity).clickMenuItem(2);
        assertEquals("market://details?id=lorrovex.festival2018.happyholi", nextStarted().getDataString());
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(2);
        assertEquals(" unable to find Market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShowsItsPageAcceptsAndGoesHome() throws Exception {
        Intent intent = new Intent(app, Privacy.class).putExtra("main", true);
        Privacy activity = Robolectric.buildActivity(Privacy.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.privacyweb);
        // The WebView must load the bundled asset, which must itself contain "Privacy Policy".
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // The \A delimiter makes Scanner return the whole file as one token.
        assertTrue(new Scanner(activity.getAssets().open("privacy.html")).useDelimiter("\\A").next().contains("Privacy Policy"));
        // Home-as-up must be on; accept then starts MainActivity and the home item finishes the
        // page.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.findViewById(R.id.accept).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
