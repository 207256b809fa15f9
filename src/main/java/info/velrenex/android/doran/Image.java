/*
 * Loads, holds and hands out the app's bitmaps, and scales layout values from a default design
 * size to the real screen. The constructor builds a Resize for coordinate scaling and an ImageInit
 * tied to this object; loadImage must then run to load each resource-id table into its bitmap
 * field, including rotated copies of the smile frames. The indexed getImg_ accessors wrap the
 * index with a modulo and return null for a negative one. release passes the image fields to
 * UtilBitmap.recycle and then releases the ImageInit.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

/*
 * APLに合わせた画像管理クラスです。
 */
public class Image {
  /////////////////////////////////////////////////////////////
  //
  //   基本は変更しないフィールド変数です。
  //
  /////////////////////////////////////////////////////////////

  /** コンテキスト */
  protected Context _context;

  /** 実機の画面幅 */
  protected int _width;
  /** 実機の画面高さ */
  protected int _height;
  /** 終了時や初期化時に必要なメモリを管理します。 */
  protected ImageInit _init;
  /** リサイズを計算します。 */
  protected Resize    _resize;

  /** デフォルトの画面幅 */
  private static final int WIDTH = APL.WIDTH;
  /** デフォルトの画面高さ */
  private static final int HEIGHT = APL.HEIGHT + 48;

  /////////////////////////////////////////////////////////////
  //
  //   APLに合わせて変更していいフィールド変数です。
  //
  /////////////////////////////////////////////////////////////

  /** アプリケーションのアイコン */
  private final int _id_icon = R.drawable.main;

  /** 背景 */
  private final int[] _id_backGround = {
    R.drawable.back_plain,
    R.drawable.back_card, 
    R.drawable.back_grass, 
    R.drawable.back_trump 
  };
  /** 背景の定数 */
  public static final int BACK_PLAIN = 0;
  /**
   * These indices pick entries of _id_backGround through getImg_BackGround.
   */
  public static final int BACK_CARD = 1;
  public static final int BACK_GRASS = 2;
  public static final int BACK_TRUMP = 3;
  
  /** 風船 */
  private final int[] _id_balloon = {
      R.drawable.more_balloon1, 
      R.drawable.more_balloon2,
      R.drawable.more_balloon3, 
  };

  /** 風船のひも */
  private final int[] _id_strap = {
      R.drawable.more_strap1, 
      R.drawable.more_strap2,
      R.drawable.more_strap3, 
      R.drawable.more_strap2, 
  };

  /** タイトル */
  private final int[] _id_trump = {
      R.drawable.more_trump, 
      R.drawable.more_trump_jp,
  };

  /** メニュー */
  private final int[] _id_menu = {
      R.drawable.select_item_play, 
      R.drawable.select_item_ranking,
      R.drawable.select_item_howto, 
      R.drawable.select_item_card, 
      R.drawable.select_item_more,
  };

  /** ビー玉 */
  protected final int[] _id_marble = {
      R.drawable.marble01, 
      R.drawable.marble02, 
      R.drawable.marble03,
      R.drawable.marble04, 
      R.drawable.marble05, 
  };

  /** ビー玉の目 */
  private final int[] _id_face = {
      R.drawable.face_smail,
      R.drawable.face_smail2,
      R.drawable.face_angry,
      R.drawable.face_deletion,
      R.drawable.face_round,
      R.drawable.face_sad,
      R.drawable.face_sleep,
      R.drawable.face_sleep2,
      R.drawable.face_sleep3,
      R.drawable.face_suprise,
  };
  /** 目 */
  public static final int FACE_SMILE = 0;
  /**
   * Indices into _img_face for getImg_MarbleFace; FACE_SMILE and FACE_SMILE2 also pick the first
   * frame of the _id_smail and _id_smail2 tables.
   */
  public static final int FACE_SMILE2 = 1;
  public static final int FACE_ANGRY = 2;
  public static final int FACE_DELETION = 3;
  public static final int FACE_ROUND = 4;
  public static final int FACE_SAD = 5;
  public static final int FACE_SLEEP = 6;
  public static final int FACE_SLEEP2 = 7;
  public static final int FACE_SLEEP3 = 8;
  public static final int FACE_SUPRISE = 9;

  /** にまにま小 */
  private final int[] _id_smail = {
      _id_face[FACE_SMILE], 
      R.drawable.face_smail_15, 
      R.drawable.face_smail_30,
      R.drawable.face_smail_45,
      R.drawable.face_smail_60,
      R.drawable.face_smail_75,
  };

