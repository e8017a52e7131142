/*
 * Keeps the ATService1 reference taken from the binder while the service is bound. It clears the
 * reference on disconnect. isRunning reports false when unbound, or if the check throws.
 */
package com.example.io;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.wificontrolwifi.Bluemd;

public class ATServiceConnection implements ServiceConnection {
	Bluemd bluemd = null;
	private ATService1 service = null;

	public ATServiceConnection(Bluemd bluemd) {
		this.bluemd = bluemd;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast works only with the binder that ATService1.onBind returns.
		this.service = ((ATService1.ATServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	public ATService1 getService() {
		return service;
	}

	public boolean isRunning() {
		boolean f = false;
		try {
			if (service != null) {
				f = service.isRunning();
			}
		} catch (Exception e) {
		}
		return f;
	}
}
