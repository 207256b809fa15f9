/*
 * Runs a Klondike solitaire table on an Android canvas: a stock, a waste, four foundations and
 * seven tableau columns, each held as KlondikeInfo piles whose slot positions getPoint lays out
 * once from the screen and card bitmap sizes. A caller starts a deal with start, feeds touch, move
 * and release from pointer input, and calls execLoopEvent and draw every frame. _state steers all
 * of them: START animates the deal card by card, PLAY accepts input, and CARD_MOVE waits for
 * animated cards to reach their targets before input resumes. Dragged cards live in the one-pile
 * _card holder from touch until release places them.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

public class Game_Klondike implements Game
{
	/**
	 * Public so KlondikeInfo passes the same value to setAfterPoint; it is also used as the _state
	 * value for the settling phase and equals MOVE.
	 */
	public static final int CARD_MOVE = 3;
	
	private final int NONE = 0;
	private final int START = 1;
	private final int PLAY = 2;
	private final int MOVE = 3;
	private final int CLEAR = 4;
	private final int CARD_NUM = 52;
	
	private final int GAP_CLOSE = 8;
	private final int GAP_OPEN = 23;
	private final int GAP_RIGHT = 10;
		
	private int _state = NONE;
	
	private ImageApp _image = null;
	private float _cardWidth = 0;
	private float _cardHeight = 0;
	
	/**
	 * _close is the stock, _open the waste, _keep the four foundations, _put the seven tableau
	 * columns fanned 8 pixels per face-down and 23 per face-up card, and _card the dragged run.
	 */
	private KlondikeInfo _close = new KlondikeInfo(1, 0, 0);
	private KlondikeInfo _open = new KlondikeInfo(1, 0, 0);
	private KlondikeInfo _keep = new KlondikeInfo(4, 0, 0);
	private KlondikeInfo _put = new KlondikeInfo(7, GAP_CLOSE, GAP_OPEN);
	private KlondikeInfo _card = new KlondikeInfo(1, 0, GAP_OPEN);
	
	/**
	 * Deal cursor for the START phase: the next tableau column to receive a card and the count of
	 * columns already full.
	 */
	private int _startColumn = 0;
	private int _startRow = 0;
	
	/**
	 * Offset from the touch point to the dragged card's top-left, kept so the run does not jump
	 * under the finger.
	 */
	private float _pointX = 0;
	private float _pointY = 0;
	
	/**
	 * _openNum is how many cards a stock tap turns over; _openNow counts how many the last tap
	 * actually turned, which fixes where a card returned to the waste lands.
	 */
	private int _openNum = 3;
	private int _openNow = 0;
	
	public Game_Klondike(ImageApp image)
	{
		_image = image;
		Bitmap bmp = image.getImg_Card_Front();
		_cardWidth = bmp.getWidth();
		_cardHeight = bmp.getHeight();
		
		getPoint();
	}
	
	/**
	 * pX is one of eight equal horizontal gaps around seven card widths, e.g. a 720 screen and 80
	 * card give (720-560)/8 = 20; pY centres two card rows plus twelve face-up fan steps and 56 in
	 * the height below the info bitmap.
	 */
	private void getPoint()
	{
		Bitmap btm = _image.getImg_Info();
		float sWidth = _image.getScreenWidth();
		float sHeight = _image.getScreenHeightAdSize() - btm.getHeight();
		
		float pX = (sWidth - (_cardWidth * 7f)) / 8f;
		float pY = (sHeight - 
				(
					_cardHeight +
					_cardHeight +
					(GAP_OPEN * 12) +
					56
				)
			) / 2;
		
		float pxSp = pX;
		float pySp = pY + btm.getHeight();
		_close.setPointF(0, new PointF(pxSp, pySp));
		
		pxSp += _cardWidth + pX;
		_open.setPointF(0, new PointF(pxSp, pySp));
		
		// Skips one extra column so the four foundations sit above tableau columns 3 to 6.
		pxSp += (_cardWidth + pX) * 2;
		
		for(int i = 0; i < _keep.size(); i++)
		{
			_keep.setPointF(i, new PointF(pxSp, pySp));			
			pxSp += _cardWidth + pX;
		}
		
		pxSp = pX;		
		// The tableau row starts one card height plus a second pY margin below the top row.
		pySp = (pY * 2) + _cardHeight + btm.getHeight();
		
		for(int i = 0; i < _put.size(); i++)
		{
			_put.setPointF(i, new PointF(pxSp, pySp));
			pxSp += _cardWidth + pX;
		}		
	}
	
	/**
	 * Empties every pile and resets deal and drag state but keeps slot positions, leaving the
	 * table in NONE until start deals again.
	 */
	public void init()
	{
		_close.release();
		_open.release();
		_keep.release();
		_put.release();
		_card.release();
		
		_startColumn = 0;
		_startRow = 0;
		
		_pointX = 0;
		_pointY = 0;
		
		_state = NONE;
	}
	
	public void start(int openNum)
	{
		_openNum = openNum;
		init();
		Shuffle();
		_state = START;
	}
	
	/**
	 * Builds all 52 codes, then repeatedly moves a random remaining entry into the stock until the
	 * list is empty, so each card appears once; with i = 14 the suit counter is 2 and the code is
	 * (1 << 4) + 2 = 0x12. The stock's top card is then aimed face up at column 0, which begins
	 * the START animation.
	 */
	private void Shuffle()
	{
		List<Integer> aryNum = new ArrayList<Integer>(CARD_NUM);
		
		int type = 0;
		
		// each entry holds the card number in the high nibble and the suit in the low nibble
		for(int i = 0; i < CARD_NUM; i++)
		{
			if((i % 13) == 0)
			{
				type++;
			}
			
			aryNum.add(((i % 13 << 4) & 0xf0) + type);
		}
		
		for(int i = 0; aryNum.size() > 0; i++)
		{
			int pos = Util.getRandom(aryNum.size() - 1, 0);
			int entry = aryNum.get(pos);
			int num = (entry >> 4) & 0xf;
			type = entry & 0xf;
			
			Card card = new Card(_image, type, num);
			card.setPoint(_close.getPointF(0));
			card.setDisplay(true);
			_close.addCard(0, card, false);
			aryNum.remove(pos);
		}
		
		Card card = _close.getCardLast(0);
		
		_startColumn = 0;
		_startRow = 0;
		card.setAfterPoint(_put.getPointF(_startColumn), CARD_MOVE);
		card.setFront(true);
		card.setSelectable(true);
	}
	
	/**
	 * Won when each of the four foundations holds exactly 13 cards.
	 */
	public boolean isClear()
	{
		if(_keep != null)
		{
			return _keep.checkCardNum(13);
		}
		
		return false;
	}
	
	public void touch(PointF point)
	{		
		if(_state == PLAY)
		{
			_card.release();
			
			PointF pCls = _close.getPointF(0);
			RectF rCls = new RectF(
				pCls.x,
				pCls.y,
				pCls.x + _cardWidth,
				pCls.y + _cardHeight
			);
			
			// A stock tap turns over up to _openNum cards onto the waste, fanned GAP_RIGHT apart
			// with only the last selectable, or, when the stock is empty, moves every waste card
			// back face down; either way input pauses in CARD_MOVE until they settle.
			if(UtilDraw.inRect(rCls, point))
			{
				_openNow = 0;
				Card card = null;
				
				if(_close.getCardNum(0) > 0)
				{
					// Cards already in the waste are made unselectable and stacked on the slot
					// point so only the new draw shows fanned.
					_open.setCardClose(0);
					_open.setCardSamePointF(0);
					
					PointF pOpn = _open.getPointF(0);
					
					for(int i = 0; i < _openNum; i++)
					{
						Card card2 = _close.getCardLast(0);
						if(card2 == null) break;
						
						card = card2;
						card.setDisplay(true);
						card.setFront(true);
						card.setSelectable(false);
						_open.addCard(0, card, true);
						
						PointF p = new PointF(pOpn.x + (i * GAP_RIGHT), pOpn.y);
						card.setAfterPoint(p, CARD_MOVE);
						
						_close.removeCard(0);
						_openNow++;
					}
					
					if(card != null)
					{
						card.setSelectable(true);
					}
				}
				else
				{
					// Taking from the end of the waste and adding to the stock reverses the order,
					// so the first card turned over becomes the stock's top again.
					while(_open.getCardNum(0) > 0)
					{
						Card card2 = _open.getCardLast(0);
						if(card2 == null)
						{
							break;
						}
						
						card2.setFront(false);
						card2.setSelectable(false);
						_close.addCard(0, card2, true);
						_open.removeCard(0);
					}
				}
				
				card = _close.getCardLast(0);
				if(card != null)
				{
					card.setSelectable(true);
				}
				
				_state = CARD_MOVE;
			}
			else
			{
				// Looks for a touched run in the waste, then the tableau, then the foundations;
				// the run is removed from its pile and pPnt keeps that pile's slot point.
				Card[] card = null;
				PointF pPnt = null;
				
				card = _open.isTouch(point);
				if(card == null)
				{
					card = _put.isTouch(point);
					if(card == null)
					{
						card = _keep.isTouch(point);
						if(card != null)
						{
							int pos = _keep.getTouchInfo();
							_keep.removeCard(pos, card.length);
							pPnt = _keep.getPointF(pos);							
						}
					}
					else
					{
						int pos = _put.getTouchInfo();
						_put.removeCard(pos, card.length);
						pPnt = _put.getPointF(pos);						
					}
				}
				else
				{
					int pos = _open.getTouchInfo();
					_open.removeCard(pos, card.length);
					pPnt = _open.getPointF(pos);
					
					// The waste card now exposed becomes selectable.
					Card card2 = _open.getCardLast(0);
					if(card2 != null)
					{
						card2.setSelectable(true);
					}
				}
								
				if(card != null)
				{
					RectF rect = card[0].getRectF();
					PointF pCard = new PointF(rect.left, rect.top);
					// The holder's slot becomes the source slot point, which release later matches
					// with checkPoint to find where a rejected run returns.
					_card.setPointF(0, pPnt);
					_card.addCard(0, card, false);
					_pointX = rect.left - point.x;
					_pointY = rect.top - point.y;					
					_card.setCardPointF(0, pCard);
					_card.setCardSelect(0, true);
				}
				else
				{
					_pointX = 0;
					_pointY = 0;
				}
			}
		}
	}
	
	/**
	 * Mutates the caller's point by the grip offset before laying the dragged run out from it.
	 */
	public void move(PointF point)
	{
		if(_state == PLAY && _card.getCardNum(0) > 0)
		{
			point.x += _pointX;
			point.y += _pointY;

			_card.setCardPointF(0, point);
		}
	}

	/**
	 * Tries every tableau column first and a foundation only for a single card; a run both reject
	 * goes back to the slot matching the holder's point, searched in tableau, foundation and waste
	 * order.
	 */
	public void release(PointF point)
	{
		if(_state == PLAY && _card.getCardNum(0) > 0)
		{			
			Card[] card = _card.getCard(0);
			boolean check = _put.addCard(card, false);
			
			if(!check && _card.getCardNum(0) == 1)
			{
				check = _keep.addCard(card, true);
			}
			
			if(!check)
			{
				int pos = _put.checkPoint(_card.getPointF(0));
				if(pos >= 0)
				{
					_put.addCard(pos, card, true);
				}
				else
				{	
					pos = _keep.checkPoint(_card.getPointF(0));
					if(pos >= 0)
					{
						_keep.addCard(pos, card, true);
					}
					else
					{
						pos = _open.checkPoint(_card.getPointF(0));
						if(pos >= 0)
						{
							Card card2 = _open.getCardLast(0);
							if(card2 != null)
							{
								card2.setSelectable(false);
							}
							
							_open.addCard(pos, card, true);
							
							PointF p = _open.getPointF(0);
							// Returning to the waste lands on the last fan position, e.g. _openNow
							// 3 gives (3-1) * 10 = 20 pixels right; with nothing turned it goes to
							// the slot point.
							int g = (_openNow - 1) * GAP_RIGHT;
							if(_openNow <= 0) g = 0;
							
							_open.getCardLast(0).setAfterPoint(
								new PointF(
										p.x + g,
										p.y),
								CARD_MOVE);
						}
					}
				}
			}
			else
			{
				// A successful drop leaves one card fewer in the current waste fan.
				_openNow--;
			}
			
			_state = CARD_MOVE;
		}
	}
	
	public void execLoopEvent()
	{	
		switch(_state)
		{
		case START:
			{
				Card card = _close.getCardLast(0);
				// The deal advances only once the moving top stock card's move() returns true; it
				// is then added to its column and the next top card is aimed at the new
				// _startColumn.
				if(card.move())
				{
					// Deals in rows: column _startColumn gets one card, and a column is full once it
					// holds _startColumn+1 cards, after which _startRow goes up.
					_put.addCard(_startColumn, card, false);
					
					if(_put.getCardNum(_startColumn) == _startColumn + 1)
					{
						_startRow++;
					}
					
					_startColumn++;
					if(_startColumn > 6)
					{
						// Wrapping to _startRow skips full columns, so the passes deal 7, 6, ... 1
						// cards, 28 in all, and _startRow passes 6 when column 6 gets its seventh
						// card.
						_startColumn = _startRow;
					}
										
					_close.removeCard(0);
					
					if(_startRow > 6)
					{
						_state = PLAY;
						card = _close.getCardLast(0);
						card.setSelectable(true);
					}
					else
					{
						card = _close.getCardLast(0);
						card.setAfterPoint(_put.getPointF(_startColumn), CARD_MOVE);
						
						// A card is dealt face up only when its column already holds _startColumn
						// cards, so it becomes that column's last card.
						if(_put.getCardNum(_startColumn) == _startColumn)
						{
							card.setFront(true);
							card.setSelectable(true);
						}
					}
				}
			}

			break;
			
		case CARD_MOVE:
			{
				// Settles the dragged run if there is one, then flips and enables each tableau
				// column's top card; otherwise waits on the waste, or on the stock when the waste
				// is empty.
				boolean check = false;
				
				if(_card != null && _card.getCardNum(0) > 0)
				{
					if(_card.move(0))
					{
						_put.lastOpen();
						check = true;
					}
				}
				else if(_open.getCardNum(0) > 0)
				{
					check = _open.move(0);
				}
				else
				{
					check = _close.move(0);		
				}
				
				if(check)
				{	
					// The held cards were already added to their target piles, so emptying the
					// holder only drops its references.
					_card.setCardSelect(0, false);
					_card.release();
					_state = PLAY;
				}
			}
			
			break;
		}
	}
	
	/**
	 * NONE shows slot outlines and one card bitmap on the stock; in PLAY and CARD_MOVE every pile
	 * skips the held run, which is drawn last so it stays on top.
	 */
	public void draw(Canvas canvas)
	{
		switch(_state)
		{
		case NONE:
			{
				drawPut(canvas);
				PointF point = _close.getPointF(0);
				canvas.drawBitmap(_image.getImg_Card_Front(), point.x, point.y, null);
			}
			
			break;
			
		case START:
			{
				drawPut(canvas);
				_put.draw(canvas);
				_close.draw(canvas);			
			}

			break;
			
		case PLAY:				
		case CARD_MOVE:
			{
				drawPut(canvas);
				Card[] card = _card.getCard(0);
				
				_close.draw(canvas, card);
				_open.draw(canvas, card);
				_keep.draw(canvas, card);
				_put.draw(canvas, card);
				
				if(card != null)
				{
					for(int i = 0; i < card.length; i++)
					{
						card[i].draw(canvas);
					}
				}
			}
			
			break;
		}		
	}
	
	/**
	 * Centres the placeholder bitmaps on foundation and stock slots; a bitmap 10 pixels wider than
	 * a card is shifted 5 pixels left.
	 */
	private void drawPut(Canvas canvas)
	{
		Bitmap bmp = _image.getImg_Card_Put(0);
		
		for(int i = 0; i < _keep.getInfoNum(); i++)
		{
			PointF p = _keep.getPointF(i);
			float x = p.x - ((bmp.getWidth() - _cardWidth) / 2);
			float y = p.y - ((bmp.getHeight() - _cardHeight) / 2);
			
			canvas.drawBitmap(bmp, x, y, null);
		}
		
		bmp = _image.getImg_Card_Put(1);
		
		for(int i = 0; i < _close.getInfoNum(); i++)
		{
			PointF p = _close.getPointF(i);
			float x = p.x - ((bmp.getWidth() - _cardWidth) / 2);
			float y = p.y - ((bmp.getHeight() - _cardHeight) / 2);
			
			canvas.drawBitmap(bmp, x, y, null);
		}
	}
}
