/*
 * Holds a fixed number of card piles, each a CardInfo with a slot point and an ordered list whose
 * last entry is the top card, and forwards index-based calls from Game_Klondike to them. Cards
 * added to a pile are placed below the slot by summing a gap per card already there, closeGap for
 * face-down and openGap for face-up ones. Group methods scan the piles in index order: isTouch
 * records which pile was hit for getTouchInfo, and addCard with an array tries each pile until one
 * accepts under the Klondike rules.
 */
package info.velrenex.android.card.klondike;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

public class KlondikeInfo
{
	private CardInfo _info[] = null;
	private float _closeGap = 0;
	private float _openGap = 0;
	/**
	 * Indices of the pile and of the card within it found by the last isTouch, or -1.
	 */
	private int _touchInfo = -1;
	private int _touchCard = -1;
	
	public KlondikeInfo(int infoNum, float closeGap, float openGap)
	{
		_info = new CardInfo[infoNum];
		
		for(int i = 0; i < _info.length; i++)
			_info[i] = new CardInfo();

		_closeGap = closeGap;
		_openGap = openGap;
	}

	public int getInfoNum()
	{
		return _info.length;
	}
	
	public void release()
	{
		for(int i = 0; i < _info.length; i++)
			_info[i].release();
	}
	
	public int size()
	{
		return _info.length;
	}
	
	public void setPointF(int infoNum, PointF point)
	{
		_info[infoNum].setPointF(point);
	}
	
	public void setCardPointF(int infoNum, PointF point)
	{
		_info[infoNum].setCardPoint(point);
	}
	
	public void setCardSamePointF(int infoNum)
	{
		_info[infoNum].setCardSamePoint();
	}
	
	public void setCardClose(int infoNum)
	{
		_info[infoNum].setCardClose();
	}

	public void setCardSelect(int infoNum, boolean isSelect)
	{
		_info[infoNum].setCardSelect(isSelect);
	}

	public PointF getPointF(int infoNum)
	{
		return _info[infoNum].getPointF();
	}
	
	/**
	 * Matches by exact float equality, so it finds a pile only when given its slot coordinates,
	 * such as the slot point the drag holder copied from its source.
	 */
	public int checkPoint(PointF point)
	{
		int ret = -1;
		
		for(int i = 0; i < _info.length; i++)
		{
			PointF p = _info[i].getPointF();
			if(p.x == point.x && p.y == point.y)
			{
				ret = i;
				break;
			}
		}
		
		return ret;
	}

	public int getCardNum(int infoNum)
	{
		return _info[infoNum].getCardNum();
	}
	
