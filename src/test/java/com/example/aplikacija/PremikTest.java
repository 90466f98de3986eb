/*
 * Tests the messages Premik sends for touches and for its finish menu item. A ServerSocket on port
 * 8888 receives them, and Premik is launched with "ip" set to 127.0.0.1. Each message arrives on
 * its own connection and ends when the sender closes it. Each test sends its input first and then
 * compares the exact, ordered list of received texts.
 */
package com.example.aplikacija;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.Window;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremikTest {

	/**
	 * Text of a finger at x 100, y 300, as a float x and a float y joined by "x".
	 */
	private static final String POLOZAJ = "100.0x300.0";

	// Where the PC program would listen
	private ServerSocket pc;
	private Premik premik;

	@Before
	public void zazeni() throws Exception {
		// Bound before the activity starts so its connections have a listener; setup fails if port
		// 8888 is taken.
		pc = new ServerSocket(8888);
		// accept gives up after 5 seconds with an exception, so a missing message fails instead of
		// hanging.
		pc.setSoTimeout(5000);
		Intent pov = new Intent("com.example.aplikacija.MISKA").putExtra("ip", "127.0.0.1");
		premik = Robolectric.buildActivity(Premik.class, pov).setup().get();
	}

	@After
	public void ustavi() throws Exception {
		// Frees port 8888 for the next test's setup.
		pc.close();
	}

	// The texts of the next n connections, in order
	private List<String> prejmi(int n) throws Exception {
		List<String> sporocila = new ArrayList<>();
		while (sporocila.size() < n) {
			try (Socket s = pc.accept()) {
				// readAllBytes returns only once the app closes its side, so each connection
				// yields one whole message.
				sporocila.add(new String(s.getInputStream().readAllBytes()));
			}
		}
		return sporocila;
	}

	// A touch of prsti fingers, the first at 100x300
	private void dotik(long cas, int akcija, int prsti) {
		MotionEvent.PointerProperties[] lastnosti = new MotionEvent.PointerProperties[prsti];
		MotionEvent.PointerCoords[] polozaji = new MotionEvent.PointerCoords[prsti];
		for (int i = 0; i < prsti; i++) {
			lastnosti[i] = new MotionEvent.PointerProperties();
			lastnosti[i].id = i;
			polozaji[i] = new MotionEvent.PointerCoords();
			// Fingers are 50 apart on x, so the second one sits at 150x300.
			polozaji[i].x = 100 + 50 * i;
			polozaji[i].y = 300;
		}
		// Arguments after the coordinates are meta state, button state, x and y precision of 1,
		// device id, edge flags, source and flags.
		premik.dispatchTouchEvent(MotionEvent.obtain(0, cas, akcija, prsti, lastnosti, polozaji, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void premikInDvigPrstov() throws Exception {
		// Puts pointer index 1 into the action's index bits, marking the second finger as the one
		// going down or up.
		int drugiPrst = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		dotik(0, MotionEvent.ACTION_DOWN, 1);
		dotik(10, MotionEvent.ACTION_POINTER_DOWN | drugiPrst, 2);
		dotik(20, MotionEvent.ACTION_POINTER_UP | drugiPrst, 2);
		dotik(30, MotionEvent.ACTION_UP, 1);
		assertEquals(List.of(POLOZAJ, POLOZAJ, POLOZAJ, "88888.00x00.00", POLOZAJ, "00.00x00.00"), prejmi(6));
	}

	@Test
	public void dvojniDotik() throws Exception {
		dotik(0, MotionEvent.ACTION_DOWN, 1);
		dotik(10, MotionEvent.ACTION_UP, 1);
		dotik(100, MotionEvent.ACTION_DOWN, 1);
		// The second down comes 90 ms after the first up, and four messages are expected in total.
		assertEquals(List.of(POLOZAJ, POLOZAJ, "00.00x00.00", "99999.00x00.00"), prejmi(4));
	}

	@Test
	public void koncaj() throws Exception {
		// Selects the options-menu item with id koncaj, as if the user had chosen it.
		premik.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.koncaj, 0);
		assertEquals(List.of("00.00x99999.00"), prejmi(1));
	}
}
