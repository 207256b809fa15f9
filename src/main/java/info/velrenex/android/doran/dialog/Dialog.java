package info.velrenex.android.doran.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;

import info.velrenex.android.doran.Button;
import info.velrenex.android.doran.Chooser;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

/** ダイアログ */
public abstract class Dialog {
	/** ダイアログ */
	protected Bitmap _dialog = null;
	/** ダイアログの位置と大きさ */
	protected RectF _rect = null;
	/** 文字一覧 */
	protected List<DialogText> _text = new ArrayList<Dialog.DialogText>();
	/** ボタン一覧 */
	protected List<Button> _button = new ArrayList<Button>();
	/** チューザー */
	protected Chooser _chooser = null;
	/** 画像 */
	protected List<DialogImage> _bmp = new ArrayList<DialogImage>();
	/** ボタンイベントイベントリスナー */
	protected ButtonEvent _event = null;
	/** 使用 */
	protected boolean _isEnable = true;
	
	/** コンストラクタ.
	 * @param dialog ダイアログ
	 * @param rect ダイアログ座標
	 * @param event ボタンイベント*/
	public Dialog(Bitmap dialog, RectF rect, ButtonEvent event) {
		// _rect must be set before any add method runs, because getRect offsets every child
		// rectangle by _rect.left and _rect.top.
		_dialog  = dialog;
		_rect = rect;
		setEventListener(event);
	}
	
	/** コンストラクタ.
	 * @param event ボタンイベント*/
	public Dialog(ButtonEvent event) {
		// This constructor leaves _dialog and _rect null; a subclass must assign both before
		// adding children or calling draw, or getRect and draw throw NullPointerException.
		setEventListener(event);
	}
	
	/** ボタンイベントを設定します.
	 * @param event ボタンイベント */
	public void setEventListener(ButtonEvent event) {
		_event = event;
	}
	
	/** 選択されたチューザーを返します.
	 * @return チューザーID */
	public int getSelectChooser() {
		// -1 means there is no chooser; otherwise the chooser's isPush result is passed through
		// unchanged.
		int ret = -1;
		if (_chooser != null) {
			ret = _chooser.isPush();
		}
		return ret;
	}
	
	/** 使用を設定します.
	 * @param isEnable 使用*/
	public void setEnable(boolean isEnable) {
		_isEnable = isEnable;
	}
	
	/** 使用かを判定します.
	 * @return 使用*/
	public boolean isEnable() {
		return _isEnable;
	}
	
	/** ダイアログに文字列を追加します.(IDは追加した順番)
	 * @param text	文字列
	 * @param rect	位置と大きさ
	 * @param paint	文字サイズや色などの設定*/
	public void addText(String text, RectF rect, Paint paint) {
		// The ID is the current list size, e.g. the third text added gets 2. This can collide with
		// an ID given explicitly earlier, in which case that entry is replaced instead of a new
		// one being added.
		addText(_text.size(), text, rect, paint);
	}
	
	/** ダイアログに文字列を追加します.(IDは追加した順番)
	 * @param text	文字列
	 * @param rect	位置と大きさ
	 * @param paint	文字サイズや色などの設定
	 * @param type	 UtilDraw.java の定数を渡してください*/
	public void addText(String text, RectF rect, Paint paint, int type) {
		addText(_text.size(), text, rect, paint, type);
	}
	
	/** ダイアログに文字列を追加します.(IDを設定できます)
	 * @param id	ID
	 * @param text	文字列
	 * @param rect	位置と大きさ
	 * @param paint	文字サイズや色などの設定*/
	public void addText(int id, String text, RectF rect, Paint paint) {
		// Gravity.CENTER is the default text type used by every overload that takes no type.
		addText(id, text, rect, paint, Gravity.CENTER);
	}
	
	/** ダイアログに文字列を追加します.(IDを設定できます)
	 * @param id	ID
	 * @param text	文字列
	 * @param rect	位置と大きさ
	 * @param paint	文字サイズや色などの設定
	 * @param type	 UtilDraw.java の定数を渡してください*/
	public void addText(int id, String text, RectF rect, Paint paint, int type) {
		// Adding with an ID that already exists replaces that entry in place, so the draw order
		// stays the order of first insertion.
		int text_index = getTextIndex(id);
		DialogText dialog= new DialogText(id, text, getRect(rect), paint, type);
		if (text_index < 0) {
			_text.add(dialog);
		} else {
			_text.set(text_index, dialog);
		}
	}
	