	/**
	 * True only when every pile holds exactly cardNum cards; a missing pile or array gives false.
	 */
	public boolean checkCardNum(int cardNum)
	{
		boolean ret = true;
		
		if(_info != null)
		{
			for(int i = 0; i < _info.length; i++)
			{
				if(_info[i] == null)
				{
					ret = false;
					break;
				}
				
				if(cardNum != _info[i].getCardNum())
				{
					ret = false;
					break;
				}
			}
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}

	public void addCard(int infoNum, Card card, boolean isMove)
	{
		_info[infoNum].addCard(card, isMove);
	}
	
	public void addCard(int infoNum, Card[] card, boolean isMove)
	{
		for(int i = 0; i < card.length; i++)
			_info[infoNum].addCard(card[i], isMove);
	}
	
	/**
	 * The first pile in index order that accepts the run takes it; later piles are not tried.
	 */
	public boolean addCard(Card[] card, boolean isAsc)
	{
		boolean ret = false;
		
		for(int i = 0; i < _info.length; i++)
		{
			ret = _info[i].addCard(card, isAsc);
			if(ret) break;
		}
		
		return ret;
	}
	
	public void removeCard(int infoNum)
	{
		_info[infoNum].removeCard();
	}

	public void removeCard(int infoNum, int removeNum)
	{
		_info[infoNum].removeCard(removeNum);
	}
	
	public Card getCardLast(int infoNum)
	{
		return _info[infoNum].getCardLast();
	}

	public Card getCardFirst(int infoNum)
	{
		return _info[infoNum].getCardFirst();
	}

	public Card[] getCard(int infoNum)
	{
		return _info[infoNum].getCard();
	}
		
	/**
	 * Turns the top card of each non-empty pile face up and selectable, exposing cards left face
	 * down after a run is dragged off.
	 */
	public void lastOpen()
	{
		for(int i = 0; i < _info.length; i++)
		{
			Card card = _info[i].getCardLast();
			
			if(card != null)
			{
				card.setSelectable(true);
				card.setFront(true);
			}
		}
	}

	/**
	 * Resets both indices before the scan, so a miss leaves -1 in them; the pile that is hit
	 * writes _touchCard.
	 */
	public Card[] isTouch(PointF point)
	{
		_touchInfo = -1;
		_touchCard = -1;
		
		Card[] card = null;
		for(int i = 0; i < _info.length; i++)
		{
			card = _info[i].isTouch(point);
			if(card != null)
			{
				_touchInfo = i;
				break;
			}
		}

		return card;
	}
	
	public int getTouchInfo()
	{
		return _touchInfo;
	}

	public int getTouchCard()
	{
		return _touchCard;
	}

	public void draw(Canvas canvas)
	{
		draw(canvas, null);
	}
	
	/**
	 * moveCard lists cards excluded here because the caller draws them separately.
	 */
	public void draw(Canvas canvas, Card[] moveCard)
	{
		for(int i = 0; i < _info.length; i++)
			_info[i].draw(canvas, moveCard);
	}
	
	public boolean move(int infoNum)
	{	
		return _info[infoNum].move();
	}
	
	/**
	 * One pile: _point holds the reference it was given, and _card runs bottom to top.
	 */
	private class CardInfo
	{
		private PointF _point;
		private List<Card> _card = new ArrayList<Card>();
		
		public void release()
		{
			_card.clear();
		}
		
		public void setPointF(PointF point)
		{
			_point = point;
		}

		public PointF getPointF()
		{
			return _point;
		}
		
		/**
		 * Lays cards out from any point, as for a dragged run: with the holder's 0 closeGap and 23
		 * openGap, three face-up cards land 0, 23 and 46 below it.
		 */
		public void setCardPoint(PointF point)
		{
			float pX = point.x;
			float pY = point.y;
			
			for(int i = 0; i < _card.size(); i++)
			{
				_card.get(i).setPoint(new PointF(pX, pY));
				if(_card.get(i).isFront())
				{
					pY += _openGap;
				}
				else
				{
					pY += _closeGap;
				}
			}
		}
		
		public void setCardSamePoint()
		{
			float pX = _point.x;
			float pY = _point.y;
			
			for(int i = 0; i < _card.size(); i++)
			{
				_card.get(i).setPoint(new PointF(pX, pY));
			}
		}

		public int getCardNum()
		{
			return _card.size();
		}
		
		/**
		 * The new card's spot is the slot point plus one gap per card below it, e.g. in a tableau
		 * column with two face-down and one face-up card, 8 + 8 + 23 = 39 pixels down; isMove
		 * animates it there instead of placing it at once.
		 */
		public void addCard(Card card, boolean isMove)
		{
			PointF p = new PointF(_point.x, _point.y);
			
			for(int i = 0; i < _card.size(); i++)
			{
				if(_card.get(i).isFront())
				{
					p.y += _openGap;
				}
				else
				{
					p.y += _closeGap;
				}
			}
			
			if(isMove)
			{
				card.setAfterPoint(p, Game_Klondike.CARD_MOVE);
			}
			else
			{
				card.setPoint(p);
			}
			
			_card.add(card);
		}
		
		/**
		 * Accepts a run only if its first card's rectangle meets the top card's, or a card-sized
		 * rectangle at an empty slot, and it follows the rule: ascending means same suit and one
		 * higher, descending means opposite colour and one lower.
		 */
		public boolean addCard(Card[] card, boolean isAsc)
		{
			boolean ret = false;
			
			if(card != null && card.length > 0)
			{
				int num = card[0].getNumber();
				Card cardL = getCardLast();
				RectF r1 = card[0].getRectF();
				RectF r2;

				if(cardL != null)
				{
					r2 = cardL.getRectF();
				}
				else
				{
					float w = r1.right - r1.left;
					float h = r1.bottom - r1.top;
					
					r2 = new RectF(
							_point.x,
							_point.y,
							_point.x + w,
							_point.y + h);
				}
				
				if(UtilDraw.inRect(r1, r2))
				{
					if(cardL != null)
					{
						if(isAsc)
						{							
							if(num - 1 == cardL.getNumber())
							{
								ret = true;
							}
							else
							{
								ret = false;
							}
							
							if(ret)
							{
								if(card[0].getType() == cardL.getType())
								{
									ret = true;
								}
								else
								{
									ret = false;
								}
							}
						}
						else
						{
							if(num + 1 == cardL.getNumber())
							{
								ret = true;
							}
							else
							{
								ret = false;
							}
							
							if(ret)
							{
								ret = false;
								
								// clubs and spades may only go on diamonds and hearts and the other way round
								switch(card[0].getType())
								{
								case CardType.CARD_CLUB:
									
								case CardType.CARD_SPADE:
									if(cardL.getType() == CardType.CARD_DIAMOND ||
										cardL.getType() == CardType.CARD_HEART)
									{
										ret = true;
									}
									else
									{
										ret = false;
									}
									
									break;
									
								case CardType.CARD_DIAMOND:
								case CardType.CARD_HEART:
									if(cardL.getType() == CardType.CARD_CLUB ||
										cardL.getType() == CardType.CARD_SPADE)
									{
										ret = true;
									}
									else
									{
										ret = false;
									}
									
									break;
									
								}
							}
						}
					}
					else
					{
						// An empty pile takes only number 0 when ascending and only 12 when
						// descending, the lowest and highest numbers Shuffle produces.
						if(isAsc)
						{
							if(num == 0)
							{
								ret = true;
							}
							else
							{
								ret = false;
							}
						}
						else
						{
							if(num == 12)
							{
								ret = true;
							}
							else
							{
								ret = false;
							}
						}
					}
				}
				
				// Accepted cards are animated into place in order, each offset by the cards added
				// before it.
				if(ret)
				{
					for(int i = 0; i < card.length; i++)
					{
						addCard(card[i], true);
					}
				}
			}
			
			return ret;
		}

		public void removeCard()
		{
			if(_card.size() > 0)
				_card.remove(_card.size() - 1);
		}

		/**
		 * Pops removeNum cards from the top; calls on an empty pile do nothing.
		 */
		public void removeCard(int removeNum)
		{
			for(int i = 0; i < removeNum; i++)
				removeCard();
		}
		
		public Card getCardLast()
		{
			Card card = null;
			
			if(_card.size() > 0)
				card = _card.get(_card.size() - 1);

			return card;
		}

		public Card getCardFirst()
		{
			Card card = null;
			
			if(_card.size() > 0)
				card = _card.get(0);

			return card;
		}
		
		/**
		 * Returns a new array, so callers can hold it while the list changes; an empty pile gives
		 * an empty array, not null.
		 */
		public Card[] getCard()
		{
			return _card.toArray(new Card[0]);
		}
		
		/**
		 * Calls move on every card without stopping early so all of them advance each frame, and
		 * reports true only when every call returned true.
		 */
		public boolean move()
		{
			boolean ret = true;
			
			for(int i = 0; i < _card.size(); i++)
			{
				if(!_card.get(i).move())
					ret = false;
			}
			
			return ret;
		}
		
		/**
		 * Scans from the top card down so the uppermost hit wins, then returns that card plus
		 * every card above it, bottom first, and stores its index in the outer _touchCard.
		 */
		public Card[] isTouch(PointF point)
		{
			List<Card> list = new ArrayList<Card>();
			
			for(int i = _card.size() - 1; i >= 0; i--)
			{
				if(_card.get(i).isTouch(point))
				{
					list.add(_card.get(i));
					_touchCard = i;
					
					for(int l = i + 1; l < _card.size(); l++)
						list.add(_card.get(l));
					
					break;
				}
			}
			
			return list.size() > 0 ? list.toArray(new Card[0]) : null;
		}
		
		/**
		 * Only clears selectability; faces stay as they are.
		 */
		public void setCardClose()
		{
			for(int i = 0; i < _card.size(); i++)
			{
				_card.get(i).setSelectable(false);
			}
		}
		
		public void setCardSelect(boolean isSelect)
		{
			for(int i = 0; i < _card.size(); i++)
			{
				_card.get(i).setSelect(isSelect);
			}
		}
		
		public void draw(Canvas canvas, Card[] moveCard)
		{
			for(int i = 0; i < _card.size(); i++)
			{
				Card card = _card.get(i);
				boolean check = false;
				
				if(moveCard != null)
				{
					for(int l = 0; l < moveCard.length; l++)
					{
						if(card == moveCard[l])
						{
							check = true;
							break;
						}
					}
				}
				
				// A dragged card is skipped, and a card below another is also skipped when isPoint
				// against the next card is true; the top card is drawn whenever it is not dragged.
				if(!check)
				{
					if(i + 1 < _card.size())
					{
						if(!card.isPoint(_card.get(i + 1)))
						{
							card.draw(canvas);
						}
					}
					else
					{
						card.draw(canvas);
					}
				}
			}
		}
	}
}
