/*
 * Offers one free scratch card per day, plus more earned through reward ads, each revealing a
 * random coin prize. onCreate calls addCard when no date is stored or the stored date is at least
 * a day earlier. Scratching past the threshold hides the card and stores today's date. Half a
 * second later a dialog appears, and its Ok adds randCoin to the total. Earned cards go from
 * EarnCard through the reward ad to rewardCompleted and addCard, with todayCount limiting them.
 */
package easy.online.money.making.screens;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.utils.Utility;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.Random;

public class ScratchCardScreen extends BaseScreen{
    TextView tv_result, tv_coins , tv_tomorrow;
    ScratchCard mScratchCard;
    Button btn_earn_card;

    ImageView dummy;


    @Override
    public void notFound() {
        Utility.displayDialog(this, "Reward Failure", "No Reward video ads are available. please retry again.");
    }

    @Override
    public void rewardCompleted() {

        Utility.displayDialog(this, "Reward Success", "New scratch card is added Successfully.", "Ok", true, new DialogClickListners() {
            @Override
            public void success() {
                // The count is lowered and the card added only when the user taps Ok on the
                // success dialog.
                todayCount--;
                addCard();
            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void rewardSkipped() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_card_screen);

        toolbar = findViewById(R.id.scs_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Scratch Cards");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_coins = findViewById(R.id.scs_tv_coins);
        dummy = findViewById(R.id.scs_dummy);
        tv_result = findViewById(R.id.scs_result);
        tv_tomorrow = findViewById(R.id.scs_tv_tomorrow);
        btn_earn_card = findViewById(R.id.scs_btn_earn_card);
        mScratchCard = findViewById(R.id.scs_scratch_card);

        // No stored date means no card has been scratched yet, so a card is offered.
        if (SharedDB.getStringData(this, SharedDB.TODAY_DATE, "").isEmpty()){
            addCard();
        }else {
            int days = Utility.getDaysDifference(SharedDB.getStringData(this, SharedDB.TODAY_DATE , "") , Utility.getTodayDate());
            if (days > 0) // not same date
                addCard();
        }

        mScratchCard.setOnScratchListener((scratchCard, visibility) -> {
            if (visibility > 0.3) {  // hide the card once more than 0.3 of it has been scratched
                mScratchCard.setVisibility(View.GONE);
                // Storing the date at reveal time, not at credit time, is what blocks a second
                // free card today; the prize itself is credited only from the dialog's Ok.
                SharedDB.setStringData(this , SharedDB.TODAY_DATE , Utility.getTodayDate());
                new Handler().postDelayed(() -> {
                    Utility.displayDialog(ScratchCardScreen.this, "Congratulations!", "You will earned " + randCoin + " Coins", "Ok", true, new DialogClickListners() {
                        @Override
                        public void success() {
                            // updateCoins's return value is written straight into the coin label.
                            tv_coins.setText("" + Utility.updateCoins(ScratchCardScreen.this, randCoin));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }, 500);

            }
        });
        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(v -> finish());

        // todayCount is static, so it lasts for the life of the process, not per calendar day, and
        // is shared by every instance of this screen.
        if (todayCount <= 0){
            btn_earn_card.setVisibility(View.GONE);
        }

    }

    /**
     * Prize of the card currently shown; each addCard overwrites it.
     */
    int randCoin;

    /**
     * Hides the placeholder image, the "tomorrow" text and the earn button, then shows the new
     * prize. Example: nextInt(100) returning 42 shows "You will earn \n42 Coins".
     */
    void addCard(){
        dummy.setVisibility(View.GONE);
        tv_tomorrow.setVisibility(View.GONE);
        Random random = new Random();
        randCoin = random.nextInt(100);   // 0 to 99 coins
        tv_result.setText("You will earn \n" + randCoin + " Coins");
        btn_earn_card.setVisibility(View.GONE);
    }



    static int todayCount = 5;  // cards that can still be earned through reward ads

    @Override
    public void onResume() {
        super.onResume();
        if (tv_coins != null){
            tv_coins.setText(""+ Utility.getTotalCoins());
        }
        Chartboost.onResume(this);
        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.scs_banner));
    }

    /**
     * Only starts the reward ad; the card itself is added in rewardCompleted.
     */
    public void EarnCard(View view) {
        AdsManager.getInstance(this).showRewardAds(ScratchCardScreen.this , this);
    }
}
