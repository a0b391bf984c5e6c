/*
 * Wraps the AdColony SDK for four kinds of ad: interstitial, rewarded interstitial, banner and
 * medium rectangle. The constructor configures the app with the four zones and starts one request
 * for each. Each request's listener stores the filled ad in a field, which the availability and
 * show methods then read. The two interstitial availability checks start a new request when their
 * ad is missing or expired. Reward completion goes to the RewardCallbackListener passed to
 * showRewardAd. The context must be an Activity.
 */
package easy.online.money.making.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

import easy.online.money.making.R;
import easy.online.money.making.handlers.RewardCallbackListener;

public class AdColonyManager {
    Context context;
    /**
     * Both stay null until their listener's onRequestFilled runs, and are only replaced by a later
     * fill, never cleared here.
     */
    private AdColonyInterstitial interstitialAd, rewardAd;
    private AdColonyAdView bannerView;
    private AdColonyAdView rectBannerView;


    /**
     * Only a filled request is handled, so a failed one leaves interstitialAd as it was.
     */
    AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            interstitialAd = adColonyInterstitial;
        }
    };


    AdColonyInterstitialListener rewardInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            rewardAd = adColonyInterstitial;
        }
    };

    AdColonyAdViewListener bannerListener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView adColonyAdView) {
            bannerView = adColonyAdView;
        }
    };
    AdColonyAdViewListener rectBannerListener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView rectAdColonyAdView) {
            rectBannerView = rectAdColonyAdView;
        }
    };


    /**
     * Set by showRewardAd and read by the global reward listener registered in the constructor.
     */
    RewardCallbackListener rewardCallbackListener;

    public AdColonyManager(Context context) {
        this.context = context;
        // Throws ClassCastException if the context is not an Activity. Every zone requested below
        // is passed to configure here.
        AdColony.configure(
                (Activity) context,
                context.getString(R.string.ac_app_id),
                context.getString(R.string.ac_inter_zone),
                context.getString(R.string.ac_reward_zone),
                context.getString(R.string.ac_banner_zone),
                context.getString(R.string.ac_rect_banner_zone)
        );

        //inter
        AdColony.requestInterstitial(context.getString(R.string.ac_inter_zone), interstitialListener);

        // reward
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                rewardCallbackListener.rewardCompleted();
            }
        });
        // Rewarded ads use the same interstitial request call, told apart only by the zone and the
        // listener that stores the result.
        AdColony.requestInterstitial(context.getString(R.string.ac_reward_zone), rewardInterstitialListener);

        // banners
        AdColony.requestAdView(context.getString(R.string.ac_banner_zone),
                bannerListener, AdColonyAdSize.BANNER);
        AdColony.requestAdView(context.getString(R.string.ac_rect_banner_zone),
                rectBannerListener, AdColonyAdSize.MEDIUM_RECTANGLE);

    }

    public boolean isInterAvailable(Context context) {
        // The result reflects the field at the time of the call. A request started here fills it
        // later, so the first call after an expiry still returns true while the old ad is held.
        if (interstitialAd == null || interstitialAd.isExpired())
            AdColony.requestInterstitial(context.getString(R.string.ac_inter_zone), interstitialListener);

        return interstitialAd != null;
    }


    public void showInterAds() {
        // Does nothing until a fill has arrived.
        if (interstitialAd != null)
            interstitialAd.show();
    }

    public boolean isRewardAvailable(Context context) {
        if (rewardAd == null || rewardAd.isExpired())
            AdColony.requestInterstitial(context.getString(R.string.ac_reward_zone), rewardInterstitialListener);
        return rewardAd != null;
    }

    public void showRewardAd(RewardCallbackListener rewardCallbackListener) {
        if (rewardAd != null) {
            // The listener is stored before show() so that onReward finds it when the video
            // completes.
            this.rewardCallbackListener = rewardCallbackListener;
            rewardAd.show();
        }
    }

    public boolean isBannerAvailable(Context context) {
        return bannerView != null;
    }

    public void showBannerAd(Context context, RelativeLayout relativeLayout) {

        // A view can have only one parent, and adding it while still attached throws
        // IllegalStateException, so the banner is detached from any earlier container first.
        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        relativeLayout.addView(bannerView);
    }

    public boolean isRectBannerAvailable(Context context) {
        return rectBannerView != null;
    }


    /**
     * Moves the single medium rectangle view into the new container, detaching it from any
     * previous one the same way.
     */
    public void showRectBannerAd(Context context, RelativeLayout relativeLayout) {
        if (rectBannerView.getParent() != null)
            ((ViewGroup) rectBannerView.getParent()).removeView(rectBannerView);
        relativeLayout.addView(rectBannerView);
    }
}
