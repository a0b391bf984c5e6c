/*
 * Lets the user edit stored profile fields and replace the profile photo with one taken by the
 * camera app. onCreate loads the stored values into the fields, and updateProfile writes them
 * back. The photo path runs cameraClick, askPermission, then openCamera (directly, or later from
 * onRequestPermissionsResult), the camera app, onActivityResult and setPic. createImageFile sets
 * imageFilePath before the capture starts, and onActivityResult copies it into takenImagePath on
 * success. Both paths are kept across recreation by onSaveInstanceState and onCreate, and the
 * photo path is stored only when updateProfile passes its name check.
 */
package easy.online.money.making.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.chartboost.sdk.Chartboost;

import de.hdodenhof.circleimageview.CircleImageView;

import easy.online.money.making.R;
import easy.online.money.making.extras.AdsManager;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileScreen extends BaseScreen{

    private TextView tv_coins;

    CircleImageView circleImageView;

    EditText et_name, et_surname ,et_email , et_mobile;

    /**
     * Ties startActivityForResult in openCamera to the check in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;

    /**
     * Reward-ad callbacks from the base screen are left empty, because this screen only shows
     * interstitial and banner ads.
     */
    @Override
    public void notFound() {

    }

    @Override
    public void rewardCompleted() {

    }

    @Override
    public void rewardSkipped() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);
        // A capture may still be running in the camera app when the system recreates this screen.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
            takenImagePath = savedInstanceState.getString("takenImagePath");
        }

        tv_coins = findViewById(R.id.ps_tv_coins);
        circleImageView = findViewById(R.id.ps_circle_image);

        toolbar = findViewById(R.id.ps_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utility.changeToolbarFont(toolbar, this);
        toolbar.setNavigationOnClickListener(v -> finish());


        et_name =findViewById(R.id.ps_name);
        et_surname =findViewById(R.id.ps_sur_name);
        et_email =findViewById(R.id.ps_email);
        et_mobile =findViewById(R.id.ps_phone);

        // An empty-string default means a first visit shows blank fields rather than failing.
        et_name.setText(SharedDB.getStringData(this, SharedDB.USER_NAME , ""));
        et_surname.setText(SharedDB.getStringData(this, SharedDB.USER_SUR_NAME , ""));
        et_email.setText(SharedDB.getStringData(this, SharedDB.USER_EMAIL , ""));
        et_mobile.setText(SharedDB.getStringData(this, SharedDB.USER_MOBILE , ""));

        // An empty stored path means no photo was ever saved, so the layout's default image stays.
        String imagePath = SharedDB.getStringData(this, SharedDB.PROFILE_IMG_PATH , "");
        if (!imagePath.isEmpty()){
            circleImageView.setImageBitmap(Utility.getBitmapFromPath(this, imagePath));
        }

    }

    /**
     * Only the name is validated, and a blank or whitespace-only name shows a dialog and saves
     * nothing. The other fields are stored even when empty, so clearing one erases its stored
     * value.
     */
    public void updateProfile(View view) {

        if (et_name.getText().toString().trim().isEmpty()){
            Utility.displayDialog(this, "User Name Required", "Please enter your name on the field.");
            return;
        }

        // takenImagePath is set only when a capture returns a photo, so without one the stored
        // photo stays.
        if (takenImagePath != null)
            SharedDB.setStringData(this, SharedDB.PROFILE_IMG_PATH , takenImagePath);
        // Values are trimmed before storing, so "  abc " is saved as "abc".
        SharedDB.setStringData(this, SharedDB.USER_NAME , et_name.getText().toString().trim());
        SharedDB.setStringData(this, SharedDB.USER_SUR_NAME , et_surname.getText().toString().trim());
        SharedDB.setStringData(this, SharedDB.USER_EMAIL , et_email.getText().toString().trim());
        SharedDB.setStringData(this, SharedDB.USER_MOBILE , et_mobile.getText().toString().trim());


        // finish runs only from the dialog's success callback, and cancel leaves the screen open
        // with the values already saved.
        Utility.displayDialog(this, "Success", "Profile Details updated.",
                "Ok", true, new DialogClickListners() {
                    @Override
                    public void success() {
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });

    }


    /**
     * The two permissions are requested together in this order, and onRequestPermissionsResult
     * reads grantResults by position: 0 for camera, 1 for storage.
     */
    String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int PERMISSION_ALL = 131;

    /**
     * Returns true only when every listed permission is already granted. Otherwise it starts the
     * system request and returns false, and the camera is opened later from
     * onRequestPermissionsResult.
     */
    private boolean askPermission() {
        if (Utility.hasPermissions(this,permissions )) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_ALL);
            return false;
        }
    }

    public void cameraClick(View view) {
        if (askPermission()) {
            openCamera();
        }
    }

    /**
     * Does nothing if no installed app handles the capture intent. The output file is created
     * first so the camera writes the full-size photo there. Below Android N a plain file URI is
     * passed; from N on a FileProvider content URI with this authority is used, since the platform
     * rejects file URIs shared with other apps there. If createImageFile throws, no capture
     * starts.
     */
    private void openCamera() {
        if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile;
            try {
                photoFile = createImageFile();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri photoUri = Uri.fromFile(photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    Uri photoUri = FileProvider.getUriForFile(
                            this,
                            "easy.online.money.making.provider",
                            photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reacts only to this screen's request code. The camera opens when neither result is a denial;
     * otherwise a dialog explains why both permissions are needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL && permissions.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED && grantResults[1] != PackageManager.PERMISSION_DENIED) {
                openCamera();
            } else {
                Utility.displayDialog(this, "All Permission needed", "Hello User, We need camera and write permissions for taking pictures.");
            }
        }
    }

    /**
     * imageFilePath is the file handed to the camera for the capture in progress. takenImagePath
     * is the last capture that came back with RESULT_OK, and only it is stored by updateProfile.
     */
    String imageFilePath;
    String takenImagePath;

    /**
     * Keeps both paths so a capture can finish even if this activity is destroyed while the camera
     * app is in front.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", imageFilePath);
        outState.putString("takenImagePath", takenImagePath);
    }

    /**
     * A cancelled capture leaves takenImagePath unchanged, so an earlier successful photo from
     * this visit is still the one saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (imageFilePath != null) {
                    takenImagePath = imageFilePath;
                    // After a recreation the image view is not laid out yet; setPic needs its size.
                    circleImageView.post(() -> setPic(takenImagePath));
                }
            }
        }
    }


    /**
     * The first decode with inJustDecodeBounds reads only the image size; the second decodes
     * downsampled by the smaller of the width and height ratios, using integer division. Example:
     * a 4000×3000 photo in a 200×200 view gives min(20, 15) = 15. The decoder rounds that down to
     * 8 and yields 500×375, which keeps both sides at least as large as the view.
     */
    private void setPic(String filePath) {
        int targetW = circleImageView.getWidth();
        int targetH = circleImageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmOptions);
        circleImageView.setImageBitmap(bitmap);

    }


    /**
     * createTempFile adds a unique number after the "IMG_" + timestamp + "_" prefix, so two
     * captures in the same second get different files. Recording the path in imageFilePath is the
     * side effect onActivityResult depends on.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }



    /**
     * Refreshes the coin total on every return to the front, including the return from the camera
     * app, which also triggers an interstitial.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (tv_coins != null){
            tv_coins.setText(""+ Utility.getTotalCoins());
        }

        Chartboost.onResume(this);
        AdsManager.getInstance(this).showInterStitialAd(this);
        AdsManager.getInstance(this).showBannerAd(this, findViewById(R.id.ps_banner));

    }
}
