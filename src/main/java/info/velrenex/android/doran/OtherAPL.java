/*
 * Static tables of resource IDs for the other apps. Each card game has an icon, a title and a
 * description; the other apps have only an icon. Callers loop up to lengthCard or length and read
 * entries by index; an index outside a table throws ArrayIndexOutOfBoundsException.
 */
package info.velrenex.android.doran;

import info.velrenex.android.card.klondike.R;

/**
 * 同じ作者の他のアプリです。カードゲームはアイコン・タイトル・説明を、その他はアイコンを持ちます。
 */
public class OtherAPL {
  /** カードゲーム: {アイコン, タイトル, 説明} */
  private static final int[][] CARD = {
    {R.drawable.more_icon_pyramid, R.string.app_name_card_pyramid, R.string.app_msg_card_pyramid},
    {R.drawable.more_icon_couple, R.string.app_name_card_couple, R.string.app_msg_card_couple},
    {R.drawable.more_icon_klondike, R.string.app_name_card_klondike, R.string.app_msg_card_klondike},
    {R.drawable.more_icon_clover, R.string.app_name_card_clover, R.string.app_msg_card_clover},
    {R.drawable.more_icon_golf, R.string.app_name_card_golf, R.string.app_msg_card_golf},
    {R.drawable.more_icon_ten, R.string.app_name_card_ten, R.string.app_msg_card_ten},
    {R.drawable.more_icon_montecarlo, R.string.app_name_card_montecarlo, R.string.app_msg_card_montecarlo},
    {R.drawable.more_icon_clock, R.string.app_name_card_clock, R.string.app_msg_card_clock},
    {R.drawable.more_icon_garden, R.string.app_name_card_garden, R.string.app_msg_card_garden},
    {R.drawable.more_icon_battle, R.string.app_name_card_battle, R.string.app_msg_card_battle},
    {R.drawable.more_icon_freecell, R.string.app_name_card_freecell, R.string.app_msg_card_freecell},
    {R.drawable.more_icon_marrige, R.string.app_name_card_marrige, R.string.app_msg_card_marrige},
    {R.drawable.more_icon_memory, R.string.app_name_card_memory, R.string.app_msg_card_memory},
    {R.drawable.more_icon_speed, R.string.app_name_card_speed, R.string.app_msg_card_speed},
  };

  /** その他のアプリのアイコン */
  private static final int[] ICON = {
    R.drawable.more_icon_crangedxlite, R.drawable.more_icon_crangedx,
    R.drawable.more_icon_ccarrydxlite, R.drawable.more_icon_ccarrydx,
    R.drawable.more_icon_cfallsdx_lite, R.drawable.more_icon_cfallsdx,
    R.drawable.more_icon_cfalls, R.drawable.more_icon_chide,
    R.drawable.more_icon_cbroken, R.drawable.more_icon_crange,
    R.drawable.more_icon_ccarry, R.drawable.more_icon_croll,
    R.drawable.more_icon_csearch, R.drawable.more_icon_cbomb,
    R.drawable.more_icon_cpack, R.drawable.more_icon_cshift,
    R.drawable.more_icon_cmatch, R.drawable.more_icon_cslide,
    R.drawable.more_icon_crun, R.drawable.more_icon_corder,
    R.drawable.more_icon_cstack, R.drawable.more_icon_photoslideshow,
    R.drawable.more_icon_mrreduction, R.drawable.more_icon_reversiparty,
    R.drawable.more_icon_cutandtrash,
  };

  /**
   * Counts only the icon-only table, not the card games.
   */
  public static int length() {
    return ICON.length;
  }

  /**
   * The index runs from 0 up to length() minus one.
   */
  public static int getIconID(int i) {
    return ICON[i];
  }

  /**
   * Counts the card-game rows; valid indexes for the three getCard methods run from 0 up to this
   * value minus one.
   */
  public static int lengthCard() {
    return CARD.length;
  }

  /**
   * Column 0 of a card-game row is its icon; for example, getCardIconID(2) returns the third row's
   * icon.
   */
  public static int getCardIconID(int i) {
    return CARD[i][0];
  }

  /**
   * Column 1 holds the title string ID.
   */
  public static int getCardTitleID(int i) {
    return CARD[i][1];
  }

  /**
   * Column 2 holds the description string ID.
   */
  public static int getCardMsgID(int i) {
    return CARD[i][2];
  }
}
