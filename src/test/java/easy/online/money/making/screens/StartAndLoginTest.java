/*
 * Tests of the app's entry path: the splash screen opens login or home depending on whether a user
 * name is stored, and the login screen stores the name and email before opening home.
 * screenAfterSplash pins the splash delay to between 1900 and 2100 ms of idle time and returns the
 * class of the screen it opens.
 */
package easy.online.money.making.screens;

import static easy.online.money.making.Screens.idle;
import static easy.online.money.making.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import easy.online.money.making.R;
import easy.online.money.making.Screens;
import easy.online.money.making.extras.SharedDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
    }

    /**
     * Nothing has started after 1900 ms but something has by 2100 ms, so a splash delay moved
     * outside that window fails both routing tests.
     */
    String screenAfterSplash() {
        SplashScreen splash = start(SplashScreen.class);
        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserGoesToLoginThenHome() {
        assertEquals(LoginScreen.class.getName(), screenAfterSplash());

        LoginScreen login = start(LoginScreen.class);
        ((EditText) login.findViewById(R.id.ls_name)).setText("Asha");
        ((EditText) login.findViewById(R.id.ls_email)).setText("asha@example.com");
        Screens.click(login, "Login");

        // Login stores under SharedDB.USER_NAME, the key that storedUserGoesHome seeds to route
        // the splash straight to home.
        assertEquals("Asha", SharedDB.getStringData(app, SharedDB.USER_NAME, ""));
        assertEquals("asha@example.com", SharedDB.getStringData(app, SharedDB.USER_EMAIL, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserGoesHome() {
        SharedDB.setStringData(app, SharedDB.USER_NAME, "Asha");
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void emptyNameIsRefused() {
        LoginScreen login = start(LoginScreen.class);
        // Pressing Login with an empty name shows a toast, stores nothing and starts no screen.
        Screens.click(login, "Login");

        assertEquals("please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedDB.getStringData(app, SharedDB.USER_NAME, ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
