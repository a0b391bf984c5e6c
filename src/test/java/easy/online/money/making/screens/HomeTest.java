/*
 * Tests MainActivity against a MockWebServer whose address is set as the sheet.url property: the
 * progress container until data arrives, the stored name and coins, which downloaded videos are
 * kept, failed downloads, and the intents its buttons and drawer items start. Each test begins
 * from Screens.newProcess, so static lists and the coin total start afresh.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.click;
import static easy.online.money.making.Screens.start;
import static easy.online.money.making.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import easy.online.money.making.R;
import easy.online.money.making.Screens;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.pojos.VideoPojo;
import easy.online.money.making.utils.Utility;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The store link that rateApp builds for this app's own package.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=easy.online.money.making";
    Context app = RuntimeEnvironment.getApplication();
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        // Utility.getSheetUrl reads this property, so every request goes to the mock server with
        // the sheet name appended.
        System.setProperty("sheet.url", server.url("/exec?id=t&sheet=").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests fall back to the default address.
        System.clearProperty("sheet.url");
        server.shutdown();
    }

    MainActivity home() throws InterruptedException {
        return loaded(start(MainActivity.class));
    }

    MainActivity loaded(MainActivity home) throws InterruptedException {
        View progress = home.findViewById(R.id.am_progress_container);
        // waitFor gives up after 500 rounds without failing, so the assertion that follows turns a
        // timeout into a failure.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        return home;
    }

    String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    ArrayList<String> videoIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (VideoPojo video : MainActivity.videoPojos) {
            ids.add(video.getYt_id());
        }
        return ids;
    }

    @Test
    public void homeShowsUserCoinsAndUnseenVideos() throws Exception {
        SharedDB.setStringData(app, SharedDB.USER_NAME, "Asha");
        SharedDB.setIntData(app, SharedDB.USER_COINS, 250);
        // Refreshes the static total from the value just stored, as SplashScreen does; newProcess
        // loaded the earlier value.
        Utility.updateCoins(app, 0);
        Utility.updateSeenVideos(app, "seen");
        CountDownLatch answer = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holding the response on the latch lets the test see the progress container still
                // visible before any data arrives.
                answer.await();
                // Expecting [a, b] shows that Status 0 and the already seen id are dropped while
                // the order of the rest is kept.
                return new MockResponse().setBody("{\"videos\":[{\"VideoId\":\"a\",\"Status\":1},"
                        + "{\"VideoId\":\"off\",\"Status\":0},{\"VideoId\":\"seen\",\"Status\":1},"
                        + "{\"VideoId\":\"b\",\"Status\":1}]}");
            }
        });

        MainActivity home = start(MainActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.am_progress_container).getVisibility());
        answer.countDown();
        loaded(home);

        // The single request asked for the "videos" sheet.
        assertEquals("/exec?id=t&sheet=videos", server.takeRequest().getPath());
        assertEquals("Asha", text(home, R.id.nh_name));
        assertEquals("250", text(home, R.id.am_tv_coins));
        assertEquals("[a, b]", videoIds().toString());
    }

    @Test
    public void failedDownloadsLeaveNoVideos() throws Exception {
        // An HTML error page with status 500; later, a stopped server refuses the connection, and
        // both cases must end with progress hidden and no videos.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>Error</html>"));
        home();
        assertTrue(MainActivity.videoPojos.isEmpty());

        server.shutdown();
        home();
        assertTrue(MainActivity.videoPojos.isEmpty());
    }

    Intent next(MainActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() throws Exception {
        // An empty video list lets the home screen finish loading.
        server.enqueue(new MockResponse().setBody("{\"videos\":[]}"));
        MainActivity home = home();
        Object[][] buttons = {{"Watch Videos", VideosScreen.class}, {"Lucky Wheel", LuckyWheelScreen.class},
                {"Scratch Cards", ScratchCardScreen.class}, {"Trending Apps", TrendingScreen.class},
                {"Wallet", WalletScreen.class}, {"Invite Friends", InviteScreen.class}};
        // getNextStartedActivity removes each intent it returns, so every assertion sees only the
        // screen its own click started.
        for (Object[] button : buttons) {
            click(home, (String) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), next(home).getComponent().getClassName());
        }
        click(home, "Rate Us");
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Menu menu = ((NavigationView) home.findViewById(R.id.am_nvView)).getMenu();
        Object[][] items = {{R.id.nm_profile, ProfileScreen.class}, {R.id.nm_history, PaymentHistoryScreen.class},
                {R.id.nm_wallet, WalletScreen.class}, {R.id.nm_withdraw, WalletScreen.class},
                {R.id.nm_invite, InviteScreen.class}};
        for (Object[] item : items) {
            // Runs the drawer item as a tap would; nm_wallet and nm_withdraw both open
            // WalletScreen.
            menu.performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), next(home).getComponent().getClassName());
        }
        menu.performIdentifierAction(R.id.nm_rate, 0);
        assertEquals(STORE, next(home).getDataString());
        menu.performIdentifierAction(R.id.nm_feedback, 0);
        Intent mail = next(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        menu.performIdentifierAction(R.id.nm_share, 0);
        Intent share = next(home);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text must carry the store link inside the intent wrapped by the chooser.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        menu.performIdentifierAction(R.id.nm_privacy, 0);
        Intent privacy = next(home);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the scheme of the privacy address is checked.
        assertEquals("https", privacy.getData().getScheme());
    }
}
