/*
 * Robolectric tests of the wallet's redeem flow. setUp calls Screens.newProcess before each test,
 * and redeem seeds the coin balance, starts WalletScreen and clicks a payment method, an amount
 * and Redeem by their text. Each test then reads the outcome from the stored USER_COINS value and
 * from the title of the dialog that is showing, so coins are checked to be deducted only once
 * payment details are entered.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    Context app = RuntimeEnvironment.getApplication();
    WalletScreen s;

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * The balance is written before the screen starts; the three clicks then follow in the order a
     * user would make them.
     */
    void redeem(int coins, String method, String amount) {
        Utility.updateCoins(app, coins);
        s = start(WalletScreen.class);
        click(s, method);
        click(s, amount);
        click(s, "Redeem");
    }

    /**
     * The -1 default tells a missing key apart from a real balance of 0.
     */
    int coins() {
        return SharedDB.getIntData(app, SharedDB.USER_COINS, -1);
    }

    /**
     * The payment details field is taken as the first child of the dialog's AppCompat custom
     * panel.
     */
    EditText details() {
        return (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    /**
     * Rs 10 costs 1000 coins, so 1500 becomes 500, but only after details are given; the first tap
     * with an empty field leaves the dialog open and the balance at 1500.
     */
    @Test
    public void paytmRedeemDeductsAfterDetails() {
        redeem(1500, "Paytm", "Rs 10");
        AlertDialog payment = dialog();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(payment.isShowing());
        assertEquals(1500, coins());
        details().setText("asha@paytm");
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(500, coins());
        assertEquals("Success", title());
    }

    /**
     * $1 at 6000 coins leaves 6500 - 6000 = 500.
     */
    @Test
    public void paypalCostsSixThousandADollar() {
        redeem(6500, "PayPal", "$ 1");
        details().setText("a@b.c");
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(500, coins());
    }

    /**
     * The checks run in order: no method gives "Payment Method", a method without an amount gives
     * "Amount Needed", and 999 coins against the 1000 needed for Rs 10 gives "insufficient Coins".
     */
    @Test
    public void redeemChecksMethodAmountAndCoins() {
        s = start(WalletScreen.class);
        click(s, "Redeem");
        assertEquals("Payment Method", title());
        click(s, "Paytm");
        click(s, "Redeem");
        assertEquals("Amount Needed", title());
        // coins must cover the amount
        redeem(999, "Paytm", "Rs 10");
        assertEquals("insufficient Coins", title());
    }
}
