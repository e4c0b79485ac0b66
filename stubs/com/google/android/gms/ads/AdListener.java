// Stand-in for the ads library's AdListener, written from the app's callers. No ad is ever served,
// so these callbacks are never called by the stand-ins.
package com.google.android.gms.ads;

/** Ad event callbacks; all no-ops to be overridden. */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
