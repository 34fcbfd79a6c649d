/*
 * Shows a launch screen with a grid of other apps fetched from a remote catalog, with start
 * controls that open MainActivity. onCreate compares today's date string against one saved in
 * private SharedPreferences. On a match it rebuilds the grid from the cached JSON list. Otherwise,
 * when a network is available, loadApps requests the catalog, drops this app's own package, shows
 * the rest and caches them with the date. Tapping a grid cell reads the package at that position,
 * from the cached list or from otherApps, and opens its store page, while AppGridAdapter renders
 * each entry's name and icon through the shared Universal Image Loader instance.
 */
package lorrovex.festival2018.happyholi.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lorrovex.festival2018.happyholi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {


    String apiUrl = "http://www.appstudio.example/api/milestone/word.php";

    GridView gridView;
    ProgressBar progressBar;
    JSONObject response;
    TextView notFoundView;
    RelativeLayout startLayout;
    ImageView startImage;

    /**
     * Preference keys for the day of the last successful fetch and the filtered app list as JSON
     * text; loadApps writes both together.
     */
    String firstKey = "first";
    String dateKey = "todaydate";
    String appsKey = "applist";
    Boolean firstRun = true;
    SharedPreferences prefs;
    String today;
    String savedDate;
    String savedApps;
    JSONArray dataArray;


    /**
     * Filtered list from the latest network fetch; it stays null until loadApps succeeds, and the
     * grid click handler reads it when the saved date is not today.
     */
    JSONArray otherApps;
    String selectedPackage;


    /**
     * loadApps concatenates these pieces with literals to form the catalog request URL.
     */
    private String getPathSuffix() {
        return "mple/catalog/alternate";
    }
    private String getBaseUrl() {
        return "http://promo";
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null,
     * so onCreate skips the fetch.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setTitle("");

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        // A day-resolution string, so the cached list stays fresh for the rest of the calendar day
        // and any later day triggers a new fetch; the comparison is plain string equality.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        today = sdf.format(calendar.getTime());
        Log.d("StartActivity","date is = "+today);




        gridView = findViewById(R.id.gv_apps);
        progressBar = findViewById(R.id.progress_view);
        notFoundView = findViewById(R.id.not_found);
        startLayout = findViewById(R.id.rl_start);
        startImage = findViewById(R.id.start_app);

       // Both start controls open MainActivity; this one adds FLAG_ACTIVITY_CLEAR_TOP, so an
       // existing MainActivity in the task is brought forward and the activities above it are
       // finished.
       startLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Intent i = new Intent(getApplicationContext(), MainActivity.class);
               i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(i);
           }
       });

        // The preferences file is named after the package and private to this app; a missing date
        // defaults to the empty string, so a first launch never matches today.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        savedDate = prefs.getString(dateKey,"");
         firstRun = prefs.getBoolean(firstKey,true);
        if (savedDate.equals(today)){
            Log.d("StartActivity","Today matches 2,3,.... times");
            savedApps = prefs.getString(appsKey,"");
            try {
                // A cache that fails to parse is only logged, and the grid stays empty for the day
                // because this branch tries no fetch.
                JSONArray jsonArray = new JSONArray(savedApps);

                AppGridAdapter gridAdapter = new AppGridAdapter(StartActivity.this, jsonArray);
                gridView.setAdapter(gridAdapter);

            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (isOnline()){
            Log.d("StartActivity","1st time call...");
            loadApps();
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Chooses the same source the adapter was built from: the cached JSON text, parsed
                // again on each tap, or otherApps from the fetch. Positions line up because both
                // lists are already filtered of this app's package.
                if (savedDate.equals(today)){
                    try {
                        JSONArray jsonArray = new JSONArray(savedApps);
                        JSONObject jsonObject = jsonArray.getJSONObject(position);
                        selectedPackage = jsonObject.getString("package");
                        // Skips entries whose package is empty or the text "null".
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")){
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // The store page opens as a separate document task and is not kept in
                            // the back stack once the user leaves it.
                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                // When no app handles market: links, the same package opens as a
                                // web store page.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + selectedPackage)));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        // otherApps is the list set by loadApps, so grid positions index it
                        // directly.
                        JSONObject jsonObject = otherApps.getJSONObject(position);
                        selectedPackage = jsonObject.getString("package");
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")){
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + selectedPackage)));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }




            }
        });

        // Opens MainActivity as a plain new launch, without the clear-top flag that the layout
        // listener uses.
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent i = new Intent(StartActivity.this,MainActivity.class);
                 startActivity(i);
            }
        });

    }

    /**
     * A status of "1" shows the listed apps, minus this one, and caches them with today's date.
     * Any other status, an unreadable answer or a failed request shows the not-found view instead.
     */
    private void loadApps() {
        // Both the success callback and the error callback hide the spinner again.
        progressBar.setVisibility(View.VISIBLE);
        // The URL is getBaseUrl, a literal, getPathSuffix and another literal joined in that
        // order; Volley delivers both callbacks on the main thread, so they can touch views
        // directly.
        StringRequest appsRequest = new StringRequest(Request.Method.GET, getBaseUrl() + "apps.exa" + getPathSuffix() + "148275android.php",
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String responseText) {
                        Log.d("StartActivity", "responce....." + responseText);
                        progressBar.setVisibility(View.GONE);
                        try {
                            response = new JSONObject(responseText);
                            if (response.getString("status").equals("1")) {
                                dataArray = response.getJSONArray("data");
                                Log.d("ARY DATA:::","ary is:"+dataArray);


                                // Keep every listed app except this one
                                otherApps = new JSONArray();
                                // Example: three entries, one carrying this app's package, yield a
                                // two-entry otherApps.
                                for (int i=0;i<dataArray.length();i++){
                                    if (!dataArray.getJSONObject(i).getString("package").equals(getPackageName())){
                                        otherApps.put(dataArray.getJSONObject(i));
                                    }
                                }
                                AppGridAdapter gridAdapter = new AppGridAdapter(StartActivity.this, otherApps);
                                gridView.setAdapter(gridAdapter);

                                // Date and list go into one edit, so the next launch today reads a
                                // matching pair; apply writes asynchronously.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(dateKey,today);
                                editor.putString(appsKey,otherApps.toString());
                                editor.apply();







                            } else {
                                notFoundView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON, or an entry without a package, shows the not-found
                            // view like a failed request.
                            notFoundView.setVisibility(View.VISIBLE);
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });

        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(this).add(appsRequest);


    }



    /**
     * Renders one grid cell per JSON entry, reading name and icon_link at the cell's position.
     */
    public class AppGridAdapter extends BaseAdapter {

        Context context;
        JSONArray apps;
        String name, iconLink;
        ImageLoader imageLoader;
        DisplayImageOptions displayOptions;

        public AppGridAdapter(Context context, JSONArray apps) {
            this.context = context;
            this.apps = apps;

            // Initialises the process-wide ImageLoader singleton with memory and disk caching, a
            // disk cache of 100 × 1024 × 1024 = 104,857,600 bytes and MD5-hashed cache file names;
            // displayImage in getView depends on this setup.
            imageLoader = ImageLoader.getInstance();
            displayOptions=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

            ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .defaultDisplayImageOptions(displayOptions)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(100 * 1024 * 1024)
                    .build();
            imageLoader.init(config);
        }

        @Override
        public int getCount() {
            return apps.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the JSON entry; the click handler reads entries by
            // position from its own list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast requires the context to be an Activity, as StartActivity passes itself.
            View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.list_apps, parent, false);
            AppViewHolder holder = new AppViewHolder();

            holder.logo = rowView.findViewById(R.id.iv_app_logo);
            holder.name = rowView.findViewById(R.id.tv_app_name);

            // Any failure, such as a missing name or icon_link key, is logged and leaves the row
            // with its layout's default content.
            try {
                JSONObject jsonObject = apps.getJSONObject(position);
                name = jsonObject.getString("name");
                iconLink = jsonObject.getString("icon_link");

                if (!name.equals("") && !name.equals("null")) {
                    holder.name.setText(name);
                    // setSelected is what starts marquee scrolling when the TextView uses marquee
                    // ellipsizing.
                    holder.name.setSelected(true);
                }
                if (!iconLink.equals("") && !iconLink.equals("null")) {

                    imageLoader.displayImage(iconLink, holder.logo, displayOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return rowView;
        }


        /**
         * Plain holder for the two row views; each getView call builds one, and it is not attached
         * to the row.
         */
        class AppViewHolder {
            TextView name;
            ImageView logo;
        }

    }

}
