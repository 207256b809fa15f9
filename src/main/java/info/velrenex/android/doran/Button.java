/*
 * Holds one on-screen button: a bitmap stretched into a rectangle, wrapped text drawn over it, and
 * a touch handler that reports presses through ButtonEvent. The rectangle given to setPoint is
 * used both for drawing and for hit testing, so it must be set before the first touch or draw.
 * Callers pass ACTION_DOWN and ACTION_UP events; any other action is ignored, so moving the finger
 * neither cancels nor starts a press.
 */
package info.velrenex.android.doran;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;

import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * ボタンを管理します。
 * <p>
 * 画像を矩形に描画し、その上に文字を描画します。押下・解放は Chooser と同じく扱います。
 */
public class Button {
  private Bitmap _bmp;
  private RectF _rect;
  private Paint _textPaint;
  private int _type = Gravity.CENTER;
  private String _text;
  private int _id;
  /**
   * True only between a DOWN inside the rectangle and the next UP; a release counts only while
   * this is set.
   */
  private boolean _isPush = false;

  private ButtonEvent _event = null;
  private boolean _isEnable = true;

  public Button(int id, ButtonEvent event) {
    _id = id;
    _event = event;
  }

  public int getID() {
    return _id;
  }

  /**
   * 使用しないボタンはタッチを受けず、薄く描画されます。
   */
  public void setEnable(boolean enable) {
    _isEnable = enable;
  }

  public void setBitmap(Bitmap bmp) {
    _bmp = bmp;
  }

  public void setPoint(RectF rect) {
    _rect = rect;
  }

  public void setTextPaint(Paint textPaint) {
    _textPaint = textPaint;
  }

  public void setTextType(int type) {
    _type = type;
  }

  public void setText(String text) {
    _text = text;
  }

  /**
   * On DOWN inside the button reports action 0; on UP reports action 1 only if the press began on
   * the button and the release lands on it.
   */
  public void doTouchEvent(MotionEvent event) {
    // A disabled button ignores every event and leaves _isPush unchanged.
    if (!_isEnable)
      return;

    boolean in = UtilDraw.inRect(_rect, event.getX(), event.getY());
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        _isPush = in;
        if (in)
          _event.action(_id, 0);
        break;

      case MotionEvent.ACTION_UP:
        if (_isPush && in)
          _event.action(_id, 1);
        _isPush = false;
        break;

      default:
        break;
    }
  }

  public void draw(Canvas canvas) {
    Paint paint = new Paint();
    paint.setFilterBitmap(true);
    // An alpha of 96 out of 255 dims a disabled button.
    if (!_isEnable)
      paint.setAlpha(96);
    if (_bmp != null)
      canvas.drawBitmap(_bmp, new Rect(0, 0, _bmp.getWidth(), _bmp.getHeight()), _rect, paint);
    if (_text != null)
      UtilDraw.drawText(canvas, _text, _textPaint, _rect, _type);
  }
}
