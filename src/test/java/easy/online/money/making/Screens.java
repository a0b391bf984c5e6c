package easy.online.money.making;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.unity3d.ads.UnityAds;

import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.screens.LuckyWheelScreen;
import easy.online.money.making.screens.MainActivity;
import easy.online.money.making.screens.ScratchCardScreen;
import easy.online.money.making.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the host's part before a screen starts, and the screens' dialogs.
 */
public class Screens {

    /**
     * Creates the manifest's content providers, as the phone does before the first screen.
     */
    @SuppressWarnings("unchecked")
    public static void setupProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * A new process: the providers, and the static state of the app as a process starts with it (no ad
     * loaded).
     */
    public static void newProcess() throws Exception {
        // FileProvider caches its roots statically: a new process starts without them
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        setupProviders();
        setStatic(AdsManager.class, "adsManager", null);
        setStatic(ScratchCardScreen.class, "todayCount", 5);
        setStatic(LuckyWheelScreen.class, "extraSpins", 3);
        MainActivity.videoPojos.clear();
        ((Set<?>) getStatic(UnityAds.class, "readyPlacements")).clear();
        Utility.updateCoins(RuntimeEnvironment.getApplication(), 0);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the shown view whose text is the given one, as a user taps a button.
     */
    public static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown() || !((TextView) view).getText().toString().equals(text));
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, letting background work (downloads) go on.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps a button of the latest dialog: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static void tap(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }
}
