/*
 * Manages AppLovin ads. The constructor initializes the SDK, loads an interstitial through the ad
 * service into interLoadedAd, creates the dialog that renders it, and preloads a rewarded
 * (incentivized) interstitial. Banner and MREC views are built only on demand: each show call
 * destroys the previous view and creates a fresh one, which adds itself to the given container
 * once an ad is received. For rewarded video the class acts as its own display, click, playback
 * and reward listener, and forwards verification and rejection to the listener stored by
 * showRewardVideo.
 */
package easy.online.money.making.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import easy.online.money.making.handlers.RewardCallbackListener;

import java.util.Map;

/**
 * Most of these interface methods are empty; only the reward callbacks call back to the caller.
 */
public class ApplovinManager implements AppLovinAdLoadListener, AppLovinAdDisplayListener,
        AppLovinAdClickListener, AppLovinAdVideoPlaybackListener, AppLovinAdRewardListener {
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private Context context;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAdView bannerAdView;
    private AppLovinAdView rectBannerAdView;
    private RewardCallbackListener rewardCallbackListener;
    /**
     * Written only by loadNextInterAd's callback; showing an ad does not clear it.
     */
    private AppLovinAd interLoadedAd;
    RelativeLayout.LayoutParams rectBannerParams;

    public ApplovinManager(Context context) {
        this.context = context;
        AppLovinSdk.initializeSdk(context);

        // The ad is fetched through the ad service separately from the dialog created next, which
        // only renders whatever ad it is handed.
        loadNextInterAd(context);

        interstitialAd = AppLovinInterstitialAd
                .create(AppLovinSdk.getInstance(context), context);

        loadRewardVideoAd(context);

    }


    private void loadBannerAd(Context context, RelativeLayout container) {

        // Tablets get the LEADER size at 90dp tall and other devices BANNER at 50dp, matching the
        // height used when the view is added below.
        final boolean isTablet = AppLovinSdkUtils.isTablet(context);
        AppLovinAdSize adSize = isTablet ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
        bannerAdView = new AppLovinAdView(adSize, context);

        bannerAdView.loadNextAd();
        bannerAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // A refresh, or the load of a newer view, finds the view already shown.
                if (bannerAdView.getParent() != null) return;
                // Converts the height to pixels, so a 50dp banner on a density 2.0 screen is 100px
                // tall, and the view spans the container's width.
                final int heightPx = AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50);
                container.addView(bannerAdView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx));
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

    }

    private void loadRectBannerAd(Context context, RelativeLayout container) {

        // A new MREC view is built for every showRectAds call.
        rectBannerAdView = new AppLovinAdView(AppLovinAdSize.MREC, context);
        rectBannerAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (rectBannerAdView.getParent() != null) return;
                container.addView(rectBannerAdView);
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        // The MREC's own width and height in dp are converted to pixels, so on a density 2.0
        // screen both are doubled.
        rectBannerParams = new RelativeLayout.LayoutParams(
                AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getWidth()),
                AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getHeight())
        );

        // The params are set on the view before loading, so the plain addView in the load listener
        // adds it with this size.
        rectBannerAdView.setLayoutParams(rectBannerParams);
        rectBannerAdView.loadNextAd();

    }


    /**
     * The load is asynchronous; a failure leaves interLoadedAd holding whatever ad it held before.
     */
    private void loadNextInterAd(Context context) {
        AppLovinSdk.getInstance(context).getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL,
                        new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                interLoadedAd = ad;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {

                            }
                        });
    }

    public boolean isInterAvailable() {
        // True once any interstitial has arrived. The field is not cleared after a show, so this
        // stays true while the next load is pending.
        return interLoadedAd != null;
    }

    public void showInterstitialAd(Context context) {
        // Renders the ad currently held, then requests the next one, which replaces interLoadedAd
        // when it arrives.
        interstitialAd.showAndRender(interLoadedAd);
        loadNextInterAd(context);
    }

    public boolean isRewardAvailable() {
        // Checks the instance most recently created by loadRewardVideoAd.
        return incentivizedInterstitial.isAdReadyToDisplay();
    }

    public void showRewardVideo(Context context, RewardCallbackListener rewardCallbackListener) {

        // The listener is stored even when no ad is ready, so later reward callbacks go to the
        // latest caller.
        this.rewardCallbackListener = rewardCallbackListener;

        if (incentivizedInterstitial.isAdReadyToDisplay()) {
            // This object is passed as all four of the show call's listeners, routing reward
            // results to the callbacks below.
            incentivizedInterstitial.show(context, this, this, this, this);
            // A new instance is created and preloaded right away, so the field now points at it
            // while the shown ad keeps its listeners.
            loadRewardVideoAd(context);
        }
    }

    private void loadRewardVideoAd(Context context) {
        // preload takes no load listener here, so readiness is only known by polling
        // isAdReadyToDisplay.
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(context);
        incentivizedInterstitial.preload(null);
    }

    /**
     * Detaches and destroys the previous banner view, if any, then builds and loads a new one into
     * container.
     */
    public void showBannerAd(Context context, RelativeLayout container) {

        if (bannerAdView != null) {
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            // Destroys the old view once it is detached, before loadBannerAd builds its
            // replacement.
            bannerAdView.destroy();
        }
        loadBannerAd(context, container);

    }

    public void showRectAds(Context context, RelativeLayout container) {
        // Same replace cycle as the banner: detach, destroy, then build and load a new MREC into
        // the container.
        if (rectBannerAdView != null) {
            if (rectBannerAdView.getParent() != null) {
                ((ViewGroup) rectBannerAdView.getParent()).removeView(rectBannerAdView);
            }
            rectBannerAdView.destroy();
        }
        loadRectBannerAd(context, container);
    }

    /**
     * Empty callbacks that exist only to satisfy the implemented listener interfaces.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    }

    @Override
    public void adClicked(AppLovinAd ad) {

    }

    @Override
    public void adDisplayed(AppLovinAd ad) {

    }

    @Override
    public void adHidden(AppLovinAd ad) {

    }

    @Override
    public void adReceived(AppLovinAd ad) {

    }

    @Override
    public void failedToReceiveAd(int errorCode) {

    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        // A verified reward is reported to the caller as completed.
        rewardCallbackListener.rewardCompleted();

    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
        // A rejected reward is reported to the caller as skipped.
        rewardCallbackListener.rewardSkipped();
    }

    /**
     * Any response code other than the one below produces no callback to the caller.
     */
    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {
        // -600: the user closed the video before it finished
        if (responseCode == -600) {
            rewardCallbackListener.rewardSkipped();
        }
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {

    }


}
