/*
 * Checks two screens that show the user's coin balance: setUp stores 120 coins after newProcess(),
 * and each test reads that value back from the screen's coin label. The invite test also follows
 * the share flow into the chooser it starts.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import easy.online.money.making.R;
import easy.online.money.making.Screens;
import easy.online.money.making.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        // 120 gives a balance that cannot be mistaken for an empty or default label.
        Utility.updateCoins(app, 120);
    }

    @Test
    public void inviteShowsCoinsAndSharesTheApp() {
        InviteScreen invite = start(InviteScreen.class);
        assertEquals("120", ((TextView) invite.findViewById(R.id.is_tv_coins)).getText().toString());

        Screens.click(invite, "Invite Friends");
        // The invite button starts a chooser that wraps an ACTION_SEND intent; the shared text
        // ends with a store link built from the app's own package id.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=easy.online.money.making"));
    }

    @Test
    public void paymentHistoryShowsTitleAndCoins() {
        PaymentHistoryScreen history = start(PaymentHistoryScreen.class);
        // The history screen sets its action bar title and shows the same stored balance.
        assertEquals("Payment History", history.getSupportActionBar().getTitle());
        assertEquals("120", ((TextView) history.findViewById(R.id.phs_tv_coins)).getText().toString());
    }
}
