// Stand-in for the ads library's AdSize, written from the app's callers.
package com.google.android.gms.ads;

/** An ad's size in dp; FULL_WIDTH means the width of the container. */
public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
