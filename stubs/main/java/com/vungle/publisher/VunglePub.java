// Stand-in for the Vungle publisher SDK (no network, no ads served): init answers later on the main
// thread (fails for an empty app id); a load of one of the app's placements makes it playable;
// a play starts, is watched in full and ends.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Init records the app's placement ids; a load then marks such an id playable, and a play uses up
 * that mark. In this stub every play ends as a full view with no call-to-action click, while the
 * real SDK reports what the user did.
 */
public class VunglePub {
    private static VunglePub instance = null;

    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final List<String> placements = new ArrayList<>();
    private final Set<String> playable = new HashSet<>();
    private boolean initialized = false;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId.isEmpty()) {
                listener.onFailure(new IllegalArgumentException("empty app id"));
                return;
            }
            initialized = true;
            placements.addAll(Arrays.asList(placementIds));
            listener.onSuccess();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    public void loadAd(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean available = placements.contains(placementId);
            if (available) {
                playable.add(placementId);
            }
            for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onAdAvailabilityUpdate(placementId, available);
            }
        });
    }

    public void playAd(String placementId, AdConfig adConfig) {
        boolean play = playable.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
                if (play) {
                    listener.onAdStart(placementId);
                    listener.onAdEnd(placementId, true, false);
                } else {
                    listener.onUnableToPlayAd(placementId, "not playable");
                }
            }
        });
    }

    public void addEventListeners(VungleAdEventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
