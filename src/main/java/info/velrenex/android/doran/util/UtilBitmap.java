/*
 * Static bitmap helpers for decoding resources, scaling, rotating and recycling.
 */
package info.velrenex.android.doran.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * ビットマップの読み込み・変換・解放です。
 */
public class UtilBitmap {
  public static Bitmap getBitmap(Context context, int id) {
    // BitmapFactory returns null when the resource cannot be decoded.
    return BitmapFactory.decodeResource(context.getResources(), id);
  }

  public static Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
    return Bitmap.createScaledBitmap(bmp, width, height, true);
  }

  public static Bitmap[] resizeBitmap(Bitmap[] bmp, int width, int height) {
    // Each element gets a new scaled bitmap; the input bitmaps are left for the caller to recycle.
    Bitmap[] ret = new Bitmap[bmp.length];
    for (int i = 0; i < bmp.length; i++)
      ret[i] = resizeBitmap(bmp[i], width, height);
    return ret;
  }

  public static Bitmap getBitmapRotate(Bitmap bmp, int angle) {
    Matrix matrix = new Matrix();
    // The angle is in degrees; the new bitmap is sized to hold the rotated image, so a 90-degree
    // rotation swaps width and height.
    matrix.postRotate(angle);
    return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
  }

  public static void recycle(Bitmap bmp) {
    if (bmp != null)
      bmp.recycle();
  }

  public static void recycle(Bitmap[] bmp) {
    if (bmp != null)
      for (Bitmap b : bmp)
        recycle(b);
  }
}
