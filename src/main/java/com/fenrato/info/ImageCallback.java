/*
 * Receives either an array of bitmaps or the exception that stopped loading them.
 */
package com.fenrato.info;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onResponse(Bitmap[] bitmap);
    void onError(Exception e);
}
