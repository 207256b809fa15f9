/*
 * Dialog that stays hidden until createDialog is called, then grows from its centre over eight
 * draw calls.
 */
package info.velrenex.android.doran.dialog;

import android.graphics.Canvas;

/** 中心から拡大して現れるダイアログ */
public abstract class ZoomDialog extends Dialog {
	/** 拡大にかけるフレーム数 */
	private static final int ZOOM_MAX = 8;
	/** 現在の拡大フレーム */
	private int _zoom = ZOOM_MAX;

	/** コンストラクタ.(createDialog まで表示しません)
	 * @param event ボタンイベント*/
	public ZoomDialog(ButtonEvent event) {
		super(event);
		_isEnable = false;
	}

	/** ダイアログを表示し、拡大を始めます.
	 * @return 表示にした結果 */
	public boolean createDialog() {
		_zoom = 0;
		_isEnable = true;
		return _isEnable;
	}

	/** 拡大中はダイアログの中心から縮小して描画します.
	 * @param canvas キャンバス*/
	@Override
	public void draw(Canvas canvas) {
		if (canvas == null || !_isEnable) return;
		// The zoom advances once per draw, not per unit of time: after createDialog the first draw
		// scales by 1/8 = 0.125, and the eighth draw reaches full size.
		if (_zoom < ZOOM_MAX) _zoom++;
		float scale = (float)_zoom / ZOOM_MAX;
		canvas.save();
		canvas.scale(scale, scale, _rect.centerX(), _rect.centerY());
		super.draw(canvas);
		canvas.restore();
	}
}
