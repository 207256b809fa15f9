/*
 * Represents one playing card: its suit and rank packed into one int, its bitmap, a screen
 * rectangle, and flags for display, face, selectability and selection. setPoint places the card.
 * setAfterPoint then plans a move, and move() advances it one step per frame and snaps to the
 * target on arrival. draw paints the card's own bitmap when _isFront is set and otherwise the
 * shared getImg_Card_Front image. A selected card also gets a cycling selection frame.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Card {
	private boolean _isDisplay = false;
	private boolean _isSelectable = false;
	private boolean _isSelect = false;
	private boolean _isFront = false;
	private PointF _move = null;
	private PointF _after = null;
	private RectF _rect = null;
	private ImageApp _image = null;
	private Bitmap _bmp = null;
	private int _flag = 0;
	/**
	 * The suit sits in the low four bits and the number in bits 4-7. For example, club (0x01) with
	 * number 12 is stored as 0xC1.
	 */
	private int _type = 0x0000;
	private int _flash = 0;

	public Card(ImageApp i, int type, int num){
		_image = i;
		setType(type);
		setNumber(num);
		// A joker's bitmap is chosen by number alone; every other card's bitmap is chosen by suit
		// and number.
		if(type == CardType.CARD_JOKER){
			_bmp = _image.getImg_Card_Joker(num);
		}
		else{
			_bmp = _image.getImg_Card(type, num);	
		}

	}

	public int getFlag(){
		return _flag;
	}

	public void setFlag( int flag ){
		_flag = flag;
	}

	public void setPoint( PointF point ){
		// Must be called before isPoint, move, isTouch or draw, since they read the rectangle it
		// creates.
		_rect = new RectF( point.x , point.y , point.x + _bmp.getWidth() , point.y + _bmp.getHeight() );
	}

	public boolean isPoint( PointF point ){
		// This is an exact float comparison of the top-left corner, so a card partway through a
		// move matches only at that exact position.
		return _rect.left == point.x && _rect.top == point.y;
	}

	public boolean isPoint( Card card ){
		return _rect.left == card._rect.left && _rect.top == card._rect.top;
	}

	public RectF getRectF(){
		return _rect;
	}

	public void setDisplay( boolean isDisplay ){
		_isDisplay = isDisplay;
		if( !isDisplay ){
			setSelect( false );
			setSelectable( false );
		}
	}

	public boolean isDisplay(){
		return _isDisplay;
	}

	public void setSelect( boolean isSelect ){
		_isSelect = isSelect;
	}

	public boolean isSelect(){
		return _isSelect;
	}

	public void setSelectable( boolean isSelectable ){
		_isSelectable = isSelectable;
	}

	public boolean isSelectable(){
		return _isSelectable;
	}

	public void setFront( boolean isFront ){
		_isFront = isFront;
	}

	public boolean isFront(){
		return _isFront;
	}

	/**
	 * トランプの種類を取得します。
	 * @see CardType
	 */
	public int getType(){
		return _type & 0x0F;
	}

	public int getNumber(){
		return ( _type >> 4 ) & 0x0F;
	}

	/**
	 * トランプの種類を設定します。
	 * @see CardType
	 */
	private void setType( int type ){
		// The type is ORed in without a mask, so it must fit in 0..15 to leave the number bits
		// intact.
		_type = ( _type & 0xF0 ) | type;
	}

	private void setNumber( int number ){
		// The number is shifted and masked to four bits, so only 0..15 survives: 13 gives 0xD0,
		// and 16 gives 0x00.
		_type = ( _type & 0x0F ) | ( ( number << 4 ) & 0xF0 );
	}
	public void setAfterPoint( PointF after, float timing ){
		_after = after;
		if( _after == null ){
			_move = new PointF( 0, 0 );
		}
		else{
			// The per-frame step is the distance divided by timing. For example, moving from x=100
			// to x=160 with timing 20 gives 3 per frame. setPoint must have run first, because
			// this reads _rect.
			_move = new PointF( (_after.x - _rect.left) / timing, (_after.y - _rect.top) / timing );
		}
	}

	public boolean isTouch( PointF point ){
		if( _isSelectable ){
			return UtilDraw.inRect(_rect, point);
		}
		return false;
	}

	/**
	 * Returns true when no move is pending, when the step is zero, or when the card has reached
	 * its target. On arrival the rectangle snaps exactly to the target and the plan is cleared.
	 */
	public boolean move(){
		boolean ret = false;
		if( _move == null || _after == null ){
			ret = true;
		}
		else if( _move.x == 0 && _move.y == 0 ){
			ret = true;
		}
		else{
			addRect( _move );
			// Arrival counts as reaching or passing the target in the direction of travel, so a
			// final step that overshoots still ends the move. The x test runs first; y is tested
			// only if x has not arrived.
			if( _move.x > 0 ){
				ret = _rect.left >= _after.x;	
			}
			else if( _move.x < 0 ){
				ret = _rect.left <= _after.x;
			}

			if( !ret ){
				if( _move.y > 0 ){
					ret = _rect.top >= _after.y;	
				}
				else{
					// With a zero y step the top already equals the target, so the strict < keeps
					// a horizontal move from ending early and leaves the x test to decide.
					ret = _rect.top < _after.y;			
				}
			}

			if( ret ){
				setRect( _after );
				_move = null;
				_after = null;
			}
		}
		return ret;
	}

	/**
	 * Moves the top-left corner to the target while keeping the width and height.
	 */
	private void setRect(PointF after){
		float w = _rect.right - _rect.left;
		float h = _rect.bottom - _rect.top;
		_rect.left = after.x;
		_rect.right = after.x + w;
		_rect.top = after.y;
		_rect.bottom = after.y + h;
	}

	private void addRect( PointF after ){
		_rect.left += after.x;
		_rect.right += after.x;
		_rect.top += after.y;
		_rect.bottom += after.y;
	}

	public boolean draw( Canvas canvas ){
		return draw( canvas, 0, 0 );
	}

	/**
	 * mx and my offset only the drawn position and leave _rect unchanged. A hidden card draws
	 * nothing and returns false.
	 */
	public boolean draw( Canvas canvas, float mx, float my ){
		boolean ret = false;
		if( !_isDisplay ){
			ret = false;
		}
		else{
			Bitmap bmp = _bmp;

			if( !_isFront ){
				bmp = _image.getImg_Card_Front();
			}
			float drawX = _rect.left + mx;
			float drawY = _rect.top + my;
			canvas.drawBitmap(bmp, drawX, drawY, null);
			if( _isSelect ){
				// The selection frame index grows by one every five draws of a selected card.
				bmp = _image.getImg_Card_Select( _flash / 5 );
				// Centres the larger selection bitmap over the card. For example, a 110-wide frame
				// over a 100-wide card is drawn 5 px to the left.
				float tx = (bmp.getWidth() - (_rect.right - _rect.left) ) / 2;
				float ty = (bmp.getHeight() - (_rect.bottom - _rect.top) ) / 2;
				canvas.drawBitmap(bmp, drawX - tx, drawY - ty, null);
				_flash++;
			}
			ret = true;
		}
		return ret;
	}
}