	/** ダイアログにチューザーを設定します.(チューザーのIDを設定できます)
	 * @param id	ID
	 * @param text	選択肢
	 * @param rect	位置、大きさ
	 * @param paint	文字サイズや色などの設定*/
	public void setChooser(int id, String text, RectF rect, Paint paint) {
		setChooser(id, text, rect, paint, Gravity.CENTER);
	}
	
	/** ダイアログにチューザーを設定します.(チューザーのIDを設定できます)
	 * @param id	ID
	 * @param text	選択肢
	 * @param rect	位置、大きさ
	 * @param paint	文字サイズや色などの設定
	 * @param type	UtilDraw.java の定数を渡してください*/	
	public void setChooser(int id, String text, RectF rect, Paint paint, int type) {
		// Replaces any earlier chooser, so its options are lost, and the first option is added
		// right away. The chooser keeps the listener held at this moment, so a later
		// setEventListener does not reach it.
		_chooser = new Chooser(id, _event);
		addChooser(text, rect, paint, type);
	}
	
	/** ダイアログにチューザーの選択肢を追加します.(IDは追加した順番)
	 * @param text	選択肢
	 * @param rect	位置、大きさ
	 * @param paint	文字サイズや色などの設定*/	
	public void addChooser(String text, RectF rect, Paint paint) {
		addChooser(text, rect, paint, Gravity.CENTER);
	}

	/** ダイアログにチューザーの選択肢を追加します.(IDは追加した順番)
	 * @param text	選択肢
	 * @param rect	位置、大きさ
	 * @param paint	文字サイズや色などの設定
	 * @param type	UtilDraw.java の定数を渡してください*/	
	public void addChooser(String text, RectF rect, Paint paint, int type) {
		if (_chooser != null) {
			// Options are ignored while there is no chooser, so setChooser must be called first.
			// The paint and type apply to the whole chooser, and the last call wins.
			_chooser.addPoint(getRect(rect), text);
			_chooser.setTextPaint(paint);
			_chooser.setTextType(type);
		}
	}
	
	/** ボタンの画像を設定します.
	 * @param bmp 非選択の画像
	 * @param select 選択時の画像*/
	public void setChooserBitmap(Bitmap bmp, Bitmap select) {
		if (_chooser != null) {
			_chooser.setBitmap(bmp, select);
		}
	}
	
	/** 選択状態を変更します.
	 * @param select 選択*/
	public void setSelectChooser(int select) {
		if (_chooser != null) {
			_chooser.setPush(select);
		}
	}
	
	/** ダイアログの文字の使用を設定します.
	 * @param enable 使用*/
	public void setTextEnable(boolean enable) {
		for (int i = 0; i < _text.size(); i++) {
			_text.get(i).enable = enable;
		}
	}
	
	/** ダイアログの文字の使用を設定します.(IDを指定)
	 * @param id ダイアログ文字列ID
	 * @param enable 使用*/
	public void setTextEnable(int id, boolean enable) {
		for (int i = 0; i < _text.size(); i++) {
			// All texts with a matching ID are changed, not just the first.
			if (_text.get(i).id == id) {
				_text.get(i).enable = enable;
			}
		}
	}
	
	/** ダイアログにボタンを追加します.<p>
	 * ボタンとボタンに表示する文字列を設定できます.<p>
	 * ボタンサイズはbmpのサイズに依存します.<p>
	 * あるいは　rect サイズに拡大縮小されます.
	 * @param id ボタンID
	 * @param bmp ボタン画像
	 * @param rect ボタン座標
	 * @param text ボタン文字
	 * @param paint 文字サイズや色などの設定*/
	public void addButton(int id, Bitmap bmp, RectF rect, String text, Paint paint) {
		addButton(id, bmp, rect, text, paint, Gravity.CENTER);
	}
	
