// Stand-in for the Vungle publisher SDK (no network, no ads served): play options.
package com.vungle.publisher;

public class AdConfig {
    private boolean soundEnabled = true;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
