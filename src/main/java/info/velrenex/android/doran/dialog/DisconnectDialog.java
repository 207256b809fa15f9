/*
 * Shows a disconnect notice on the shared dialog bitmap: one yellow text line and one button whose
 * ID is CLOSE. The constructor rescales every rectangle and font size through Image, then assigns
 * _rect, then adds the children. That order matters because Dialog.getRect offsets each child
 * rectangle by _rect, and the one-argument Dialog constructor leaves _rect null, so adding
 * children first would throw.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;

public class DisconnectDialog extends Dialog {
	/** 閉じる */
	public static final int	CLOSE		= 1;

	/** ダイアログ座標  */
	private RectF _rect_Dialog = new RectF(35, 155, 285, 325);
	/**
	 * Offsets from the dialog's top-left corner; with the unscaled numbers, getRect turns this
	 * into (55, 175, 265, 225).
	 */
	private RectF _rect_Text   = new RectF(20, 20,  230, 70);
	private RectF _rect_Button = new RectF(20, 100, 230, 150);
	
	/** 文字列フォントサイズ*/
	private int _disconnectTextSize = 24;
	private int _buttonTextSize = 26;
	
	/** コンストラクタ */
	public DisconnectDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		_rect   = _rect_Dialog;
		// ダイアログ生成
		createDisconnectDialog(image);
	}
	
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		// Only the outer box goes through getRect; the inner ones go through getRectRelative,
		// because Dialog.getRect later adds the dialog's own left and top to them.
		_rect_Dialog = image.getRect(	_rect_Dialog);
		_rect_Text   = image.getRectRelative(_rect_Text);
		_rect_Button = image.getRectRelative(	_rect_Button);
		_disconnectTextSize  = image.getInt(_disconnectTextSize);
		_buttonTextSize = image.getInt(_buttonTextSize);
	}
	
	
	/** 切断ダイアログを生成します.
	 * @param image フレームワーククラス*/
	private void createDisconnectDialog(Image image) {
		// 切断文字列追加
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_disconnectTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		// Gravity.NO_GRAVITY is passed here, unlike the default Gravity.CENTER used by PauseDialog
		// for its title.
		super.addText(image.getContext().getString(R.string.disconnect), _rect_Text, paint, Gravity.NO_GRAVITY);
		
		// 閉じるボタン
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_buttonTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addButton(CLOSE, image.getImg_Button(), _rect_Button,  image.getContext().getString(R.string.close), paint);
	}

}