	/** ダイアログにボタンを追加します.<p>
	 * ボタンとボタンに表示する文字列を設定できます.<p>
	 * ボタンサイズはbmpのサイズに依存します.<p>
	 * あるいは　rect サイズに拡大縮小されます.
	 * @param id ボタンID
	 * @param bmp ボタン画像
	 * @param rect ボタン座標
	 * @param text ボタン文字
	 * @param paint 文字サイズや色などの設定
	 * @param type UtilDraw.java の定数を渡してください*/
	public void addButton(int id, Bitmap bmp, RectF rect, String text, Paint paint, int type) {
		// The button keeps the listener held now, so setEventListener after addButton leaves
		// existing buttons on the old listener.
		Button button = new Button(id, _event);
		button.setBitmap(bmp);
		button.setPoint(getRect(rect));
		// The paint is copied, so the caller may change and reuse the same Paint for the next
		// button, as ScoreDialog does when it switches to white.
		button.setTextPaint(new Paint(paint));
		button.setTextType(type);
		button.setText(text);
		int btn_index = getButtonIndex(id);
		if (btn_index < 0) {
			_button.add(button);
		} else {
			_button.set(btn_index, button);
		}
	}
	
	/** ダイアログにボタン画像を追加します.<p>
	 * 	ボタンサイズはbmpのサイズに依存します.<p>
	 * あるいは　rect サイズに拡大縮小されます.
	 * @param id ボタンID
	 * @param bmp ボタン画像
	 * @param rect ボタン座標*/
	public void addButton(int id, Bitmap bmp, RectF rect) {
		Button button = new Button(id, _event);
		button.setBitmap(bmp);
		button.setPoint(getRect(rect));
		int btn_index = getButtonIndex(id);
		if (btn_index < 0) {
			_button.add(button);
		} else {
			_button.set(btn_index, button);
		}
	}
	
	/** ダイアログのボタンの使用を設定します.<p>
	 * ボタンの使用は false にすると押せません.
	 * @param id ボタンID
	 * @param enable 使用*/
	public void setButtonEnable(int id, boolean enable) {
		// An unknown ID is silently ignored.
		int btn_index = getButtonIndex(id);
		if (btn_index >= 0) {
			_button.get(btn_index).setEnable(enable);
		}
	}
	
	/** ID に対応したテキストのインデックスを返します.見つからない場合は-1を返します.
	 * @param id ダイアログ文字列ID
	 * @return ダイアログ文字列インデックス*/
	private int getTextIndex(int id) {
		int ret = -1;
		for (int i = 0; i < _text.size(); i++) {
			DialogText dialog = _text.get(i);
			if (dialog.id == id) {
				ret =  i;
				break;
			}
		}
		return ret;
	}
	
