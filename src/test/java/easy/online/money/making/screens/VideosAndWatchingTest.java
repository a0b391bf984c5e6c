/*
 * Tests of the video grid and of the watch screen, which pays 25 coins for one minute of watching.
 * setUp replaces Picasso's static singleton by reflection with one whose downloader records each
 * thumbnail URL and then fails, and it seeds MainActivity.videoPojos with videos "a" and "b";
 * tearDown clears the singleton. The watch screen takes its list position from the "Video Pos"
 * extra and opens a dialog after 60 s. The credit and the played mark on the shared list entry
 * follow on OK or when the video ends, and a video already played gets "Already Seen" instead.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.click;
import static easy.online.money.making.Screens.idle;
import static easy.online.money.making.Screens.start;
import static easy.online.money.making.Screens.tap;
import static easy.online.money.making.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import easy.online.money.making.R;
import easy.online.money.making.Screens;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.pojos.VideoPojo;
import easy.online.money.making.utils.Utility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideosAndWatchingTest {
    Context app = RuntimeEnvironment.getApplication();
    Set<String> thumbnails = ConcurrentHashMap.newKeySet();
    Field singleton;
    Picasso picasso;

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        // Thumbnails are asked of a Picasso that records them and reaches no outside address.
        singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        picasso = new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public okhttp3.Response load(okhttp3.Request request) throws IOException {
                thumbnails.add(request.url().toString());
                // Throwing after recording ends each load at once, so no image is decoded and no
                // network is reached.
                throw new IOException("offline");
            }

            @Override
            public void shutdown() {
            }
        }).build();
        // With the static field set, Picasso.get() returns this instance in every screen until
        // tearDown clears it.
        singleton.set(null, picasso);
        for (String id : new String[] {"a", "b"}) {
            VideoPojo video = new VideoPojo();
            video.setYt_id(id);
            MainActivity.videoPojos.add(video);
        }
    }

    @After
    public void tearDown() throws Exception {
        singleton.set(null, null);
        picasso.shutdown();
    }

    VideoDisplayScreen watch(int position) {
        return start(VideoDisplayScreen.class, new Intent(app, VideoDisplayScreen.class).putExtra("Video Pos", position));
    }

    /**
     * Checks that the in-memory total and the stored balance agree before returning it.
     */
    int coins() {
        assertEquals(Utility.getTotalCoins(), SharedDB.getIntData(app, SharedDB.USER_COINS, -1));
        return Utility.getTotalCoins();
    }

    @Test
    public void gridShowsVideosAndOpensTheTappedOne() throws Exception {
        VideosScreen videos = start(VideosScreen.class);
        RecyclerView grid = videos.findViewById(R.id.vs_rv);
        assertEquals(2, grid.getChildCount());
        // Thumbnails load off the main thread, so the test waits for both; each URL embeds the
        // video id.
        Screens.waitFor(() -> thumbnails.size() == 2);
        assertTrue(thumbnails.contains("https://img.youtube.com/vi/b/0.jpg"));

        grid.getChildAt(1).performClick();
        Intent next = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoDisplayScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Video Pos", -1));
    }

    @Test
    public void watchingAMinuteCreditsAndMarksSeen() throws Exception {
        VideoDisplayScreen screen = watch(1);
        // Reads the player's private videoId to confirm that position 1 maps to "b".
        Field id = screen.youTubePlayer.getClass().getDeclaredField("videoId");
        id.setAccessible(true);
        assertEquals("b", id.get(screen.youTubePlayer));

        // Nothing appears at 59 s; at 60 s the reward dialog opens, and the id is marked seen
        // before OK.
        idle(59000);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        assertEquals("Congratulation!!", title());
        assertEquals("[b]", Utility.getSeenVideoIds(app).toString());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(25, coins());
        assertTrue(MainActivity.videoPojos.get(1).isPlayed());
        // an interstitial over the screen pauses and resumes it: the video is not paid again
        screen.onPause();
        screen.onResume();
        idle(60000);
        // Another minute after pause and resume opens no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Ending after the payment finishes the screen without a second credit.
        screen.onVideoEnded();
        assertTrue(screen.isFinishing());
        assertEquals(25, coins());

        // the video ends while the reward dialog waits for an answer
        screen = watch(0);
        // OK is never tapped here; the video ending still credits 25, for 50 in total.
        idle(60000);
        screen.onVideoEnded();
        assertTrue(screen.isFinishing());
        assertEquals(50, coins());
        assertTrue(MainActivity.videoPojos.get(0).isPlayed());
    }

    @Test
    public void videoEndingFirstCreditsOnOk() {
        VideoDisplayScreen screen = watch(0);
        // Ending before the minute, then pausing and resuming, still gives one dialog at 60 s,
        // whose OK credits the coins and closes the screen.
        screen.onVideoEnded();
        screen.onPause();
        screen.onResume();
        idle(60000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Congratulation!!", title());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(25, coins());
        assertTrue(MainActivity.videoPojos.get(0).isPlayed());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void seenVideoAndCloseButton() {
        // A video marked played gets "Already Seen" after the minute, and OK closes the screen.
        MainActivity.videoPojos.get(0).setPlayed(true);
        VideoDisplayScreen seen = watch(0);
        idle(60000);
        assertEquals("Already Seen", title());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(seen.isFinishing());

        VideoDisplayScreen screen = watch(1);
        // Close pauses the player and asks first; No resumes play, Yes finishes without paying.
        click(screen, "Close Video");
        assertEquals("Are You Sure ?", title());
        assertFalse(screen.youTubePlayer.isPlaying());
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.youTubePlayer.isPlaying());
        assertFalse(screen.isFinishing());
        click(screen, "Close Video");
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(0, coins());

        screen.onPause();
        // Starting with an emptied list and running the minute must not throw.
        MainActivity.videoPojos.clear();
        watch(0);
        idle(60000);
    }
}
