/*
 * Lays out and draws the start screen: a title logo, an icon, a subtitle line and one button that
 * shows either a loading label or a start label. The constructor loads the four bitmaps and scales
 * the two font sizes through the given Image, then works out every rectangle once in getSize and
 * reads the three strings in getText. The caller then draws the screen with draw, draws the button
 * with drawLoading or drawStart, hit-tests touches with isPushButton, and calls release at the
 * end.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.card.klondike.R;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

/// <summary>
/// Initクラス
/// </summary>
public class ImageInit{

    //定数
    private final int _id_titleJP     = R.drawable.logo_title_jp;
    /**
     * The title drawable is chosen once in the constructor: the Japanese logo when
     * Util.isJapanease() is true, otherwise this one.
     */
    private final int _id_titleEN     = R.drawable.logo_title;
    private final int _id_icon        = R.drawable.main;
    private final int _id_buttonLoad  = R.drawable.button_disable;
    private final int _id_buttonStart = R.drawable.button_normal;

    //変数
    private RectF  _size_title;      //サイズ_タイトル
    private RectF  _size_icon;       //サイズ_アイコン
    private RectF  _size_title_sub;  //サイズ_サブタイトル
    private RectF  _size_button;     //サイズ_ボタン

    private Bitmap _img_title;
    private Bitmap _img_icon;
    private Bitmap _img_loading;
    private Bitmap _img_start;

    /**
     * Relative weights of the five vertical gaps: above the title, title to icon, icon to
     * subtitle, subtitle to button, and below the button.
     */
    private int [] _gap;             //隙間
    private int    _font_title_sub;  //フォント_サブタイトル
    private int    _font_button;     //フォント_ボタン
    private String _title_sub;       //タイトル_サブタイトル
    private String _loading;
    private String _start;

    //-------------------------------------------------------------------------------------------------------
    //コンストラクタ
    //-------------------------------------------------------------------------------------------------------
    /// <summary>
    /// コンストラクタ
    ///
    /// param (Image) : image
    ///
    /// return : none
    /// </summary>
    public ImageInit(Image image){
        _size_title     = null;
        _size_icon      = null;
        _size_title_sub = null;
        _size_button    = null;

        _img_title   = null;
        _img_icon    = null;
        _img_loading = null;
        _img_start   = null;

        _gap = new int [] {
                4, 1, 1, 2, 4
        };
        // The default size of 32 is passed through image.getInt in the constructor before it is
        // used for text.
        _font_title_sub = 32;
        _font_button    = 32;
        _title_sub      = null;
        _loading        = null;
        _start          = null;

        _img_title   = image.getBitmap(Util.isJapanease() ? _id_titleJP : _id_titleEN);
        _img_icon    = image.getBitmap(_id_icon);
        _img_loading = image.getBitmap(_id_buttonLoad);
        _img_start   = image.getBitmap(_id_buttonStart);
        _font_title_sub  = image.getInt(_font_title_sub);
        _font_button     = image.getInt(_font_button);

        // getSize must run after the bitmaps and font sizes are set, because the layout is
        // computed from their heights and widths.
        getSize(image);
        getText(image.getContext());
    }

    /// <summary>
    /// サイズ_作成
    ///
    /// param (Image) : image
    ///
    /// return : void
    /// </summary>
    private void getSize(Image image){
        // The five gap weights add up to 4+1+1+2+4 = 12 units.
        float sum = 0.0f;
        for(int i=0; i< _gap.length; i++){
            sum += _gap[i];
        }

        float width  = image.getScreenWidth();
        // The usable height leaves out the ad area reported by the Image.
        float height = image.getScreenHeight() - image.getAdSize();
        // Each gap unit gets an equal share of the height the content does not use. For example,
        // with 1200 px usable and content heights adding to 600, aspect is 600 / 12 = 50, so the
        // gaps are 200, 50, 50, 100 and 200. If the content is taller than the screen, aspect
        // becomes negative and the items overlap.
        float aspect =  (height - (_img_title.getHeight()
                                + _img_icon.getHeight()
                                + _img_loading.getHeight()
                                + _font_title_sub)
                       ) / sum;

        float posX;
        float posY;

        // Bitmaps are centred horizontally; the subtitle instead spans the full width and is
        // centred when drawn.
        posX = (width - _img_title.getWidth()) / 2.0f;
        posY = _gap[0] * aspect;
        _size_title = new RectF(posX, posY, posX + _img_title.getWidth(), posY + _img_title.getHeight());

        posX  = (width - _img_icon.getWidth()) / 2.0f;
        posY += _img_title.getHeight() + _gap[1] * aspect;
        _size_icon = new RectF(posX, posY, posX + _img_icon.getWidth(), posY + _img_icon.getHeight());

        posY += (_img_icon.getHeight() + _gap[2] * aspect);
        _size_title_sub = new RectF(0.0f, posY, width, posY + _font_title_sub);

        posX  = (width - _img_loading.getWidth()) / 2.0f;
        posY += _font_title_sub + _gap[3] * aspect;
        // The button rectangle is sized from the loading bitmap. The start button is drawn at the
        // same spot, and isPushButton tests against this same rectangle.
        _size_button = new RectF(posX, posY, posX + _img_loading.getWidth(), posY + _img_loading.getHeight());

    }

    /// <summary>
    /// テキスト_作成
    ///
    /// param (Context) : context
    ///
    /// return : void
    /// </summary>
    private void getText(Context context){
        // All three labels come from string resources, so the text follows the device locale.
        _title_sub   = context.getString(R.string.main_title_sub);
        _loading     = context.getString(R.string.main_loading);
        _start       = context.getString(R.string.main_start);
    }

    /// <summary>
    /// ボタン押下_判定
    ///
    /// param (float) : x
    /// param (float) : y
    ///
    /// return : boolean : OnTouch
    /// </summary>
    public boolean isPushButton(float x, float y){
        // Returns the result of UtilDraw.inRect for the button rectangle, which does not move when
        // drawStart offsets the pressed button.
        return UtilDraw.inRect(_size_button, x, y);
    }

    /// <summary>
    /// 描画
    ///
    /// param (Canvas) : canvas
    ///
    /// return : void
    /// </summary>
    public void draw(Canvas canvas){

        //背景色
        canvas.drawColor(Color.rgb(0x14, 0x14, 0x14));

        //変数
        Paint paint;

        //------------------------
        //画像
        //------------------------
        //タイトル
        UtilDraw.drawBitmap(canvas, _img_title, _size_title.left, _size_title.top);
        //アイコン
        UtilDraw.drawBitmap(canvas, _img_icon,  _size_icon.left,  _size_icon.top);

        //------------------------
        //文字
        //------------------------
        paint = new Paint();
        // A new Paint is made on each draw; the white subtitle text is centred inside its
        // full-width rectangle.
        paint.setColor(Color.WHITE);
        paint.setTextSize(_font_title_sub);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        UtilDraw.drawText(canvas, _title_sub, paint, _size_title_sub, Gravity.CENTER);

    }

    /// <summary>
    /// 描画_ローディング
    ///
    /// param (Canvas) : canvas
    ///
    /// return : void
    /// </summary>
    public void drawLoading(Canvas canvas){
        //ボタン_ローディング
        drawButton(canvas, _img_loading, new PointF(0.0f, 0.0f), _loading);
    }

    /// <summary>
    /// 描画_スタート
    ///
    /// param (Canvas) : canvas
    ///
    /// return : void
    /// </summary>
    public void drawStart(Canvas canvas, boolean isPush){
        //ボタン開始
        PointF point = new PointF(0.0f, 0.0f);
        // When pressed, the button is drawn 5 px right and 5 px down, which makes it look pushed
        // in.
        if(isPush){
            point.x = 5.0f;
            point.y = 5.0f;
        }
        drawButton(canvas, _img_start, point, _start);
    }

    /// <summary>
    /// 描画_ボタン
    ///
    /// param (Canvas) : canvas
    /// param (Bitmap) : bmp
    /// param (PointF) : indent
    /// param (String) : text
    ///
    /// return : void
    /// </summary>
    private void drawButton(Canvas canvas, Bitmap bmp, PointF indent, String text){
        //開始位置補正
        float left  = _size_button.left + indent.x;
        // Applying the indent to both the bitmap and the text rectangle makes the label move
        // together with the button.
        float top   = _size_button.top  + indent.y;

        //ボタン描画
        UtilDraw.drawBitmap(canvas, bmp, left, top);

        //文字描画
        Paint paint;
        //文字
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(_font_button);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //描画
        RectF rect = new RectF(left, top, left + bmp.getWidth(), top + bmp.getHeight());
        // The label is centred in a rectangle the size of the bitmap actually drawn, not in
        // _size_button.
        UtilDraw.drawText(canvas, text, paint, rect, Gravity.CENTER);


    }

    /// <summary>
    /// メモリ開放
    ///
    /// param(none)
    ///
    /// return : void
    /// </summary>
    public void release(){
        // Each field is set to null after it is recycled, so drawing after release passes null
        // bitmaps rather than recycled ones.
        UtilBitmap.recycle(_img_title);   _img_title   = null;
        UtilBitmap.recycle(_img_icon);    _img_icon    = null;
        UtilBitmap.recycle(_img_loading); _img_loading = null;
        UtilBitmap.recycle(_img_start);   _img_start   = null;
    }

}//class
