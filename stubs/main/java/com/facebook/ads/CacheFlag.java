// Stand-in for Facebook Audience Network (no network, no ads served): what a load caches.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
