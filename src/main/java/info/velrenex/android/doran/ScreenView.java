/*
 * Custom View that shows a title with a Start button until the button is tapped, then runs the
 * game screen. The first onSizeChanged builds ImageApp at the view's size and starts a Handler
 * loop that runs every LOOP ms. The first tick loads the images, later ticks advance the screen,
 * and every tick redraws. While a screen runs, touches and keys go to it; when the screen sets
 * _screenType to another screen's ID, the view ends it and the title returns.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * タイトルと画面を動かすビューです。大きさが決まると画像を作り、ループで画面を進めて描画します。
 */
public class ScreenView extends View {
  /** ループの間隔(ms) */
  public static final long LOOP = 30;

  /**
   * The handler runs on the main looper, so the loop and the screens run on the UI thread
   * alongside touches and drawing.
   */
  private final Handler _handler = new Handler(Looper.getMainLooper());
  /** スタートで始める画面 */
  private final Screen _game;
  /** 動いている画面(タイトルの間は null) */
  private Screen _screen = null;
  private ImageApp _image = null;
  private boolean _isLoaded = false;
  private boolean _isPush = false;

  /** 最初のループで画像を読み込み、以後は画面を進めます。 */
  private final Runnable _loop = new Runnable() {
    @Override
    public void run() {
      if (!_isLoaded) {
        _image.loadImage();
        _isLoaded = true;
      } else if (_screen != null) {
        _screen.execLoopEvent();
        int type = _screen._screenType;
        if (type != -1 && type != _screen.getMyScreenID()) {
          _screen.onEnd();
          _screen = null;
        }
      }
      invalidate();
      _handler.postDelayed(this, LOOP);
    }
  };

  public ScreenView(Context context, Screen game) {
    super(context);
    _game = game;
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Only the first size is used; later size changes keep the old images and do not start a
    // second loop.
    if (_image == null) {
      _image = new ImageApp(getContext(), w, h);
      _handler.postDelayed(_loop, LOOP);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (_image == null)
      return;
    if (_screen != null) {
      _screen.draw(canvas);
    } else {
      ImageInit init = _image.getInit();
      init.draw(canvas);
      if (_isLoaded)
        init.drawStart(canvas, _isPush);
      else
        init.drawLoading(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (_screen != null)
      return _screen.doTouchEvent(event);
    // Touches are swallowed while the images load, because the title has no Start button yet.
    if (!_isLoaded)
      return true;
    boolean on = _image.getInit().isPushButton(event.getX(), event.getY());
    // The button shows as pressed while a finger is on it and is not being lifted.
    _isPush = on && event.getAction() != MotionEvent.ACTION_UP;
    if (on && event.getAction() == MotionEvent.ACTION_UP) {
      _screen = _game;
      _screen._image = _image;
      // The same Screen object is reused on every start, so _screenType is reset here and init
      // must rebuild the screen's state.
      _screen._screenType = -1;
      _screen.init();
      _screen.onStart();
    }
    invalidate();
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (_screen != null)
      return _screen.doKeyDown(event);
    return super.onKeyDown(keyCode, event);
  }

  /** Activity の一時停止を動いている画面に伝えます。 */
  public void onPause() {
    if (_screen != null)
      _screen.onPause();
  }

  /** Activity の終了: 画面を終え、読み込んだ画像を解放して記録を保存します。 */
  public void onDestroy() {
    _handler.removeCallbacks(_loop);
    if (_screen != null)
      _screen.onDestroy();
    if (_isLoaded)
      _image.release();
  }
}
