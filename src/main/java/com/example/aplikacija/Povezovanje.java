/*
 * Lets the user type a server IP address once Wi-Fi is confirmed on and connected. A tap then
 * passes the text under the key "ip" to the activity for the MISKA action. Otherwise the screen
 * opens the system Wi-Fi settings instead.
 */
package com.example.aplikacija;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Povezovanje extends Activity {

	WifiManager wifi;
	Button klik;
	EditText napisi;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.povezovanje);

		napisi = findViewById(R.id.txt);
		klik = findViewById(R.id.bt);
		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wif = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// The check runs once per creation. If Wi-Fi is off, or on but not joined to a network,
		// the button gets no listener and taps do nothing.
		if (wifi.isWifiEnabled() && wif.isConnected()) {
			klik.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only an empty field is refused; any other text is passed on as typed.
					if (napisi.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(),
								"Vpišite IP naslov", Toast.LENGTH_LONG).show();
					} else {
						Intent pov = new Intent("com.example.aplikacija.MISKA");
						Bundle ip = new Bundle();
						// Premik reads its server address under this same key.
						ip.putString("ip", napisi.getText().toString());
						pov.putExtras(ip);
						startActivity(pov);
					}
				}
			});
		} else {
			// The request code is never read here; the return is picked up through onRestart
			// instead.
			startActivityForResult(new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS), 0);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sets the screen up anew on every return, so coming back from Wi-Fi settings checks the
		// connection again.
		recreate();
	}

}
