/*
 * Lists apps from a JSON feed at Utility.getSheetUrl() + "apps" and credits 100 coins when the
 * user installs one through the store. DownloadApps fetches the feed off the main thread.
 * parseJsonData keeps entries with Status 1 whose package is not installed, shuffles them and
 * rebinds the adapter. Tapping Install records the package and sets isOpenPlaystore before leaving
 * for the store. The next onResume checks whether that package is now installed; if so it records
 * it and offers a dialog whose Ok credits the coins and refetches the list.
 */
package easy.online.money.making.screens;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.adapters.TrendingAppsAdapter;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.handlers.ItemClickHandler;
import easy.online.money.making.pojos.AppPojo;
import easy.online.money.making.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingScreen extends BaseScreen implements ItemClickHandler {

    /**
     * parseJsonData clears and refills this list in place and then builds a new adapter over it.
     */
    ArrayList<AppPojo> appPojos = new ArrayList<>();
    ArrayList<String> installedApps;

    TrendingAppsAdapter trendingAppsAdapter;
    RelativeLayout progressContainer;
    private TextView tv_coins, tv_no_trend_apps;

    @Override
    public void notFound() {

    }

    @Override
    public void rewardCompleted() {

    }

    @Override
    public void rewardSkipped() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trending_screen);

        toolbar = findViewById(R.id.ts_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Trending Apps");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressContainer =findViewById(R.id.ts_progress_container);
        tv_coins = findViewById(R.id.ts_tv_coins);
        tv_no_trend_apps = findViewById(R.id.ts_tv_no_apps);
        recyclerView = findViewById(R.id.ts_rv);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        trendingAppsAdapter = new TrendingAppsAdapter(this, appPojos);
        recyclerView.setAdapter(trendingAppsAdapter);

        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Cleared before the fetch so nothing stale shows while loading.
        appPojos.clear();
        new DownloadApps().execute(Utility.getSheetUrl() + "apps");

        // Splits the stored string on "~~~", so "a~~~b" gives [a, b] and an empty stored string
        // gives a list holding one empty string.
        installedApps = new ArrayList<>(Arrays.asList(SharedDB.getStringData(this, SharedDB.INSTALLED_APPS, "").split("~~~")));

    }

    /**
     * pos indexes appPojos as it stands at tap time. Install stores the package and opens the
     * store through Utility.rateApp, while cancel shows an interstitial.
     */
    @Override
    public void onClick(int pos) {
        Utility.displayDialog(TrendingScreen.this, "Confirmation?",
                "You will earned 100 coins after downloading and open that app once.",
                "Install", new DialogClickListners() {
                    @Override
                    public void success() {
                        isOpenPlaystore = true;
                        packageName = appPojos.get(pos).getPackageName();
                        Utility.rateApp(TrendingScreen.this, appPojos.get(pos).getPackageName());
                    }

                    @Override
                    public void cancel() {
                        AdsManager.getInstance(TrendingScreen.this).showInterStitialAd(TrendingScreen.this);
                    }
                });

    }

    /**
     * Carried across the trip to the store: set when Install is chosen, read and reset in the next
     * onResume.
     */
    boolean isOpenPlaystore;
    String packageName;

    @Override
    public void onResume() {
        super.onResume();
        if (tv_coins != null){
            tv_coins.setText(""+ Utility.getTotalCoins());
        }
        Chartboost.onResume(this);

        // Every resume passes here, including the first, but the flag is true only after Install.
        // Resetting it below keeps a later resume from crediting the same app again.
        if (isOpenPlaystore){
            if (Utility.appInstalledOrNot(this, packageName)){
                // is installed

                    Utility.displayDialog(TrendingScreen.this, "Congratulations!", "You will earned 100 coins.", "Ok", true, new DialogClickListners() {
                        @Override
                        public void success() {
                            // Coins are credited only on Ok, and the refetch drops the
                            // now-installed app from the list.
                            tv_coins.setText("" + Utility.updateCoins(TrendingScreen.this, 100));
                            new DownloadApps().execute(Utility.getSheetUrl() + "apps");
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                // Recorded at once, before the dialog is answered.
                Utility.addInstalledPackage(this, packageName);
            }else {
                // not installed
                Utility.displayDialog(TrendingScreen.this, "Nothing Done!", "You are not installing the app.", "Ok", true, null);
            }
            packageName = "";
            isOpenPlaystore = false;
        }

        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.ts_banner));
        AdsManager.getInstance(this).showInterStitialAd(this);


    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the progress container stays visible for the whole fetch.
     */
    class DownloadApps extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            try {
                // A blocking call is fine here because it runs on the worker thread. Any
                // IOException becomes "", which onPostExecute treats as no data and leaves the
                // current list as it is.
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String feed) {
            super.onPostExecute(feed);
            if (!feed.isEmpty()) {
                parseJsonData(feed);
            }
            // Hidden whether or not the feed parsed.
            progressContainer.setVisibility(View.GONE);


        }
    }

    /**
     * Expects {"apps":[{Status, Package, Id, Title, SubTitle, ImageUrl}, ...]}. Example: three
     * entries with Status 1, 0 and 1, where the first package is installed, yield one item. A
     * JSONException mid-loop keeps the items parsed so far, unshuffled, and leaves the empty-list
     * text as it was.
     */
    private void parseJsonData(String feed) {
        try {
            JSONObject jsonObject = new JSONObject(feed);
            JSONArray jsonArray = jsonObject.getJSONArray("apps");
            appPojos.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                int status = obj.getInt("Status");
                if (status == 1) {
                    String pack = obj.getString("Package");
                    if (!Utility.appInstalledOrNot(this, pack)) {
                        AppPojo appPojo = new AppPojo();

                        appPojo.setId(obj.getInt("Id"));
                        appPojo.setTitle(obj.getString("Title"));
                        appPojo.setSubTitle(obj.getString("SubTitle"));
                        appPojo.setPackageName(pack);
                        appPojo.setImageUrl(obj.getString("ImageUrl"));
                        // Marks packages that Utility records as installed before but that are not
                        // installed now.
                        appPojo.setInstalled(Utility.isAppInstalledPreviously(this, pack));
                        appPojos.add(appPojo);
                    }
                }
            }

            if (appPojos.size() == 0)  // zero apps
                tv_no_trend_apps.setVisibility(View.VISIBLE);
            else {
                tv_no_trend_apps.setVisibility(View.GONE);
                //   random list before displaying
                Collections.shuffle(appPojos, new Random());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is set rather than the old one notified, so the list redraws from the
        // refilled data even after a parse error.
        trendingAppsAdapter = new TrendingAppsAdapter(this, appPojos);
        recyclerView.setAdapter(trendingAppsAdapter);
    }
}
