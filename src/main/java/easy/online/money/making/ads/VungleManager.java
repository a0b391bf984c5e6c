/*
 * Initializes the Vungle SDK with storage thresholds and, once that succeeds, starts loading the
 * interstitial, rewarded and banner placements named in string resources. Each availability check
 * asks the SDK whether its placement can play and, when it cannot, requests a new load, so polling
 * these checks also refills the cache. Show calls play a placement with no ad config. Banner and
 * interstitial plays share a callback that does nothing, while a rewarded play reports its end to
 * the listener it is given.
 */
package easy.online.money.making.ads;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import easy.online.money.making.R;
import easy.online.money.making.handlers.RewardCallbackListener;

public class VungleManager {
    RewardCallbackListener rewardCallbackListener;

    public VungleManager(Context context){
        initializeVungleSDK(context);
    }

    private void initializeVungleSDK(Context context){
        // Thresholds are in bytes: initialization needs 50 * 1024 * 1024 + 1024 * 1024 =
        // 53,477,376 bytes (51 MiB) free, and loading an ad needs 52,428,800 bytes (50 MiB).
        VungleSettings settings = new VungleSettings.Builder()
                .setMinimumSpaceForInit(50 * 1024 * 1024 + 1024 * 1024)
                .setMinimumSpaceForAd(50 * 1024 * 1024)
                .build();
        // The application context goes to the SDK, while the captured context is used only to read
        // placement IDs inside the callbacks.
        Vungle.init(context.getString(R.string.vungle_app_id), context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                loadAds(context);
            }

            @Override
            public void onError(Throwable throwable) {
                try{
                    // A throwable that is not a VungleException fails this cast and lands in the
                    // empty catch, so initialization is not retried for it.
                    final VungleException exception = (VungleException) throwable;
                    // retry initialization for exception code 9
                    if(exception.getExceptionCode() == 9) {
                        // Each retry calls this method again with the same context, building new
                        // settings and a new callback.
                        initializeVungleSDK(context);
                    }
                } catch(ClassCastException cce){

                }

            }

            @Override
            public void onAutoCacheAdAvailable(String s) {

            }
        },settings);
    }

    private void loadAds(Context context){
        if(Vungle.isInitialized()){
            Vungle.loadAd(context.getString(R.string.vungle_inter_id), loadAdCallback);
            Vungle.loadAd(context.getString(R.string.vungle_reward_id), loadAdCallback);
            Vungle.loadAd(context.getString(R.string.vungle_banner_id),loadAdCallback);
        }
    }

    public boolean isBannerAvailable(Context context){
        // A false result also queues a load, so a later call may return true; the interstitial and
        // reward checks below follow the same pattern.
        boolean can = Vungle.canPlayAd(context.getString(R.string.vungle_banner_id));
        if(!can){
            Vungle.loadAd(context.getString(R.string.vungle_banner_id),loadAdCallback);
        }
        return can;
    }

    public void showBannerAds(Context context){
        Vungle.playAd(context.getString(R.string.vungle_banner_id), null, playAdCallback);
    }

    public boolean isInterAvailable(Context context){
        boolean can = Vungle.canPlayAd(context.getString(R.string.vungle_inter_id));
        if(!can){
            Vungle.loadAd(context.getString(R.string.vungle_inter_id),loadAdCallback);
        }
        return can;
    }

    public void showInterAds(Context context){
        Vungle.playAd(context.getString(R.string.vungle_inter_id), null, playAdCallback);
    }

    public boolean isRewardAvailable(Context context){
        boolean can =  Vungle.canPlayAd(context.getString(R.string.vungle_reward_id));
        if(!can){
            Vungle.loadAd(context.getString(R.string.vungle_reward_id),loadAdCallback);
        }
        return can;
    }

    public void showRewardAd(Context context, RewardCallbackListener rewardCallbackListener){
        this.rewardCallbackListener = rewardCallbackListener;
        Vungle.playAd(context.getString(R.string.vungle_reward_id), null, new PlayAdCallback() {
            @Override
            public void onAdStart(String s) {

            }

            @Override
            public void onAdEnd(String s, boolean b, boolean clicked) {
                // true calls rewardCompleted and false calls rewardSkipped; the click flag is not
                // read.
                if(b){
                    rewardCallbackListener.rewardCompleted();
                } else {
                    rewardCallbackListener.rewardSkipped();
                }
            }

            @Override
            public void onError(String s, Throwable throwable) {

            }
        });
    }

    /**
     * Shared by every load request; load success and failure are not acted on, so readiness is
     * learned only through canPlayAd.
     */
    LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {

        }

        @Override
        public void onError(String s, Throwable throwable) {

        }
    };

    PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String s) {

        }

        @Override
        public void onAdEnd(String s, boolean b, boolean b1) {

        }

        @Override
        public void onError(String s, Throwable throwable) {

        }
    };
}
