/*
 * Static helpers for the screens: a coin total kept in SharedDB and mirrored in a static field,
 * day counting on dd-MM-yyyy strings, lists stored as one "~~~"-joined string, alert and payment
 * dialogs, and intents to the store, mail and share apps. The coin, seen-video and installed-app
 * helpers all read and write through SharedDB, so their values persist between runs. Every
 * displayDialog overload ends in showDialog.
 */
package easy.online.money.making.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import easy.online.money.making.R;
import easy.online.money.making.extras.SharedDB;
import easy.online.money.making.handlers.DialogClickListners;
import easy.online.money.making.screens.WalletScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the screens: coins, dates, stored lists, dialogs and outside apps.
 */
public class Utility {
    /**
     * getTodayDate writes this pattern and getDaysDifference parses it, so stored dates and
     * parsing must share it; Locale.US keeps the digits ASCII.
     */
    static final String DATE_FORMAT = "dd-MM-yyyy";
    /**
     * Lists are stored as one string joined by this; an element that itself contains "~~~" comes
     * back as several elements on the next read.
     */
    static final String LIST_SEPARATOR = "~~~";
    /**
     * Store page prefix; rateApp and shareApp append a package name to it.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * The total left by the last updateCoins; SplashScreen calls updateCoins(this, 0) to load it.
     */
    static int totalCoins;

    /**
     * The sheet service address up to "sheet=", set through the system property sheet.url.
     */
    public static String getSheetUrl() {
        // Returns the property when it is set (HomeTest points it at a local server), else the
        // built-in default; callers append the sheet name, e.g. "videos".
        return System.getProperty("sheet.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=");
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false.
        return info != null && info.isConnected();
    }

    /**
     * Adds delta (negative to spend) to the stored coins and returns the new total.
     */
    public static int updateCoins(Context context, int delta) {
        // Sums with the stored value rather than the static field, so the result is right even on
        // the first call; e.g. stored 250 with delta -100 stores and returns 150. No floor is
        // applied, so a delta below minus the total stores a negative number.
        totalCoins = SharedDB.getIntData(context, SharedDB.USER_COINS, 0) + delta;
        SharedDB.setIntData(context, SharedDB.USER_COINS, totalCoins);
        return totalCoins;
    }

    /**
     * Returns the cached total without reading SharedDB; it stays 0 in a process until updateCoins
     * has run.
     */
    public static int getTotalCoins() {
        return totalCoins;
    }

    public static String getTodayDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Whole days from the first date to the second, e.g. yesterday to today is 1; rounding keeps a
     * daylight saving day whole. An unreadable date counts as the same day.
     */
    public static int getDaysDifference(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            // Both dates parse at local midnight, so a 23-hour gap is 82800000 ms, 0.958 days,
            // rounding to 1; a "to" earlier than "from" gives a negative count.
            return (int) Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static ArrayList<String> getSeenVideoIds(Context context) {
        return getList(context, SharedDB.SEEN_VIDEOS);
    }

    public static void updateSeenVideos(Context context, String videoId) {
        addToList(context, SharedDB.SEEN_VIDEOS, videoId);
    }

    public static void addInstalledPackage(Context context, String packageName) {
        addToList(context, SharedDB.INSTALLED_APPS, packageName);
    }

    /**
     * Entries are only ever added, so a package stays listed after it is uninstalled;
     * appInstalledOrNot asks the device instead.
     */
    public static boolean isAppInstalledPreviously(Context context, String packageName) {
        return getList(context, SharedDB.INSTALLED_APPS).contains(packageName);
    }

    static ArrayList<String> getList(Context context, String key) {
        String value = SharedDB.getStringData(context, key, "");
        // An empty stored string needs its own case because "".split would give [""], a list with
        // one empty element; "~~~" has no regex metacharacters, so split matches it literally.
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(LIST_SEPARATOR)));
    }

    static void addToList(Context context, String key, String value) {
        ArrayList<String> list = getList(context, key);
        // A value already present is neither added nor rewritten, so adding it twice stores it
        // once.
        if (!list.contains(value)) {
            list.add(value);
            SharedDB.setStringData(context, key, TextUtils.join(LIST_SEPARATOR, list));
        }
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void displayDialog(Context context, String title, String message) {
        // One "Ok" button, cancelable, with no listener.
        displayDialog(context, title, message, "Ok", true, null);
    }

    public static void displayDialog(Context context, String title, String message, String positive, DialogClickListners listener) {
        // Adds "Cancel" as the negative button; the dialog stays cancelable.
        displayDialog(context, title, message, positive, "Cancel", listener);
    }

    /**
     * One button; a cancelable dialog closed by Back or a touch outside calls no listener method.
     */
    public static void displayDialog(Context context, String title, String message, String positive, boolean cancelable, DialogClickListners listener) {
        // A null negative label makes showDialog add no negative button.
        showDialog(context, title, message, positive, null, cancelable, listener);
    }

    public static void displayDialog(Context context, String title, String message, String positive, String negative, DialogClickListners listener) {
        showDialog(context, title, message, positive, negative, true, listener);
    }

    static void showDialog(Context context, String title, String message, String positive, String negative, boolean cancelable, DialogClickListners listener) {
        // Positive calls success and negative calls cancel, each only when a listener was given.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> {
                    if (listener != null) {
                        listener.success();
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (listener != null) {
                    listener.cancel();
                }
            });
        }
        builder.show();
    }

    /**
     * Asks for the account details of the payment method; empty details are refused with the hint
     * and the dialog stays open.
     */
    public static void showPaymentDialog(Context context, String method, String title, String hint, WalletScreen.PaymentCallback callback) {
        EditText input = new EditText(context);
        input.setHint("Your " + method + " account");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", null)
                .show();
        // This click listener replaces the default one, so the dialog closes only through the
        // dismiss below; Cancel still dismisses without calling the callback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String details = input.getText().toString().trim();
            if (details.isEmpty()) {
                // Shows the hint as the field's error and returns without calling the callback.
                input.setError(hint);
                return;
            }
            dialog.dismiss();
            // The callback receives the trimmed details after the dialog has been dismissed.
            callback.success(details);
        });
    }

    public static void rateApp(Context context, String packageName) {
        openUrls(context, STORE_URL + packageName);
    }

    public static void feedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it always points at this app's own
        // store page.
        intent.putExtra(Intent.EXTRA_TEXT, "Earn coins with " + context.getString(R.string.app_name) + ": "
                + STORE_URL + context.getPackageName());
        // The chooser wraps the send intent; HomeTest reads the inner intent back from
        // EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openUrls(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static Bitmap getBitmapFromPath(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getRandomColor() {
        Random random = new Random();
        // Each channel is drawn from 0 to 255; Color.rgb makes the color fully opaque.
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Sets the toolbar title in bold; call it after the title is set.
     */
    public static void changeToolbarFont(Toolbar toolbar, Activity activity) {
        // Finds the title view by comparing each child's text with toolbar.getTitle(), so nothing
        // changes if the title is unset or differs, and every child whose text matches is bolded.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().equals(toolbar.getTitle())) {
                ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }
}
