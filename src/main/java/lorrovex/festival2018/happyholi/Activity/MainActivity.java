/*
 * Main screen: a tab strip over a ViewPager with a Hindi page and an English page, a native ad
 * appended below once it loads, and an options menu for the privacy page, the store listing and
 * sharing a store link. onCreate resets the two static text lists that OpenActivity reads, builds
 * the pager before linking the tabs, then starts the ad load whose callback adds the view.
 */
package lorrovex.festival2018.happyholi.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import lorrovex.festival2018.happyholi.R;
import lorrovex.festival2018.happyholi.fragments.EnglishFragment;
import lorrovex.festival2018.happyholi.fragments.HindiFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by static reference with OpenActivity, which picks one by its "data" extra and
     * indexes it by page position; each onCreate here replaces both with new empty lists.
     */
    public static List<String> hindiTexts;
    public static List<String> englishTexts;
    ViewPager viewPager;
    TabLayout tabLayout;
    boolean flag = false;
    private NativeAd bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        englishTexts = new ArrayList<>();
        hindiTexts = new ArrayList<>();
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        getSupportActionBar().setElevation(0.0F);
        setupViewPager();
        // Must follow setupViewPager: the tabs are created from the adapter's page count and
        // getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);

        bannerAd = new NativeAd(this, getString(R.string.main_baner));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view is added only on a successful load; onError and the other
                // callbacks are empty, so a failed load leaves the layout without an ad.
                if (ad != null) {
                    View adView = NativeAdView.render(MainActivity.this, bannerAd, NativeAdView.Type.HEIGHT_100);
                    LinearLayout adContainer = findViewById(R.id.activityLayout);
                    adContainer.addView(adView);
                }
            }
            @Override public void onError(Ad ad, AdError adError) { }
            @Override public void onAdClicked(Ad ad) { }
            @Override public void onLoggingImpression(Ad ad) { }
            @Override public void onMediaDownloaded(Ad ad) { }
        });
        bannerAd.loadAd();

    }

    public void setupViewPager() {
        // The order of addFragment calls sets page order: Hindi at position 0, English at 1.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HindiFragment(), "हिन्दी");
        adapter.addFragment(new EnglishFragment(), "English");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids 1, 2 and 3 are the values matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, "Privacy Policy");
        menu.add(Menu.NONE, 2, Menu.NONE, "Rate");
        menu.add(Menu.NONE, 3, Menu.NONE, "Share");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Cases 1 and 3 only build an intent and fall through to the shared startActivity below.
        // Case 2 starts its own intent inside a try, so a missing store app shows a toast instead
        // of throwing. Other ids return false to leave handling to the framework.
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(MainActivity.this, Privacy.class);
                // With this extra set to true, Privacy shows the up arrow in its action bar.
                intent.putExtra("main", true);
                break;
            case 2:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find Market app", Toast.LENGTH_LONG).show();
                }
                return true;
            case 3:
                String shareBody = "Holi Wishes https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent = Intent.createChooser(sharingIntent, "Share link using");
                break;
            default:
                return false;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Keeps titles and fragments as parallel lists filled only through addFragment. The count
     * comes from titles, so getItem(position) and getPageTitle(position) expect positions below getCount().
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Titles and fragments are appended together, so index i in each list describes the same
         * page.
         */
        public void addFragment(Fragment fragment, String title) {
            titles.add(title);
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
