/*
 * Shows the final score with a register button and an end button on the shared dialog bitmap. The
 * constructor adds the "score" label and both buttons. addScore later adds or replaces the number
 * line under its fixed text ID and re-enables the register button. The button IDs are 1 and 3; no
 * button uses 2.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.Image;

/** スコア登録ダイアログ  */
public class ScoreDialog extends Dialog {
	/** スコア登録  */
	public static final int	SCORE_REGIST	= 1;
	/** 終了  */
	public static final int	SCORE_END		= 3;

	/** 各種文字列ID*/
	private final int TEXT_SCORE = 0;
	/**
	 * Fixed text IDs let addScore replace the score line instead of appending another one.
	 */
	private final int TEXT_DATA  = 1;
	
	/** ダイアログ座標  */
	private RectF _rect_scoreDialog = new RectF( 35,  75,285, 355);
	private RectF _rect_scoreText   = new RectF( 20,  20,230,  50);
	private RectF _rect_score       = new RectF( 20,  50,230, 100);
	private RectF _rect_scoreButton1= new RectF( 20, 130,230, 180);
	private RectF _rect_scoreButton3= new RectF( 20, 200,230, 250);
	
	/** スコアフォントサイズ*/
	private int _scoreTextSize = 20;
	private int _scoreSize = 40;
	private int _buttonTextSize = 26;
	
	
	/** コンストラクタ */
	public ScoreDialog(Image image, ButtonEvent event) {
		super(event);
		resize(image);
		// ダイアログ画像
		_dialog = image.getImg_Dialog();
		// Must be set before createScoreDialog, because Dialog.getRect adds _rect.left and
		// _rect.top to each child box.
		_rect   = _rect_scoreDialog;
		createScoreDialog(image);
	}
		
	/** 画面の大きさに併せて位置・フォントを変更します.
	 * @param image フレームワーククラス */
	private void resize(Image image) {
		_rect_scoreDialog = image.getRect(_rect_scoreDialog);
		_rect_scoreText   = image.getRectRelative(_rect_scoreText);
		_rect_score       = image.getRectRelative(_rect_score);
		_rect_scoreButton1= image.getRectRelative(_rect_scoreButton1);
		_rect_scoreButton3= image.getRectRelative(_rect_scoreButton3);
		_scoreTextSize = image.getInt(_scoreTextSize);
		_scoreSize = image.getInt(_scoreSize);
		_buttonTextSize = image.getInt(_buttonTextSize);
	}	
	
	/** スコア登録ダイアログを生成します.
	 * @param image フレームワーククラス*/
	private void createScoreDialog(Image image) {
		// 文字列追加
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_scoreTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addText(TEXT_SCORE, image.getContext().getString(R.string.score), _rect_scoreText, paint);
		
		// 登録
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(_buttonTextSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		super.addButton(SCORE_REGIST, image.getImg_Button(), _rect_scoreButton1,  image.getContext().getString(R.string.score_regist), paint);
		
		// 終了
		paint.setColor(Color.WHITE);
		// paint was switched to white just above, yet the register button stays red, because
		// addButton stored its own copy of paint.
		super.addButton(SCORE_END, image.getImg_Button(), _rect_scoreButton3, image.getContext().getString(R.string.score_end), paint);
	}
	
	/** スコアを表示させます.
	 * @param curScore スコア*/
	public void addScore(long curScore) {
		// Because TEXT_DATA is fixed, Dialog.addText overwrites the previous score entry. For
		// example, calling with 1500 and then 2300 leaves one line showing "2300". A negative
		// value prints with its sign, as in "-5".
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setTextSize(_scoreSize);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		
		// setButtonEnable does nothing if no button has this ID; here the button always exists,
		// because the constructor added it.
		super.setButtonEnable(SCORE_REGIST, true);
		// 追加
		super.addText(TEXT_DATA, String.valueOf(curScore), _rect_score, paint);
	}

}
