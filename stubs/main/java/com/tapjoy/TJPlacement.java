// Stand-in for the Tapjoy SDK (no network, no ads served): a placement; a request answers later on
// the main thread (a failure before connect, no content for an empty name), a show plays the
// video to the end and dismisses.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentAvailable = false;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
                return;
            }
            contentAvailable = !name.isEmpty();
            listener.onRequestSuccess(this);
            if (contentAvailable) {
                listener.onContentReady(this);
            }
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentAvailable;
    }

    public void showContent() {
        if (contentAvailable) {
            contentAvailable = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onContentShow(this);
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
                listener.onContentDismiss(this);
            });
        }
    }
}
