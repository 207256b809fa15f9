/*
 * Shows one entry at a time from a list of other card apps: a title, an icon, a message and a PLAY
 * button, centered on the screen. The constructor adds the title, message and icon of every app,
 * each under an ID derived from its index. createDialog(int) then hides everything and re-enables
 * only the entries for the requested index before calling the inherited createDialog().
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;
import info.velrenex.android.doran.OtherAPL;

public class ZoomCardAppDialog extends ZoomDialog {
	/**ボタンイベント  */
	public static final int	PLAY		= 1;

	/** ダイアログの大きさ  */
	private int _width_dialog = 260;
	private int _height_dialog= 400;
	/** 文字フォント*/
	private int _font_title = 20;
	private int _font_msg   = 18;
	private int _font_button= 24;
	/** ダイアログ座標  */
	private RectF _rect_title   = new RectF(  5, 20, 250, 70);
	/**
	 * An 83-by-83 box; unscaled, (260 - 83) / 2 = 88.5, so the left edge at 88 nearly centers it.
	 */
	private RectF _rect_icon   = new RectF(88, 80, 171, 163);
	private RectF _rect_msg  = new RectF( 20, 173, 240, 313);
	private RectF _rect_button = new RectF( 25, 323, 235, 373);
	
	/** コンストラクタ */
	public ZoomCardAppDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		// Centers the dialog with integer division; e.g. a 320-wide screen gives (320 - 260) / 2 =
		// 30, and an odd gap of 61 truncates to 30.
		int posX = (image.getScreenWidth() -_width_dialog)/2;
		int posY = (image.getScreenHeight()-_height_dialog)/2;
		_rect = new RectF(posX, posY, posX+_width_dialog, posY+_height_dialog);
		createDialog(image);
	}
		
	/** 指定のインデックスの文字と画像だけを使用にしてダイアログを生成します.
	 * @param index アプリのインデックス
	 * @return ダイアログ生成の結果 */
	public boolean createDialog(int index) {
		// Every app's title, message and icon share the same boxes, so all of them must be
		// disabled first or they would draw on top of each other.
		super.setTextEnable(false);
		super.setImageEnable(false);
		super.setTextEnable(index+1, true);
		// For index 2, the title ID is 3, the message ID is 3 << 16 = 196608, and the image ID is
		// 2. An index with no added entries leaves every text and image hidden, while the button
		// still shows.
		super.setTextEnable((index+1) << 16, true);
		super.setImageEnable(index, true);
		return createDialog();
	}
	
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		_width_dialog = image.getInt(_width_dialog);
		_height_dialog= image.getInt(_height_dialog);
		_font_title = image.getInt(_font_title);
		_font_msg = image.getInt(_font_msg);
		_font_button = image.getInt(_font_button);
		_rect_title    = image.getRectRelative(_rect_title);
		_rect_icon    = image.getRectRelative(_rect_icon);
		_rect_msg    = image.getRectRelative(_rect_msg);
		_rect_button   = image.getRectRelative(_rect_button);
	}	
	
	/** ダイアログを生成します.
	 * @param image フレームワーククラス*/
	private void createDialog(Image image) {
		// タイトル文字
		Paint paintTitle = new Paint();
		paintTitle.setColor(Color.YELLOW);
		paintTitle.setTextSize(_font_title);
		paintTitle.setStyle(Style.FILL);
		paintTitle.setAntiAlias(true);
		// メッセージ文字
		Paint paintMsg = new Paint();
		paintMsg.setColor(Color.WHITE);
		paintMsg.setTextSize(_font_msg);
		paintMsg.setStyle(Style.FILL);
		paintMsg.setAntiAlias(true);
		
		// ダイアログ追加（タイトルIDは index+1、メッセージIDは (index+1)<<16）
		for (int i = 0; i < OtherAPL.lengthCard(); i++) {
			super.addText(i+1, image.getContext().getString(OtherAPL.getCardTitleID(i)), _rect_title, paintTitle, Gravity.CENTER);
			// Shifting by 16 keeps message IDs apart from title IDs as long as i + 1 stays below
			// 65536.
			super.addText((i+1)<<16, image.getContext().getString(OtherAPL.getCardMsgID(i)), _rect_msg, paintMsg, Gravity.NO_GRAVITY);
			super.addImage(i, image.getImg_CardIcon(i), _rect_icon);
		}

		// プレイ
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(_font_button);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addButton(PLAY, image.getImg_Button(), _rect_button,  image.getContext().getString(R.string.more_play), paint);
	}
}
