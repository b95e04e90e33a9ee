// Stand-in for the AppLovin SDK (no network, no ads served): playback events.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);
}
