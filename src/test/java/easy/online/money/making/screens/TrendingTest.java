/*
 * Tests of the trending screen, which downloads an app list as JSON and pays coins for installing
 * a listed app. The download address comes from the "sheet.url" system property, which setUp
 * points at a MockWebServer; the screen appends the sheet name, as the "apps" path check shows.
 * Rows with Status 0 and apps installed on the device are left out, while apps only recorded as
 * earlier installs show with Get disabled. After Get and confirm the store opens; on the next
 * resume the screen checks whether the package got installed, pays 100 coins, records it and
 * downloads the list again.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.utils.Utility;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    Context app = RuntimeEnvironment.getApplication();
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        newProcess();
        // The screen appends the sheet name to this address, so the request path becomes
        // "/exec?id=t&sheet=apps".
        System.setProperty("sheet.url", server.url("/exec?id=t&sheet=").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("sheet.url");
        server.shutdown();
    }

    /**
     * Builds a response body whose "apps" array holds the given rows; with no rows the list is
     * empty.
     */
    static String apps(String... rows) {
        return "{\"apps\":[" + String.join(",", rows) + "]}";
    }

    /**
     * One list entry whose title equals its package, so rows can be keyed by their title; the file
     * URL keeps image loading off the network.
     */
    static String row(String pack, int status) {
        return "{\"Status\":" + status + ",\"Package\":\"" + pack + "\",\"Id\":1,\"Title\":\"" + pack
                + "\",\"SubTitle\":\"s\",\"ImageUrl\":\"file:///none.png\"}";
    }

    void install(String pack) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The body is queued before the screen is built, so its first download gets it; the method
     * returns once the list is loaded.
     */
    ActivityController<TrendingScreen> open(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        ActivityController<TrendingScreen> controller = Robolectric.buildActivity(TrendingScreen.class).setup();
        loaded(controller.get());
        return controller;
    }

    void loaded(TrendingScreen screen) throws Exception {
        // The progress container goes GONE when the download finishes, whether it succeeds or
        // fails; the extra 100 ms lets the list lay out its rows.
        waitFor(() -> screen.findViewById(R.id.ts_progress_container).getVisibility() == View.GONE);
        idle(100);
    }

    /**
     * Maps each attached row's title to its Get button; it sees only rows the RecyclerView has
     * laid out.
     */
    Map<String, Button> rows(TrendingScreen screen) {
        RecyclerView list = screen.findViewById(R.id.ts_rv);
        Map<String, Button> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tri_title)).getText().toString(), row.findViewById(R.id.tri_btn_get));
        }
        return rows;
    }

    @Test
    public void installingAnAppEarns100CoinsAndReloads() throws Exception {
        // p.now is installed but not recorded, p.before recorded but not installed, p.new neither,
        // and p.off has Status 0.
        install("p.now");
        Utility.addInstalledPackage(app, "p.before");
        String body = apps(row("p.off", 0), row("p.now", 1), row("p.before", 1), row("p.new", 1));
        ActivityController<TrendingScreen> controller = open(body);
        TrendingScreen screen = controller.get();
        assertEquals("/exec?id=t&sheet=apps", server.takeRequest().getPath());
        Map<String, Button> shown = rows(screen);
        assertEquals(new HashSet<>(Arrays.asList("p.before", "p.new")), shown.keySet());
        assertFalse(shown.get("p.before").isEnabled());
        assertTrue(shown.get("p.new").isEnabled());
        // one holder recycled between the rows (shuffled): installed and new in turn
        RecyclerView list = screen.findViewById(R.id.ts_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // The list holds only p.before and p.new, so binding positions 0, 1 and 0 into one holder
        // checks that every bind sets the button's state both ways, whatever the shuffled order.
        for (int position : new int[] {0, 1, 0}) {
            adapter.bindViewHolder(holder, position);
            String title = ((TextView) holder.itemView.findViewById(R.id.tri_title)).getText().toString();
            assertEquals(title.equals("p.new"), holder.itemView.findViewById(R.id.tri_btn_get).isEnabled());
        }

        shown.get("p.new").performClick();
        idle(0);
        assertEquals("Confirmation?", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        // Confirming opens a view intent whose data ends with id=p.new.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=p.new"));

        install("p.new");
        // The reload after the reward needs a second queued body; pause and resume start the
        // install check.
        server.enqueue(new MockResponse().setBody(body));
        controller.pause().resume();
        idle(0);
        assertEquals("Congratulations!", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        loaded(screen);
        // The reward shows in both the stored total and the label, p.new is recorded, and the
        // reload drops it as installed.
        assertEquals(100, Utility.getTotalCoins());
        assertEquals("100", ((TextView) screen.findViewById(R.id.ts_tv_coins)).getText().toString());
        assertTrue(Utility.isAppInstalledPreviously(app, "p.new"));
        assertEquals(2, server.getRequestCount());
        assertEquals(Collections.singleton("p.before"), rows(screen).keySet());
    }

    @Test
    public void cancelOrNoInstallEarnsNothing() throws Exception {
        ActivityController<TrendingScreen> controller = open(apps(row("p.new", 1)));
        TrendingScreen screen = controller.get();
        // the screen's resume made interstitial request 1, so Cancel's is the 5th, a shown one
        for (int i = 0; i < 3; i++) AdsManager.getInstance(screen).showInterStitialAd(screen);
        // A ready ad that Cancel consumes shows that Cancel displays the interstitial; the dialog
        // closes and no store is opened.
        UnityAds.load("video");
        Button get = rows(screen).get("p.new");
        get.performClick();
        idle(0);
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(UnityAds.isReady("video"));
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Confirming without installing gives "Nothing Done!" on resume, with no coins, no record
        // and no reload.
        get.performClick();
        idle(0);
        tap(AlertDialog.BUTTON_POSITIVE);
        controller.pause().resume();
        idle(0);
        assertEquals("Nothing Done!", title());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, Utility.getTotalCoins());
        assertFalse(Utility.isAppInstalledPreviously(app, "p.new"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void emptyOrFailedDownloadListsNothing() throws Exception {
        // An empty list shows the no-apps text.
        TrendingScreen screen = open(apps()).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ts_tv_no_apps).getVisibility());

        // With the server down the download fails, yet the screen still hides its progress and
        // shows no rows.
        server.shutdown();
        screen = Robolectric.buildActivity(TrendingScreen.class).setup().get();
        loaded(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.ts_progress_container).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.ts_rv)).getAdapter().getItemCount());
    }
}
