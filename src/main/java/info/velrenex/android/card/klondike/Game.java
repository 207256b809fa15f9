/*
 * Defines the interface GameControl drives: init, start with an open count of 1 or 3, touch input,
 * a per-frame update, drawing, and a clear check.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface Game {
	public void init();
	public void start( int openNum );
	public void touch( PointF point );
	public void move( PointF point );
	public void release( PointF point );
	public void execLoopEvent();
	public void draw(Canvas canvas);
	public boolean isClear();
}
