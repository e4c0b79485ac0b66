// Stand-in for the ads library's NativeExpressAdView, written from the app's callers. It never
// serves an ad and makes no network call: loadAd does nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty native ad view created in code. */
public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
