/*
 * Shows a pause notice on the shared dialog bitmap: a yellow title and one resume button whose ID
 * is RESTART. Layout values are scaled through Image first, then _rect is set, and only then are
 * the children added. Dialog.getRect reads _rect to place each child, so reversing the last two
 * steps would dereference a null _rect.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;

/** 一時停止・再開ダイアログ  */
public class PauseDialog extends Dialog {
	/** 再開イベント  */
	public static final int	RESTART		= 1;

	/** ダイアログ座標  */
	private RectF _rect_pauseDialog = new RectF(35, 155, 285, 325);
	private RectF _rect_pauseText   = new RectF(20, 20,  230, 70);
	/**
	 * The button spans 20 to 230 in a 250-wide dialog, leaving 20 on each side; unscaled, it lands
	 * at (55, 255, 265, 305).
	 */
	private RectF _rect_pauseButton = new RectF(20, 100, 230, 150);
	
	/** 一時停止文字列フォントサイズ*/
	private int _pauseTextSize = 24;
	private int _buttonTextSize = 26;
	
	/** コンストラクタ */
	public PauseDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		// This must precede createPauseDialog, because every addText and addButton call converts
		// its box through _rect.
		_rect   = _rect_pauseDialog;
		// 一時停止ダイアログ生成
		createPauseDialog(image);
	}
	
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		_rect_pauseDialog = image.getRect(	_rect_pauseDialog);
		_rect_pauseText   = image.getRectRelative(_rect_pauseText);
		_rect_pauseButton = image.getRectRelative(	_rect_pauseButton);
		_pauseTextSize  = image.getInt(_pauseTextSize);
		_buttonTextSize = image.getInt(_buttonTextSize);
	}
	
	
	/** 一時停止ダイアログを生成します.
	 * @param image フレームワーククラス*/
	private void createPauseDialog(Image image) {
		// 一時停止文字列追加
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_pauseTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		// Uses the default text type, Gravity.CENTER.
		super.addText(image.getContext().getString(R.string.pause), _rect_pauseText, paint);
		
		// 再開ボタン
		paint = new Paint();
		// A fresh Paint is used for the button, and Dialog copies each Paint it stores, so the
		// title keeps its yellow.
		paint.setColor(Color.WHITE);
		paint.setTextSize(_buttonTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addButton(RESTART, image.getImg_Button(), _rect_pauseButton,  image.getContext().getString(R.string.restart), paint);
	}

}
