/*
 * Holds a fixed number of card piles, each a CardList wrapping an ordered List of Card. The
 * constructor only sizes the array, so each slot stays null until a CardList is stored in it.
 */
package info.velrenex.android.card.klondike;

import java.util.ArrayList;
import java.util.List;

public class CardSet {
	public CardList[] list = null;

	public CardSet( int set ){
		list = new CardList[set];
	}

	public int size(){
		return list.length;
	}

	public int cardNum( int num ){
		return list[num].card.size();
	}

	public class CardList{
		public List<Card> card = null;

		public CardList(){
			card = new ArrayList<Card>();
		}
	}
}
