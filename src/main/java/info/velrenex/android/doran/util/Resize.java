/*
 * Scales design coordinates into screen pixels with one uniform factor and centres the design area
 * on the screen.
 */
package info.velrenex.android.doran.util;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 設計サイズから画面サイズへの変換です。縦横の比の小さい方で一様に拡大し、設計領域を画面の中央に置きます。
 */
public class Resize {
  /** 広告の高さ(設計サイズ) */
  private static final int AD_SIZE = 48;

  private float _scale;
  private float _offsetX;
  private float _offsetY;

  public Resize(int baseWidth, int baseHeight, int width, int height) {
    // For example, a 320 by 480 design on a 640 by 1200 screen gives a scale of min(2, 2.5) = 2,
    // an offsetX of 0 and an offsetY of (1200 - 960) / 2 = 120.
    _scale = Math.min((float) width / baseWidth, (float) height / baseHeight);
    _offsetX = (width - baseWidth * _scale) / 2.0f;
    _offsetY = (height - baseHeight * _scale) / 2.0f;
  }

  /**
   * Truncates toward zero, so 3 at a scale of 1.5 gives 4.
   */
  public int getInt(int i) {
    return (int) (i * _scale);
  }

  public float getFloat(float f) {
    return f * _scale;
  }

  /**
   * Scales without the centring offset, for sizes and relative positions; getRect adds the offset.
   */
  public RectF getRectRelative(RectF rect) {
    return new RectF(rect.left * _scale, rect.top * _scale, rect.right * _scale, rect.bottom * _scale);
  }

  public RectF getRect(RectF rect) {
    RectF r = getRectRelative(rect);
    r.offset(_offsetX, _offsetY);
    return r;
  }

  public PointF getPoint(PointF point) {
    return new PointF(point.x * _scale + _offsetX, point.y * _scale + _offsetY);
  }

  public float getAdSize() {
    return getFloat(AD_SIZE);
  }
}
