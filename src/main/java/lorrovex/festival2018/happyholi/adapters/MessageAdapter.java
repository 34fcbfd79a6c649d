/*
 * Lists message texts in a RecyclerView, showing at most the first two lines of each, and opens
 * OpenActivity for a tapped message, first showing an interstitial ad when one is loaded. The
 * click handler stores the tapped position in clickedPosition, which openDetail reads either
 * straight away or from the ad's dismissal callback. The constructor loads the ad, and each
 * dismissal loads the next one for later taps.
 */
package lorrovex.festival2018.happyholi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lorrovex.festival2018.happyholi.Activity.OpenActivity;
import lorrovex.festival2018.happyholi.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter{

    private InterstitialAd interstitialAd;
    Activity activity;
    List<String> items;
    String category;
    /**
     * Set while an interstitial is on screen and cleared when it is dismissed.
     */
    boolean interstitialShowing=false;
    /**
     * Position of the last tapped row, shared between the click handler and openDetail because the
     * ad path opens the detail later, from a callback.
     */
    int clickedPosition=0;

    public MessageAdapter(Activity activity, List<String> items,String category) {
        this.activity = activity;
        this.items = items;
        this.category=category;
        // Ids are the positions (see getItemId), which stay stable only while the list is not
        // reordered or changed.
        setHasStableIds(true);

        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.select_intertial));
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
                interstitialShowing=true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Opening the detail on dismissal puts the tapped message right after the ad; the
                // next ad loads afterwards for the following tap.
                openDetail();
                interstitialShowing=false;
                if(interstitialAd!=null){
                    interstitialAd.loadAd();
                }
            }
        });
        interstitialAd.loadAd();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageHolder) holder, position);
    }

    public void bindHolder(MessageHolder holder, int position) {
        // Long messages show only their first two lines
        String[] result=items.get(position).split("\n");
        // Example: "a\nb\nc" shows as "a\nb..."; split drops trailing empty strings, so "a\nb\n"
        // has two parts and shows in full.
        if (result.length>2){
            holder.textView.setText(result[0]+"\n"+result[1]+"...");
        }else {
            holder.textView.setText(items.get(position));
        }
        // The position tag tells the click listener, set once when the holder is created, which
        // item the row shows now.
        holder.itemView.setTag(position);

    }

    @Override
    public long getItemId(int position){
        return position;
    }

    public MessageHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater applies no layout parameters from a parent
        // to the row's root.
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_layout, null);
        return new MessageHolder(v);

    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MessageHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag set in bindHolder, so a row must be bound before its tap is
                    // handled.
                    clickedPosition=(int)v.getTag();
                    if((interstitialAd!=null) && (interstitialAd.isAdLoaded())){
                        interstitialAd.show();
                    }else {
                        openDetail();
                    }
                }
            });
        }
    }


    public void openDetail(){
        Intent intent=new Intent(activity,OpenActivity.class);
        // OpenActivity receives the adapter's category in the data extra and the tapped position
        // in the position extra.
        intent.putExtra("data",category);
        intent.putExtra("position",clickedPosition);
        activity.startActivity(intent);
    }
}
