/*
 * Base class for the screens that ScreenView drives. The view sets _image, resets _screenType to
 * -1, and then calls init and onStart. Each loop tick calls execLoopEvent; once _screenType holds
 * a value other than getMyScreenID, the view calls onEnd and returns to the title.
 */
package info.velrenex.android.doran;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 画面の基底クラスです。ScreenView が画像を渡し、各フックを呼びます。
 */
public abstract class Screen {
  /** 画像管理 */
  protected ImageApp _image;
  /** -1 の間はこの画面に留まり、画面種別が入るとその画面へ移ります。 */
  protected int _screenType = -1;

  protected abstract void init();

  protected abstract void doSensor(SensorEvent event);

  protected abstract boolean doKeyDown(KeyEvent event);

  protected abstract boolean doTouchEvent(MotionEvent event);

  protected abstract void draw(Canvas g);

  protected abstract boolean execLoopEvent();

  protected abstract void onPause();

  protected abstract void onDestroy();

  protected abstract void onStart();

  protected abstract void onEnd();

  protected abstract int getMyScreenID();
}
