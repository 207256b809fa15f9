package info.velrenex.android.card.klondike;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

//***********************************************************************
//クラス名 : RecordHistory
//機能概略 : 試行回数、成功数、ポイント、ランクをユーザプリファレンスに保存する
//注意    :
//***********************************************************************
public class RecordHistory implements  Serializable{

	/**
	 * The file name and keys are shared by load and save. Renaming any of them makes earlier saved
	 * records unreadable.
	 */
	private static final long serialVersionUID = -2591858737863144018L;
	private final String FILE = "History_klondike";

	private final String PLAY = "PLAYNUM";
	private final String SUCCESS = "SUCCESSNUM";
	private final String POINT = "POINT";
	private final String RANK = "RANK";
	private final String ONE = "ISONE";

	private int _playNum;
	private int _successNum;
	private int _point;
	private int _rank;
	private boolean _isOne;

	/**
	 * Rank -1 means "no rank yet". Record replaces it with the lowest rank.
	 */
	public RecordHistory(){
		_playNum = 0;
		_successNum = 0;
		_point = 0;
		_rank = -1;
		_isOne = false;
	}

	//***********************************************************************
	// 関数名 : getPlayNum
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : 試行回数をとってくる
	// 注意  :
	//***********************************************************************
	public int getPlayNum() {
		return _playNum;
	}
	//***********************************************************************
	// 関数名 : addPlayNum
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : 試行回数をプラス１する
	// 注意  :
	//***********************************************************************
	public void addPlayNum() {
		_playNum++;
	}
	//***********************************************************************
	// 関数名 : getSuccessNum
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : 成功回数をとってくる
	// 注意  :
	//***********************************************************************
	public int getSuccessNum() {
		return _successNum;
	}
	//***********************************************************************
	// 関数名 : addSuccessNum
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : 成功数を＋１する
	// 注意  :
	//***********************************************************************
	public void addSuccessNum() {
		_successNum++;
	}
	//***********************************************************************
	// 関数名 : getPoint
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : ポイントをとってくる
	// 注意  :
	//***********************************************************************
	public int getPoint() {
		return _point;
	}
	//***********************************************************************
	// 関数名 : addPoint
	// 引数  : int ポイント
	// 戻り値 : なし
	// 機能概略 : ポイントをプラスする
	// 注意  :
	//***********************************************************************
	public void addPoint(int point) {
		_point += point;
	}
	//***********************************************************************
	// 関数名 : getRank
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : Rankをとってくる
	// 注意  :
	//***********************************************************************
	public int getRank() {
		return _rank;
	}
	//***********************************************************************
	// 関数名 : setRank
	// 引数  : int ランク
	// 戻り値 : なし
	// 機能概略 : ランクをセットする
	// 注意  :
	//***********************************************************************
	public void setRank(int rank){
		_rank = rank;
	}
	//***********************************************************************
	// 関数名 : addRank
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : ランクを＋１にする
	// 注意  :
	//***********************************************************************
	public void addRank(){
		_rank++;
	}
	//***********************************************************************
	// 関数名 : decRank
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : ランクを−１にする
	// 注意  :
	//***********************************************************************
	public void decRank() {
		_rank--;
	}

	//***********************************************************************
	// 関数名 : setIsOne
	// 引数  : boolean ワンプレイか
	// 戻り値 : なし
	// 機能概略 : ワンプレイかどうかをセットする
	// 注意  :
	//***********************************************************************
	public void setIsOne(boolean isOne) {
		_isOne= isOne;
	}
	//***********************************************************************
	// 関数名 : isOne
	// 引数  : なし
	// 戻り値 : boolean ワンかどうか
	// 機能概略 : ワンプレイかスリープレイか
	// 注意  :
	//***********************************************************************
	public boolean isOne(){
		return _isOne;
	}

	//***********************************************************************
	// 関数名 : load
	// 引数  : Context contexst
	// 戻り値 : なし
	// 機能概略 : ユーザプリファレンスからロードする
	// 注意  :
	//***********************************************************************
	public void load(Context context){
		// The current field values are used as defaults. On a first run with nothing stored, the
		// constructor's values are kept, including rank -1.
		SharedPreferences pref = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);

		_playNum = pref.getInt(PLAY, _playNum);
		_successNum = pref.getInt(SUCCESS, _successNum);
		_point = pref.getInt(POINT, _point);
		_rank = pref.getInt(RANK, _rank);
		_isOne = pref.getBoolean(ONE, _isOne);
	}

	//***********************************************************************
	// 関数名 : save
	// 引数  : Context contexst
	// 戻り値 : なし
	// 機能概略 : ユーザプリファレンスに保存をする
	// 注意  :
	//***********************************************************************
	public void save(Context context){
		// All five values are written through one editor. commit() stores them together and blocks
		// until the write finishes.
		SharedPreferences pref = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PLAY, _playNum);
		editor.putInt(SUCCESS, _successNum);
		editor.putInt(POINT, _point);
		editor.putInt(RANK, _rank);
		editor.putBoolean(ONE, _isOne);
		editor.commit();
	}
}
