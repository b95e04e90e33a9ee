// Stand-in for the Tapjoy SDK (no network, no ads served): the connect result.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
