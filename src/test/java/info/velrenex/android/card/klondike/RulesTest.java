/*
 * Robolectric unit tests of the parts that play rests on: resource IDs, the record's points, ranks
 * and score, the column and foundation drop rules of KlondikeInfo, and Chooser's press and release
 * handling. Piles and cards are built directly on an ImageApp loaded at 320 by 528, without the
 * Activity.
 */
package info.velrenex.android.card.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.doran.Chooser;
import info.velrenex.android.doran.ImageApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that play rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void everyCommittedIdNamesItsOwnResource() throws Exception {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : new Class<?>[] {R.drawable.class, R.string.class})
			for (java.lang.reflect.Field field : type.getFields())
				assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)));
		assertEquals("Start", res.getString(R.string.main_start));
	}

	private static int points(Record record) {
		// Points are read back through a save, from the POINT key; -1 means the key is missing.
		record.save(RuntimeEnvironment.getApplication());
		return RuntimeEnvironment.getApplication().getSharedPreferences("History_klondike", 0).getInt("POINT", -1);
	}

	@Test
	public void recordPointsRanksAndScore() {
		Record record = new Record(RuntimeEnvironment.getApplication());
		assertEquals("F", record.getRank());
		record.addPlayNum();
		record.addSuccessNum();
		assertEquals(20, points(record));
		assertTrue(record.isLVUP());
		// isLVUP is true once after a rank rise and false on the next call.
		assertFalse(record.isLVUP());
		assertEquals("F+", record.getRank());
		// 1 win at F+ (index 18): 362 + (20 - 18) * 121, a quarter of it in one-card draw
		assertEquals(604, record.getScore());
		record.setIsOne(true);
		// setIsOne changes the score at once, without a new play.
		assertEquals(151, record.getScore());

		// the penalty of F+ is taken when a play starts: 19 falls below 20, back to F
		record.addPlayNum();
		assertEquals(19, points(record));
		assertEquals("F", record.getRank());
		// a one-card win at F gives 20 / 5: 23 reaches F+ again
		record.addSuccessNum();
		assertEquals(23, points(record));
		assertTrue(record.isLVUP());
		record.setIsOne(false);
		record.addPlayNum();
		assertEquals("F+", record.getRank());
		// a win at F+ refunds its penalty: 22 + 20 + 1 = 43 reaches F++ (40)
		record.addSuccessNum();
		assertEquals(43, points(record));
		assertTrue(record.isLVUP());
		assertEquals("F++", record.getRank());
		// The expected score is 3 * 362 + 3 * 121 = 1449.
		assertEquals(3 * 362 + 3 * 121, record.getScore());
	}

	private static ImageApp image() {
		// Images are loaded at the same 320 by 528 size as the Host frame.
		ImageApp image = new ImageApp(RuntimeEnvironment.getApplication(), 320, 528);
		image.loadImage();
		return image;
	}

	private static Card card(ImageApp image, int type, int number, float x) {
		Card card = new Card(image, type, number);
		// Only x varies, so a test chooses which pile position a dropped card lands on.
		card.setPoint(new PointF(x, 0));
		return card;
	}

	@Test
	public void columnTakesOneLowerOfTheOtherColourOrAKing() {
		ImageApp image = image();
		KlondikeInfo column = new KlondikeInfo(1, 8, 23);
		column.setPointF(0, new PointF(0, 0));
		// Numbers are zero-based, so 11 is a queen and 12 a king. An empty column refuses the
		// queen, and it also refuses the king when that card is placed at x = 100, away from the
		// column's position.
		assertFalse(column.addCard(new Card[] {card(image, CardType.CARD_HEART, 11, 0)}, false));
		assertFalse(column.addCard(new Card[] {card(image, CardType.CARD_CLUB, 12, 100)}, false));
		assertTrue(column.addCard(new Card[] {card(image, CardType.CARD_CLUB, 12, 0)}, false));
		// On the club king, a spade queen is refused for its colour and a heart jack for skipping
		// a rank; the heart queen and then the club jack are taken.
		assertFalse(column.addCard(new Card[] {card(image, CardType.CARD_SPADE, 11, 0)}, false));
		assertFalse(column.addCard(new Card[] {card(image, CardType.CARD_HEART, 10, 0)}, false));
		assertTrue(column.addCard(new Card[] {card(image, CardType.CARD_HEART, 11, 0)}, false));
		assertTrue(column.addCard(new Card[] {card(image, CardType.CARD_CLUB, 10, 0)}, false));
		assertEquals(3, column.getCardNum(0));
	}

	@Test
	public void foundationTakesTheSameSuitOneHigherOrAnAce() {
		ImageApp image = image();
		KlondikeInfo foundation = new KlondikeInfo(2, 0, 0);
		foundation.setPointF(0, new PointF(0, 0));
		foundation.setPointF(1, new PointF(100, 0));
		// An empty foundation refuses a two; the heart ace dropped at x = 100 goes to the second
		// foundation, so the drop position picks the pile.
		assertFalse(foundation.addCard(new Card[] {card(image, CardType.CARD_HEART, 1, 0)}, true));
		assertTrue(foundation.addCard(new Card[] {card(image, CardType.CARD_HEART, 0, 100)}, true));
		assertEquals(1, foundation.getCardNum(1));
		// After that, a diamond two fails on suit, a heart three skips a rank, and the heart two
		// is taken.
		assertFalse(foundation.addCard(new Card[] {card(image, CardType.CARD_DIAMOND, 1, 100)}, true));
		assertFalse(foundation.addCard(new Card[] {card(image, CardType.CARD_HEART, 2, 100)}, true));
		assertTrue(foundation.addCard(new Card[] {card(image, CardType.CARD_HEART, 1, 100)}, true));
		assertEquals(2, foundation.getCardNum(1));
		assertEquals(0, foundation.getCardNum(0));
	}

	@Test
	public void chooserReleaseCountsOnlyOnThePressedItem() {
		List<String> events = new ArrayList<String>();
		Chooser chooser = new Chooser(3, (select, type) -> events.add(select + ":" + type));
		chooser.addPoint(new RectF(0, 0, 100, 50), "one");
		chooser.addPoint(new RectF(0, 50, 100, 100), "three");
		// The callback's select value is the chooser's id, 3, not the item; a release on a
		// different item reports nothing.
		touch(chooser, MotionEvent.ACTION_DOWN, 10, 10);
		touch(chooser, MotionEvent.ACTION_UP, 10, 60);
		assertEquals(List.of("3:0"), events);
		assertEquals(0, chooser.isPush());
		touch(chooser, MotionEvent.ACTION_DOWN, 10, 60);
		touch(chooser, MotionEvent.ACTION_UP, 10, 60);
		assertEquals(List.of("3:0", "3:0", "3:1"), events);
		assertEquals(1, chooser.isPush());
	}

	@Test
	public void chooserDrawsTheLabelOfAPushedItemWithNoSelectBitmap() {
		Chooser chooser = new Chooser(3, (select, type) -> {});
		// With a null select bitmap, draw must still put some non-transparent pixels in the item's
		// rectangle.
		chooser.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), null);
		chooser.setTextPaint(new Paint());
		chooser.addPoint(new RectF(0, 0, 100, 50), "one");
		Bitmap frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		chooser.draw(new Canvas(frame));
		assertTrue(JobsTest.count(frame, Color.TRANSPARENT, 0, 0, 100, 50) < 100 * 50);
	}

	private static void touch(Chooser chooser, int action, float x, float y) {
		chooser.doTouchEvent(Host.event(action, x, y));
	}
}
