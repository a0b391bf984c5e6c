/*
 * Preloads three Audience Network ads for one context: a 50-dp banner, a 250-dp rectangle and an
 * interstitial, each requested as soon as the constructor runs. Listeners on the two banner views
 * keep boolean ready flags, and the availability checks read those flags. Interstitial readiness
 * is asked of the SDK directly. The interstitial reloads itself after each dismissal, so a later
 * show call can find a fresh ad. The show methods move an already loaded view into a caller's
 * layout.
 */
package easy.online.money.making.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import easy.online.money.making.R;

public class FBManager {
    Context context;
    private AdView adView;
    private AdView rectView;
    /**
     * Set true on a successful load and false on an error, and false until the first callback
     * arrives; rectBannerReady follows the same rule for the rectangle view.
     */
    private boolean bannerReady;
    private boolean rectBannerReady;
    private InterstitialAd interstitialAd;

    public FBManager(Context context){
        this.context = context;
        AudienceNetworkAds.initialize(context);
        adView = new AdView(context, context.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();

        rectView = new AdView(context, context.getString(R.string.fb_rect), AdSize.RECTANGLE_HEIGHT_250);
        rectView.loadAd();

        interstitialAd = new InterstitialAd(context,context.getString(R.string.fb_inter));
        // Requesting a new ad on dismissal keeps one interstitial loading or ready after each
        // show.
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                bannerReady = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerReady = true;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        rectView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                rectBannerReady = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rectBannerReady = true;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void showInterAd(){
        // Guarded so a call made before loading finishes does nothing instead of showing.
        if(interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }

    public boolean isInterAvailable(){
        return interstitialAd.isAdLoaded();
    }

    public boolean isBannerAvailable(){
        return bannerReady;
    }

    public boolean isRectBannerAvailable(){
        return rectBannerReady;
    }

    public void showBannerAd(RelativeLayout relativeLayout){
        // A view can have only one parent, so it is detached from any earlier layout before being
        // added; without this, addView would throw an IllegalStateException.
        if(adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        relativeLayout.addView(adView);
    }

    public void showRectAds(RelativeLayout relativeLayout) {
        if (rectView.getParent() != null) {
            ((ViewGroup) rectView.getParent()).removeView(rectView);
        }
        relativeLayout.addView(rectView);
    }
}
