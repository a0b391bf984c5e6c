/*
 * Home screen: a navigation drawer and a set of entry points that each open another screen, plus
 * the coin balance and the user's name and profile picture from SharedDB. On creation it clears
 * the static videoPojos list and starts DownloadData, which fetches JSON off the main thread and
 * passes it to parseJsonData to append active, unseen videos. A progress overlay stays visible
 * while that download runs. onResume refreshes the balance, reloads the profile picture only if
 * its stored path changed, and requests ads.
 */
package easy.online.money.making.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.pojos.VideoPojo;
import easy.online.money.making.utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseScreen implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Static, so the list outlives any single MainActivity and can be reached from other classes;
     * parseJsonData appends to it and onCreate clears it.
     */
    public static ArrayList<VideoPojo> videoPojos = new ArrayList<>();
    private TextView tv_coins;

    //Navigation View
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;
    private TextView txtName;
    private CircleImageView imgProfile;
    /**
     * Path last loaded into imgProfile; onResume compares it with storage so the bitmap is not
     * decoded again when nothing changed.
     */
    String profileImgPath;
    ActionBarDrawerToggle mDrawerToggle;

    RelativeLayout progressContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.am_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_coins = findViewById(R.id.am_tv_coins);

        //Navigation View
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.am_nvView);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's hamburger icon to the drawer; it must also be added as a
        // drawer listener and synced in onPostCreate.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open_content_desc, R.string.drawer_close_content_desc);
        navHeader = navigationView.getHeaderView(0);
        txtName = navHeader.findViewById(R.id.nh_name);
        imgProfile = navHeader.findViewById(R.id.profile_image);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawer.addDrawerListener(mDrawerToggle);

        // Shows an empty string when no name has been stored.
        txtName.setText(SharedDB.getStringData(MainActivity.this,SharedDB.USER_NAME,""));

        profileImgPath = SharedDB.getStringData(this,SharedDB.PROFILE_IMG_PATH,"");
        if (!profileImgPath.isEmpty())
        {
            imgProfile.setImageBitmap(Utility.getBitmapFromPath(this,profileImgPath));
        }

        progressContainer = findViewById(R.id.am_progress_container);

        // Cleared before the download because parseJsonData only appends; without this, a
        // recreated activity would list each video twice.
        videoPojos.clear();

        // The sheet base URL with "videos" appended is the endpoint, and the result is handled in
        // DownloadData.onPostExecute.
        new DownloadData().execute(Utility.getSheetUrl() + "videos");

        Utility.changeToolbarFont(toolbar, this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the drawer icon matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Lets the toggle take the home button to open or close the drawer before normal menu
        // handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the bundled data/videos.json with one read into a buffer sized by available(), decodes
     * it as UTF-8, and returns null on any IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("data/videos.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a new local list, separate from the static videoPojos, from an object whose "videos"
     * key is an array of plain id strings. A missing or empty asset gives an empty list, and a
     * JSONException keeps the items parsed before it.
     */
    public ArrayList<VideoPojo> getVideosUrls(){
        ArrayList<VideoPojo> videoPojos = new ArrayList<>();
        String jsonFileString  = loadJSONFromAsset();
        if (jsonFileString == null || jsonFileString.isEmpty()){
            return videoPojos;
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonFileString);
            JSONArray  array = jsonObj.getJSONArray("videos");
            for (int i=0;i<array.length();i++){
                VideoPojo videoPojo = new VideoPojo();
                videoPojo.setYt_id(array.getString(i));
                videoPojo.setPlayed(false);
                videoPojos.add(videoPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoPojos;
    }

    @Override
    public void rewardCompleted() {
        Toast.makeText(this, "completed",Toast.LENGTH_SHORT).show();
        // Adds a flat 100 to the stored USER_COINS, starting from 0 if it is unset; for example,
        // 250 becomes 350.
        int coin = SharedDB.getIntData(this, SharedDB.USER_COINS, 0);
        coin = coin + 100;

        SharedDB.setIntData(this, SharedDB.USER_COINS, coin);
    }

    @Override
    public void notFound() {

    }

    @Override
    public void rewardSkipped() {

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; it leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tv_coins != null)
        {
            tv_coins.setText(Utility.getTotalCoins()+"");
        }

        // The picture is reloaded only when the stored path differs from the cached one; if the
        // new path is empty, the previous image stays on screen.
        if (!profileImgPath.equals(SharedDB.getStringData(this,SharedDB.PROFILE_IMG_PATH,"")))
        {
            profileImgPath = SharedDB.getStringData(this,SharedDB.PROFILE_IMG_PATH,"");
            if (!profileImgPath.isEmpty())
            {
                imgProfile.setImageBitmap(Utility.getBitmapFromPath(this,profileImgPath));
            }
        }

        Chartboost.onResume(this);

        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.am_banner));
        AdsManager.getInstance(this).showInterStitialAd(this);
    }

    /**
     * Each of these click handlers takes a View and opens one feature screen, with this activity
     * staying on the back stack.
     */
    public void VideosClick(View v){
        startActivity(new Intent(this, VideosScreen.class));
    }

    public void LuckyWheelClick(View v){
        startActivity(new Intent(this, LuckyWheelScreen.class));
    }

    public void ScratchClick(View v){
        startActivity(new Intent(this, ScratchCardScreen.class));
    }

    public void trendClick(View v){
        startActivity(new Intent(this, TrendingScreen.class));
    }

    public void walletClick(View v){
        startActivity(new Intent(this, WalletScreen.class));
    }

    public void inviteClick(View v){
        startActivity(new Intent(this, InviteScreen.class));
    }

    public void rateClick(View v){
        Utility.rateApp(this,getPackageName());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // The drawer is closed before acting, so it is not left open when the user comes back.
        drawer.closeDrawer(GravityCompat.START);

        switch (item.getItemId()) {
            case R.id.nm_profile:
                startActivity(new Intent(this, ProfileScreen.class));
                break;
            case R.id.nm_invite:
                startActivity(new Intent(this, InviteScreen.class));
                break;
            case R.id.nm_withdraw:
                startActivity(new Intent(this, WalletScreen.class));
                break;
            case R.id.nm_rate:
                Utility.rateApp(this,getPackageName());
                break;
            case R.id.nm_feedback:
                Utility.feedback(this);
                break;
            case R.id.nm_share:
                Utility.shareApp(this);
                break;
            case R.id.nm_privacy:
                Utility.openUrls(this,"https://docs.google.com/document/d/e/YOUR_DOCUMENT_ID/pub");
                break;
            case R.id.nm_history:
                startActivity(new Intent(this, PaymentHistoryScreen.class));
                break;
            case R.id.nm_wallet:
                startActivity(new Intent(this, WalletScreen.class));
                break;

            default:
                break;
        }

        // Returning true marks the item as handled for every id, including ids that fall through
        // to default.
        return true;
    }


    //Parse video details data
    private void parseJsonData(String jsonString) {
        // Expects an object with a "videos" array of objects that carry an int "Status" and a
        // string "VideoId". Only entries with Status 1 whose id is not in the seen list are
        // appended, each marked unplayed. A missing key or wrong type throws JSONException, which
        // ends the loop but keeps the entries already added.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray videosArray = jsonObject.getJSONArray("videos");

            // Retrieve the list of seen VideoIds
            ArrayList<String> seenVideoIds = Utility.getSeenVideoIds(this);

            for (int i = 0; i < videosArray.length(); i++) {
                JSONObject videoObject = videosArray.getJSONObject(i);
                int status = videoObject.getInt("Status"); // Ensuring Status is an int

                // Check if status is 1
                if (status == 1) {
                    String videoId = videoObject.getString("VideoId");

                    // Only add if the VideoId hasn't been seen
                    if (!seenVideoIds.contains(videoId)) {
                        VideoPojo videoPojo = new VideoPojo();
                        videoPojo.setYt_id(videoId);
                        videoPojo.setPlayed(false);
                        videoPojos.add(videoPojo);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the blocking network call never runs on the main thread.
     */
    class DownloadData extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings) {

            // Stays empty if the request throws, and onPostExecute treats that as nothing to
            // parse.
            String data = "";

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(strings[0])
                    .build();

            try {
                // Synchronous OkHttp call that does not throw on an HTTP error status; that body
                // is parsed the same way, and if it has no "videos" array, no videos are added.
                Response response = client.newCall(request).execute();
                data = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            if (!response.isEmpty()){
                parseJsonData(response);
            }

            // Hidden in every case, including an empty or unparsable response.
            progressContainer.setVisibility(View.GONE);

        }
    }


}
