// Stand-in for the AppLovin SDK (no network, no ads served): a loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
}
