/*
 * Robolectric tests of how the app moves between screens. They check that the Povezi button in
 * Druga starts Povezovanje, and that Povezovanje opens the Wi-Fi settings when there is no
 * connection and checks again on return. The button gets a click listener only once the network is
 * connected and Wi-Fi is on. With an empty address field it shows a toast, and with an address it
 * starts Premik carrying the "ip" extra. Activity names are checked through manifest resolution,
 * so implicit intents count too.
 */
package com.example.aplikacija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PovezovanjeTest {

	private final Context app = RuntimeEnvironment.getApplication();

	// The activity that the manifest opens for the intent
	private String cilj(Intent intent) {
		// resolveActivity gives null when no activity matches, so a missing manifest entry fails
		// the test with an exception here.
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private void povezi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow keeps this CONNECTED state for the rest of the test; Wi-Fi being enabled is
		// set separately through WifiManager.
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
	}

	// Back from the Wi-Fi settings, which covered the screen
	private void nazaj(ActivityController<Povezovanje> c) {
		// Same callback order an activity sees when it is covered and then shown again; restart
		// must come before start.
		c.pause().stop().restart().start().resume();
		// Runs work the activity posted to the main thread during those callbacks, so the
		// assertions see its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drugaOdprePovezovanje() {
		Druga druga = Robolectric.setupActivity(Druga.class);
		druga.findViewById(R.id.Povezi).performClick();
		assertEquals(Povezovanje.class.getName(), cilj(shadowOf(druga).getNextStartedActivity()));
	}

	@Test
	public void brezWifiOdpreNastavitveInPoVrnitviPreveriZnova() {
		ActivityController<Povezovanje> c = Robolectric.buildActivity(Povezovanje.class).setup();
		// Without povezi the network is not connected, so the first start is the Wi-Fi settings
		// screen.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
		// getNextStartedActivity consumes each start, so null proves the settings were opened only
		// once.
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		povezi();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Connected but Wi-Fi off must still leave the button without a listener, so both
		// conditions are checked.
		wifi.setWifiEnabled(false);
		nazaj(c);
		assertFalse(c.get().findViewById(R.id.bt).hasOnClickListeners());
		wifi.setWifiEnabled(true);
		nazaj(c);
		assertTrue(c.get().findViewById(R.id.bt).hasOnClickListeners());
	}

	@Test
	public void naslovOdprePremik() {
		povezi();
		Povezovanje p = Robolectric.setupActivity(Povezovanje.class);
		p.findViewById(R.id.bt).performClick();
		// The address field is still empty here.
		assertEquals("Vpišite IP naslov", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(p).getNextStartedActivity());
		((EditText) p.findViewById(R.id.txt)).setText("127.0.0.1");
		p.findViewById(R.id.bt).performClick();
		Intent pov = shadowOf(p).getNextStartedActivity();
		assertEquals(Premik.class.getName(), cilj(pov));
		assertEquals("127.0.0.1", pov.getStringExtra("ip"));
	}
}
