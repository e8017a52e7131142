/*
 * Runs as a bound Android service that owns at most one live ATConnectThread. startService checks
 * for Wi-Fi support, an IP address and a nonzero port, then creates the connection thread. A
 * worker thread starts the connection, shows an ongoing notification and joins it. When the
 * connection ends, the worker clears the notification, reports STATE_NONE and stops the service.
 * Data reads and command sends go to the connection thread, and most calls return null, 0 or
 * nothing when there is no live connection.
 */
package com.example.io;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.example.command.ATCommandOutput;
import com.example.wificontrolwifi.Bluemd;
import com.example.wificontrolwifi.R;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ATService1 extends Service {
	/**
	 * onBind returns this object, and ATServiceConnection casts it back to ATServiceBinder to
	 * reach the service.
	 */
	private final IBinder binder = new ATServiceBinder();
	public ATConnectThread connectThread = null;
	public static final int COMMAND_ERROR_NOTIFY = 2;
	public static final int CONNECT_ERROR_NOTIFY = 3;
	public static final int SERVICE_RUNNING_NOTIFY = 4;
	public static final int SERVICE_ERROR_NOTIFY = 5;
	public static final int STATE_NONE = 0; // 当前状态:初始化状态
	public static final int STATE_LISTEN = 1; // 当前状态:监听状态
	public static final int STATE_CONNECTING = 2; // 当前状态:正在连接
	public static final int STATE_CONNECTED = 3; // 当前状态:已经连接
	Handler handler;

	// 服务绑定器
	public class ATServiceBinder extends Binder {
		ATService1 getService() {
			return ATService1.this;
		}
	}

	// 服务绑定器
	public class ServiceBinder extends Binder {
		ATService1 getService() {
			return ATService1.this;
		}
	}

	// 工作线程类
	private class ServiceWorkerThread extends Thread {
		ATConnectThread t = null;

		public ServiceWorkerThread(ATConnectThread t) {
			this.t = t;
		}

		public void run() {
			try {
				t.start();
				// 创建状态栏通知
				long when = System.currentTimeMillis();
				Notification notification = new Notification.Builder(ATService1.this.context)
						.setSmallIcon(R.drawable.ic_launcher).setTicker("Get data from wifi").setWhen(when)
						.setContentTitle("LazyBone -WIFI").setContentText("Get data from wifi")
						.setContentIntent(contentIntent).build();
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notifyMan.notify(SERVICE_RUNNING_NOTIFY, notification);
				// Blocks until the connection thread ends, whether it ended normally or through
				// cancel.
				t.join();
			} catch (Exception e) {
			} finally {
				// The finally block runs even when starting fails, so the notification is cleared
				// and the service stops in every case.
				if (t.sendAndRec != null && t.sendAndRec.isAlive()) {
					t.sendAndRec.Stop();
				}
				notifyMan.cancel(SERVICE_RUNNING_NOTIFY);
				// Uses the Handler from the latest startService call, which must have been made
				// before this point.
				ATService1.this.setState(STATE_NONE, STATE_NONE);
				ATService1.this.stopSelf();
			}
		}
	}

	private NotificationManager notifyMan = null;
	private Context context = null;
	private Intent notificationIntent = null;
	private PendingIntent contentIntent = null;
	BluetoothDevice dev = null;
	String ip = null;
	private int mState = STATE_NONE;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate()

	{
		super.onCreate();
		notifyMan = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = this.getApplicationContext();
		notificationIntent = new Intent(this, Bluemd.class);
		// Tapping either notification opens the Bluemd activity.
		contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				notificationIntent, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down any live connection before the service goes away.
		stopService();
		this.stopSelf();
	}
	public boolean isRunning() {
		if (connectThread == null) {
			return false;
		}
		return connectThread.isAlive();
	}
	/**
	 * 服务线程的开启
	 * @param bluemd
	 * @param ipaddress
	 * @param port
	 * @param handler
	 * @return
	 */
	public boolean startService(Bluemd bluemd, String ipaddress, int port, Handler handler) {
		this.handler = handler;
		// An already live connection is kept as it is. It keeps the Handler it was built with,
		// even though this.handler is replaced.
		if (connectThread != null && connectThread.isAlive()) {
			return true;
		} else {
			ip = ipaddress;
			PreferenceManager.getDefaultSharedPreferences(this);
			// 获取WI-FI的适配器
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null) {
				Toast.makeText(this, "This device does not support wifi",
						Toast.LENGTH_LONG).show();
				this.stopSelf();
			} else {
				// Empty or null addresses, and port 0, are rejected with a toast, and the method
				// returns false.
				if(ipaddress == null || "".equals(ipaddress)){
					Toast.makeText(this, "No IP  device selected",
							Toast.LENGTH_LONG).show();
					this.stopSelf();
				}else if(port == 0){
					Toast.makeText(this, "No port  device selected",
							Toast.LENGTH_LONG).show();
					this.stopSelf();
				}else{
						connectThread = new ATConnectThread(ipaddress, port,
								bluemd, this, handler);
						new ServiceWorkerThread(connectThread).start();
						return true;
				}
			}
		}
		// Reached after any rejection, once the service has been asked to stop.
		return false;
	}

	/**
	 * 关闭服务线程
	 * @return
	 */
	public boolean stopService() {
		if (connectThread != null) {
			// Repeats cancel and a join of up to 300 ms until the thread is dead.
			while (connectThread != null && connectThread.isAlive()) {
				try {
					System.out.println("--------------------------");
					connectThread.cancel();
					connectThread.join(300);
				} catch (InterruptedException e) {
					// An interrupt is turned into an error notification carrying the full stack
					// trace.
					StringWriter strw = new StringWriter();
					PrintWriter p = new PrintWriter(strw);
					e.printStackTrace(p);
					notifyMessage(e.getMessage(), strw.toString(),
							SERVICE_ERROR_NOTIFY);
				}
				
			}
			connectThread.close();
			this.stopSelf();
		}
		return true;
	}

	/**
	 * A later message with the same notifyId replaces the earlier one.
	 */
	public void notifyMessage(String txt, String longTxt, int notifyId) {
		long when = System.currentTimeMillis();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_error).setTicker(txt).setWhen(when)
				.setContentTitle(txt).setContentText(longTxt).setContentIntent(contentIntent).build();
		notifyMan.notify(notifyId, notification);
	}

	/**
	 * 获取当前连接端IP
	 * @return
	 */
	public String getDevname() {
		return ip;
	}

	/**
	 * 获取数据
	 * @return
	 */
	public String getDataMap() {
		if (connectThread != null) {
			// Returns null when the connection's reader has ended.
			return connectThread.getData();
		} else {
			return null;
		}
	}

	public byte getByteDataMap() {
		if (connectThread != null) {
			return connectThread.getByteData();
		} else {
			return 0;
		}
	}

	/**
	 * Always returns null, whichever branch runs.
	 */
	public String cleanDataMap() {
		if (connectThread != null) {
			return null;
		} else {
			return null;
		}
	}
	/**
	 * Commands are dropped silently when no connection is alive.
	 */
	public void Send(ATCommandOutput cmd){
		if (connectThread != null && connectThread.isAlive()) {
			connectThread.Sends(cmd);
		}
	}

	public void SendThreeCmds(byte cmd1, byte cmd2, byte cmd3) {
		if (connectThread != null && connectThread.isAlive()) {
			connectThread.SendThreeCmds(cmd1, cmd2, cmd3);
		}
	}

	/**
	 * Throws if startService has not yet set the Handler.
	 */
	private synchronized void setState(int what, int state) {
		mState = state;
		// Give the new state to the Handler
		handler.obtainMessage(what, state, -1).sendToTarget();
	}
}