  /** にまにま大 */
  private final int[] _id_smail2 = {
      _id_face[FACE_SMILE2], 
      R.drawable.face_smail2_15, 
      R.drawable.face_smail2_30,
      R.drawable.face_smail2_45,
      R.drawable.face_smail2_60,
      R.drawable.face_smail2_75,
  };

  /** 矢印 */
  private final int[] _id_arrow = {
    R.drawable.arrow_up,
    R.drawable.arrow_down,
    R.drawable.arrow_left,
    R.drawable.arrow_right
  };
  /** 矢印の定数 */
  public static final int ARROW_UP = 0;
  /**
   * Indices into _img_arrow, in the order of _id_arrow, for getImg_Arrow.
   */
  public static final int ARROW_DOWN = 1;
  public static final int ARROW_LEFT = 2;
  public static final int ARROW_RIGHT = 3;

  /** 選択肢 */
  private final int[] _id_chooser = {
    R.drawable.choose_normal,
    R.drawable.choose_select
  };

  private int _id_dialog = R.drawable.dialog;
  private int _id_button = R.drawable.button_normal;

  /////////////////////////////////////////////////////////////
  //
  //   基本は変更しない変数です。
  //
  /////////////////////////////////////////////////////////////

  private Bitmap _img_icon = null;
  /**
   * These arrays start filled with nulls, and loadImage replaces them with loaded bitmaps, so the
   * accessors return null before it runs.
   */
  private Bitmap[] _img_balloon = new Bitmap[_id_balloon.length];
  private Bitmap[] _img_strap = new Bitmap[_id_strap.length];
  private Bitmap _img_trump = null;
  private Bitmap[] _img_menu = new Bitmap[_id_menu.length];
  private Bitmap _img_paper = null;

  protected Bitmap _img_stage = null;
  protected Bitmap[] _img_marble = new Bitmap[_id_marble.length];
  protected Bitmap[] _img_face = new Bitmap[_id_face.length];
  /**
   * Stay null until loadImage sizes them to four times their frame tables, so getImg_MarbleSmail
   * and getImg_MarbleSmail2 need loadImage to have run.
   */
  protected Bitmap[] _img_smail = null;
  protected Bitmap[] _img_smail2 = null;

  private Bitmap _img_dialog = null;
  private Bitmap _img_button = null;

  /**
   * Sized from OtherAPL when the object is built; loadImage fills each slot by index.
   */
  private Bitmap _img_otherIcon[] = new Bitmap[OtherAPL.length()];
  private Bitmap _img_cardIcon[] = new Bitmap[OtherAPL.lengthCard()];
  private Bitmap _img_arrow[] = new Bitmap[_id_arrow.length];
  private Bitmap _img_chooser[] = new Bitmap[_id_chooser.length];

  /**
   * Resize maps the default design size (APL.WIDTH by APL.HEIGHT plus 48) onto the given screen
   * size; getRect, getPoint, getInt and getFloat all go through it.
   */
  public Image(Context context, int width, int height) {
    _context = context;
    _width = width;
    _height = height;
    _resize = new Resize(WIDTH, HEIGHT, width, height);
    _init = new ImageInit(this);
  }

  public Context getContext() {
    return _context;
  }

  public int getScreenWidth() {
    return _width;
  }

  public int getScreenHeight() {
    return _height;
  }

  /**
   * Screen height less the ad area reported by Resize.
   */
  public float getScreenHeightAdSize() {
    return _height - _resize.getAdSize();
  }

  /**
   * Usable drawing area: full width, with the ad height cut from the bottom.
   */
  public RectF getScreenSize() {
    return new RectF(0, 0, _width, _height - _resize.getAdSize());
  }

  public float getAdSize() {
    return _resize.getAdSize();
  }

  public ImageInit getInit() {
    return _init;
  }

  public Bitmap getBitmap(int id) {
    return UtilBitmap.getBitmap(_context, id);
  }

  /**
   * Stretches the resource to the full screen height, ad area included; the result is not kept in
   * any field.
   */
  public Bitmap getBackGround(int id) {
    return UtilBitmap.resizeBitmap(getBitmap(id), _width, _height);
  }