	/** ID に対応したボタンのインデックスを返します.見つからない場合は-1を返します.
	 * @param id ボタンID
	 * @return ボタンインデックス*/
	private int getButtonIndex(int id) {
		int ret = -1;
		for (int i = 0; i < _button.size(); i++) {
			if (_button.get(i).getID() == id) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	/** ダイアログに画像を追加します.(IDは追加した順番)
	 * @param bmp	画像
	 * @param rect	位置と大きさ*/
	public void addImage(Bitmap bmp,RectF rect) {
		// The ID is the list size, but addImage never replaces by ID, so duplicate IDs can
		// coexist.
		addImage(_bmp.size(), bmp, rect);
	}
	
	/** ダイアログに画像を追加します.(IDを設定できます)
	 * @param id	ID
	 * @param bmp	画像
	 * @param rect	位置と大きさ*/
	public void addImage(int id, Bitmap bmp, RectF rect) {
		// 追加順
		_bmp.add(new DialogImage(id, bmp, getRect(rect)));
	}
	
	/** ダイアログの画像の使用を設定します.
	 * @param enable 使用*/
	public void setImageEnable(boolean enable) {
		for (int i = 0; i < _bmp.size(); i++) {
			_bmp.get(i).enable = enable;
		}
	}
	
	/** ダイアログの画像の使用を設定します.(IDを指定)
	 * @param id ダイアログ画像ID
	 * @param enable 使用*/
	public void setImageEnable(int id, boolean enable) {
		for (int i = 0; i < _bmp.size(); i++) {
			if (_bmp.get(i).id == id) {
				// Only the first image with a matching ID is changed.
				_bmp.get(i).enable = enable;
				break;
			}
		}
	}
	
	/** ダイアログに相対的な座標から、画面上の座標を返します.
	 * @param rect 座標
	 * @return 画面上の座標*/
	protected RectF getRect(RectF rect) {
		// Converts a dialog-relative rectangle to screen coordinates by keeping its size and
		// offsetting it by the dialog origin. For example, with _rect at (35,155), (20,20,230,70)
		// becomes (55,175,265,225).
		float width = rect.right - rect.left;
		float height= rect.bottom - rect.top;
		float left  = _rect.left + rect.left;
		float top   = _rect.top + rect.top;
		return new RectF(left, top, left+width, top+height);
	}
	
	/** 画面上の座標から、ダイアログに相対的な座標を返します.
	 * @param rect 座標
	 * @return 相対的な座標*/
	protected RectF getRectAb(RectF rect) {
		float width = rect.right - rect.left;
		float height= rect.bottom - rect.top;
		// This is the inverse of getRect. With _rect at (35,155), (55,175,265,225) maps back to
		// (20,20,230,70).
		float left  = rect.left - _rect.left;
		float top   = rect.top  - _rect.top;
		return new RectF(left, top, left+width, top+height);
	}
	
	/** ダイアログの背景とボタンを描画します. 
	 * @param canvas キャンバス*/
	public void draw(Canvas canvas) {
		// A disabled dialog draws nothing, not even its background.
		if (canvas == null || !_isEnable) return;
		Paint paint = new Paint();
		// Bitmaps are scaled to their target rectangles, so filtering smooths the resized result.
		paint.setFilterBitmap(true);
		// ダイアログ
		canvas.drawBitmap(_dialog, new Rect(0, 0, _dialog.getWidth(), _dialog.getHeight()), _rect, paint);
		// 画像
		for (int i = 0; i < _bmp.size(); i++) {
			if (_bmp.get(i).enable) {
				Bitmap bmp = _bmp.get(i).bmp;
				canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), _bmp.get(i).rect, paint);
			}
		}
		// 文字列
		for (int i = 0; i < _text.size(); i++) {
			if (_text.get(i).enable) {
				DialogText text = _text.get(i);
				UtilDraw.drawText(canvas, text.text, text.paint, text.rect, text.type);
			}
		}
		// ボタン
		for (int i = 0; i < _button.size(); i++) {
			// Buttons and the chooser are drawn after images and texts, so they appear on top.
			// Buttons draw whether or not they are enabled; enabled state is left to Button.
			_button.get(i).draw(canvas);
		}
		// チューザー
		if (_chooser != null) {
			_chooser.draw(canvas);
		}

	}
	
	/** タッチイベント処理を行います.
	 * @param event タッチイベント*/
	public void doTouchEvent(MotionEvent event) {
		// A disabled dialog passes no touches on, so its buttons and chooser cannot fire.
		if (!_isEnable) return;
		for (int i = 0; i < _button.size(); i++) {
			_button.get(i).doTouchEvent(event);
		}
		if (_chooser != null) {
			_chooser.doTouchEvent(event);
		}
	}
	
	/** ダイアログに追加する文字    */
	protected class DialogText {
		protected boolean enable = true;
		protected int id;
		protected String text;
		protected RectF rect;
		protected Paint paint;
		protected int type;
		
		protected DialogText(int _id, String _text, RectF _rect, Paint _paint, int _type) {
			id = _id;
			text = _text;
			rect = _rect;
			// The paint is copied, so later changes to the caller's Paint do not alter text
			// already added.
			paint = new Paint(_paint);
			type  = _type;
		}
	}
	
	/** ダイアログに追加する画像    */
	protected class DialogImage {
		protected boolean enable = true;
		protected int id;
		protected Bitmap bmp;
		protected RectF rect;
		
		protected DialogImage(int _id, Bitmap _bmp, RectF _rect) {
			id = _id;
			bmp = _bmp;
			rect = _rect;
		}
	}
}
