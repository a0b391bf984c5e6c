/*
 * Daily spin game: a wheel of twelve coin values is spun toward a randomly chosen slot, and the
 * landing callback spends one spin and offers that slot's coins through a dialog. Remaining spins
 * live in SharedDB under WHEEL_COUNT and are reset to five when the stored date is missing or
 * older than today. onCreate does that reset before onResume first reads the count. When the spins
 * run out, a rewarded ad can grant more, limited by the static extraSpins counter.
 */
package easy.online.money.making.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.LuckyItem;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.utils.Utility;
import easy.online.money.making.views.LuckyWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyWheelScreen extends BaseScreen {

    LuckyWheelView luckyWheelView;
    /**
     * Cached copy of the stored WHEEL_COUNT; it holds a real value only after updateSpinsCount has
     * reloaded it.
     */
    int wheelCount;
    TextView tv_coins, tv_spins;
    Button btn_spin, btn_extra_spin;
    /**
     * Static, so the remaining ad-earned refills are shared by all instances and kept only in
     * memory for the life of the process.
     */
    static int extraSpins = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lucky_wheel_screen);

        luckyWheelView = findViewById(R.id.luckyWheel);
        btn_spin = findViewById(R.id.lws_btn_spin);
        btn_extra_spin = findViewById(R.id.lws_btn_extra_spin);
        tv_spins = findViewById(R.id.lws_spin_text);
        tv_coins = findViewById(R.id.lws_tv_coins);

        tv_coins.setText(Utility.getTotalCoins() + " Coins");

        toolbar = findViewById(R.id.lws_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Lucky Wheel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(view -> finish());

        List<LuckyItem> data = new ArrayList<>();
        // Slot i holds i*5 coins, giving 0, 5, ..., 55 across indices 0 to 11, with the label and
        // the value kept in step.
        for (int i = 0; i < 12; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = i*5+ "";
            luckyItem.coins = i*5;
            luckyItem.icon = R.drawable.coin;
            luckyItem.color = Utility.getRandomColor();
            data.add(luckyItem);
        }

        //set data
        luckyWheelView.setData(data);
        //set round
        luckyWheelView.setRound(10);
        luckyWheelView.setLuckyRoundItemSelectedListener(index -> {

            btn_spin.setEnabled(true);

            // Decrement, persist, then updateSpinsCount re-reads the stored value, so the field
            // and storage agree before checkViews decides what is visible.
            wheelCount--;
            SharedDB.setIntData(LuckyWheelScreen.this,SharedDB.WHEEL_COUNT,wheelCount);
            updateSpinsCount();
            checkViews();

            Utility.displayDialog(LuckyWheelScreen.this, data.get(index).topText+" Coins", "You will earned " + data.get(index).topText +" Coins"
            ,"Ok",true,new DialogClickListners() {
                @Override
                public void success() {
                    // Coins are credited only when the user confirms the dialog, and the label
                    // shows the total that updateCoins returns; for example, landing on index 3
                    // adds 15.
                    tv_coins.setText(""+Utility.updateCoins(LuckyWheelScreen.this, data.get(index).coins));
                }

                @Override
                public void cancel() {

                }
            });
        });

        // No stored date means a first visit: grant five spins and store today's date.
        if (SharedDB.getStringData(this,SharedDB.TODAY_DATE_WHEEL,"").isEmpty()){
            SharedDB.setIntData(this,SharedDB.WHEEL_COUNT,5);
            SharedDB.setStringData(this,SharedDB.TODAY_DATE_WHEEL,Utility.getTodayDate());
        }
        else {
            // Any positive day difference restores five spins; unused spins are overwritten, not
            // carried over.
            if (Utility.getDaysDifference(SharedDB.getStringData(this,SharedDB.TODAY_DATE_WHEEL,""),Utility.getTodayDate()) > 0){ //more than one day

                SharedDB.setIntData(this,SharedDB.WHEEL_COUNT,5);
                SharedDB.setStringData(this,SharedDB.TODAY_DATE_WHEEL,Utility.getTodayDate());
            }
        }


    }

    void checkViews(){

        // With spins left, nothing changes. At zero or below, the spin button is hidden, and
        // either the extra-spin button appears or, once extraSpins reaches 0, a come-back-tomorrow
        // message is shown.
        if (wheelCount <= 0){

            btn_spin.setVisibility(View.GONE);
            tv_spins.setVisibility(View.GONE);

            if (extraSpins == 0){
                tv_spins.setVisibility(View.VISIBLE);
                tv_spins.setText("Please try again tomorrow");
            }
            else{
                btn_extra_spin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void rewardCompleted() {
        // Uses up one refill, then sets WHEEL_COUNT to 2 instead of adding to it, and restores the
        // spin views directly instead of going through checkViews.
        extraSpins--;
        Utility.displayDialog(this,"Reward Success","You will earn 2 extra spins");

        btn_spin.setVisibility(View.VISIBLE);
        tv_spins.setVisibility(View.VISIBLE);
        btn_extra_spin.setVisibility(View.GONE);

        SharedDB.setIntData(this,SharedDB.WHEEL_COUNT,2);
        updateSpinsCount();
    }

    @Override
    public void notFound() {
        Utility.displayDialog(this,"Reward Failure","No Reward video ads are available. please retry once.");
    }

    public void SpinClick(View view){

        // Stays disabled until the selection listener enables it again, so a second tap cannot
        // start a spin mid-rotation.
        btn_spin.setEnabled(false);
        // We need to set the target before LuckyWheel start to spin.
        int index = new Random().nextInt(12);
        luckyWheelView.startLuckyWheelWithTargetIndex(index);
    }

    void updateSpinsCount(){
        wheelCount = SharedDB.getIntData(this,SharedDB.WHEEL_COUNT,5);
        if (tv_spins != null){
            tv_spins.setText(wheelCount+" Spins Left");
        }
    }

    @Override
    public void onBackPressed() {

        // Detaches the selection listener before finishing, so a spin still in progress no longer
        // reports back to this screen.
        luckyWheelView.setLuckyRoundItemSelectedListener(null);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tv_coins != null)
        {
            tv_coins.setText(Utility.getTotalCoins()+"");
        }

        Chartboost.onResume(this);
        updateSpinsCount();
        checkViews();

        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.lws_banner));
    }

    public void extraSpin(View view){
        // This screen is passed as the callback, so the outcome arrives in rewardCompleted,
        // notFound or rewardSkipped.
        AdsManager.getInstance(this).showRewardAds(this,this);
    }

    @Override
    public void rewardSkipped() {

    }
}
