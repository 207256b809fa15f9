/*
 * Defines integer codes for card suits (joker is 0) and for game kinds. Suit codes fit in four
 * bits because Card packs them into its low nibble. Suit codes and game codes overlap in value.
 */
package info.velrenex.android.card.klondike;

public interface CardType {

    public static final int CARD_JOKER = 0x00;
    public static final int CARD_CLUB = 0x01;
    public static final int CARD_SPADE = 0x02;
    public static final int CARD_DIAMOND = 0x03;
    public static final int CARD_HEART = 0x04;
    public static final int GAME_PYRAMID = 0x00;
    public static final int GAME_KLONDIKE = 0x01;
    public static final int GAME_COUPLE = 0x02;
    public static final int GAME_CLOVER = 0x03;
    public static final int GAME_TEN = 0x04;
    public static final int GAME_SOLITAIRE = 0x05;
}
