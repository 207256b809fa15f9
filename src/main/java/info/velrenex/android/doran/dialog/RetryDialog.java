/*
 * Shows a two-button retry prompt on the shared dialog bitmap: RETRY_RETRY on top and RETRY_END
 * below. As in the other dialogs, resize scales the layout first and _rect is assigned before any
 * button is added, because Dialog.getRect offsets each button box by _rect.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;

/** リトライダイアログ  */
public class RetryDialog extends Dialog {
	/** リトライ  */
	public static final int	RETRY_RETRY		= 1;
	/** 終了  */
	public static final int	RETRY_END		= 2;

	/** ダイアログ座標  */
	private RectF _rect_Dialog = new RectF(35, 120, 285, 330);
	/**
	 * Relative to the dialog; with the unscaled dialog at left 35, top 120, this becomes (55, 160,
	 * 265, 210).
	 */
	private RectF _rect_Button1= new RectF(20, 40,  230, 90);
	private RectF _rect_Button2   = new RectF(20, 120, 230, 170);
	
	/** 文字列フォントサイズ*/
	private int _quitTextSize = 20;
	private int _buttonTextSize = 26;
	
	/** コンストラクタ */
	public RetryDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		_rect   = _rect_Dialog;
		// リトライダイアログ生成
		createQuitDialog(image);
	}
	
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		_rect_Dialog = image.getRect(_rect_Dialog);
		_rect_Button1   = image.getRectRelative(_rect_Button1);
		_rect_Button2 = image.getRectRelative(_rect_Button2);
		_quitTextSize  = image.getInt(_quitTextSize);
		_buttonTextSize = image.getInt(_buttonTextSize);
	}
	
	
	/** リトライダイアログを生成します.
	 * @param image フレームワーククラス*/
	public void createQuitDialog(Image image) {
		// 文字列用の設定(未使用)
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_quitTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		
		// リトライ
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_buttonTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		// Both buttons are given the same Paint, and addButton stores a copy of it. Because
		// addButton replaces any button with the same ID, calling this public method again does
		// not add duplicates.
		super.addButton(RETRY_RETRY, image.getImg_Button(), _rect_Button1,  image.getContext().getString(R.string.score_retry), paint);
		// もどる
		super.addButton(RETRY_END, image.getImg_Button(), _rect_Button2, image.getContext().getString(R.string.score_end), paint);
	}
}
