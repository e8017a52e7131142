/*
 * Gives the tests a loopback peer. A background thread accepts one connection and queues every
 * byte read from it. next takes those bytes in order and fails after 5 s without one. send writes
 * back on the accepted socket, so it may be called only once a connection exists.
 */
package com.example.io;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A peer on 127.0.0.1 for the tests: takes one connection and records each byte that arrives (-1 at its end). */
public class LocalBoard {
	final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	final BlockingQueue<Integer> received = new LinkedBlockingQueue<>();
	/**
	 * Volatile because the accepting thread sets it and the test thread reads it.
	 */
	volatile Socket socket;

	public LocalBoard() throws IOException {
		new Thread(() -> {
			try {
				socket = server.accept();
				InputStream in = socket.getInputStream();
				for (int b; (b = in.read()) != -1;) {
					received.add(b);
				}
			} catch (IOException e) {
			}
			// -1 is queued after end of stream or after any IOException, such as close() ending
			// accept, so a waiting next still gets an answer.
			received.add(-1);
		}).start();
	}

	int port() {
		return server.getLocalPort();
	}

	int next() throws InterruptedException {
		Integer b = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("nothing arrived", b);
		return b;
	}

	void send(int b) throws IOException {
		socket.getOutputStream().write(b);
	}

	void close() throws IOException {
		server.close();
		if (socket != null) {
			socket.close();
		}
	}

	/** Runs the main looper, where the io classes post, until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of at least 10 ms each give the 5 s named below.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not met within 5 s");
	}
}
