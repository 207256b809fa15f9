/*
 * Runs the game screen by handing drawing, key and touch input, the loop tick and pause, start and
 * end events to a GameControl made from _image in init. Each tick asks the control for a screen
 * type: zero or more switches screens, a negative value runs one more control step.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Canvas;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.Screen;

//*******************************************************************************
//クラス名 : Screen_Game
//機能概略 : ゲーム画面機能
//*******************************************************************************
public class Screen_Game extends Screen {
	//***********************************************************************
	// メンバ変数
	//***********************************************************************
	private final int ID = 0x06000000;
	/**
	 * Stays null until init runs; only draw checks for null, so the other handlers rely on init
	 * coming first.
	 */
	private GameControl _control = null;

	//***********************************************************************
	// 関数名 : init
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : ゲーム制御を生成する
	// 注意  :
	//***********************************************************************
	@Override
	protected void init() {
		_control = new GameControl(_image);
	}

	@Override
	protected void doSensor(SensorEvent event) {
	}
	@Override
	protected boolean doKeyDown(KeyEvent event) {
		return _control.doKeyDown(event);
	}
	@Override
	protected boolean doTouchEvent(MotionEvent event) {
		return _control.doTouchEvent(event);
	}

	@Override
	protected void draw(Canvas g) {
		if(_control != null)
			_control.draw(g);
	}

	@Override
	protected boolean execLoopEvent() {
		int endState = _control.getScreenType();
		// For example, -1 keeps the game going, while 2 is stored in _screenType and skips that
		// tick's control step.
		if(endState >= 0){
			_screenType = endState;
		}
		else{
			_control.execLoopEvent();
		}
		return true;
	}


	@Override
	protected void onPause() {
		_control.onPause();
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onStart() {
		_control.onStart();
	}

	@Override
	protected void onEnd() {
		_control.onEnd();
	}


	@Override
	protected int getMyScreenID() {
		return ID;
	}
}
