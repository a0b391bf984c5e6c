/*
 * Lets the user pick a payout method and an amount, converts the amount to coins and, if the
 * balance covers it, collects payment details and deducts the coins. Choosing a method shows that
 * method's container and rate and resets the amount choice. Each method splits its amount buttons
 * across two radio groups, kept mutually exclusive so that one checked id holds the choice.
 * reedemClick reads that id and the method string, both set only by the listeners wired in
 * onCreate.
 */
package easy.online.money.making.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chartboost.sdk.Chartboost;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.utils.Utility;

public class WalletScreen extends BaseScreen {
    RadioGroup pp_Group;
    LinearLayout paytmContainer, paypalContainer;
    /**
     * Null until a method is picked, then one of the two constants below, which reedemClick
     * compares by reference.
     */
    String selectedOption;

    static final String PAYTM = "paytm";
    static final String PAYPAL = "paypal";
    /**
     * View id of the checked amount button, or 0 when none is chosen; reedemClick looks the button
     * up by this id.
     */
    private int mCheckedId;
    int amount;
    /**
     * Guard for the paired groups: it is false while one group clears its partner, so a callback
     * raised by that clear cannot overwrite mCheckedId, and each callback sets it back to true on
     * exit.
     */
    private boolean isChecking = true;
    private TextView tv_coins,tv_selected_txt;
    private RadioGroup paytm_group_1, paytm_group_2, paypal_group_1, paypal_group_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_screen);
        tv_coins = findViewById(R.id.ws_tv_coins);
        tv_selected_txt = findViewById(R.id.ws_selected_text);
        toolbar = findViewById(R.id.ws_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Wallet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar,this);
        toolbar.setNavigationOnClickListener(v -> finish());
        pp_Group = findViewById(R.id.ws_pp_group);
        paytmContainer = findViewById(R.id.ws_paytm_container);
        paypalContainer = findViewById(R.id.ws_paypal_container);
        paytm_group_1 = findViewById(R.id.paytm_group_1);
        paytm_group_2 = findViewById(R.id.paytm_group_2);
        paypal_group_1 = findViewById(R.id.paypal_group_1);
        paypal_group_2 = findViewById(R.id.paypal_group_2);
        pp_Group.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_paytm:
                    selectedOption = PAYTM;
                    paytmContainer.setVisibility(View.VISIBLE);
                    paypalContainer.setVisibility(View.GONE);
                    tv_selected_txt.setText("You have selected Paytm." + "\n Rs 1 = 100 coins");
                    paytm_group_1.clearCheck();
                    paytm_group_2.clearCheck();
                    // Resetting to 0 forces a fresh amount choice after each method switch,
                    // because the old id belongs to the other method's buttons.
                    mCheckedId = 0;
                    break;
                case R.id.rb_paypal:
                    selectedOption = PAYPAL;
                    paypalContainer.setVisibility(View.VISIBLE);
                    paytmContainer.setVisibility(View.GONE);
                    tv_selected_txt.setText("You have selected Paypal. \n $ 1 = 6000 coins");
                    paypal_group_1.clearCheck();
                    paypal_group_2.clearCheck();
                    mCheckedId = 0;
                    break;
            }
        });
        // A callback with -1 means the group was cleared and leaves mCheckedId unchanged.
        paytm_group_1.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                if (isChecking) {
                    isChecking = false;
                    paytm_group_2.clearCheck();
                    mCheckedId = checkedId;
                }
            }
            isChecking = true;
        });
        paytm_group_2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                if (isChecking) {
                    isChecking = false;
                    paytm_group_1.clearCheck();
                    mCheckedId = checkedId;
                }
            }
            isChecking = true;
        });
        paypal_group_1.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                if (isChecking) {
                    isChecking = false;
                    paypal_group_2.clearCheck();
                    mCheckedId = checkedId;
                }
            }
            isChecking = true;
        });
        paypal_group_2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                if (isChecking) {
                    isChecking = false;
                    paypal_group_1.clearCheck();
                    mCheckedId = checkedId;
                }
            }
            isChecking = true;
        });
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
        if (tv_coins!=null)
            tv_coins.setText(Utility.getTotalCoins() + "");
        Chartboost.onResume(this);
        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.ws_banner));
    }

    public void reedemClick(View view) {
        if (selectedOption == null) {
            Utility.displayDialog(this, "Payment Method", "Please select the payment method (paytm/paypal) in the payment section.");
            return;
        }
        if (mCheckedId == 0) {
            Utility.displayDialog(this, "Amount Needed", "Please select the payment amount in the payment section.");
            return;
        }
        // The checked button's tag must be an integer string; it is parsed as the amount in the
        // chosen method's currency.
        amount = Integer.parseInt(((String) findViewById(mCheckedId).getTag()));
        // Converted at the rates shown on selection: a tag of 5 costs 500 coins with Paytm or
        // 30000 with PayPal.
        if (selectedOption == PAYTM)
            amount = amount * 100;
        else if (selectedOption == PAYPAL)
            amount = amount * 6000;
        // A balance exactly equal to the cost is enough to proceed.
        if (Utility.getTotalCoins() >= amount)
            Utility.showPaymentDialog(this, selectedOption, "Your are selected " + selectedOption.toLowerCase() + " payment method.", "Please enter valid details.", new PaymentCallback() {
                @Override
                public void success(String details) {
                    // updateCoins is called with the negative amount to debit the balance, and the
                    // value it returns is shown as the new coin text.
                    tv_coins.setText("" + Utility.updateCoins(WalletScreen.this, -amount));
                    Utility.displayDialog(WalletScreen.this, "Success", "Your payment has been initialized. It will take 2 working days to finalised the payment.");

                }
            });
        else
            Utility.displayDialog(WalletScreen.this, "insufficient Coins", "You have not enough coins available.", "Ok", true, null);
    }
    /**
     * Implemented inline by reedemClick and handed to Utility.showPaymentDialog; its success
     * method is the only place the coins are deducted.
     */
    public interface PaymentCallback{
        void success(String details);
    }
}
