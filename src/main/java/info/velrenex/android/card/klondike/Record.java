package info.velrenex.android.card.klondike;

import android.content.Context;

import java.io.Serializable;

//***********************************************************************
//クラス名 : Record
//機能概略 : 試行回数、成功数等を保存、取得、計算をする
//注意    : ・スレッドセーフではない
//***********************************************************************
public class Record implements Serializable{
	//***********************************************************************
	// 機能    : ランク
	// 注意    :
	private class Rank{
		private String _text;
		private int _lvUpPoint;
		private int _winPoint;
		private int _losePoint;

		private Rank(String text, int lvUpPoint, int winPoint, int losePoint){
			_text = text;
			_lvUpPoint = lvUpPoint;
			_winPoint = winPoint;
			_losePoint = losePoint;
		}
	}

	/**
	 * Index 0 is the highest rank and the last entry is the lowest. A level-up decrements the
	 * index and a demotion increments it, so each entry's _lvUpPoint must shrink as the index
	 * grows.
	 */
	private static final long serialVersionUID = -9080935647895351487L;
	private final Rank[] RANK = new Rank[]{
		new Rank(	"SS",	700,    20,    -10),
		new Rank(	"S", 	620,   20,    -4 ),
		new Rank(	"A++", 	560,   20,    -3 ),
		new Rank(	"A+", 	500,   20,    -2 ),
		new Rank(	"A", 	440,   20,    -2 ),
		new Rank(	"B++", 	400,   20,    -2 ),
		new Rank(	"B+", 	360,   20,    -1 ),
		new Rank(	"B", 	320,   20,    -1 ),
		new Rank(	"C++", 	280,  20,    -1 ),
		new Rank(	"C+", 	240,  20,    -1 ),
		new Rank(	"C", 	200,  20,    -1 ),
		new Rank(	"D++", 	160,  20,    -1 ),
		new Rank(	"D+", 	140,  20,    -1 ),
		new Rank(	"D", 	120,  20,    -1 ),
		new Rank(	 "E++", 100,   20,    -1 ),
		new Rank(	 "E+", 80,   20,    -1 ),
		new Rank(	 "E", 60,   20,    -1 ),
		new Rank(	 "F++", 40,   20,    -1 ),
		new Rank(	 "F+", 20,   20,    -1 ),
		new Rank(	 "F", 0,   20,    0 )
	};

	private RecordHistory _history;
	private boolean _isLVUP;

	//***********************************************************************
	// 関数名 : Record
	// 引数  : Context context コンテキスト
	// 戻り値 : なし
	// 機能概略 : 履歴をロードし、ランク未設定なら最下位ランクにする
	// 注意  :
	//***********************************************************************
	public Record(Context context){
		_history = new RecordHistory();
		_history.load(context);

		// RecordHistory starts with rank -1, so -1 after loading means no rank has been saved yet.
		// Such a player starts at the lowest rank, F.
		if(_history.getRank() < 0)
			_history.setRank(RANK.length-1);

		_isLVUP = false;
	}
	//***********************************************************************
	// 関数名 : isOne
	// 引数  : なし
	// 戻り値 : boolean true はワンプレイ、falsn 通常
	// 機能概略 : ワンプレイかスリープレイか
	// 注意  :
	//***********************************************************************
	public boolean isOne(){
		return _history.isOne();
	}
	//***********************************************************************
	// 関数名 : setIsOne
	// 引数  : boolean true はワンプレイ、falsn 通常
	// 戻り値 : なし
	// 機能概略 : ワンプレイかスリープレイか
	// 注意  :
	//***********************************************************************
	public void setIsOne(boolean isOne){
		_history.setIsOne(isOne);
	}
	//***********************************************************************
	// 関数名 : getPlayNum
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : 試行回数をとってくる
	// 注意  :
	//***********************************************************************
	public int getPlayNum() {
		return _history.getPlayNum();
	}
	//***********************************************************************
	// 関数名 : addPlayNum
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : 試行回数をプラス１する
	// 注意  : 操作的には、Loseの処理も行う
	//***********************************************************************
	public void addPlayNum() {
		_history.addPlayNum();

		setLose();
	}
	//***********************************************************************
	// 関数名 : getSuccessNum
	// 引数  : なし
	// 戻り値 : int その結果をゲットする
	// 機能概略 : 成功回数をとってくる
	// 注意  :
	//***********************************************************************
	public int getSuccessNum() {
		return _history.getSuccessNum();
	}
	//***********************************************************************
	// 関数名 : isLVUP
	// 引数  : なし
	// 戻り値 : boolean その結果をゲットする
	// 機能概略 : 直前の勝ちでレベルアップしたかをとってくる
	// 注意  : 取得後はリセットされる
	//***********************************************************************
	public boolean isLVUP() {
		// Reading this flag clears it, so a level-up is reported only once.
		boolean lvUp= _isLVUP;
		_isLVUP =false;
		return lvUp;
	}
	//***********************************************************************
	// 関数名 : getScore
	// 引数  : なし
	// 戻り値 : long その結果をゲットする
	// 機能概略 : スコアをとってくる
	//         : 成功数 × 362 + (ランク数 - ランク) × 121
	//         : ワンプレイの場合は、25%にする
	// 注意  :
	//***********************************************************************
	public long getScore() {
		// For example, 10 wins at index 19 (rank F) scores 10*362 + (20-19)*121 = 3741. In
		// one-play mode it becomes 3741/4 = 935 after integer division.
		long score = getSuccessNum() * 362 +  (RANK.length - _history.getRank()) * 121;
		if(isOne())
			score /= 4l;
		return  score;
	}

