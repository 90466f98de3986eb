/*
 * Turns touches into short text messages sent to port 8888 at the address from the "ip" extra.
 * Coordinates go out as XxY, and fixed marker strings mark a double tap, a two-finger lift, a
 * one-finger lift and the koncaj menu item. Each handler writes the shared message field and then
 * starts a SendMessage, which opens a new socket for every message.
 */
package com.example.aplikacija;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class Premik extends Activity {

	public String ip;

	TextView textView;
	View touchView;
	private GestureDetector gestureDetector;
	private String message;

	private Socket client;
	private PrintWriter printwriter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premik);

		Bundle b = getIntent().getExtras();
		// The activity must be started with extras holding "ip"; without extras getExtras returns
		// null and this line throws.
		ip = b.getString("ip");

		touchView = findViewById(R.id.touchView);
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					// Returning true makes the detector report the event as consumed, so
					// onTouchEvent skips its coordinate send.
					public boolean onDoubleTap(MotionEvent e) {

						message = "99999.00x00.00";
						SendMessage sendMessageTask = new SendMessage();
						sendMessageTask.execute();

						return true;
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.povezi, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		boolean returnVal = true;

		switch (item.getItemId()) {

		case R.id.koncaj:
			message = "00.00x99999.00";
			SendMessage sendMessageTask = new SendMessage();
			sendMessageTask.execute();
			returnVal = true;
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
		}

		return returnVal;
	}

	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getActionMasked();
		int prsti = event.getPointerCount();

		// Events the detector does not consume send their position; for example x=120.5, y=300.0
		// sends "120.5x300.0".
		if (!gestureDetector.onTouchEvent(event)) {
			message = event.getX() + "x" + event.getY();
			SendMessage sendMessageTask = new SendMessage();
			sendMessageTask.execute();

			// The masked action is needed because ACTION_POINTER_UP carries the pointer index, and
			// the count still includes the lifting finger.
			if (action == MotionEvent.ACTION_POINTER_UP && prsti == 2) {
				message = "88888.00x00.00";
				SendMessage sendMessageTask2 = new SendMessage();
				sendMessageTask2.execute();
			}

			else if (event.getAction() == MotionEvent.ACTION_UP && prsti == 1) {
				message = "00.00x00.00";
				SendMessage sendMessageTask2 = new SendMessage();
				sendMessageTask2.execute();
			}
		}
		return true;
	}

	private class SendMessage extends AsyncTask<Void, Void, Void> {

		// Taken when the task is created, so later changes to message do not affect it
		private final String text = message;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A failed connect or write is only printed, and that message is dropped.
				client = new Socket(ip, 8888); // connect to server
				printwriter = new PrintWriter(client.getOutputStream(), true);
				// No line ending is added, so the server sees a message end only when the socket
				// closes.
				printwriter.write(text);
				printwriter.flush();
				printwriter.close();
				client.close();

			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
