/*
 * Robolectric tests of Utility's helpers, each checked through SharedDB or the dialog that is
 * showing. They cover the coin balance, day differences between dd-MM-yyyy dates, the stored lists
 * of seen videos and installed packages, and the two dialog builders. The dialog tests build on an
 * AppCompat-themed context and press buttons through Screens.tap, reading the current dialog with
 * Screens.dialog.
 */
package easy.online.money.making.utils;

import static easy.online.money.making.Screens.dialog;
import static easy.online.money.making.Screens.tap;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The androidx AlertDialog needs an AppCompat theme, and this wrapper supplies one whatever
     * theme the application has.
     */
    Context themed = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat);

    /**
     * updateCoins adds the delta to the stored balance and returns the new total: 0 + 30 = 30,
     * then 30 - 10 = 20. getTotalCoins and the raw USER_COINS key must both agree on 20.
     */
    @Test
    public void coinsAreStoredAndTotalled() {
        assertEquals(30, Utility.updateCoins(app, 30));
        assertEquals(20, Utility.updateCoins(app, -10));
        assertEquals(20, Utility.getTotalCoins());
        assertEquals(20, SharedDB.getIntData(app, SharedDB.USER_COINS, 0));
    }

    /**
     * Yesterday is formatted with the same dd-MM-yyyy pattern that getTodayDate is compared
     * against. The fixed dates show that a month boundary counts as one day (31-01 to 01-02), and
     * that an earlier second date gives a negative count (05-03 back to 01-03 is -4).
     */
    @Test
    public void daysDifference() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String today = Utility.getTodayDate();
        assertEquals(1, Utility.getDaysDifference(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(yesterday.getTime()), today));
        assertEquals(0, Utility.getDaysDifference(today, today));
        assertEquals(1, Utility.getDaysDifference("31-01-2024", "01-02-2024"));
        assertEquals(-4, Utility.getDaysDifference("05-03-2024", "01-03-2024"));
    }

    /**
     * Repeated ids and packages are stored once and first-seen order is kept: v1, v2, v1 gives
     * [v1, v2]. Installed packages are kept as a single string under "Installed Apps", joined by
     * "~~~".
     */
    @Test
    public void seenVideosAndInstalledAppsAreStoredOnce() {
        assertTrue(Utility.getSeenVideoIds(app).isEmpty());
        Utility.updateSeenVideos(app, "v1");
        Utility.updateSeenVideos(app, "v2");
        Utility.updateSeenVideos(app, "v1");
        assertEquals(Arrays.asList("v1", "v2"), Utility.getSeenVideoIds(app));

        assertFalse(Utility.isAppInstalledPreviously(app, "p.a"));
        Utility.addInstalledPackage(app, "p.a");
        Utility.addInstalledPackage(app, "p.b");
        Utility.addInstalledPackage(app, "p.a");
        assertTrue(Utility.isAppInstalledPreviously(app, "p.a"));
        assertEquals("p.a~~~p.b", SharedDB.getStringData(app, "Installed Apps", ""));
    }

    /**
     * A fresh dialog is opened before each tap. The positive button calls success and the negative
     * button calls cancel, in that order. The three-argument overload takes no listener, and its
     * positive button only dismisses the dialog.
     */
    @Test
    public void dialogButtonsCallTheListener() {
        List<String> calls = new ArrayList<>();
        DialogClickListners listener = new DialogClickListners() {
            public void success() { calls.add("success"); }
            public void cancel() { calls.add("cancel"); }
        };
        Utility.displayDialog(themed, "T", "M", "Yes", listener);
        tap(AlertDialog.BUTTON_POSITIVE);
        Utility.displayDialog(themed, "T", "M", "Yes", listener);
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("success", "cancel"), calls);

        Utility.displayDialog(themed, "T", "M");
        tap(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
    }

    /**
     * An empty field keeps the dialog open, shows the message argument as the field's error and
     * does not call the callback. Input is trimmed before it is handed on, so " 98765 " arrives as
     * "98765", and the dialog then closes.
     */
    @Test
    public void paymentDialogRefusesEmptyDetails() {
        List<String> given = new ArrayList<>();
        Utility.showPaymentDialog(themed, "Paytm", "Pay", "Enter details", given::add);
        EditText input = (EditText) ((FrameLayout) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog().isShowing());
        assertEquals("Enter details", input.getError().toString());
        assertTrue(given.isEmpty());

        input.setText(" 98765 ");
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("98765"), given);
        assertFalse(dialog().isShowing());
    }
}
