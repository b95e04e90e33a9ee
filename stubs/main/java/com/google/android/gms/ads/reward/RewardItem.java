// Stand-in for Google Mobile Ads (no network, no ads served): the reward a video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
