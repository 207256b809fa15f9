/*
 * The constructor scales the layout, assigns _rect, and then builds the chooser with two options
 * and two buttons. The chooser uses ID 3, and the buttons use 1 and 2. All three are created with
 * the same ButtonEvent passed to the constructor, and Dialog.doTouchEvent passes touches to the
 * buttons first and then to the chooser. setSelect and getSelect only forward to the chooser
 * helpers in Dialog.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;

/**
 * Dialog with a two-option chooser plus set and cancel buttons. getSelect reports the chosen
 * option.
 */
public class SelectDialog extends Dialog {
	/** 決定  */
	public static final int	SELECT_SET		= 1;
	/** キャンセル  */
	public static final int	SELECT_CANCEL	= 2;
	/** チューザー  */
	public static final int	CHOOSER			= 3;

	/** ダイアログ座標  */
	private RectF _rect_selectDialog = new RectF(  35,  75, 285, 355);
	/**
	 * The two option boxes are stacked 50 apart: unscaled, they land at tops 95 and 145 inside the
	 * dialog at top 75.
	 */
	private RectF _rect_selectText1  = new RectF(  20,  20, 230,  70);
	private RectF _rect_selectText2  = new RectF(  20,  70, 230, 120);
	private RectF _rect_setButton    = new RectF(  20, 140, 230, 190);
	private RectF _rect_cancelButton = new RectF(  20, 200, 230, 250);
	
	/** フォントサイズ*/
	private int _chooserTextSize = 20;
	private int _scoreSize = 40;
	private int _buttonTextSize = 26;
	
	
	/** コンストラクタ */
	public SelectDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		_rect   = _rect_selectDialog;
		createSelectDialog(image);
	}
		
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		_rect_selectDialog = image.getRect(_rect_selectDialog);
		_rect_selectText1  = image.getRectRelative(_rect_selectText1);
		_rect_selectText2  = image.getRectRelative(_rect_selectText2);
		_rect_setButton    = image.getRectRelative(_rect_setButton);
		_rect_cancelButton = image.getRectRelative(_rect_cancelButton);
		_chooserTextSize = image.getInt(_chooserTextSize);
		_scoreSize = image.getInt(_scoreSize);
		_buttonTextSize = image.getInt(_buttonTextSize);
	}	
	
	/** 選択ダイアログを生成します.
	 * @param image フレームワーククラス*/
	private void createSelectDialog(Image image) {
		// 選択肢の文字
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_chooserTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		// 選択肢追加
		super.setChooser(CHOOSER, image.getContext().getString(R.string.select_one), _rect_selectText1, paint);
		super.addChooser(image.getContext().getString(R.string.select_tree), _rect_selectText2, paint);
		// Index 0 of the chooser bitmaps is passed as the unselected image and index 1 as the
		// selected one.
		super.setChooserBitmap(image.getImg_Chooser(0), image.getImg_Chooser(1));
		
		// 決定
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(_buttonTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addButton(SELECT_SET, image.getImg_Button(), _rect_setButton,  image.getContext().getString(R.string.set), paint);
		
		// キャンセル
		paint.setColor(Color.WHITE);
		// The cancel button is white while the set button stays red, because addButton kept its
		// own copy of paint before the recolor.
		super.addButton(SELECT_CANCEL, image.getImg_Button(), _rect_cancelButton, image.getContext().getString(R.string.cancel), paint);
	}
	
	/** チューザーの状態を変更します.
	 * @param select 選択 */
	public void setSelect(int select) {
		super.setSelectChooser(select);
	}
	
	/** チューザーの状態を返します.
	 * @return 選択 */
	public int getSelect() {
		// Returns _chooser.isPush(); the -1 fallback in Dialog never applies here, because the
		// constructor always creates the chooser.
		return super.getSelectChooser();
	}

}
