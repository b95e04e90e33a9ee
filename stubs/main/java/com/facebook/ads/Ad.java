// Stand-in for Facebook Audience Network (no network, no ads served): an ad object.
package com.facebook.ads;

public interface Ad {
}
