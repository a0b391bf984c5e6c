/*
 * Keeps one process-wide coordinator over seven ad-network managers and sends interstitial,
 * rewarded, banner and rectangle requests to whichever network reports a ready ad. Every public
 * show method first returns when the debug flag is set or no internet is available. Interstitials
 * are throttled by a call counter and then tried in a rotated order that starts from a randomly
 * picked network. Rewarded ads show a full-screen progress dialog, wait 1.5 seconds, dismiss it
 * and then use a fixed priority list, as banners and rectangles also do.
 */
package easy.online.money.making.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import easy.online.money.making.R;
import easy.online.money.making.ads.AdColonyManager;
import easy.online.money.making.ads.AdmobManager;
import easy.online.money.making.ads.ApplovinManager;
import easy.online.money.making.ads.CBManager;
import easy.online.money.making.ads.FBManager;
import easy.online.money.making.ads.UnityManager;
import easy.online.money.making.ads.VungleManager;
import easy.online.money.making.handlers.RewardCallbackListener;
import easy.online.money.making.utils.Utility;

import java.util.Random;

public class AdsManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * context of the first caller, which every manager received.
     */
    static AdsManager adsManager;
    /**
     * When true the constructor returns before creating the Handler or any manager, so those
     * fields stay null and each public method must return early before touching them.
     */
    boolean isDebugMode = false;

    AdmobManager admobManager;
    FBManager fbManager;
    UnityManager unityManager;
    ApplovinManager applovinManager;
    CBManager cbManager;
    AdColonyManager adColonyManager;
    VungleManager vungleManager;
    /**
     * Created on the constructing thread, so delayed reward shows run on that thread's looper.
     */
    Handler handler;

    /**
     * Starts at -1 so the very first counted call becomes 0 and shows an ad.
     */
    int count = -1;
    Random random = new Random();
    Dialog dialog;

    private AdsManager(Context context) {
        if(isDebugMode){
            return;
        }
        handler = new Handler();
        admobManager = new AdmobManager(context);
        fbManager = new FBManager(context);
        unityManager = new UnityManager(context);
        applovinManager = new ApplovinManager(context);
        cbManager = new CBManager(context);
        adColonyManager = new AdColonyManager(context);
        vungleManager = new VungleManager(context);
    }

    public static AdsManager getInstance(Context context) {
        // Not synchronized; later calls get the existing instance and their context argument is
        // ignored.
        if (adsManager == null) {
            adsManager = new AdsManager(context);
        }
        return adsManager;
    }

    public void showInterStitialAd(Context context) {
        if (isDebugMode){
            return;
        }
        if (!Utility.isInternetAvailable(context)) {
            return;
        }
        // The counter rises only after the debug and internet checks pass. Trace: calls one to
        // five set it to 0, 1, 2, 3, 4, so calls one and five reach the ad logic while two to four
        // return.
        count++;
        // show an interstitial only on every fourth call
        if (count % 4 != 0){
            return;
        }
        // The OR chain stops at the first ready network; the AdColonyManager and VungleManager
        // checks run only if all earlier ones are false, and the Vungle check also starts a load
        // when it finds nothing ready.
        if (admobManager.isInterAvailable() || fbManager.isInterAvailable() || unityManager.isInterAvailable()
                || cbManager.isInterAvailable() || applovinManager.isInterAvailable()
                || adColonyManager.isInterAvailable(context) || vungleManager.isInterAvailable(context)) {
            // nextInt(6) yields 0 to 5, one value per case, so each starting network has an equal
            // chance and the default branch is never reached.
            int rand = random.nextInt(6);
            switch (rand) {
                case 0:
                    fbFirst(context);
                    break;
                case 1:
                    cbFirst(context);
                    break;
                case 2:
                    unityFirst(context);
                    break;
                case 3:
                    adcolonyFirst(context);
                    break;
                case 4:
                    vungleFirst(context);
                    break;
                case 5:
                    applovinFirst(context);
                    break;
                default:

            }

        }
    }

    /**
     * Each of the six xxxFirst methods walks the same cyclic order FBManager, CBManager,
     * UnityManager, AdColonyManager, VungleManager, ApplovinManager, starting at its own network
     * and showing the first one that is ready; if none is ready, nothing is shown.
     */
    void fbFirst(Context context){
        if (fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        } else if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        } else if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        }  else if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        } else if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        } else if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        }
    }

    /**
     * Example: if CBManager has nothing ready but UnityManager does, the Unity video plays and the
     * later networks are not queried.
     */
    void cbFirst(Context context){
        if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        } else if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        }  else if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        } else if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        } else if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        } else if(fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        }
    }

    void unityFirst(Context context){
        if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        }  else if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        } else if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        } else if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        } else if(fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        } else if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        }
    }

    void adcolonyFirst(Context context){
        if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        } else if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        } else if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        } else if(fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        } else if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        } else if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        }
    }

    void vungleFirst(Context context){
        if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        } else if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        } else if(fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        } else if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        } else if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        } else if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        }
    }

    void applovinFirst(Context context){
        if (applovinManager.isInterAvailable()) {
            applovinManager.showInterstitialAd(context);
        } else if(fbManager.isInterAvailable()) {
            fbManager.showInterAd();
        } else if(cbManager.isInterAvailable()) {
            cbManager.showInterAds();
        } else if(unityManager.isInterAvailable()) {
            unityManager.showInterVideoAd();
        }  else if (adColonyManager.isInterAvailable(context)) {
            adColonyManager.showInterAds();
        }  else if(vungleManager.isInterAvailable(context)){
            vungleManager.showInterAds(context);
        }
    }

    public void showRewardAds(Context context, RewardCallbackListener rewardCallbackListener){
        if (isDebugMode){
            return;
        }
        if(!Utility.isInternetAvailable(context)){
            return;
        }
        // When none of the six reward sources is ready, the listener gets notFound at once and no
        // dialog is shown.
        if (!admobManager.isRewardAvailable() && !unityManager.isRewardVideoAvailable() && !cbManager.isRewardAvailable()
                && !applovinManager.isRewardAvailable() && !adColonyManager.isRewardAvailable(context)
                && !vungleManager.isRewardAvailable(context)) {
            rewardCallbackListener.notFound();
            return;
        }

        // The dialog covers the 1500 ms wait. Availability is checked again inside the runnable
        // because it can change during the delay, and the order there is AdmobManager,
        // AdColonyManager, VungleManager, UnityManager, CBManager, ApplovinManager.
        showDialog(context);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked because the field may hold no dialog, or one that is no longer showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (admobManager.isRewardAvailable()) {
                    admobManager.showRewardVideoAd(context, rewardCallbackListener);
                } else if (adColonyManager.isRewardAvailable(context)) {
                    adColonyManager.showRewardAd(rewardCallbackListener);
                } else if(vungleManager.isRewardAvailable(context)){
                    vungleManager.showRewardAd(context, rewardCallbackListener);
                } else if (unityManager.isRewardVideoAvailable()) {
                    unityManager.showRewardVideo(context, rewardCallbackListener);
                } else if (cbManager.isRewardAvailable()) {
                    cbManager.showRewardVideo(context, rewardCallbackListener);
                } else if (applovinManager.isRewardAvailable()) {
                    applovinManager.showRewardVideo(context, rewardCallbackListener);
                }
            }
        },1500);
    }

    public void showBannerAd(Context context, RelativeLayout relativeLayout){
        if(isDebugMode){
            return;
        }
        if(!Utility.isInternetAvailable(context)){
            return;
        }
        // Priority is AdmobManager, AdColonyManager, FBManager, VungleManager; ApplovinManager is
        // the fallback and is asked to show without a readiness check. The Vungle branch plays its
        // banner without using relativeLayout.
        if (admobManager.isBannerAvailable()){
            admobManager.showBannerAd(relativeLayout);
        } else if(adColonyManager.isBannerAvailable(context)){
            adColonyManager.showBannerAd(context,relativeLayout);
        } else if(fbManager.isBannerAvailable()) {
            fbManager.showBannerAd(relativeLayout);
        } else if(vungleManager.isBannerAvailable(context)) {
            vungleManager.showBannerAds(context);
        } else {
            applovinManager.showBannerAd(context,relativeLayout);
        }
    }

    public void showRectAds(Context context, RelativeLayout relativeLayout) {
        if(isDebugMode){
            return;
        }
        if(!Utility.isInternetAvailable(context)){
            return;
        }
        // Same pattern for the rectangle slot, with ApplovinManager as the unchecked fallback and
        // no Vungle step.
        if (admobManager.isRectBannerAvailable()) {
            admobManager.showRectAds(relativeLayout);
        } else if(adColonyManager.isRectBannerAvailable(context)){
            adColonyManager.showRectBannerAd(context,relativeLayout);
        } else if (fbManager.isRectBannerAvailable()) {
            fbManager.showRectAds(relativeLayout);
        } else {
            applovinManager.showRectAds(context,relativeLayout);
        }
    }

    public void showDialog(Context context) {
        // Each call builds a new dialog and overwrites the field, which the delayed reward
        // runnable later dismisses.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        // Not cancelable, so the user cannot back out of the wait; the only dismiss in this class
        // is in the showRewardAds runnable.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_dialog_progress);
        dialog.show();
        // Stretches the window to full screen after showing, so the transparent window covers the
        // whole display.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
