/*
 * Shows a Facebook Audience Network banner at the bottom of the screen, in a full-screen layout
 * laid over the activity's content. init builds the two nested layouts once and hides them, so it
 * must run before preload, showBanner or hideBanner. Each preload creates a new AdView, adds it to
 * the inner layout and starts loading it. The previous view is kept as oldAdView and removed when
 * the new one loads, so a banner stays on screen while its replacement loads. Listener callbacks
 * report load, error and click events to the AdAdapter base class, and onDestroy destroys both
 * views.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;

public class AdAdapterBannerFacebook extends AdAdapter {

    /**
     * Newest AdView, loading or shown; null before the first preload and after a load error or
     * onDestroy.
     */
    private AdView curAdView = null;
    private LinearLayout adLayout;
    private LinearLayout adViewLayout;

    /**
     * Previous banner, left in the layout until curAdView finishes loading.
     */
    private AdView oldAdView = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        adLayout = new LinearLayout(activity);

        // BOTTOM gravity pushes the inner layout to the bottom of the full-screen outer layout.
        adLayout.setGravity(Gravity.BOTTOM);

        adViewLayout = new LinearLayout(activity);

        adViewLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin from AdBannerCfg lifts the banner that many pixels above the bottom
        // edge.
        layoutParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());

        adViewLayout.setLayoutParams(layoutParams);

        adViewLayout.setBackgroundColor(Color.BLACK);


        adLayout.addView(adViewLayout);


        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView lays the outer layout over the activity's existing content and makes it
        // fill the screen.
        activity.addContentView(adLayout, layoutParam);
        // Starts hidden; only showBanner makes it visible.
        hideBanner();
    }

    @Override
    public void preload() {
        Tool.log_v("bannerTest","facebook_preload");
        super.preload();
        onSdkAdStartLoading();
        // keep the previous view until the new one has loaded; after a failed load it is still oldAdView
        if(curAdView != null) {
            oldAdView = curAdView;
        }
        curAdView = new AdView(activity, adId, AdBannerCfg.getFacebookBannerSize());

        // Scale is set on the view and not on the layout, so the layout still measures the banner
        // at its unscaled size.
        curAdView.setScaleX(AdBannerCfg.getBannerScale());
        curAdView.setScaleY(AdBannerCfg.getBannerScale());


        curAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Tool.log_v("bannerTest","facebook_onError("+error.getErrorCode()+")"+error.getErrorMessage());
                onSdkAdLoadError("banner("+error.getErrorCode()+")"+error.getErrorMessage());

                if(curAdView != null)
                {
                    // Only the failed new view is dropped, so any older banner still in the layout
                    // stays visible.
                    adViewLayout.removeView(curAdView);
                    curAdView.destroy();
                    curAdView = null;

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Tool.log_v("bannerTest","facebook_onAdLoaded");
                onSdkAdLoaded();

                if(oldAdView != null){
                    adViewLayout.removeView(oldAdView);
                    oldAdView.destroy();
                    oldAdView = null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Tool.log_v("bannerTest","facebook_onAdClicked");
                onSdkAdClicked();
                // A click is reported and also pauses the game through the base class.
                onPauseGameByAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Tool.log_v("bannerTest","facebook_onLoggingImpression");
            }
        });


        // The view is added before loading, so old and new views can share the layout until
        // onAdLoaded removes the old one.
        adViewLayout.addView(curAdView);

        curAdView.loadAd();
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // Visibility is set on the outer layout, so it applies to every view inside it, including
        // one that is still loading.
        adLayout.setVisibility(View.VISIBLE);


    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        if(curAdView != null)
        {
            curAdView.destroy();
            curAdView = null;
        }

        if(oldAdView != null){
            oldAdView.destroy();
            oldAdView = null;
        }
        super.onDestroy();
    }
}
