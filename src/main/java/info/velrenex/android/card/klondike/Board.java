/*
 * Draws the on-screen overlays of the klondike screen: an info bar showing play count, success
 * count and rank from Record, a start banner that slides across the stage, and a blinking clear or
 * rank-up image over the Congratulations animation. The constructor scales the font and layout
 * rectangles once through ImageApp. Two frame counters, _count_clear and _count_start, advance by
 * one per draw call, so all timing is counted in frames. init resets both counters and restarts
 * the animation.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Board {

	private int _font = 20;

	/**
	 * These rectangles are in base layout units; the constructor replaces each one with the
	 * screen-scaled result of getRectRelative.
	 */
	private RectF _rect_play = new RectF(52,3,100,33);
	private RectF _rect_success = new RectF(160,3,206,33);
	private RectF _rect_rank = new RectF(266,3,313,33);

	private RectF _stage = null;
	private ImageApp _image = null;
	private int _count_clear = 0;
	private final int START_COUNT_MAX = 100;
	private int _count_start = 0;
	private Record _record = null;
	private Congratulations _clear = null;
	private PointF _drawClear = null;

	public Board( ImageApp image, Record record ){
		_image = image;
		_record = record;
		_font = image.getInt( _font );

		_rect_play = image.getRectRelative(_rect_play);
		_rect_success = image.getRectRelative(_rect_success);
		_rect_rank = image.getRectRelative(_rect_rank);

		float sw = _image.getScreenWidth();
		float sh = _image.getScreenHeightAdSize();
		_stage = new RectF( 0, 0, sw, sh );
		_clear = new Congratulations(_image);
		Bitmap clear = _image.getImgStageClear();
		// Centres the stage-clear bitmap in the screen width and the ad-adjusted height. The
		// rank-up image is drawn at the same point, so it is only centred if it has the same size.
		_drawClear = new PointF( ( sw - clear.getWidth() ) / 2, ( sh - clear.getHeight() ) / 2 );
		_clear.init();
	}

	public void init(){
		_count_clear = 0;
		_count_start = 0;
		_clear.init();
	}

	/**
	 * Unlike init, this leaves the Congratulations columns where they are.
	 */
	public void initLife(){
		_count_clear = 0;
		_count_start = 0;
	}

	public void onEnd(){
	}

	public void drawInfo( Canvas canvas ){
		Bitmap info = _image.getImg_Info();
		canvas.drawBitmap(info, new Rect( 0, 0, info.getWidth(), info.getHeight() ), new RectF( 0, 0, _image.getScreenWidth(), info.getHeight() ), null);
		drawText( canvas );
	}

	private void drawText( Canvas canvas ){
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(_font);
		paint.setAntiAlias(true);

		String str = String.valueOf( _record.getPlayNum() );
		// Any count with more than three digits, such as 1000, is shown as "999" so it fits the
		// box.
		if( str.length() > 3 ){
			str = "999";
		}
		UtilDraw.drawText(canvas, str, paint, _rect_play, Gravity.CENTER );

		str = String.valueOf( _record.getSuccessNum() );
		if( str.length() > 3 ){
			str = "999";
		}
		UtilDraw.drawText(canvas, str, paint, _rect_success, Gravity.CENTER );

		UtilDraw.drawText(canvas, _record.getRank(), paint, _rect_rank, Gravity.CENTER );
	}

	public void drawClear(Canvas canvas, boolean isLVUp ){
		_clear.draw(canvas);
		Bitmap bmp = _image.getImgStageClear();
		if( isLVUp ){
			// On a rank-up the image switches every 6 frames: frames 0-5 show the rank-up image,
			// frames 6-11 show the stage-clear image, and so on.
			if( ( _count_clear / 6 ) % 2 == 0 ){
				bmp = _image.getImg_RankUp();
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
			else{
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		}
		else{
			// Without a rank-up the stage-clear image blinks: it is visible on frames 0-11 and
			// hidden on frames 12-23.
			if( ( _count_clear / 12 ) % 2 == 0 ){
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		}

		_count_clear++;
	}

	public boolean drawStageStart( Canvas canvas ){
		boolean ret = false;
		Bitmap bmp = _image.getImgStage();
		drawTextBmpTop(canvas, bmp, _count_start, START_COUNT_MAX );
		_count_start++;
		// The banner is drawn for count values 0 through 100. The method returns true once, on the
		// 101st call, and rewinds the counter so the next call starts over.
		if( _count_start > START_COUNT_MAX ){
			_count_start = 0;
			ret = true;
		}
		return ret;
	}

	private PointF drawTextBmpTop(Canvas canvas, Bitmap text, int now, int max ){
		// The banner is centred horizontally. Its top moves linearly from -height at now=0 to
		// stage height + height at now=max, so it enters above the stage and leaves below it. For
		// example, with an 800 stage, a 100 bitmap and now 50 of 100: -100 + 1000*50/100 = 400.
		PointF after = new PointF( _stage.left + ((_stage.right - _stage.left) - text.getWidth()) / 2,
				-text.getHeight() + ( ((_stage.bottom - _stage.top) + text.getHeight() * 2) * now / max ) );
		UtilDraw.drawBitmap(canvas, text, after, _stage );
		return after;
	}
}
