package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Stand-in for the image library's decoder (not served), under the name the app calls: a(text)
 * turns the base64 text that ImageUtils.encodeImage writes back into a Bitmap; null when the text
 * holds no image.
 */
public class a_2 {

    public static Bitmap a(String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
