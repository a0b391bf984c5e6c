/*
 * Starts Chartboost with the app id and signature from resources, registers a delegate, and caches
 * one interstitial and one rewarded video at the "Default" location. The availability and show
 * methods all query that same location. A completed rewarded video reaches the listener passed to
 * the latest showRewardVideo call through the delegate. The context must be an Activity.
 */
package easy.online.money.making.ads;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import easy.online.money.making.R;
import easy.online.money.making.handlers.RewardCallbackListener;

public class CBManager {
    Context context;
    RewardCallbackListener rewardCallbackListener;

    /**
     * The delegate is registered globally in the constructor and forwards a completed rewarded
     * video to the stored listener.
     */
    ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            rewardCallbackListener.rewardCompleted();
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
        }
    };

    public CBManager(Context context) {
        this.context = context;

        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) context;
        Chartboost.startWithAppId(activity,
                context.getString(R.string.cb_appId),
                context.getString(R.string.cb_appSignature));

        // Initialize the Chartboost Cache and Show methods. Generally these should go in your first Activity's onCreate().
        Chartboost.onCreate(activity);

        // Initialize any optional Chartboost APIs. Generally these should also go in your first Activity's onCreate()
        Chartboost.setDelegate(chartboostDelegate);

        // cache
        Chartboost.cacheInterstitial("Default");
        // Both ad types are cached under "Default", the same location that the checks and show
        // calls below use.
        Chartboost.cacheRewardedVideo("Default");
    }

    public boolean isInterAvailable() {
        return Chartboost.hasInterstitial("Default");
    }

    public boolean isRewardAvailable() {
        return Chartboost.hasRewardedVideo("Default");
    }



    public void showInterAds() {
        // Shows nothing when no interstitial is cached for the location.
        if (Chartboost.hasInterstitial("Default"))
            Chartboost.showInterstitial("Default");
    }

    public void showRewardVideo(Context context, RewardCallbackListener rewardCallbackListener) {
        // The listener is stored before the availability check, so it replaces the previous one
        // even when no video is shown.
        this.rewardCallbackListener = rewardCallbackListener;
        if (Chartboost.hasRewardedVideo("Default"))
            Chartboost.showRewardedVideo("Default");
    }

}
