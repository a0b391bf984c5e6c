/*
 * Tests AdsManager with UnityAds placements under Robolectric: each test resets the process state,
 * starts InviteScreen and checks whether a loaded placement was used and which listener methods
 * ran. The listener appends each callback's name to calls, so ordering and repeats show in the
 * assertions.
 */
package easy.online.money.making.extras;

import static easy.online.money.making.Screens.idle;
import static easy.online.money.making.Screens.start;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.unity3d.ads.UnityAds;

import easy.online.money.making.Screens;
import easy.online.money.making.handlers.RewardCallbackListener;
import easy.online.money.making.screens.InviteScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    List<String> calls = new ArrayList<>();
    RewardCallbackListener listener = new RewardCallbackListener() {
        public void rewardSkipped() { calls.add("skipped"); }
        public void rewardCompleted() { calls.add("completed"); }
        public void notFound() { calls.add("notFound"); }
    };

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
    }

    @Test
    public void everyFourthInterstitialRequestShows() {
        UnityAds.load("video");
        InviteScreen screen = start(InviteScreen.class);
        // Starting the screen counts as the first interstitial request and shows the ad, which
        // uses up the loaded placement.
        assertFalse(UnityAds.isReady("video"));
        UnityAds.load("video");
        // Requests two to four leave the reloaded placement ready; the fifth request shows it,
        // four requests after the first.
        for (int request = 2; request <= 4; request++) {
            AdsManager.getInstance(screen).showInterStitialAd(screen);
            assertTrue(UnityAds.isReady("video"));
        }
        AdsManager.getInstance(screen).showInterStitialAd(screen);
        assertFalse(UnityAds.isReady("video"));
    }

    @Test
    public void noRewardReadyIsNotFoundAtOnce() {
        InviteScreen screen = start(InviteScreen.class);
        // With no rewardedVideo loaded, notFound runs at once and no dialog appears.
        AdsManager.getInstance(screen).showRewardAds(screen, listener);
        assertEquals(Arrays.asList("notFound"), calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void readyRewardShowsProgressThenCompletes() {
        UnityAds.load("rewardedVideo");
        InviteScreen screen = start(InviteScreen.class);
        AdsManager.getInstance(screen).showRewardAds(screen, listener);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content layout is expected to be a ProgressBar.
        ViewGroup layout = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);
        // The progress dialog lasts 1500 ms: at 1499 ms it still shows with no callback, and one
        // more millisecond closes it and reports completed.
        idle(1499);
        assertTrue(progress.isShowing());
        assertTrue(calls.isEmpty());
        idle(1);
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList("completed"), calls);
    }
}
