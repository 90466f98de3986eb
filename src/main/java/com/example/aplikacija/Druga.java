/*
 * Shows the druga layout and, when the Povezi button is tapped, starts the activity registered for
 * the action string below.
 */
package com.example.aplikacija;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Druga extends Activity {
	Button isci;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.druga);

		isci = findViewById(R.id.Povezi);
		isci.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The intent names only an action, so Android resolves the target from the
				// manifest.
				Intent odpriisk = new Intent(
						"com.example.aplikacija.POVEZOVANJE");
				startActivity(odpriisk);
			}
		});
	}

}
