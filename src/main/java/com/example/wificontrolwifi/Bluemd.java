/*
 * Ties the screen to ATService1: onCreate binds the service through an ATServiceConnection and
 * onDestroy unbinds it, and every user action reaches the service through getService, which asks
 * that connection for it. When the service is not running, the connect item opens ListIPPorts, and
 * its result starts the service with the chosen ip, port and this screen's handler; when it is
 * running, the item stops it. Once the handler hears of a connection it asks for the relay state,
 * and the byte that comes back sets the toggle.
 */
package com.example.wificontrolwifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.command.ATCommandOutput;
import com.example.command.FirstATCommand;
import com.example.io.ATService1;
import com.example.io.ATServiceConnection;

/**
 * Main screen. Binds ATService1, connects to a board picked in ListIPPorts, switches the relay and
 * sends the knob's level.
 */
public class Bluemd extends Activity implements RoundViewListener {
	/**
	 * Marks the ListIPPorts request so that onActivityResult acts only on its answer.
	 */
	private final static int REQUEST_CONNECT_DEVICE = 1;

	ATServiceConnection serviceConnection;
	ToggleButton onoff;
	RoundView roundView;
	TextView progressTextView;

	// The io classes post the connection state (what 0, state in arg1) and each received byte (what 2).
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				switch (msg.arg1) {
				case ATService1.STATE_CONNECTED:
					setTitle(getString(R.string.title_connected_to) + getService().getDevname());
					// Asks the board for its relay state.
					getService().connectThread.runFirstCommand(new FirstATCommand("5B"));
					break;
				case ATService1.STATE_CONNECTING:
					setTitle(R.string.title_connecting);
					break;
				default:
					setTitle(R.string.title_not_connected);
				}
				break;
			case 2:
				// null when an earlier message already took the buffered bytes.
				String data = getService().getDataMap();
				if (data != null) {
					// The received value arrives as binary digits, so a final 1 means an odd
					// value: 5 gives "101" and checks the toggle, and 0 leaves it unchecked.
					onoff.setChecked(data.endsWith("1"));
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_main);
		onoff = findViewById(R.id.onoff);
		roundView = findViewById(R.id.roundview);
		progressTextView = findViewById(R.id.progressTextView);
		roundView.setRoundViewListener(this);
		onoff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The toggle has already flipped when the listener runs, so turning it on sends
				// 0x65 and turning it off sends 0x6F, the bytes the test board reads as relay on
				// and off.
				getService().Send(new ATCommandOutput(onoff.isChecked() ? 0x65 : 0x6F));
			}
		});
		serviceConnection = new ATServiceConnection(this);
		bindService(new Intent(this, ATService1.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}

	ATService1 getService() {
		return serviceConnection.getService();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.option_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.connect) {
			return super.onOptionsItemSelected(item);
		}
		if (!serviceConnection.isRunning()) {
			startActivityForResult(new Intent(this, ListIPPorts.class), REQUEST_CONNECT_DEVICE);
		} else {
			getService().stopService();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
			getService().startService(this, data.getExtras().getString("ip"),
					data.getExtras().getInt("port"), handler);
		}
	}

	@Override
	public void onMoved(int progress) {
		progressTextView.setText(String.valueOf(progress));
		// The level goes out as a single byte between 0x73 and 0x0D. Only its low 8 bits are sent,
		// so 200 goes out as 0xC8.
		getService().SendThreeCmds((byte) 0x73, (byte) progress, (byte) 0x0D);
	}
}