  /**
   * Loads one bitmap per id, keeping the same order and length.
   */
  public Bitmap[] getBitmap(int[] id) {
    Bitmap[] bmp = new Bitmap[id.length];
    for (int i = 0; i < id.length; i++)
      bmp[i] = UtilBitmap.getBitmap(_context, id[i]);
    return bmp;
  }

  /**
   * Keeps the jagged shape of the id table: row i gets as many bitmaps as id[i] has ids.
   */
  public Bitmap[][] getBitmap(int[][] id) {
    Bitmap[][] bmp = new Bitmap[id.length][];
    for (int i = 0; i < id.length; i++) {
      bmp[i] = new Bitmap[id[i].length];
      for (int j = 0; j < id[i].length; j++)
        bmp[i][j] = UtilBitmap.getBitmap(_context, id[i][j]);
    }
    return bmp;
  }

  public Bitmap resizeBitmap(int id, int width, int height) {
    return UtilBitmap.resizeBitmap(UtilBitmap.getBitmap(_context, id), width, height);
  }

  public Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
    return UtilBitmap.resizeBitmap(bmp, width, height);
  }

  /**
   * RectFのリサイズを行います。
   *
   * @param rect
   * @return
   */
  public RectF getRect(RectF rect) {
    return _resize.getRect(rect);
  }

  public RectF getRectRelative(RectF rect) {
    return _resize.getRectRelative(rect);
  }

  /**
   * PointFのリサイズを行います。
   *
   * @param point
   * @return
   */
  public PointF getPoint(PointF point) {
    return _resize.getPoint(point);
  }

  /**
   * 指定intに対してリサイズした時に計算されるintを返します。
   *
   * @param i
   * @return
   */
  public int getInt(int i) {
    return _resize.getInt(i);
  }

  public float getFloat(float f) {
    return _resize.getFloat(f);
  }

  public Bitmap getImg_Icon() {
    return _img_icon;
  }

  /**
   * Wraps the index over the four backgrounds, so 5 gives 5 % 4 = 1 (BACK_CARD); a negative index
   * gives null. Each call loads and resizes anew.
   */
  public Bitmap getImg_BackGround(int select) {
    return select >= 0 ? getBackGround(_id_backGround[select % getNumImg_BackGround()]) : null;
  }

  public int getNumImg_BackGround() {
    return _id_backGround.length;
  }

  public Bitmap getImg_Balloon(int select) {
    return select >= 0 ? _img_balloon[select % getNumImg_Balloon()] : null;
  }

  public int getNumImg_Balloon() {
    return _img_balloon.length;
  }

  public Bitmap getImg_BalloonStrap(int select) {
    return select >= 0 ? _img_strap[select % getNumImg_BalloonStrap()] : null;
  }

  public int getNumImg_BalloonStrap() {
    return _img_strap.length;
  }

  /**
   * Same modulo wrap as the other indexed accessors, by the length of the menu array.
   */
  public Bitmap getImg_Menu(int select) {
    return select >= 0 ? _img_menu[select % _img_menu.length] : null;
  }

  public Bitmap getImg_Paper() {
    return _img_paper;
  }

  public Bitmap getImg_Marble(int select) {
    return select >= 0 ? _img_marble[select % getNumImg_Marble()] : null;
  }

  public int getNumImg_Marble() {
    return _img_marble.length;
  }

  public Bitmap getImg_MarbleFace(int select) {
    return select >= 0 ? _img_face[select % getNumImg_MarbleFace()] : null;
  }

  public int getNumImg_MarbleFace() {
    return _img_face.length;
  }

  /**
   * _img_smail holds 24 frames, six per rotation. With goRight the direction counts up from 0;
   * otherwise the order is reversed, so direction 0 maps to 23 and direction 7 to 24 - 7 - 1 = 16.
   * A negative direction gives null.
   */
  public Bitmap getImg_MarbleSmail(int direction, boolean goRight) {
    return direction < 0 ? null
        : _img_smail[goRight ? direction % _img_smail.length
            : _img_smail.length - direction % _img_smail.length - 1];
  }

  /**
   * Same indexing as getImg_MarbleSmail, over _img_smail2.
   */
  public Bitmap getImg_MarbleSmail2(int direction, boolean goRight) {
    return direction < 0 ? null
        : _img_smail2[goRight ? direction % _img_smail2.length
            : _img_smail2.length - direction % _img_smail2.length - 1];
  }

  public Bitmap getImg_Stage() {
    return _img_stage;
  }

  public Bitmap getImg_Dialog() {
    return _img_dialog;
  }

  public Bitmap getImg_Button() {
    return _img_button;
  }

  public Bitmap getImg_OtherIcon(int select) {
    return select >= 0 ? _img_otherIcon[select % getNumImg_OtherIcon()] : null;
  }

  public Bitmap getImg_Arrow(int select) {
    return select >= 0 ? _img_arrow[select % _img_arrow.length] : null;
  }

  public Bitmap getImg_Chooser(int select) {
    return select >= 0 ? _img_chooser[select % _img_chooser.length] : null;
  }

  public int getNumImg_OtherIcon() {
    return _img_otherIcon.length;
  }

  public Bitmap getImg_Trump() {
    return _img_trump;
  }

  public Bitmap getImg_CardIcon(int select) {
    return select >= 0 ? _img_cardIcon[select % getNumImg_CardIcon()] : null;
  }

  public int getNumImg_CardIcon() {
    return _img_cardIcon.length;
  }

  /**
   * 画像の読み込みと計算を行います。
   *
   */
  public void loadImage() {
    // Running slot index while the smile arrays are filled.
    int direction = 0;

    _img_icon = getBitmap(_id_icon);
    _img_balloon = getBitmap(_id_balloon);
    _img_strap = getBitmap(_id_strap);
    _img_menu = getBitmap(_id_menu);
    _img_marble = getBitmap(_id_marble);
    _img_face = getBitmap(_id_face);
    _img_smail = new Bitmap[_id_smail.length * 4];
    _img_smail2 = new Bitmap[_id_smail2.length * 4];
    // Outer loop over the four rotations, inner over the six frames, so a slot is rotation * 6 +
    // frame: the third frame at 180 degrees lands in 2 * 6 + 2 = 14. The 0 degree pass keeps the
    // loaded bitmap unrotated.
    for (int angle = 0; angle < 360; angle += 90) {
      for (int i = 0; i < _id_smail.length; i++) {
        _img_smail[direction] = getBitmap(_id_smail[i]);
        _img_smail2[direction] = getBitmap(_id_smail2[i]);

        if (angle != 0) {
          _img_smail[direction] = UtilBitmap.getBitmapRotate(_img_smail[direction], angle);
          _img_smail2[direction] = UtilBitmap.getBitmapRotate(_img_smail2[direction], angle);
        }

        direction++;
      }
    }
    _img_dialog = getBitmap(_id_dialog);
    _img_button = getBitmap(_id_button);

    // Icon ids come from OtherAPL by index, matching the array size set at construction.
    for (int i = 0; i < _img_otherIcon.length; i++)
      _img_otherIcon[i] = getBitmap(OtherAPL.getIconID(i));

    for (int i = 0; i < _img_cardIcon.length; i++)
      _img_cardIcon[i] = getBitmap(OtherAPL.getCardIconID(i));

    // A Japanese locale gets the second title image, any other locale the first.
    if (Util.isJapanease())
      _img_trump = getBitmap(_id_trump[1]);
    else
      _img_trump = getBitmap(_id_trump[0]);

    _img_arrow = getBitmap(_id_arrow);

    _img_chooser = getBitmap(_id_chooser);
  }

  /**
   * 画像の解放を行います。
   *
   */
  public void release() {
    // Every image field, whether loadImage set it or not, goes to UtilBitmap.recycle; the fields
    // keep their references afterwards.
    UtilBitmap.recycle(_img_icon);
    UtilBitmap.recycle(_img_balloon);
    UtilBitmap.recycle(_img_strap);
    UtilBitmap.recycle(_img_menu);
    UtilBitmap.recycle(_img_paper);
    UtilBitmap.recycle(_img_marble);
    UtilBitmap.recycle(_img_face);
    UtilBitmap.recycle(_img_smail);
    UtilBitmap.recycle(_img_smail2);
    UtilBitmap.recycle(_img_stage);
    UtilBitmap.recycle(_img_dialog);
    UtilBitmap.recycle(_img_button);
    UtilBitmap.recycle(_img_otherIcon);
    UtilBitmap.recycle(_img_cardIcon);
    UtilBitmap.recycle(_img_trump);
    UtilBitmap.recycle(_img_arrow);
    UtilBitmap.recycle(_img_chooser);

    // The ImageInit's memory is released last, after this object's own bitmaps.
    releaseInitImage();
  }

  // 変更可能
  public void releaseInitImage() {
    _init.release();
  }
}
