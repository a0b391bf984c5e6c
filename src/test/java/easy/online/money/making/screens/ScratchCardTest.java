/*
 * Tests of the scratch card screen's daily card and of the extra cards earned with rewarded ads.
 * The screen compares SharedDB's "Today Date" with today: on an unscratched day it shows the card,
 * on a scratched day the scs_dummy placeholder and a "tomorrow" note. Scratching is driven by real
 * touch events sent through the window, so the card's own touch handling decides when enough is
 * revealed. Today's date is stored at that moment, and the prize dialog follows after a delay,
 * paying its coins only on the positive button.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {
    Context app = RuntimeEnvironment.getApplication();
    ScratchCardScreen s;

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    boolean shown(int id) {
        return s.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // One stroke across the card's place at the given height (a share of it), through the window
    // as a finger's touch goes.
    void stroke(float y) {
        View card = s.findViewById(R.id.scs_scratch_card), window = s.getWindow().getDecorView();
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // Maps the height share to window coordinates, e.g. .5 on a card at window y 200 with
        // height 300 gives y 350; the stroke runs from the card's left edge to its right edge with
        // one shared timestamp.
        y = at[1] + y * card.getHeight();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + card.getWidth(), y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + card.getWidth(), y, 0));
    }

    @Test
    public void scratchingRevealsTheDailyCard() {
        s = start(ScratchCardScreen.class);
        assertFalse(shown(R.id.scs_dummy));
        // One stroke through the middle is not enough: the card stays and no date is stored.
        stroke(.5f);
        assertTrue(shown(R.id.scs_scratch_card));
        assertEquals("", SharedDB.getStringData(app, "Today Date", ""));
        // A second stroke at a quarter of the height clears the card and stores today's date
        // straight away.
        stroke(.25f);
        assertFalse(shown(R.id.scs_scratch_card));
        assertEquals(Utility.getTodayDate(), SharedDB.getStringData(app, "Today Date", ""));
        // The prize dialog appears within 500 ms; its message's digits are the prize, below 100.
        idle(500);
        assertEquals("Congratulations!", title());
        int coins = Integer.parseInt(message().replaceAll("\\D", ""));
        assertTrue(coins < 100);
        assertEquals(0, SharedDB.getIntData(app, SharedDB.USER_COINS, -1));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(coins, SharedDB.getIntData(app, SharedDB.USER_COINS, -1));

        // Restarted on the same day, the screen shows the placeholder and the tomorrow note.
        s = start(ScratchCardScreen.class);
        assertTrue(shown(R.id.scs_dummy));
        assertTrue(shown(R.id.scs_tv_tomorrow));
        // the placeholder is no card: a stroke over it does nothing
        AlertDialog last = dialog();
        stroke(.5f);
        stroke(.25f);
        idle(500);
        assertSame(last, dialog());
        assertTrue(shown(R.id.scs_scratch_card));
        // a card earned on this visit is scratched as the daily one
        UnityAds.load(s.getString(R.string.unity_reward));
        // A successful rewarded ad, once accepted, gives a card that scratches and pays like the
        // daily one; the new coins add to the earlier prize.
        click(s, "Watch Ad to Earn a Card");
        idle(1500);
        tap(AlertDialog.BUTTON_POSITIVE);
        stroke(.5f);
        stroke(.25f);
        idle(500);
        assertEquals("Congratulations!", title());
        int more = Integer.parseInt(message().replaceAll("\\D", ""));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(coins + more, SharedDB.getIntData(app, SharedDB.USER_COINS, -1));
    }

    @Test
    public void yesterdaysCardGivesANewOne() {
        // Any stored date other than today, here a fixed past one, counts as a new day and shows
        // the card.
        SharedDB.setStringData(app, "Today Date", "01-01-2020");
        s = start(ScratchCardScreen.class);
        assertFalse(shown(R.id.scs_dummy));
        assertTrue(shown(R.id.scs_scratch_card));
    }

    @Test
    public void rewardAdsAddFiveCards() {
        // Today's card is already scratched, and with no ad loaded the earn button only gives a
        // failure dialog.
        SharedDB.setStringData(app, "Today Date", Utility.getTodayDate());
        s = start(ScratchCardScreen.class);
        String earn = "Watch Ad to Earn a Card";
        click(s, earn);
        assertEquals("Reward Failure", title());
        // Each round restarts the screen and loads a rewarded ad; the success dialog appears while
        // the placeholder still shows, and OK swaps it for a card.
        for (int i = 0; i < 5; i++) {
            s = start(ScratchCardScreen.class);
            UnityAds.load(s.getString(R.string.unity_reward));
            click(s, earn);
            idle(1500);
            assertEquals("Reward Success", title());
            assertTrue(shown(R.id.scs_dummy));
            tap(AlertDialog.BUTTON_POSITIVE);
            assertFalse(shown(R.id.scs_dummy));
            assertTrue(shown(R.id.scs_scratch_card));
        }
        // After five earned cards the earn button is hidden on the next start.
        s = start(ScratchCardScreen.class);
        assertFalse(shown(R.id.scs_btn_earn_card));
    }
}
