/*
 * Runs ATService1 under Robolectric against a LocalBoard on 127.0.0.1. The service posts to a
 * handler on the main looper, which records each message as what, arg1 and arg2. LocalBoard.await
 * idles that looper, so recorded messages appear only while a test waits. connect starts the
 * service on the board's port and returns once both the connected state and the board's socket
 * exist, and tearDown stops the service and closes the board after every test.
 */
package com.example.io;

import static com.example.io.LocalBoard.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.command.ATCommandOutput;
import com.example.command.FirstATCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ATService1Test {
	final ATService1 service = Robolectric.setupService(ATService1.class);
	final List<int[]> messages = new CopyOnWriteArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(new int[] {msg.what, msg.arg1, msg.arg2});
		}
	};
	final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
	LocalBoard board;

	boolean gotState(int state) {
		return messages.stream().anyMatch(m -> m[0] == 0 && m[1] == state);
	}

	void connect() throws Exception {
		board = new LocalBoard();
		assertTrue(service.startService(null, "127.0.0.1", board.port(), handler));
		// Both are needed: board.send writes to the accepted socket, which the board's own thread
		// sets and which may still be null when the state arrives.
		await(() -> gotState(ATService1.STATE_CONNECTED) && board.socket != null);
	}

	@After
	public void tearDown() throws Exception {
		service.stopService();
		if (board != null) {
			board.close();
		}
	}

	@Test
	public void connectPostsConnectingThenConnectedAndShowsOngoingNotification() throws Exception {
		connect();
		// Keeps the last index of each state, so the check below holds only if connecting was
		// posted before connected.
		int connecting = -1, connected = -1;
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i)[1] == ATService1.STATE_CONNECTING) connecting = i;
			if (messages.get(i)[1] == ATService1.STATE_CONNECTED) connected = i;
		}
		assertTrue(connecting >= 0 && connecting < connected);
		assertTrue(service.isRunning());
		await(() -> notifications.getNotification(ATService1.SERVICE_RUNNING_NOTIFY) != null);
		Notification running = notifications.getNotification(ATService1.SERVICE_RUNNING_NOTIFY);
		assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}

	@Test
	public void emptyIpOrPortZeroIsRejectedWithToast() {
		assertFalse(service.startService(null, "", 2000, handler));
		assertEquals("No IP  device selected", ShadowToast.getTextOfLatestToast());
		assertFalse(service.startService(null, "127.0.0.1", 0, handler));
		assertEquals("No port  device selected", ShadowToast.getTextOfLatestToast());
		assertFalse(service.isRunning());
	}

	@Test
	public void refusedConnectionEndsInStateNoneWithoutNotification() throws Exception {
		int port;
		// Opening and closing a server socket yields a port with no listener, so the connection is
		// refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		assertTrue(service.startService(null, "127.0.0.1", port, handler));
		await(() -> !service.isRunning() && messages.size() >= 4
				&& messages.get(messages.size() - 1)[1] == ATService1.STATE_NONE);
		assertFalse(gotState(ATService1.STATE_CONNECTED));
		assertNull(notifications.getNotification(ATService1.SERVICE_RUNNING_NOTIFY));
	}

	@Test
	public void stopServiceClosesTheConnectionAndAllowsANewOne() throws Exception {
		connect();
		await(() -> notifications.getNotification(ATService1.SERVICE_RUNNING_NOTIFY) != null);
		// Clearing here makes the later STATE_NONE check see only what the stop posted.
		messages.clear();
		service.stopService();
		// The board queues -1 at end of stream, so this shows that stopping the service closed the
		// socket.
		assertEquals(-1, board.next());
		assertFalse(service.isRunning());
		await(() -> gotState(ATService1.STATE_NONE)
				&& notifications.getNotification(ATService1.SERVICE_RUNNING_NOTIFY) == null);
		// The old board is closed first; the second connect shows that a stopped service can start
		// again.
		board.close();
		messages.clear();
		connect();
	}

	@Test
	public void sendDeliversOneByte() throws Exception {
		connect();
		service.Send(new ATCommandOutput(0x65));
		assertEquals(0x65, board.next());
	}

	@Test
	public void sendThreeCmdsDeliversThreeBytesInOrder() throws Exception {
		connect();
		service.SendThreeCmds((byte) 0x73, (byte) 200, (byte) 0x0D);
		assertArrayEquals(new int[] {0x73, 200, 0x0D}, new int[] {board.next(), board.next(), board.next()});
	}

	@Test
	public void firstCommandSendsTheDecodedHex() throws Exception {
		connect();
		service.connectThread.runFirstCommand(new FirstATCommand("5B"));
		// 0x5B is "5B" decoded, followed by the line ending that sendCmd adds as text.
		assertArrayEquals(new int[] {0x5B, '\r', '\n'}, new int[] {board.next(), board.next(), board.next()});
	}

	@Test
	public void receivedBytesArePostedAndReadableWhileConnected() throws Exception {
		connect();
		board.send(0x05);
		await(() -> messages.stream().anyMatch(m -> m[0] == 2 && m[1] == 4 && m[2] == 5));
		// The reader keeps waiting for more bytes; reading the buffer must not wait for it.
		String data = CompletableFuture.supplyAsync(service::getDataMap).get(5, TimeUnit.SECONDS);
		// The received 5 reads as binary digits without leading zeros, "101".
		assertEquals("101", data);
		assertEquals(5, service.getByteDataMap());
		// Five bytes, the first with its high bit set, are more than an int holds.
		messages.clear();
		for (int b : new int[] {0x80, 0, 0, 0, 1}) {
			board.send(b);
		}
		// One message is posted for each of the five bytes.
		await(() -> messages.size() == 5);
		// Eight digits per byte, 40 in all: 0x80 gives 10000000, the three zero bytes add 24
		// zeros, and 1 gives 00000001.
		assertEquals("1" + "0".repeat(31) + "00000001", service.getDataMap());
	}
}
