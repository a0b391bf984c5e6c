/*
 * Screen that lets the user share the app and shows their coin balance under a toolbar whose
 * navigation icon closes it. onCreate only wires views; the balance and all ads are filled in
 * onResume, so they refresh each time the user comes back. The reward callbacks are empty because
 * nothing here requests a reward ad.
 */
package easy.online.money.making.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.utils.Utility;

public class InviteScreen extends BaseScreen {

    private TextView tv_coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_screen);
        tv_coins = findViewById(R.id.is_tv_coins);

        toolbar = findViewById(R.id.is_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Invite");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(view -> finish());

    }

    /**
     * Takes a View so its signature fits a layout onClick binding; the sharing itself is delegated
     * to Utility.
     */
    public void inviteUser(View v){
        Utility.shareApp(this);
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

    @Override
    public void onResume() {
        super.onResume();

        // onResume always runs after onCreate, so this is where the balance text is first set.
        if (tv_coins != null)
        {
            tv_coins.setText(Utility.getTotalCoins()+"");
        }

        // Forwards the resume event to the Chartboost SDK before any ads are requested.
        Chartboost.onResume(this);

        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.is_banner));
        AdsManager.getInstance(this).showRectAds(this, findViewById(R.id.is_rect_banner));
    }
}
