/*
 * Only the name is validated, and an empty email is saved as it is. Ads are requested in onResume,
 * so they appear again whenever the screen returns to the foreground.
 */
package easy.online.money.making.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.views.CustomEditText;

/**
 * Stores the user's name and email, then hands over to MainActivity.
 */
public class LoginScreen extends BaseScreen {

    /**
     * Assigned in onCreate, which always runs before any click can reach login().
     */
    CustomEditText et_email, et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_screen);

        et_name = findViewById(R.id.ls_name);
        et_email = findViewById(R.id.ls_email);
    }

    /**
     * Only an empty name blocks submission: isEmpty is not trimmed, so a single space passes, and
     * the email field is never checked.
     */
    public void login(View view){

        if (et_name.getText().toString().isEmpty()){
            Toast.makeText(this,"please enter your name", Toast.LENGTH_SHORT).show();
            return;
        }

        // MainActivity reads USER_NAME for the drawer header.
        SharedDB.setStringData(this,SharedDB.USER_NAME,et_name.getText().toString());
        SharedDB.setStringData(this,SharedDB.USER_EMAIL,et_email.getText().toString());

        startActivity(new Intent(LoginScreen.this,MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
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

        Chartboost.onResume(this);

        // The rectangle ad goes into the screen's banner container view, and the interstitial is
        // requested on every resume, not only the first.
        AdsManager.getInstance(this).showRectAds(this, findViewById(R.id.ls_banner_container));
        AdsManager.getInstance(this).showInterStitialAd(this);
    }
}
