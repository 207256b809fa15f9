/*
 * Runs one klondike session as a state machine over the START, PLAY, PAUSE, QUIT, CLEAR, LVUP,
 * SCORE and DISCONNECT codes. onStart loads the background and calls init, which creates a new
 * Game_Klondike, counts a play and resets the board. draw then shows the start banner and starts
 * the game once the banner finishes. Touches go to the game in PLAY, trigger the score step after
 * a clear, and otherwise go to the dialog that matches the state. Dialog buttons and the back key
 * can set _screenType, which callers read through getScreenType.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;

public class GameControl {
	/**
	 * These codes are only compared with == and switch, so they act as plain distinct values even
	 * though QUIT equals PLAY | PAUSE.
	 */
	public static final int START 		= 0x00000000;
	public static final int PLAY 		= 0x01000000;
	public static final int PAUSE 		= 0x02000000;
	public static final int CLEAR 		= 0x04000000;
	public static final int QUIT 		= 0x03000000;
	public static final int LVUP 		= 0x06000000;
	public static final int SCORE 		= 0x05000000;
	public static final int DISCONNECT	= 0x07000000;

	private ImageApp _image = null;
	private Board _board = null;
	private Game _game = null;
	private DialogInfo _dialog = null;
	private int _state = START;
	/**
	 * Holds -1 until the back key or a dialog button sets it to CLEAR or QUIT.
	 */
	private int _screenType = -1;
	private Bitmap _back = null;
	private Record _record = null;

	public GameControl( ImageApp image ){
		_image = image;
		_record = _image.getRecord();
		_board = new Board( _image, _record );
		_dialog = new DialogInfo(_image);
	}

	/**
	 * Each call makes a new game object and counts a play in Record before the start banner runs.
	 */
	private void init(){
		_game = new Game_Klondike(_image);
		_record.addPlayNum();
		_game.init();
		_board.init();
		_state = START;
		_screenType = -1;
	}

	protected boolean doKeyDown( KeyEvent event ){
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				// The back key works as follows: in PLAY it opens the quit dialog, and in QUIT or
				// PAUSE it returns to play. During a clear it moves on to scoring. In SCORE it
				// sets _screenType to CLEAR, and in DISCONNECT it returns to the score dialog.
				switch( _state ){
					case PLAY:
						_state = QUIT;
						break;
					case QUIT:
					case PAUSE:
						_state = PLAY;
						break;
					case CLEAR:
					case LVUP:
						execClear();
						break;
					case SCORE:
						_screenType = CLEAR;
						break;
					case DISCONNECT:
						_state = SCORE;
						break;
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if( _state == PLAY ){
					_state = PAUSE;
				}
				break;
		}
		return true;
	}

	/**
	 * In CLEAR or LVUP, any touch action, including move and up, calls execClear. That call
	 * switches the state to SCORE, so later touches go to the score dialog.
	 */
	protected boolean doTouchEvent( MotionEvent event ){
		switch( _state ){
			case PLAY:
				PointF point = new PointF( event.getX(), event.getY() );
				switch( event.getAction() ){
					case MotionEvent.ACTION_DOWN:
						_game.touch(point);
						break;
					case MotionEvent.ACTION_UP:
						_game.release(point);
						break;
					case MotionEvent.ACTION_MOVE:
						_game.move(point);
						break;
				}
				break;
			case CLEAR:
			case LVUP:
				execClear();
				break;
			default:
				if( _dialog != null ){
					_dialog.doTouchEvent(event);
				}
				break;
		}
		return true;
	}

	private void execClear(){
		// This runs once per clear, because the state leaves CLEAR or LVUP in the same call.
		_dialog._score.addScore( _record.getScore() );
		_state = SCORE;
	}

	private int getOpenNum(){
		// Returns 1 when isOne is set and 3 otherwise. Chooser index 0 in the pause dialog stands
		// for the isOne mode.
		return _record.isOne()?1:3;
	}

	protected void draw( Canvas canvas ){
		// _back is set only by onStart and cleared by onEnd, so draw must run between those two
		// calls.
		canvas.drawBitmap(_back, 0, 0, null);
		switch( _state ){
			// The game is drawn under the banner, and start is called on the same frame the banner
			// reports it is done.
			case START:
				//背景描画
				_game.draw(canvas);
				//ゲーム開始の案内画像
				if( _board.drawStageStart(canvas) ){
					_state = PLAY;
					_game.start(getOpenNum());
				}
				break;
			case PLAY:
				_game.draw(canvas);
				break;
			case CLEAR:
			case LVUP:
				_board.drawClear(canvas, _state == LVUP );
				break;
		}
		// The info bar and any dialog are drawn last, so they appear on top in every state.
		_board.drawInfo(canvas);
		_dialog.draw(canvas);
	}

	/**
	 * The clear check runs only in PLAY, and the state leaves PLAY in the same call, so each clear
	 * counts one success. isLVUP is asked after addSuccessNum, so it sees the new count.
	 */
	public void execLoopEvent(){
		if( _state == PLAY ){
			_game.execLoopEvent();
			if( _game.isClear() ){
				_record.addSuccessNum();
				if( _record.isLVUP() ){
					_state = LVUP;
				}
				else{
					_state = CLEAR;
				}
			}
		}
	}

	public int getScreenType() {
		return _screenType;
	}

	public void onPause() {
		if( _state == PLAY ){
			_state = PAUSE;
		}
	}

	public void onStart() {
		_back = _image.getImg_BackGround(2);
		init();
	}

	public void onEnd() {
		// recycle frees the bitmap, so onStart must reload it before the next draw.
		_back.recycle();
		_back = null;
		_board.onEnd();
	}

	/**
	 * Holds the four dialogs and routes touches and drawing to the one that matches _state. START,
	 * PLAY, CLEAR and LVUP show no dialog.
	 */
	private class DialogInfo{
		private Dialog _select = null;
		private Dialog _retry = null;
		private ScoreDialog _score = null;
		private Dialog _disconnect = null;

		public DialogInfo(ImageApp image) {
			_select = image.createSelectDialog( new ButtonEvent() {

				@Override
				public void action(int select, int type) {
					// Actions run only when type is 1. Button 1 applies the chooser: if it differs
					// from the current mode, it flips isOne, counts a play and restarts the game
					// with the new open count; otherwise play simply resumes. Either way the
					// chooser is reset to match the mode.
					switch( select ){
						case 1://return
							if( type == 1 ){
								if( _record.isOne() ){
									if( _select.getSelectChooser() != 0 ){
										_record.setIsOne(false);
										_record.addPlayNum();
										_game.start(getOpenNum());
									}
								}
								else{
									if( _select.getSelectChooser() == 0 ){
										_record.setIsOne(true);
										_record.addPlayNum();
										_game.start(getOpenNum());
									}
								}

								_state = PLAY;
								_select.setSelectChooser( _record.isOne()?0:1 );
							}
							break;
						case 2:
							if( type == 1 ){
								_state = PLAY;
								// Resumes play without applying the choice, and resets the chooser
								// so the unapplied selection is discarded.
								_select.setSelectChooser( _record.isOne()?0:1 );
							}
							break;
					}
				}
			}, _record.isOne()?0:1 );

			_retry = _image.createRetryDialog( new ButtonEvent() {

				@Override
				public void action(int select, int type) {
					switch( select ){
						// Button 1 restarts the existing game object with the current open count
						// and counts a play. Button 2 sets _screenType to QUIT.
						case 1:
							if( type == 1 ){
								_state = PLAY;
								_record.addPlayNum();
								_game.start(getOpenNum());
							}
							break;
						case 2:
							if( type == 1 ){
								_screenType = QUIT;
							}
							break;
					}
				}
			});

			_score = (ScoreDialog)image.createScoreDialog(new ButtonEvent() {

				@Override
				public void action(int select, int type) {
					switch( select ){
						case 1://score
							if( type == 1 ){
								long score = _record.getScore();
								// When goToScorePage returns false, the disconnect dialog is
								// shown. Otherwise button 1 is disabled so it cannot be pressed
								// again for this score.
								if( !Util.goToScorePage(_image.getContext(), score) ){
									_state = DISCONNECT;
								}
								else{
									_score.setButtonEnable(1, false);
								}
							}
							break;
						case 3://return
							if( type == 1 ){
								_screenType = CLEAR;
							}
							break;
					}
				}
			});
			// Button 1 of the disconnect dialog returns to the score dialog so the user can try
			// again.
			_disconnect = image.createDisconnectDialog( new ButtonEvent() {
				@Override
				public void action(int select, int type) {
					switch( select ){
						case 1://score
							if( type == 1 ){
								_state = SCORE;
							}
							break;
					}
				}
			});
		}

		public void doTouchEvent( MotionEvent event ){
			switch( _state ){
				case SCORE:
					_score.doTouchEvent(event);
					break;
				case PAUSE:
					_select.doTouchEvent(event);
					break;
				case QUIT:
					_retry.doTouchEvent(event);
					break;
				case DISCONNECT:
					_disconnect.doTouchEvent(event);
					break;
			}
		}

		protected void draw( Canvas canvas ){
			switch( _state ){
				case SCORE:
					_score.draw(canvas);
					break;
				case PAUSE:
					_select.draw(canvas);
					break;
				case QUIT:
					_retry.draw(canvas);
					break;
				case DISCONNECT:
					_disconnect.draw(canvas);
					break;
			}
		}
	}

}
