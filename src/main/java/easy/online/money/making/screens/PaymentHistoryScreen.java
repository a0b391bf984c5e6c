/*
 * Screen titled Payment History that shows the coin balance under a toolbar that closes it, with
 * banner and interstitial ads. The balance and the ads are set in onResume, so they refresh
 * whenever the screen returns to the foreground. Its reward callbacks do nothing.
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

public class PaymentHistoryScreen extends BaseScreen {

    private TextView tv_coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_history_screen);

        tv_coins = findViewById(R.id.phs_tv_coins);

        toolbar = findViewById(R.id.phs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar, this);
        // The navigation icon finishes the screen, returning to whatever opened it.
        toolbar.setNavigationOnClickListener(view -> finish());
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

        // The balance is first filled here, since onCreate leaves the text unset, and later
        // resumes pick up changes made elsewhere.
        if (tv_coins != null)
        {
            tv_coins.setText(Utility.getTotalCoins()+"");
        }

        Chartboost.onResume(this);

        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.phs_banner));
    }
}
