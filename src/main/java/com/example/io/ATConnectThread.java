/*
 * Runs as a thread that opens a TCP socket to the given address. Each state change is reported to
 * the Handler as message what 0 with the state in arg1. Once connected, it starts an
 * ATCommandInput reader on the socket input stream and then idles in one-second sleeps until stop
 * is set. The finally block closes the socket. Output commands get the socket output stream and
 * run as their own threads. Received data is read through getData and getByteData, and only while
 * the reader thread is alive.
 */
package com.example.io;

import android.content.Context;
import android.os.Handler;

import com.example.command.ATCommandInput;
import com.example.command.ATCommandOutput;
import com.example.command.ATThreeCommandsOutput;
import com.example.command.FirstATCommand;
import com.example.wificontrolwifi.Bluemd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

public class ATConnectThread extends Thread {
	protected Socket sock = null; // 通信套接字
	protected boolean stop = false; // 连接停止标志
	protected InputStream in = null; // 输入流
	protected OutputStream out = null; // 输出流
	protected Context context;
	Bluemd bluemd = null;
	// 存放命令的数组链表结构对象
	protected ArrayList<ATCommandOutput> cmds = null;
	ATCommandInput cmdInput = null; // 解码接收数据的线程对象
	SendAndRec sendAndRec = null; // 发送和接收线程
	public static final int STATE_NONE = 0; // 当前状态:初始化状态
	public static final int STATE_LISTEN = 1; // 当前状态:监听状态
	public static final int STATE_CONNECTING = 2; // 当前状态:正在连接
	public static final int STATE_CONNECTED = 3; // 当前状态:已经连接
	private int mState = STATE_NONE;
	String ip;
	int port;
	Handler handler;

	public ATConnectThread(String ip, int port, Bluemd bluemd,
			Context context, Handler handler) {
		this.ip = ip;
		this.port = port;
		this.bluemd = bluemd;
		this.context = context;
		this.handler = handler;
		setState(STATE_NONE, STATE_NONE);
	}

	/**
	 * 建立Wi-Fi通道的连接
	 */
	public void startDevice() throws IOException, InterruptedException,
			SocketException {
		setState(STATE_NONE, STATE_CONNECTING);
		// The constructor blocks until the connection succeeds or throws. A throw reaches the
		// catch in run, which reports STATE_NONE.
		sock = new Socket(ip, port);
		in = sock.getInputStream();
		out = sock.getOutputStream();
		setState(STATE_NONE, STATE_CONNECTED);
	}

	/**
	 * 此线程创建成功后，实现连接，初始化接收和发送命令的类
	 */
	@Override
	public void run() {
		try {
			startDevice();
			cmdInput = new ATCommandInput(in,Util.dataSuffix, Util.dataSuffix,handler);
			// The reader must exist before the idle loop, because getData and getByteData go
			// through it.
			runCommandInput(cmdInput);
			// Only close, which cancel also calls, sets stop and ends this loop.
			while (!stop) {
				sleep(1000);
			}
		} catch (Exception e) {
			setState(STATE_NONE, STATE_NONE);
			e.printStackTrace();
		} finally {
			close();
		}

	}

	/**
	 * Every call in this class passes STATE_NONE as what, so these messages use what 0, apart from
	 * the reader's what 2.
	 */
	private synchronized void setState(int what, int state) {
		mState = state;
		// Give the new state to the Handler
		handler.obtainMessage(what, state, -1).sendToTarget();
	}

	public void cancel() {
		try {
			// Closing the socket streams closes the socket, which makes the reader's blocked read
			// throw and end.
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (cmdInput != null && cmdInput.isAlive()) {
			cmdInput.Stop();
		}
		System.out.println(cmdInput.isAlive());
		close();
	
	}
	public void SendCMDS(ATCommandOutput cmd){
		try {
			runCommand(cmd);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Exceptions are swallowed, including when sock is still null because connecting failed.
	 */
	public void close() {
		try {
			stop = true;
			sock.close();
		} catch (Exception e) {
		}
	}

	public static ATCommandOutput getCopy(ATCommandOutput cmd)
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// The command's runtime class needs a public constructor taking its own type, or
		// NoSuchMethodException is thrown.
		return cmd.getClass().getConstructor(cmd.getClass()).newInstance(cmd);
	}

	/**
	 * 发送输出命令
	 *
	 * @param cmd
	 * @throws InterruptedException
	 */
	public void runCommand(ATCommandOutput cmd) throws InterruptedException {
		cmd.setOut(out);
		cmd.setConnectThread(this);
		cmd.start();
	}
	public void runCommandInput(ATCommandInput cmd) throws InterruptedException {
		cmd.setIn(in);
		cmd.start();
	}

	public void Sends(ATCommandOutput cmd){
		cmd.setOut(out);
		cmd.setConnectThread(this);
		cmd.start();
	}

	public void SendThreeCmds(byte cmd1, byte cmd2, byte cmd3) {
		ATThreeCommandsOutput cmd = new ATThreeCommandsOutput(cmd1, cmd2, cmd3);
		cmd.setOut(out);
		cmd.setConnectThread(this);
		cmd.start();
	}

	public void runFirstCommand(FirstATCommand command) {
		command.setInputStream(in);
		command.setOutputStream(out);
		command.start();
	}

	/**
	 * 获取接收的数据
	 *
	 */
	public synchronized String getData() {
		// Returns null once the reader thread has ended, even if bytes are still buffered.
		if (cmdInput != null && cmdInput.isAlive()) {
			return cmdInput.bytesToHexToTwoString();
		} else {
			return null;
		}
	}

	public synchronized byte getByteData() {
		if (cmdInput != null && cmdInput.isAlive()) {
			return cmdInput.Getbyte();
		} else {
			return 0;
		}
	}
	/**
	 * 获取连接状态
	 *
	 */
	public synchronized int getConnectState() {
		return mState;
	}

	/**
	 * Sleeps in 500 ms steps until Stop clears senflg.
	 */
	class SendAndRec extends Thread {
		boolean senflg = true;

		public void run() {
			super.run();
			while (senflg) {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void Stop() {
			senflg = false;
		}
	}

}
