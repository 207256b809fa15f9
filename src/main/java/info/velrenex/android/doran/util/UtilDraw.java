/*
 * Static drawing helpers: word-wrapped text inside a rectangle, bitmaps with optional clipping,
 * and rectangle hit tests.
 */
package info.velrenex.android.doran.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字とビットマップの描画、矩形の判定です。
 */
public class UtilDraw {
  /**
   * 矩形の幅に収まるよう行に分けて文字を描画します。type は Gravity の値です(17 は中央、0 は左上)。
   */
  public static void drawText(Canvas canvas, String text, Paint paint, RectF rect, int type) {
    List<String> lines = new ArrayList<String>();
    String rest = text;
    while (rest.length() > 0) {
      // breakText gives how many characters fit in the width; at least one character is taken, so
      // a rectangle too narrow for any character cannot loop forever.
      int n = Math.max(1, paint.breakText(rest, true, rect.width(), null));
      // Breaks at the last space that fits, when there is one.
      if (n < rest.length() && rest.lastIndexOf(' ', n) > 0)
        n = rest.lastIndexOf(' ', n) + 1;
      // For example, with "ab cd" where four characters fit: n = 4, the last space at or before
      // index 4 is at index 2, n becomes 3, the line is "ab" after trim, and "cd" is left. A space
      // at index 0 is never used as a break.
      lines.add(rest.substring(0, n).trim());
      rest = rest.substring(n);
    }
    Paint.FontMetrics fm = paint.getFontMetrics();
    float lineHeight = fm.descent - fm.ascent;
    float y = rect.top;
    int vertical = type & Gravity.VERTICAL_GRAVITY_MASK;
    // Only CENTER_VERTICAL centres the block of lines; any other vertical gravity starts at the
    // top.
    if (vertical == Gravity.CENTER_VERTICAL)
      y += (rect.height() - lineHeight * lines.size()) / 2.0f;
    int horizontal = type & Gravity.HORIZONTAL_GRAVITY_MASK;
    for (String line : lines) {
      float x = rect.left;
      if (horizontal == Gravity.CENTER_HORIZONTAL)
        x += (rect.width() - paint.measureText(line)) / 2.0f;
      // Subtracting the negative ascent places each baseline so that the tops of the glyphs sit at
      // y.
      canvas.drawText(line, x, y - fm.ascent, paint);
      y += lineHeight;
    }
  }

  public static void drawBitmap(Canvas canvas, Bitmap bmp, float x, float y) {
    canvas.drawBitmap(bmp, x, y, null);
  }

  /** ビットマップを point に、rect の内側だけ描画します。 */
  public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF rect) {
    canvas.save();
    canvas.clipRect(rect);
    canvas.drawBitmap(bmp, point.x, point.y, null);
    canvas.restore();
  }

  public static boolean inRect(RectF rect, PointF point) {
    return inRect(rect, point.x, point.y);
  }

  public static boolean inRect(RectF rect, float x, float y) {
    return rect.contains(x, y);
  }

  /** 二つの矩形が重なっていれば true を返します。 */
  public static boolean inRect(RectF rect1, RectF rect2) {
    return RectF.intersects(rect1, rect2);
  }
}
