/*
 * Plays the clear-screen animation: seven columns, each running a trail of same-suit card images
 * down or up the screen. On every frame a column draws its cards, fades each one by 10 alpha, and
 * drops those that reach zero. It then adds a new card one step ahead of the newest card, where a
 * step is a sixth of the card height. When the next step would leave the screen, the column stops
 * adding cards. Once its trail has faded out, it restarts with a fresh random number and starting
 * offset.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Congratulations {
	private final int UP = 0;
	private final int DOWN = 1;
	private float _move = 0;
	private float _width = 0;
	private float _height = 0;
	private float _screenWidth = 0;
	private float _screenHeight = 0;
	private Draw[] _draw;
	private ImageApp _image = null;

	public Congratulations( ImageApp image ){
		_draw = new Draw[] { new Draw( CardType.CARD_CLUB, DOWN, 0 )
								,new Draw( CardType.CARD_DIAMOND, UP, 1 )
								,new Draw( CardType.CARD_SPADE, DOWN, 2 )
								,new Draw( CardType.CARD_HEART, UP, 3 )
								,new Draw( CardType.CARD_SPADE, DOWN, 4 )
								,new Draw( CardType.CARD_HEART, UP, 5 )
								,new Draw( CardType.CARD_CLUB, DOWN, 6 ) };
		_image = image;
		Bitmap cFront = image.getImg_Card_Front();
		_width = cFront.getWidth();
		_height = cFront.getHeight();
		_screenWidth = _image.getScreenWidth();
		_screenHeight = _image.getScreenHeightAdSize();

		// For example, a 120 px tall card gives a step of 20 px per frame.
		_move = _height/6;
	}

	public void init(){
		for( int i=0; i < _draw.length; i++ ){
			_draw[i].init();
		}
	}

	public void draw( Canvas canvas ){
		for( int i=0; i < _draw.length; i++ ){
			_draw[i].draw(canvas);
		}
	}

	private class Draw{
		private int _column = 0;
		private int _type = 0;
		private int _state = 0;
		private int _card = 0;
		private List<Card> _list = null;

		private Draw( int type, int state, int column ){
			_list = new ArrayList<Card>();
			_column = column;
			_type = type;
			_state = state;
		}

		private void init(){
			_list.clear();
			_card = Util.getRandom( 12, 0 );
			// The screen width is split into equal columns, and each card is centred in its
			// column. For example, 700 px with 7 columns and an 80 px card gives w=100 and
			// start=10, so column 3 sits at x=310.
			float w = _screenWidth / _draw.length;
			float start = ( w - _width ) / 2;
			float x = w * _column + start;
			float y = Util.getRandom(_height, 0);
			// UP columns start below the bottom edge by the random offset and rise. DOWN columns
			// start above the top edge by that offset and fall.
			if( _state == UP ){
				y += _screenHeight;
			}
			else{
				y = - y;
			}

			_list.add( new Card( x, y, _type, _card ) );
		}

		private void draw( Canvas canvas ){
			// The loop runs backwards so that removing index i does not shift cards that have not
			// yet been visited.
			for( int i = _list.size() - 1; i >= 0; i-- ){
				if( _list.get(i).draw(canvas) ){
					_list.remove(i);
				}
			}

			if( _list.size() > 0 ){
				// Index 0 holds the newest card, because each new card is inserted at the front.
				Card card = _list.get(0);
				if( _state == UP ){
					// Once the next step would reach the edge, no card is added. The column
					// restarts through the final else branch after its remaining cards have faded
					// out.
					if( card._y - _move <= 0 ){
						if( _list.size() <= 0 ){
							init();
						}
					}
					else{
						_list.add(0, card.createCard(card._x, card._y - _move));
					}
				}
				else{
					if( card._y + _move >= _screenHeight ){
						if( _list.size() <= 0 ){
							init();
						}
					}
					else{
						_list.add(0, card.createCard(card._x, card._y + _move));
					}
				}
			}
			else{
				init();
			}
		}

		private class Card{
			private float _x = 0;
			private float _y = 0;
			private Paint _paint = null;
			private Bitmap _bmp = null;
			private int _type = 0;
			private int _card = 0;

			private Card( float x, float y, int type, int card ){
				_x = x;
				_y = y;
				_type = type;
				_card = card;
				_paint = new Paint();
				_paint.setAlpha(255);
				_bmp = _image.getImg_Card(_type, _card);
			}

			private Card createCard( float x, float y ){
				return new Card(x, y, _type, _card);
			}

			private boolean draw( Canvas canvas ){
				canvas.drawBitmap(_bmp, _x, _y, _paint);
				int a = _paint.getAlpha();
				a = a - 10;
				_paint.setAlpha(a);
				// Alpha starts at 255 and drops by 10 per draw, so a card reports itself finished
				// on its 26th draw (255 - 260 = -5).
				return a <= 0;
			}
		}

	}
}