	//***********************************************************************
	// 関数名 : addSuccessNum
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : 成功数を＋１する
	// 注意  : 操作的には、勝ったときのポイント処理をする
	//***********************************************************************
	public void addSuccessNum() {
		// The lose penalty was already applied when the play started. Subtracting _losePoint,
		// which is negative, refunds it. At rank B the net gain is 20+1 = 21, or 4+1 = 5 in
		// one-play mode.
		_isLVUP = false;
		_history.addSuccessNum();
		int rank = _history.getRank();
		float point = RANK[rank]._winPoint;
		if(isOne())
			point = point / 5;
		point = point - RANK[rank]._losePoint;

		_history.addPoint((int)point);

		// The player is promoted when points reach the next higher rank's threshold. Index 0 has
		// nothing above it, so there is no promotion from there.
		if(rank > 0 && RANK[rank-1]._lvUpPoint <= _history.getPoint()){
			_history.decRank();
			_isLVUP = true;
		}
	}

	//***********************************************************************
	// 関数名 : setLose
	// 引数  : なし
	// 戻り値 : なし
	// 機能概略 : 負けだったときのポイント処理をする
	// 注意  :
	//***********************************************************************
	public void setLose(){
		// The player is demoted once points fall below the current rank's threshold.
		int rank = _history.getRank();
		_history.addPoint(RANK[rank]._losePoint);

		if(RANK[rank]._lvUpPoint > _history.getPoint()){
			_history.addRank();
		}
	}

	//***********************************************************************
	// 関数名 : getRank
	// 引数   : なし
	// 戻り値 : String ランク
	// 機能概略 : ランクをとってくる
	// 注意   :
	//***********************************************************************
	public String getRank(){
		// This applies to ranks other than the top and bottom. When points are exactly one penalty
		// of the next higher rank below its threshold (the penalty of the play just started demoted
		// the player), that rank's text is shown instead.
		int rank = _history.getRank();
		if(rank > 0 && rank < RANK.length-1){
			if((_history.getPoint() - RANK[rank-1]._losePoint)== RANK[rank-1]._lvUpPoint){
				rank = rank - 1;
			}
		}
		return RANK[rank]._text;
	}

	//***********************************************************************
	// 関数名 : save
	// 引数   : Context context
	// 戻り値 : なし
	// 機能概略 : ユーザプリファレンスに保存をする
	// 注意   :
	//***********************************************************************
	public void save(Context context){
		_history.save(context);
	}
}
