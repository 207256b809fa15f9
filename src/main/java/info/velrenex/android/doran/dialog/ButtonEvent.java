package info.velrenex.android.doran.dialog;

/** ボタンイベント */
public interface ButtonEvent {
	/** ボタン・チューザーが操作された時に呼ばれます.
	 * @param select ボタンまたはチューザーのID
	 * @param type 0 は押下、1 はボタン上で離した時 */
	public void action(int select, int type);
}
