/*
 * Loads the card game's bitmaps on top of the base Image class, hands them out by index, and
 * creates the dialogs and the saved Record. The constructor only sets the drawable ids and empty
 * arrays. loadImage must run before any getter returns a bitmap, and before release, because it
 * builds the card arrays, the info and stage pictures, and the Record. The create*Dialog methods
 * pass this object to each dialog, so the dialogs can reach these images. release recycles what
 * loadImage made, then saves the Record, so the call order is construct, loadImage, use, release.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;

import info.velrenex.android.card.klondike.CardType;
import info.velrenex.android.card.klondike.R;
import info.velrenex.android.card.klondike.Record;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.RetryDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.dialog.SelectDialog;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

/// <summary>
/// アプリケーション画像クラス
/// </summary>
public class ImageApp extends Image {
    //定数
    private final int [] _id_info      = {R.drawable.info, R.drawable.info_jp};
    /**
     * The 13 ids of each suit are stored in rank order, so bitmap index 0 comes from the first
     * drawable listed and index 12 from the last; getImg_Card relies on that order.
     */
    private final int [] _id_card_club = {R.drawable.card_club_1, R.drawable.card_club_2, R.drawable.card_club_3,
                                          R.drawable.card_club_4, R.drawable.card_club_5, R.drawable.card_club_6,
                                          R.drawable.card_club_7, R.drawable.card_club_8, R.drawable.card_club_9,
                                          R.drawable.card_club_10, R.drawable.card_club_11, R.drawable.card_club_12,
                                          R.drawable.card_club_13
                                          };
    private final int [] _id_card_spade = {R.drawable.card_spade_1, R.drawable.card_spade_2, R.drawable.card_spade_3,
                                           R.drawable.card_spade_4, R.drawable.card_spade_5, R.drawable.card_spade_6,
                                           R.drawable.card_spade_7, R.drawable.card_spade_8, R.drawable.card_spade_9,
                                           R.drawable.card_spade_10, R.drawable.card_spade_11, R.drawable.card_spade_12,
                                           R.drawable.card_spade_13
                                          };
    private final int [] _id_card_diamond = {R.drawable.card_diamond_1, R.drawable.card_diamond_2, R.drawable.card_diamond_3,
                                             R.drawable.card_diamond_4, R.drawable.card_diamond_5, R.drawable.card_diamond_6,
                                             R.drawable.card_diamond_7, R.drawable.card_diamond_8, R.drawable.card_diamond_9,
                                             R.drawable.card_diamond_10, R.drawable.card_diamond_11, R.drawable.card_diamond_12,
                                             R.drawable.card_diamond_13
                                            };
    private final int [] _id_card_heart = {R.drawable.card_heart_1, R.drawable.card_heart_2, R.drawable.card_heart_3,
                                           R.drawable.card_heart_4, R.drawable.card_heart_5, R.drawable.card_heart_6,
                                           R.drawable.card_heart_7, R.drawable.card_heart_8, R.drawable.card_heart_9,
                                           R.drawable.card_heart_10, R.drawable.card_heart_11, R.drawable.card_heart_12,
                                           R.drawable.card_heart_13
                                          };
    /**
     * Set once in the constructor; loadImage reads R.drawable.card_front and R.drawable.rankup
     * directly and does not read this field or _id_rank_up.
     */
    private final int    _id_card_front;
    private final int [] _id_card_joker;
    private final int []    _id_card_select;
    private final int []    _id_card_delete;
    private final int []    _id_card_put;
    private final int       _id_rank_up;

    //宣言
    private Bitmap    _img_info;
    /**
     * Never assigned by the code shown, so it stays null unless set elsewhere; the getter and
     * release still read it.
     */
    private Bitmap    _img_board;
    private Bitmap    _img_next;
    private Bitmap    _img_Stage;            //画像_ステージ
    private Bitmap    _img_StageClear;       //画像_ステージクリア
    private Bitmap [] _img_card_club;
    private Bitmap [] _img_card_spade;
    private Bitmap [] _img_card_diamond;
    private Bitmap [] _img_card_heart;
    private Bitmap    _img_card_front;
    private Bitmap [] _img_card_joker;
    private Bitmap [] _img_card_select;
    private Bitmap [] _img_card_delete;
    private Bitmap [] _img_card_put;
    private Bitmap    _img_rank_up;

    /**
     * Starts at 32 in the constructor; loadImage passes it through _resize.getFloat and uses the
     * result as the square side for the marble, face and smile bitmaps.
     */
    private float         _size_marble;   //サイズ_マーブル
    private SelectDialog  _selectDialog;  //ダイアログ_選択
    private RetryDialog   _retryDialog;   //ダイアログ_リトライ
    private ScoreDialog   _scoreDialog;   //ダイアログ_スコア
    private DisconnectDialog _disconnectDialog;
    /**
     * Stays null until loadImage creates it, so getRecord returns null before loading.
     */
    private Record        _record;


    /// <summary>
    /// 画像_インフォメーション_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_インフォメーション
    /// </summary>
    public Bitmap getImg_Info(){
        return _img_info;
    }

    /// <summary>
    /// 画像_ボード_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_ボード
    /// </summary>
    public Bitmap getImg_Board(){
        return _img_board;
    }

    /// <summary>
    /// 画像_ネクスト_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_ネクスト
    /// </summary>
    public Bitmap getImg_Next(){
        return _img_next;
    }

    /// <summary>
    /// 画像_ステージ_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_ステージ
    /// </summary>
    public Bitmap getImgStage(){
        return _img_Stage;
    }

    /// <summary>
    /// 画像_ステージクリア_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_ステージクリア
    /// </summary>
    public Bitmap getImgStageClear(){
        return _img_StageClear;
    }

    /// <summary>
    /// サイズ_マーブル_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : float : ｻｲｽﾞ_マーブル
    ///-----------------------------------------------
    ///解説 :
    ///マーブル画像の幅を返す
    /// </summary>
    public float getSizeMarble(){
        // Reads the width of marble bitmap 0 from the base class and does not read the
        // _size_marble field, so the result depends on that bitmap having been loaded.
        return getImg_Marble(0).getWidth();
    }

    /// <summary>
    /// 画像_カード_表_取得[C#のプロパティ]
    ///
    /// param(none)
    ///
    /// return : Bitmap : 画像_カード_表
    ///-----------------------------------------------
    public Bitmap getImg_Card_Front(){
        return _img_card_front;
    }
    //------------------------------------------------
    /// <summary>
    /// 画像_カード_配置_取得[C#のプロパティ]
    ///
    /// param(int) :
    /// num : 配置の種類
    ///
    /// return : Bitmap : 画像_カード_配置
    /// </summary>
    public Bitmap getImg_Card_Put(int num){
        // A negative num gives null, and any other num wraps around the two put images. For
        // example, 3 % 2 = 1 picks the second image.
        return ((num >= 0) ? _img_card_put[num % _img_card_put.length] : null);
    }

    /// <summary>
    /// 画像_カード_ジョーカー
    ///
    /// param(int) :
    /// num : ジョーカーの種類
    ///
    /// return : Bitmap : 画像_カード_ジョーカー
    /// </summary>
    public Bitmap getImg_Card_Joker(int num){
        // Same wrap rule as the put images: 0 and 2 both map to the first joker bitmap.
        return ((num >= 0) ? _img_card_joker[num % _img_card_joker.length] : null);
    }

    /// <summary>
    /// 画像_カード_選択
    ///
    /// param (int) : num : 選択の種類
    ///
    /// return : Bitmap : 画像_カード_選択
    /// </summary>
    public Bitmap getImg_Card_Select(int num){
        // With two select bitmaps, even values pick the first one and odd values pick the second.
        return ((num >= 0) ? _img_card_select[num % _img_card_select.length] : null);
    }

    /// <summary>
    /// 画像_カード_破壊
    ///
    /// param(int) :
    /// num : 破壊の種類
    ///
    /// return : Bitmap : 画像_カード_破壊
    /// </summary>
    public Bitmap getImg_Card_Delete(int num){
        // With five delete frames, num 7 gives 7 % 5 = 2, the third frame; a steadily rising
        // counter therefore cycles through the frames.
        return ((num >= 0) ? _img_card_delete[num % _img_card_delete.length] : null);
    }

    /// <summary>
    /// 画像_アップランク
    ///
    ///param(none)
    ///
    ///return : Bitmap : 画像_アップランク
    /// </summary>
    public Bitmap getImg_RankUp(){
        return _img_rank_up;
    }

    /// <summary>
    /// レコード_取得
    ///
    ///param(none)
    ///
    /// return : Record : レコード
    /// </summary>
    public Record getRecord(){
        return _record;
    }

    /// <summary>
    /// 画像_カード_取得[C#のプロパティ]
    ///
    /// param (int) : type : カードの種類
    /// param (int) : num  : カードの番号
    ///
    /// return : Bitmap : 画像_カード
    ///---------------------------------
    /// 解説
    /// type : 1=クラブ, 2=スペード, 3=ダイヤ, 4=ハート
    /// </summary>
    public Bitmap getImg_Card(int type, int num){
        Bitmap ret = null;
        // A negative card number returns null without checking the suit.
        if(num >= 0){
            // Any type other than the four CardType constants falls through to default and returns
            // null.
            switch(type){
                case CardType.CARD_CLUB:
                    // num is zero-based and wraps at 13, so 0 is the first drawable in the club
                    // list and 13 maps back to 0.
                    ret = _img_card_club[num % _img_card_club.length];
                    break;
                case CardType.CARD_SPADE:
                    ret = _img_card_spade[num % _img_card_spade.length];
                    break;
                case CardType.CARD_DIAMOND:
                    ret = _img_card_diamond[num % _img_card_diamond.length];
                    break;
                case CardType.CARD_HEART:
                    ret = _img_card_heart[num % _img_card_heart.length];
                    break;
                default:
                    break;
            }
        }
        return ret;
    }


    /// <summary>
    /// コンストラクタ
    ///
    /// param (Context) : context
    /// param (int)     : width  : 画像の幅
    /// param (int)     : height : 画像の高さ
    ///
    /// return : none
    /// </summary>
    public ImageApp(Context context, int width, int height){
        super(context, width, height);
        _id_card_front = R.drawable.card_front;
        // The joker, select, delete and put id arrays are filled here in the constructor. Their
        // lengths size the bitmap arrays below, which fixes the modulo used by the getters.
        _id_card_joker = new int [] {
                R.drawable.card_joker_1, R.drawable.card_joker_2
        };
        _id_card_select = new int [] {
                R.drawable.card_select_1, R.drawable.card_select_2
        };
        _id_card_delete = new int [] {
                R.drawable.card_delete_1, R.drawable.card_delete_2,
                R.drawable.card_delete_3, R.drawable.card_delete_4,
                R.drawable.card_delete_5
        };
        _id_card_put = new int [] {
                R.drawable.card_put_1, R.drawable.card_put_2
        };
        _id_rank_up = R.drawable.rankup;

        _img_info  = null;
        _img_board = null;
        _img_next  = null;
        _img_Stage      = null;
        _img_StageClear = null;
        // Each bitmap array gets the same length as its id array but holds only nulls, so the
        // getters return null rather than throw if they are called before loadImage. loadImage
        // later replaces these arrays.
        _img_card_club    = new Bitmap [_id_card_club.length];
        _img_card_spade   = new Bitmap [_id_card_spade.length];
        _img_card_diamond = new Bitmap [_id_card_diamond.length];
        _img_card_heart   = new Bitmap [_id_card_heart.length];
        _img_card_front   = null;
        _img_card_joker   = new Bitmap [_id_card_joker.length];
        _img_card_select  = new Bitmap [_id_card_select.length];
        _img_card_delete  = new Bitmap [_id_card_delete.length];
        _img_card_put     = new Bitmap [_id_card_put.length];
        _img_rank_up      = null;

        _size_marble = 32.0f;
        _selectDialog       = null;
        _retryDialog        = null;
        _scoreDialog        = null;
        _disconnectDialog   = null;
        _record             = null;

    }//constructer

    /// <summary>
    /// 画像_読込
    ///
    /// param(none)
    ///
    /// return : void
    /// </summary>
    @Override
    public void loadImage(){
        // The base class loads first; _resize and the marble, face and smile bitmaps resized below
        // are read after this call.
        super.loadImage();

        // After scaling, the float is cast to int for the pixel size, so a scaled value of 45.7
        // resizes the bitmaps to 45 by 45.
        _size_marble     = _resize.getFloat(_size_marble);

        _img_marble = UtilBitmap.resizeBitmap(_img_marble, (int)_size_marble, (int)_size_marble);
        _img_face   = UtilBitmap.resizeBitmap(_img_face,   (int)_size_marble, (int)_size_marble);
        _img_smail  = UtilBitmap.resizeBitmap(_img_smail,  (int)_size_marble, (int)_size_marble);
        _img_smail2 = UtilBitmap.resizeBitmap(_img_smail2, (int)_size_marble, (int)_size_marble);

        _img_Stage = getBitmap(R.drawable.stage);
        _img_StageClear = getBitmap(R.drawable.clear);
        // Picks the second info drawable when Util.isJapanease() is true and the first otherwise.
        _img_info = getBitmap(Util.isJapanease() ? _id_info[1] : _id_info[0]);
        // The array form of getBitmap returns a new array that replaces the empty one made by the
        // constructor.
        _img_card_club    = getBitmap(_id_card_club);
        _img_card_spade   = getBitmap(_id_card_spade);
        _img_card_diamond = getBitmap(_id_card_diamond);
        _img_card_heart   = getBitmap(_id_card_heart);
        _img_card_front   = getBitmap(R.drawable.card_front);
        _img_card_joker   = getBitmap(_id_card_joker);
        _img_card_select  = getBitmap(_id_card_select);
        _img_card_delete  = getBitmap(_id_card_delete);
        _img_card_put     = getBitmap(_id_card_put);
        _img_rank_up      = getBitmap(R.drawable.rankup);

        // The Record is built here from the base class's _context, and release saves it back with
        // the same context.
        _record        = new Record(_context);

    }//loadImage()

    /// <summary>
    /// ダイアログ_選択_生成
    ///
    /// param (ButtonEvent) : event  : ボタンイベント
    /// param (int        ) : select : 選択状態
    ///
    /// return : Dialog   : ダイアログ_選択
    /// </summary>
    public Dialog createSelectDialog(ButtonEvent event, int select){
        // Each call makes a new dialog and overwrites the stored one. The select value is set on
        // the dialog right after it is created, before the dialog is returned to the caller.
        _selectDialog = new SelectDialog(this, event);
        _selectDialog.setSelectChooser(select);
        return _selectDialog;
    }

    /// <summary>
    /// ダイアログ_リトライ_生成
    ///
    /// param (ButtonEvent) : event : ボタンイベント
    ///
    /// return : Dialog : ダイアログ_リトライ
    /// </summary>
    public Dialog createRetryDialog(ButtonEvent event){
        // Like the other create methods, a new dialog is built on every call, and only the latest
        // one is kept in the field.
        _retryDialog = new RetryDialog(this, event);
        return _retryDialog;
    }

    /**
     * Builds a new score dialog with this image set and the caller's button event, and keeps it in
     * _scoreDialog.
     */
    public Dialog createScoreDialog(ButtonEvent event){
        _scoreDialog = new ScoreDialog(this,event);
        return _scoreDialog;
    }

    /**
     * Builds a new disconnect dialog the same way and keeps it in _disconnectDialog.
     */
    public Dialog createDisconnectDialog(ButtonEvent event){
        _disconnectDialog = new DisconnectDialog(this,event);
        return _disconnectDialog;
    }
    /// <summary>
    /// 画像_開放
    ///
    /// param(none)
    ///
    /// return : void
    /// </summary>
    @Override
    public void release(){
        // The base class frees its own bitmaps first, then this class recycles the ones it loaded.
        // The fields are not set to null afterwards.
        super.release();

        UtilBitmap.recycle(_img_Stage);
        UtilBitmap.recycle(_img_StageClear);
        UtilBitmap.recycle(_img_info);
        UtilBitmap.recycle(_img_board);
        UtilBitmap.recycle(_img_next);
        UtilBitmap.recycle(_img_card_club);
        UtilBitmap.recycle(_img_card_spade);
        UtilBitmap.recycle(_img_card_diamond);
        UtilBitmap.recycle(_img_card_heart);
        UtilBitmap.recycle(_img_card_front);
        UtilBitmap.recycle(_img_card_joker);
        UtilBitmap.recycle(_img_card_select);
        UtilBitmap.recycle(_img_card_delete);
        UtilBitmap.recycle(_img_card_put);
        UtilBitmap.recycle(_img_rank_up);

        // _record is only created in loadImage, so calling release without loadImage first throws
        // a NullPointerException here.
        _record.save(_context);

    }//release()
}//class
