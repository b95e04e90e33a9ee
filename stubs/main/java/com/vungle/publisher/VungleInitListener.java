// Stand-in for the Vungle publisher SDK (no network, no ads served): the init result.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
