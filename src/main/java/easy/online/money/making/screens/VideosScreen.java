/*
 * Shows the shared video list as a two-column grid and opens the player screen for a tapped item,
 * refreshing the coin balance each time the screen comes back to the foreground. The adapter is
 * built from MainActivity.videoPojos, the same list the player screen indexes by the position
 * passed here.
 */
package easy.online.money.making.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.adapters.VideosAdapter;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.handlers.ItemClickHandler;
import easy.online.money.making.utils.Utility;

public class VideosScreen extends BaseScreen implements ItemClickHandler {

    private TextView tv_coins;

    VideosAdapter videosAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_screen);
        tv_coins = findViewById(R.id.vs_tv_coins);
        // toolbar, recyclerView and layoutManager are not declared in this class; they are fields
        // inherited from BaseScreen.
        toolbar = findViewById(R.id.vs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fun Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.vs_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        videosAdapter = new VideosAdapter(this, MainActivity.videoPojos);
        recyclerView.setAdapter(videosAdapter);
    }

    @Override
    public void rewardCompleted() {

    }

    @Override
    public void notFound() {

    }

    @Override
    public void rewardSkipped() {

    }

    /**
     * The position goes under the "Video Pos" key, which VideoDisplayScreen reads with a default
     * of 0, so the key strings must match exactly.
     */
    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, VideoDisplayScreen.class);
        intent.putExtra("Video Pos",position);
        startActivity(intent);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume also runs on return from the player screen, so coins credited there show here at
        // once.
        if (tv_coins!=null)
            tv_coins.setText(""+ Utility.getTotalCoins());
        Chartboost.onResume(this);
        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.vs_banner));
    }
}
