/*
 * Robolectric tests that drive the app through the launcher Activity using Host. Each test loads
 * the title, taps Start, and then plays with taps, drags, keys and Activity lifecycle calls. The
 * tests check game state, pile contents, the saved record, and sampled pixel colours of rendered
 * frames. Each frame advances the main looper by one loop period, so frame counts stand for loop
 * ticks.
 */
package info.velrenex.android.card.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.ZoomCardAppDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app does, played through the launcher Activity and its view. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * GRASS is the colour expected where the table shows; DIALOG is the colour expected inside a
	 * shown dialog.
	 */
	static final int GRASS = Color.rgb(46, 125, 50);
	static final int DIALOG = Color.rgb(30, 30, 60);

	@Test
	public void titleLoadsThenStartOpensTheGame() {
		Host host = new Host();
		// Drawn before any loop tick, so the images are not loaded yet and the title shows its
		// loading state.
		host.view.draw(new Canvas(host.frame));
		assertEquals(Color.rgb(70, 70, 70), host.frame.getPixel(60, 360)); // Loading button
		// Two loop periods let the first tick load the images.
		host.frames(2);
		assertEquals(Color.rgb(13, 43, 82), host.frame.getPixel(60, 360)); // Start button
		host.tap(160, 381);
		assertEquals(GRASS, host.frame().getPixel(160, 450)); // the table
	}

	@Test
	public void newGameSlidesTheBannerThenDeals() {
		Host host = new Host();
		host.frames(2);
		host.tap(160, 381);
		// The play is counted as soon as Start is tapped, before the deal.
		assertEquals(1, host.record().getPlayNum());
		host.frames(20);
		int first = bannerRow(host.frame);
		host.frames(20);
		// The banner's first row sits lower 20 frames later, so the banner is moving down.
		assertTrue(bannerRow(host.frame) > first);
		host.until(() -> host.state() == GameControl.PLAY && (int) Host.field(host.game(), "_state") == 2, 600);

		KlondikeInfo put = host.pile("_put");
		Set<Integer> cards = new HashSet<Integer>();
		// Column i holds i + 1 cards with only the last face up, 28 cards in all; with the 24 in
		// the stock that makes 52.
		for (int i = 0; i < 7; i++) {
			Card[] column = put.getCard(i);
			assertEquals(i + 1, column.length);
			for (int j = 0; j < column.length; j++) {
				assertEquals(j == i, column[j].isFront());
				// type * 16 + number is distinct for each card because numbers stay below 16, so
				// 52 set entries mean no card is repeated.
				cards.add(column[j].getType() * 16 + column[j].getNumber());
			}
		}
		KlondikeInfo close = host.pile("_close");
		assertEquals(24, close.getCardNum(0));
		for (Card card : close.getCard(0))
			cards.add(card.getType() * 16 + card.getNumber());
		assertEquals(52, cards.size());
	}

	/**
	 * Returns the first row at x = 160 that has the banner colour, or -1 when the banner is off
	 * the frame.
	 */
	private static int bannerRow(Bitmap frame) {
		for (int y = 0; y < 480; y++)
			if (frame.getPixel(160, y) == Color.rgb(30, 90, 200)) return y;
		return -1;
	}

	@Test
	public void stockTurnsThreeCardsAndTurnsTheWasteBack() {
		Host host = new Host().play();
		KlondikeInfo close = host.pile("_close");
		KlondikeInfo open = host.pile("_open");
		host.tap(25, 64);
		host.frames(5);
		// One tap on the stock moves three cards to the waste, with the last one face up.
		assertEquals(21, close.getCardNum(0));
		assertEquals(3, open.getCardNum(0));
		assertTrue(open.getCardLast(0).isFront());
		for (int i = 0; i < 7; i++) {
			host.tap(25, 64);
			host.frames(5);
		}
		// Eight taps in all move 8 * 3 = 24 cards, which empties the stock.
		assertEquals(0, close.getCardNum(0));
		host.tap(25, 64);
		host.frames(5);
		// A tap on the empty stock turns the whole waste back into the stock.
		assertEquals(24, close.getCardNum(0));
		assertEquals(0, open.getCardNum(0));
	}

	private static Card card(Host host, int type, int number, boolean front) {
		Card card = new Card(host.image(), type, number);
		card.setDisplay(true);
		card.setFront(front);
		card.setSelectable(front);
		return card;
	}

	@Test
	public void dragsFollowThePileRules() {
		Host host = new Host().play();
		KlondikeInfo put = host.pile("_put");
		KlondikeInfo open = host.pile("_open");
		KlondikeInfo keep = host.pile("_keep");
		// The columns and the stock are cleared so the test can set up its own small layout.
		put.release();
		((KlondikeInfo) host.pile("_close")).release();
		// Numbers are zero-based: 0 is the ace, so diamond 7 is an eight, spade 8 a nine, and
		// heart 9 a ten.
		put.addCard(0, card(host, CardType.CARD_HEART, 4, false), false);
		put.addCard(0, card(host, CardType.CARD_DIAMOND, 7, true), false);
		put.addCard(1, card(host, CardType.CARD_SPADE, 8, true), false);
		put.addCard(2, card(host, CardType.CARD_HEART, 9, true), false);
		open.addCard(0, card(host, CardType.CARD_CLUB, 0, true), false);

		// a red 8 onto a black 9; the face-down card left on top turns up
		host.drag(25, 110, 70, 110);
		assertEquals(1, put.getCardNum(0));
		assertEquals(2, put.getCardNum(1));
		assertTrue(put.getCardLast(0).isFront());
		// the run 9-8 onto a red 10
		host.drag(70, 100, 115, 100);
		assertEquals(0, put.getCardNum(1));
		assertEquals(3, put.getCardNum(2));
		// an ace onto a column is refused and goes back to the waste
		host.drag(70, 60, 70, 130);
		assertEquals(1, open.getCardNum(0));
		// The refused ace is put back at the waste's own position.
		assertEquals(50f, open.getCardLast(0).getRectF().left, 0f);
		assertEquals(36f, open.getCardLast(0).getRectF().top, 0f);
		// the ace onto an empty foundation
		host.drag(70, 60, 160, 60);
		assertEquals(0, open.getCardNum(0));
		assertEquals(1, keep.getCardNum(0));
	}

	/** Fills the four foundations and runs until the game sees the win. */
	private static void win(Host host) {
		KlondikeInfo keep = host.pile("_keep");
		// Each suit gets ace to king in order, which fills all four foundations with the 52 cards.
		for (int type = 1; type <= 4; type++)
			for (int number = 0; number < 13; number++)
				keep.addCard(type - 1, card(host, type, number, true), false);
		host.frame();
	}

	@Test
	public void winCountsAndShowsTheScore() {
		Host host = new Host().play();
		win(host);
		assertEquals(1, host.record().getSuccessNum());
		assertEquals(GameControl.LVUP, host.state());
		assertEquals("F+", host.record().getRank());
		Set<Integer> seen = new HashSet<Integer>();
		// Sampling 14 frames at the centre catches both the rank-up and the clear effects.
		for (int i = 0; i < 14; i++)
			seen.add(host.frame().getPixel(160, 240));
		assertTrue(seen.contains(Color.rgb(200, 30, 120))); // rank up
		assertTrue(seen.contains(Color.rgb(220, 160, 0))); // clear

		host.tap(160, 100);
		assertEquals(GameControl.SCORE, host.state());
		assertEquals(DIALOG, host.frame.getPixel(40, 350));
		List<?> texts = Host.field(Host.field(Host.field(host.control(), "_dialog"), "_score"), "_text");
		// The second text of the score dialog is the score, 604, as traced in RulesTest.
		assertEquals("604", Host.field(texts.get(1), "text"));
		host.key(KeyEvent.KEYCODE_BACK);
		host.frame();
		// After Back and one more tick, the game screen has ended and the title is back.
		assertNull(host.control());
	}

	@Test
	public void scoreDialogRegistersOnceOrShowsDisconnect() {
		Host host = new Host().play();
		win(host);
		host.tap(160, 100);
		ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the score link reports a disconnect and shows a dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		host.tap(160, 230);
		assertEquals(GameControl.DISCONNECT, host.state());
		assertEquals(DIALOG, host.frame.getPixel(40, 160));
		host.tap(160, 280);
		assertEquals(GameControl.SCORE, host.state());

		shadowOf(cm).setActiveNetworkInfo(network);
		host.tap(160, 230);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("604", intent.getData().getQueryParameter("score"));
		// A second tap after a successful visit starts nothing, so the score is sent only once.
		host.tap(160, 230);
		assertNull(shadowOf(host.activity).getNextStartedActivity());

		host.tap(160, 300);
		host.frame();
		assertNull(host.control());
		assertEquals(Color.rgb(13, 43, 82), host.frame.getPixel(60, 360));
		host.tap(160, 381);
		// Starting again resets the state, so the reused screen object begins at START.
		assertEquals(GameControl.START, host.state());
	}

	@Test
	public void pauseOffersTheDrawMode() {
		Host host = new Host().play();
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameControl.PAUSE, host.state());
		assertEquals(DIALOG, host.frame.getPixel(40, 350));
		// Closing the pause dialog this way resumes play without counting a new play.
		host.tap(160, 300);
		assertEquals(GameControl.PLAY, host.state());
		assertEquals(1, host.record().getPlayNum());

		// An Activity pause also brings up the pause dialog.
		host.controller.pause();
		assertEquals(GameControl.PAUSE, host.state());
		host.tap(160, 120);
		host.tap(160, 240);
		assertEquals(GameControl.PLAY, host.state());
		// The two taps choose one-card draw and restart: the mode is kept in the record and a
		// second play is counted.
		assertTrue(host.record().isOne());
		assertEquals(2, host.record().getPlayNum());
		host.until(() -> (int) Host.field(host.game(), "_state") == 2, 600);
		host.tap(25, 64);
		host.frames(5);
		// In one-card draw mode, one stock tap moves a single card to the waste.
		assertEquals(1, ((KlondikeInfo) host.pile("_open")).getCardNum(0));
	}

	@Test
	public void backOffersRetryOrEnd() {
		Host host = new Host().play();
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.QUIT, host.state());
		// Retry from the quit dialog restarts at once and counts a second play.
		host.tap(160, 185);
		assertEquals(GameControl.PLAY, host.state());
		assertEquals(2, host.record().getPlayNum());
		host.key(KeyEvent.KEYCODE_BACK);
		// A second Back closes the quit dialog and play continues.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, host.state());
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(160, 265);
		host.frame();
		assertNull(host.control());
	}

	@Test
	public void headerShowsTheRecordThatIsSavedAndLoaded() {
		Host host = new Host().play();
		Bitmap before = host.frame().copy(Bitmap.Config.ARGB_8888, false);
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(160, 185);
		Bitmap after = host.frame();
		// After a retry, the header band (rows 3 to 32) changes in columns 52 to 99 and stays the
		// same in columns 160 to 205.
		assertFalse(same(before, after, 52, 100));
		assertTrue(same(before, after, 160, 206));
		// After the Activity is destroyed, a new Host loads the record with both plays, and the
		// preferences hold a PLAYNUM of 2.
		host.controller.pause().stop().destroy();

		Host again = new Host();
		again.frames(2);
		assertEquals(2, again.record().getPlayNum());
		assertEquals(2, again.activity.getSharedPreferences("History_klondike", 0).getInt("PLAYNUM", 0));
	}

	private static boolean same(Bitmap a, Bitmap b, int left, int right) {
		for (int x = left; x < right; x++)
			for (int y = 3; y < 33; y++)
				if (a.getPixel(x, y) != b.getPixel(x, y)) return false;
		return true;
	}

	@Test
	public void frameworkDialogsReportTheirButtons() {
		Host host = new Host();
		host.frames(2);
		ImageApp image = host.image();
		int[] got = new int[2];
		Bitmap bmp = Bitmap.createBitmap(320, 528, Bitmap.Config.ARGB_8888);

		// The lambda keeps the last select and type values it was given.
		PauseDialog pause = new PauseDialog(image, (select, type) -> { got[0] = select; got[1] = type; });
		pause.draw(new Canvas(bmp));
		assertTrue(count(bmp, Color.YELLOW, 55, 175, 265, 225) > 0);
		touch(pause, 160, 280);
		assertEquals(PauseDialog.RESTART, got[0]);
		assertEquals(1, got[1]);

		ZoomCardAppDialog zoom = new ZoomCardAppDialog(image, (select, type) -> { got[0] = select; got[1] = type; });
		assertTrue(zoom.createDialog(2));
		bmp.eraseColor(Color.BLACK);
		zoom.draw(new Canvas(bmp));
		// One draw after createDialog is still scaled down and does not reach this point; eight
		// more draws reach full size.
		assertNotEquals(DIALOG, bmp.getPixel(35, 70));
		for (int i = 0; i < 8; i++) zoom.draw(new Canvas(bmp));
		assertEquals(DIALOG, bmp.getPixel(35, 70));
		assertEquals(image.getImg_CardIcon(2).getPixel(8, 8), bmp.getPixel(160, 185));
		assertTrue(count(bmp, Color.YELLOW, 35, 84, 280, 134) > 0);
		assertTrue(count(bmp, Color.WHITE, 50, 237, 270, 377) > 0);
		got[0] = 0;
		touch(zoom, 160, 412);
		assertEquals(ZoomCardAppDialog.PLAY, got[0]);
		assertEquals(1, got[1]);
	}

	private static void touch(info.velrenex.android.doran.dialog.Dialog dialog, float x, float y) {
		// Sends DOWN then UP at the same point, so a button reports type 0 and then 1, and the
		// callback keeps the 1.
		dialog.doTouchEvent(Host.event(MotionEvent.ACTION_DOWN, x, y));
		dialog.doTouchEvent(Host.event(MotionEvent.ACTION_UP, x, y));
	}

	/**
	 * Counts pixels of exactly the given colour, with left and top included and right and bottom
	 * excluded.
	 */
	static int count(Bitmap bmp, int color, int left, int top, int right, int bottom) {
		int n = 0;
		for (int x = left; x < right; x++)
			for (int y = top; y < bottom; y++)
				if (bmp.getPixel(x, y) == color) n++;
		return n;
	}
}
