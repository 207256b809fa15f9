/*
 * Launch Activity that wraps a new game screen in a ScreenView and forwards pause and destroy to
 * that view.
 */
package info.velrenex.android.card.klondike;

import android.app.Activity;
import android.os.Bundle;

import info.velrenex.android.doran.ScreenView;

/**
 * 起動画面: タイトルとゲームを動かすビューを表示します。
 */
public class KlondikeActivity extends Activity {
	private ScreenView _view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_view = new ScreenView(this, new Screen_Game());
		setContentView(_view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		_view.onPause();
	}

	@Override
	protected void onDestroy() {
		// The view is shut down before the superclass call, so its loop callbacks are removed
		// while the Activity still exists.
		_view.onDestroy();
		super.onDestroy();
	}
}
