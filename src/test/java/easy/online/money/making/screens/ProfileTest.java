/*
 * Tests of the profile screen's edit form and its camera photo flow. Fields load from the SharedDB
 * keys "UserName", "SurName", "UserEmail" and "Mobile" when the screen starts, and are written
 * back trimmed only when "Update Profile" passes its name check. A captured photo's path is not
 * stored when the capture returns; it goes into "Profile Image Path" with the next update, so the
 * tests press Update Profile before reading it. Taking a photo needs both CAMERA and
 * WRITE_EXTERNAL_STORAGE to be granted.
 */
package easy.online.money.making.screens;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static easy.online.money.making.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import easy.online.money.making.R;
import easy.online.money.making.extras.SharedDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    Application app = RuntimeEnvironment.getApplication();
    ProfileScreen s;

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * The form's EditText for a view id on the current screen.
     */
    EditText field(int id) {
        return s.findViewById(id);
    }

    String stored(String key) {
        return SharedDB.getStringData(app, key, "");
    }

    @Test
    public void updateStoresTheTrimmedFields() {
        SharedDB.setStringData(app, "UserName", "Asha");
        SharedDB.setStringData(app, "Mobile", "123");
        s = start(ProfileScreen.class);
        assertEquals("Asha", field(R.id.ps_name).getText().toString());
        assertEquals("123", field(R.id.ps_phone).getText().toString());

        // A name of one space trims to empty, so the update is refused and nothing is written: the
        // surname stays empty even though "Rao" was typed.
        field(R.id.ps_name).setText(" ");
        field(R.id.ps_sur_name).setText("Rao");
        click(s, "Update Profile");
        assertEquals("User Name Required", title());
        assertEquals("Asha", stored("UserName"));
        assertEquals("", stored("SurName"));

        // Spaces are stripped from every field before saving, e.g. " 987" is stored as "987".
        field(R.id.ps_name).setText(" Mira ");
        field(R.id.ps_email).setText("m@x.in ");
        field(R.id.ps_phone).setText(" 987");
        click(s, "Update Profile");
        assertEquals("Mira", stored("UserName"));
        assertEquals("Rao", stored("SurName"));
        assertEquals("m@x.in", stored("UserEmail"));
        assertEquals("987", stored("Mobile"));
        assertEquals("Success", title());
        // Saving does not close the screen; only the success dialog's positive button does.
        assertFalse(s.isFinishing());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(s.isFinishing());
    }

    @Test
    public void photoFromTheCameraIntoAProviderFile() throws Exception {
        // Granting both permissions and registering an activity for ACTION_IMAGE_CAPTURE gives the
        // screen's capture intent something to resolve to, so it is started.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Shoot";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        SharedDB.setStringData(app, "Profile Image Path", "/saved.jpg");
        ActivityController<ProfileScreen> controller = Robolectric.buildActivity(ProfileScreen.class).setup();
        s = controller.get();
        click(s, "Take Photo");
        Intent shot = shadowOf(s).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The photo target is a content URI under the app's ".provider" authority, not a file
        // path.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("easy.online.money.making.provider", out.getAuthority());

        // a cancelled capture keeps the stored photo
        s.onActivityResult(100, Activity.RESULT_CANCELED, null);
        field(R.id.ps_name).setText("Mira");
        click(s, "Update Profile");
        assertEquals("/saved.jpg", stored("Profile Image Path"));

        // the system recreates the screen while the camera app takes the photo
        click(s, "Take Photo");
        out = shadowOf(s).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream file = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        Bundle state = new Bundle();
        // The screen is destroyed and rebuilt from its saved Bundle, so it must keep the pending
        // photo's path in saved state; otherwise the rebuilt screen would not know which file the
        // result refers to, and the path would stay "/saved.jpg".
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(ProfileScreen.class).create(state).start().restoreInstanceState(state).postCreate(state);
        s = controller.get();
        // The result arrives after create, start and restore but before resume, the order Android
        // uses when control comes back from another activity.
        s.onActivityResult(100, Activity.RESULT_OK, null);
        controller.resume().visible();
        // Runs posted work, such as loading the photo, before the form is saved.
        idle(0);
        click(s, "Update Profile");
        assertEquals(photo.getPath(), stored("Profile Image Path"));
    }

    @Test
    public void cameraAsksForPermissions() {
        s = start(ProfileScreen.class);
        // Without grants, Take Photo asks for both permissions at once, in this order.
        click(s, "Take Photo");
        String[] asked = shadowOf(s).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, asked);
        // One granted (0) and one denied (-1) answer is enough for the refusal dialog: every
        // permission is needed.
        s.onRequestPermissionsResult(shadowOf(s).getLastRequestedPermission().requestCode, asked, new int[]{0, -1});
        assertEquals("All Permission needed", title());
    }
}
