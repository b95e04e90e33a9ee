// Stand-in for the Tapjoy SDK (no network, no ads served): a request error.
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
