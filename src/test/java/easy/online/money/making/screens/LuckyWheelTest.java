/*
 * Robolectric tests of the lucky wheel's daily spin allowance, which is kept in SharedDB under
 * "Today Date Wheel" and "Wheel Count". Each test starts from newProcess() and can seed the date
 * and count with store() before the screen starts. It then drives the screen with clicks and
 * dialog taps and checks both the spin label and the stored values. The count drops as soon as a
 * spin ends, but the won coins reach USER_COINS only when the result dialog's positive button is
 * tapped.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.ads.UnityAds;

import easy.online.money.making.R;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {
    Context app = RuntimeEnvironment.getApplication();
    LuckyWheelScreen s;

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * Seeds the stored date and spin count, then starts the screen, which reads them on start
     * (newDayResetsSpins shows the reset happening there); seeding after start would leave the
     * screen on its old values.
     */
    void store(String date, int spins) {
        SharedDB.setStringData(app, "Today Date Wheel", date);
        SharedDB.setIntData(app, "Wheel Count", spins);
        s = start(LuckyWheelScreen.class);
    }

    String spins() {
        return ((TextView) s.findViewById(R.id.lws_spin_text)).getText().toString();
    }

    boolean shown(int id) {
        return s.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * One full spin: press Spin, let 4100 ms of scheduled time pass so the wheel stops and its
     * result dialog appears, then accept the dialog so the win is credited.
     */
    void spin() {
        click(s, "Spin");
        idle(4100);
        tap(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void spinCountsDownAndCreditsTheSlice() {
        // With nothing stored, the screen starts with 5 spins.
        s = start(LuckyWheelScreen.class);
        assertEquals("5 Spins Left", spins());
        click(s, "Spin");
        idle(4100);
        assertEquals(4, SharedDB.getIntData(app, "Wheel Count", 0));
        assertEquals("4 Spins Left", spins());
        int coins = Integer.parseInt(title().replace(" Coins", ""));
        // The result dialog's title holds the slice's coins, e.g. "15 Coins" gives 15; every slice
        // is a multiple of 5 below 60.
        assertTrue(coins % 5 == 0 && coins < 60);
        // The win is shown but not yet paid: the balance is 0 (not the -1 default) until the
        // positive button.
        assertEquals(0, SharedDB.getIntData(app, SharedDB.USER_COINS, -1));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(coins, SharedDB.getIntData(app, SharedDB.USER_COINS, -1));
    }

    @Test
    public void newDayResetsSpins() {
        // Stores yesterday (now minus 86400000 ms) in the dd-MM-yyyy form with no spins left;
        // starting the screen must restore 5 spins and store today's date.
        store(new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 86400000)), 0);
        assertEquals(5, SharedDB.getIntData(app, "Wheel Count", 0));
        assertEquals(Utility.getTodayDate(), SharedDB.getStringData(app, "Today Date Wheel", ""));
        assertEquals("5 Spins Left", spins());
        assertTrue(shown(R.id.lws_btn_spin));
    }

    @Test
    public void extraSpinsFromRewardAdsThreeTimes() {
        store(Utility.getTodayDate(), 1);
        assertEquals("1 Spins Left", spins());
        spin();
        assertFalse(shown(R.id.lws_btn_spin));
        assertTrue(shown(R.id.lws_btn_extra_spin));
        String extra = "Watch Ad for 2 Extra Spins";
        // With no rewarded ad loaded, the extra-spin button only gives a failure dialog.
        click(s, extra);
        assertEquals("Reward Failure", title());
        // Each round loads the rewarded placement, shows a progress dialog that closes within 1500
        // ms, grants 2 spins on OK, and uses both; after three rounds both buttons hide and the
        // label asks to come back tomorrow, so ad rewards stop after three per day.
        for (int i = 0; i < 3; i++) {
            UnityAds.load(s.getString(R.string.unity_reward));
            click(s, extra);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            idle(1500);
            assertFalse(progress.isShowing());
            assertEquals("Reward Success", title());
            tap(AlertDialog.BUTTON_POSITIVE);
            assertEquals("2 Spins Left", spins());
            assertEquals(2, SharedDB.getIntData(app, "Wheel Count", 0));
            spin();
            spin();
        }
        assertFalse(shown(R.id.lws_btn_spin));
        assertFalse(shown(R.id.lws_btn_extra_spin));
        assertEquals("Please try again tomorrow", spins());
    }
}
