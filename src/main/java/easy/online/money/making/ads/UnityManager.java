/*
 * Initializes Unity Ads with this manager as the listener, and gives ready checks and show calls
 * for an interstitial video placement and a rewarded placement, whose IDs come from string
 * resources. The context passed in must be an Activity, because initialize and show both cast it.
 * A reward show stores its listener. Finish callbacks for the placement named rewardedVideo then
 * turn the finish state into that listener's completed, skipped or notFound call.
 */
package easy.online.money.making.ads;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import easy.online.money.making.R;
import easy.online.money.making.handlers.RewardCallbackListener;

public class UnityManager implements IUnityAdsListener {
    Context context;
    RewardCallbackListener rewardCallbackListener;
    /**
     * Passed to initialize; false asks for live ads rather than test ads.
     */
    boolean isTestMode = false;

    public UnityManager(Context context){
        this.context = context;
        UnityAds.initialize((Activity) context,context.getString(R.string.unity_game_id),this, isTestMode);
    }

    public void showInterVideoAd(){
        if(UnityAds.isReady(context.getString(R.string.unity_video))){
            UnityAds.show((Activity) context,context.getString(R.string.unity_video));
        }
    }

    public boolean isInterAvailable(){
        return UnityAds.isReady(context.getString(R.string.unity_video));
    }

    public void showRewardVideo(Context context, RewardCallbackListener rewardCallbackListener){
        // Stored before showing because the result arrives later through onUnityAdsFinish, not
        // from this call.
        this.rewardCallbackListener = rewardCallbackListener;
        if(UnityAds.isReady(context.getString(R.string.unity_reward))){
            UnityAds.show((Activity) context,context.getString(R.string.unity_reward));
        }
    }

    public boolean isRewardVideoAvailable(){
        return UnityAds.isReady(context.getString(R.string.unity_reward));
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Finishes for any other placement ID are ignored, so no reward callback fires for them.
        if(placementId.equalsIgnoreCase("rewardedVideo")){
            if(finishState == UnityAds.FinishState.COMPLETED){
                rewardCallbackListener.rewardCompleted();
            } else if(finishState == UnityAds.FinishState.SKIPPED){
                rewardCallbackListener.rewardSkipped();
            } else if(finishState == UnityAds.FinishState.ERROR){
                rewardCallbackListener.notFound();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
