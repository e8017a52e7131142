/*
 * Form for entering a device's ip, port and name, prefilled from the "user_info" preferences. The
 * button accepts the input only when the ip is not blank and the port parses as an integer from 0
 * to 65535. It then saves the three values back to "user_info" and returns them as extras with
 * RESULT_OK, the reply that ListIPPorts reads. Invalid input leaves the screen open with a toast.
 */
package com.example.wificontrolwifi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SetIPAndPort extends Activity {
	EditText editTextIp;
	EditText editTextPort;
	Button buttonOn;
	EditText editTextName;
	String ip;
	int port = 80;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.set);
		editTextIp = this.findViewById(R.id.EditText1);
		editTextPort = this.findViewById(R.id.EditText2);
		editTextName = this.findViewById(R.id.EditText_Name);
		buttonOn = this.findViewById(R.id.buttonOn);
		buttonOn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String ip = editTextIp.getText().toString().trim();
				int port = 0;
				// ip was already trimmed above, so input made only of whitespace counts as blank.
				if (ip != null && !"".equals(ip.trim())) {
					try {
						// Integer.valueOf throws NumberFormatException for empty or non-numeric
						// text, which the catch below turns into the port message.
						port = Integer.valueOf(editTextPort.getText().toString());
						if (port < 0 || port > 65535) {
							Toast.makeText(SetIPAndPort.this,
									"you should input correct port",
									Toast.LENGTH_LONG).show();
						} else {
							SharedPreferences userInfo = getSharedPreferences(
									"user_info", MODE_PRIVATE);
							String name = editTextName.getText().toString();
							// Stored so the next visit to this form starts with the last accepted
							// values.
							userInfo.edit().putString("ip", ip).commit();
							userInfo.edit().putInt("port", port).commit();
							userInfo.edit().putString("name", name).commit();
							Intent intent = new Intent();
							intent.putExtra("ip", ip);
							intent.putExtra("port", port);
							intent.putExtra("name", name);
							SetIPAndPort.this.setResult(Activity.RESULT_OK,
									intent);
							SetIPAndPort.this.finish();
						}
					} catch (Exception e) {
						MsgPort();
					}
				} else {
					MsgIp();
				}
			}
		});
		// These defaults fill the form until something has been saved.
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		ip = userInfo.getString("ip", "192.168.1.1");
		port = userInfo.getInt("port", 2000);
		String name = userInfo.getString("name", "name");

		editTextIp.setText(ip);
		editTextPort.setText(String.valueOf(port));
		editTextName.setText(name);
	}

	private void MsgIp() {
		Toast.makeText(SetIPAndPort.this, "you should input correct ip address",
				Toast.LENGTH_LONG).show();
	}

	private void MsgPort() {
		Toast.makeText(SetIPAndPort.this, "you should input correct port",
				Toast.LENGTH_LONG).show();
	}

	// Home 键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
