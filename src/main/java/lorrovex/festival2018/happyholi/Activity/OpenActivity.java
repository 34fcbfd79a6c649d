/*
 * Detail screen that pages through one list of texts, chosen by the "data" extra and opened at the
 * "position" extra. Left and right buttons step the pager, while share and copy act on the current
 * page's text. If an interstitial ad is loaded, pressing share or copy shows it first; the chosen
 * action runs when it is dismissed, after which another ad is loaded. Otherwise the action runs at
 * once. A native ad is appended to the layout when it loads, and the home button finishes the
 * activity.
 */
package lorrovex.festival2018.happyholi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import lorrovex.festival2018.happyholi.R;
import lorrovex.festival2018.happyholi.adapters.TextPagerAdapter;

import java.util.List;

public class OpenActivity extends AppCompatActivity {
    ViewPager viewPager;
    TextPagerAdapter textAdapter;
    RelativeLayout leftButton;
    RelativeLayout rightButton;
    RelativeLayout shareButton;
    RelativeLayout copyButton;
    int position;
    String category;
    boolean interstitialShowing = false;
    List<String> texts;
    /**
     * Records which button was pressed last, true for share and false for copy, so performAction
     * does the right thing even when it runs later from the interstitial's dismissal callback.
     */
    boolean shareMode = false;
    private NativeAd bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Runs the share or copy chosen by shareMode on the text of the current page.
     */
    private void performAction() {
        if (shareMode) {
            shareText();
        } else {
            copyText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_shayari);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        shareButton = findViewById(R.id.share);
        copyButton = findViewById(R.id.copy);
        viewPager = findViewById(R.id.viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        category = getIntent().getStringExtra("data");
        position = getIntent().getIntExtra("position", 0);

        // The intent must carry a "data" extra, since equals is called on it; "hindi" picks
        // MainActivity.hindiTexts and any other value the English list.
        if (category.equals("hindi")) {
            textAdapter = new TextPagerAdapter(this, MainActivity.hindiTexts);
            // texts is the same list the adapter shows, so viewPager.getCurrentItem() indexes the
            // text on screen.
            texts = MainActivity.hindiTexts;
        } else {
            textAdapter = new TextPagerAdapter(this, MainActivity.englishTexts);
            texts = MainActivity.englishTexts;
        }
        viewPager.setAdapter(textAdapter);
        viewPager.setCurrentItem(position);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range targets, so pressing left on the first page or
                // right on the last leaves the page where it is.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMode = true;
                // When interstitialAd.isAdLoaded() is true the action is not run here; it runs from
                // the listener's onInterstitialDismissed callback, which reads shareMode.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    performAction();
                }
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMode = false;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    performAction();
                }
            }
        });

        // The banner is appended to activityLayout only on a successful load; errors are ignored.
        bannerAd = new NativeAd(this, getString(R.string.detail_baner));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != null) {
                    View adView = NativeAdView.render(OpenActivity.this, bannerAd, NativeAdView.Type.HEIGHT_100);
                    LinearLayout adContainer = findViewById(R.id.activityLayout);
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.select_intertial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // interstitialShowing is true from display until dismissal.
                interstitialShowing = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Runs the pending share or copy, then makes the same loadAd() call that onCreate
                // makes once the listener is set.
                performAction();
                interstitialShowing = false;
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
        });
        // Until this load completes, isAdLoaded is false, so share and copy run immediately
        // without an ad.
        interstitialAd.loadAd();
    }

    private void copyText() {
        // This local shadows the field: it is the page now shown, not the position the screen
        // opened at.
        int position = viewPager.getCurrentItem();

        String text = texts.get(position);

        // The toast is shown before the clipboard write, on every copy.
        Toast.makeText(OpenActivity.this, "Text copied", Toast.LENGTH_SHORT).show();
        // Below HONEYCOMB (API 11) only the older android.text ClipboardManager exists; newer
        // versions store a plain-text ClipData labelled "copy".
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) getSystemService(OpenActivity.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) getSystemService(OpenActivity.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("copy", text);
            clipboard.setPrimaryClip(clip);

        }
    }

    private void shareText() {
        int position = viewPager.getCurrentItem();

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, texts.get(position));
        intent.setType("text/plain");
        // Sends ACTION_SEND directly without a chooser, so the system decides how to pick the
        // receiving app.
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the activity, but the call still falls through to super and returns its
        // result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
