/*
 * Draws a list of selectable items, each a rect with an optional bitmap and a text label, and
 * turns touches on them into ButtonEvent callbacks. setBitmap must come before addPoint(x, y,
 * text), which sizes the item from the normal bitmap; items live in two parallel lists indexed
 * together. doTouchEvent moves the pushed index on a press, and draw paints that item with the
 * select bitmap, so the two share _isPush as the current selection. While disabled, both drawing
 * and touch handling return at once.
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

import java.util.ArrayList;
import java.util.List;

/**
 * チューザーを管理します。
 * <p>
 * チューザーとは、選択項目を追加して自動描画・タッチイベントに対応する部品です。
 */
public class Chooser {
  private Bitmap _bmp;
  private Paint _paint;
  private Bitmap _select;

  /**
   * _rect and _text are parallel: entry i of each describes item i, and both addPoint overloads
   * append to both so their sizes stay equal.
   */
  private List<RectF> _rect = new ArrayList<RectF>();
  private List<String> _text = new ArrayList<String>();

  private Paint _textPaint;
  private int _type = Gravity.CENTER;
  /**
   * _isPush is the index of the selected item and starts at 0, so the first item is drawn with the
   * select bitmap before any touch; _id is passed back as the first argument of every event.
   */
  private int _id, _isPush = 0;

  private ButtonEvent _event = null;
  private boolean _isEnable = true;

  public Chooser(int id, ButtonEvent event) {
    this._id = id;
    _event = event;
  }

  public Chooser(ButtonEvent event) {
    _event = event;
  }

  public void setID(int id) {
    _id = id;
  }

  public int getID() {
    return _id;
  }

  /**
   * このチューザーを使用するかどうかを準備します。
   *
   * @param enable
   */
  public void setEnable(boolean enable) {
    _isEnable = enable;
  }

  /**
   * このチューザーを使用するかどうかを返します。
   *
   * @return
   */
  public boolean isEnable() {
    return _isEnable;
  }

  // bmpの後ろにテキストを描画するためbmpの幅、高さを基本とする
  public void setBitmap(Bitmap bmp, Bitmap select) {
    this._bmp = bmp;
    this._select = select;
  }

  public void addPoint(float x, float y, String text) {
    // Needs setBitmap first, since the rect size comes from _bmp; e.g. a 40x30 bitmap at (10, 20)
    // gives the rect (10, 20, 50, 50).
    RectF rect = new RectF(x, y, x + _bmp.getWidth(), y + _bmp.getHeight());
    _rect.add(rect);
    _text.add(text);
  }

  public void addPoint(RectF rect, String text) {
    // Copies the rect's values so later changes to the caller's RectF don't move the item.
    _rect.add(new RectF(rect.left, rect.top, rect.right, rect.bottom));
    _text.add(text);
  }

  public void setTextPaint(Paint textPaint) {
    this._textPaint = textPaint;
  }

  public void setTextType(int type) {
    this._type = type;
  }

  public void setPush(int isPush) {
    this._isPush = isPush;
  }

  public int isPush() {
    return _isPush;
  }

  public void doTouchEvent(MotionEvent event) {
    if (!_isEnable)
      return;

    float x = event.getX();
    float y = event.getY();

    for (int i = 0; i < _text.size(); i++) {
      RectF rc = _rect.get(i);

      switch (event.getAction()) {
        // A press selects the first item whose rect holds the point and reports action code 0; a
        // press outside every item changes nothing.
        case MotionEvent.ACTION_DOWN:
          if (UtilDraw.inRect(rc, x, y)) {
            _isPush = i;
            _event.action(_id, 0);
            return;
          }
          break;

        case MotionEvent.ACTION_UP:
          // A release fires action code 1 only over the item that was pressed, so sliding off it
          // before lifting reports nothing.
          if (_isPush == i && UtilDraw.inRect(rc, x, y)) {
            _event.action(_id, 1);
            return;
          }
          break;

        default:
          break;
      }
    }
  }

  public void draw(Canvas canvas) {
    if (!_isEnable)
      return;

    for (int i = 0; i < _text.size(); i++) {
      Bitmap bmp = _bmp;
      // The selected item swaps in the select bitmap; every other item uses the normal one.
      if (_isPush == i) {
        bmp = _select;
      }

      RectF rc = _rect.get(i);

      if (bmp != null) {
        Rect rect = new Rect(0, 0, _bmp.getWidth(), _bmp.getHeight());
        float height = rc.bottom - rc.top;
        // Centers the bitmap vertically in the item rect at its own size: an item 60 high with a
        // 40-high bitmap draws from rc.top + 10 to rc.top + 50.
        RectF draw = new RectF(rc.left, rc.top + (height - bmp.getHeight()) / 2.0f, rc.left
            + bmp.getWidth(), rc.top + (height - bmp.getHeight()) / 2.0f + bmp.getHeight());
        canvas.drawBitmap(bmp, rect, draw, _paint);
      }

      if (_text != null) {
        // Text starts right after the bitmap's width (at the item's left when it has no bitmap) and
        // fills the rest of the item rect; _type is passed through as the layout mode.
        RectF rect = new RectF(rc.left + (bmp != null ? bmp.getWidth() : 0), rc.top, rc.right,
            rc.bottom);
        UtilDraw.drawText(canvas, _text.get(i), _textPaint, rect, _type);
      }
    }
  }
}
