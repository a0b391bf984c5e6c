/*
 * Creates and starts loading four AdMob ads at construction: a smart banner, a medium rectangle,
 * an interstitial and a rewarded ad. Availability of the two banners is tracked in flags set by
 * their load listeners. The interstitial and rewarded ad report readiness through isLoaded(). The
 * interstitial reloads itself when closed. The rewarded ad is replaced by a freshly loading one
 * when closed, and an earned reward is forwarded to the caller's RewardCallbackListener.
 */
package easy.online.money.making.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import easy.online.money.making.R;
import easy.online.money.making.handlers.RewardCallbackListener;

public class AdmobManager {
    private AdView rectBannerAd;
    private AdView bannerAd;

    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Both start false and are switched by the listeners attached in the constructor: true after a
     * load, false after a failure.
     */
    private boolean isBannerAvailable;
    private boolean isRectBannerAvailable;

    public AdmobManager(Context context) {
        MobileAds.initialize(context);

        bannerAd = new AdView(context);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        rectBannerAd = new AdView(context);
        rectBannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The rectangle uses the same banner unit id as the smart banner and differs only in size.
        rectBannerAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        AdRequest rectRequest = new AdRequest.Builder().build();
        rectBannerAd.loadAd(rectRequest);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_inter_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The helper returns an instance that has already started loading but is not yet ready.
        rewardedAd = createAndLoadRewardedAd(context);


        // A failed load clears the flag, so an earlier success is no longer reported once a later
        // load fails.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isBannerAvailable = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isBannerAvailable = true;
            }
        });

        rectBannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isRectBannerAvailable = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isRectBannerAvailable = true;
            }
        });

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing an interstitial starts the next load, so isInterAvailable becomes true
                // again once that load finishes.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Builds a RewardedAd for the reward unit, starts its load and returns it at once. The load
     * callbacks do nothing, so callers learn readiness only through isLoaded().
     */
    public RewardedAd createAndLoadRewardedAd(Context context) {
        RewardedAd rewardedAd = new RewardedAd(context,
                context.getString(R.string.admob_reward_id));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    public boolean isBannerAvailable() {
        return isBannerAvailable;
    }

    /**
     * The banner view is reused across screens, so it is detached from any previous parent before
     * being added, since adding a view that still has a parent throws.
     */
    public void showBannerAd(RelativeLayout adContainer) {
        if (bannerAd.getParent() != null)
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        adContainer.addView(bannerAd);
    }

    public boolean isRectBannerAvailable() {
        return isRectBannerAvailable;
    }

    public void showRectAds(RelativeLayout relativeLayout) {
        if (rectBannerAd.getParent() != null)
            ((ViewGroup) rectBannerAd.getParent()).removeView(rectBannerAd);
        relativeLayout.addView(rectBannerAd);
    }

    public boolean isInterAvailable() {
        // Returns false while the interstitial is loading and after a failed load.
        return mInterstitialAd.isLoaded();
    }

    public void showInterAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public boolean isRewardAvailable() {
        return rewardedAd.isLoaded();
    }

    /**
     * Does nothing unless the ad is loaded. The context is cast to Activity for show(), and the
     * given listener is captured by this show's callback only.
     */
    public void showRewardVideoAd(Context context, RewardCallbackListener rewardCallbackListener) {
        if (rewardedAd.isLoaded()) {
            Activity activityContext = (Activity) context;
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // User earned reward.
                    rewardCallbackListener.rewardCompleted();

                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    // A rewarded ad can be shown only once, so load a new one
                    rewardedAd = createAndLoadRewardedAd(context);
                }
            };

            rewardedAd.show(activityContext, adCallback);
        }
    }


}
