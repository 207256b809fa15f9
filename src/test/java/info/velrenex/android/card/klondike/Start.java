package info.velrenex.android.card.klondike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start example (not part of the test run): under Robolectric, the Android host, it starts the
 * app, renders the title to target/title.png, taps Start, and renders the dealt table to
 * target/game.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h528dp")
public class Start {
	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.frames(3);
		host.save("target/title.png");
		// 160 is half the 320dp width that @Config sets, so the tap falls on the horizontal
		// centre.
		host.tap(160, 381);
		host.frames(300);
		host.save("target/game.png");
	}
}
