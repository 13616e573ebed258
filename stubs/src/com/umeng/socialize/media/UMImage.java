// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): the picture of a share (a resource, a URL or a
// bitmap); the stand-in's shares carry text and links only, so it is not sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
