/*
 * Entry screen that shows the splash layout, calls Utility.updateCoins with zero, and on the main
 * thread schedules the move to the next screen after a delay. The reward-ad callbacks are empty
 * because this screen shows no ads of its own.
 */
package easy.online.money.making.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.utils.Utility;

public class SplashScreen extends BaseScreen {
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
        setContentView(R.layout.splash_screen);
        Utility.updateCoins(this, 0);

        // After 2 seconds, a stored user name decides the next screen: LoginScreen if there is
        // none, MainActivity otherwise. finish() keeps back navigation from returning here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String username = SharedDB.getStringData(SplashScreen.this, SharedDB.USER_NAME, "");
                // The empty-string default makes a missing name take the LoginScreen branch.
                if (username == null || username.isEmpty()){
                    startActivity(new Intent(SplashScreen.this, LoginScreen.class));
                }else {
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                }
                finish();
            }
        }, 2000);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the ad SDK's resume hook runs here; no banner or interstitial is requested on this
        // screen.
        Chartboost.onResume(this);
    }
}
