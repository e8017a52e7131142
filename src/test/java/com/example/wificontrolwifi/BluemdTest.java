/*
 * Drives Bluemd under Robolectric against a RelayBoard on a free port, served on its own thread
 * from setUp and stopped by closing it in tearDown. The service is built directly and registered
 * as what binding ATService1 returns, so the activity and the test share one instance. connect
 * goes the way a user would: through the connect item and ListIPPorts' result, until the title
 * changes. Each test first waits until binding has handed the service to the activity.
 */
package com.example.wificontrolwifi;

import static com.example.io.LocalBoard.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.io.ATService1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.RelayBoard;

@RunWith(RobolectricTestRunner.class)
public class BluemdTest {
	final RelayBoard board = new RelayBoard(0);
	ATService1 service;
	Bluemd activity;
	ToggleButton onoff;

	/**
	 * Declared so that it can throw: the board field's initializer throws IOException, which Java
	 * allows only when every constructor declares it.
	 */
	public BluemdTest() throws Exception {
	}

	@Before
	public void setUp() {
		new Thread(board::serve).start();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(ATService1.class);
		// Android's part of binding: hand the service's binder to bindService.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ATService1.class), service.onBind(null));
		activity = Robolectric.buildActivity(Bluemd.class).setup().get();
		onoff = activity.findViewById(R.id.onoff);
	}

	@After
	public void tearDown() throws Exception {
		service.stopService();
		board.close();
	}

	/** Picks the board through the connect item, as ListIPPorts would return it. */
	void connect() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.connect);
		Intent list = shadow.getNextStartedActivityForResult().intent;
		assertEquals(ListIPPorts.class.getName(), list.getComponent().getClassName());
		shadow.receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("name", "board")
				.putExtra("ip", "127.0.0.1").putExtra("port", board.getPort()));
		// The title shows this text once the service posts the connected state.
		await(() -> "connected to 127.0.0.1".equals(activity.getTitle().toString()));
	}

	@Test
	public void startShowsKnobAndConnectItemAndBindsTheService() throws Exception {
		await(() -> activity.serviceConnection.getService() != null);
		assertSame(service, activity.serviceConnection.getService());
		assertTrue(activity.findViewById(R.id.roundview) instanceof RoundView);
		RoundView madeInCode = new RoundView(activity, 0, 0, 100);
		madeInCode.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		assertTrue(madeInCode.getMeasuredWidth() > 0);
		assertEquals("Connect", shadowOf(activity).getOptionsMenu().findItem(R.id.connect).getTitle());
	}

	@Test
	public void connectShowsTitleAndAskedRelayStateThenDisconnects() throws Exception {
		// Set before connecting, so the board answers the 0x5B query with 1 and the toggle ends up
		// checked.
		board.relay = true;
		await(() -> activity.serviceConnection.getService() != null);
		connect();
		await(onoff::isChecked);
		// While connected, the same item stops the service.
		shadowOf(activity).clickMenuItem(R.id.connect);
		assertFalse(service.isRunning());
		await(() -> "not connected".equals(activity.getTitle().toString()));
	}

	@Test
	public void onoffSwitchesTheRelay() throws Exception {
		await(() -> activity.serviceConnection.getService() != null);
		connect();
		// Each click flips the toggle; the first sends 0x65 and the second sends 0x6F.
		onoff.performClick();
		await(() -> board.relay);
		onoff.performClick();
		await(() -> !board.relay);
	}

	@Test
	public void turningTheKnobShowsAndSendsTheLevel() throws Exception {
		await(() -> activity.serviceConnection.getService() != null);
		connect();
		RoundView knob = activity.findViewById(R.id.roundview);
		float x = knob.getWidth() / 2f, y = knob.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down 40 px right of the centre, then a move 40 px down from there; the test only needs a
		// positive level.
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 40, y, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
		TextView progress = activity.findViewById(R.id.progressTextView);
		assertNotNull(progress.getText());
		int level = Integer.parseInt(progress.getText().toString());
		assertTrue(level > 0);
		// The board stores the byte that follows 0x73 only when 0x0D comes next, so this also
		// checks the frame.
		await(() -> board.level == level);
	}
}
