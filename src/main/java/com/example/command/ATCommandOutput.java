/*
 * Runs as a thread that writes one command value to an output stream and flushes it. The owner
 * must call setOut before start(). A missing stream or a write error is caught and printed inside
 * run. The hex helper turns pairs of hex characters into bytes through the shared digit table.
 */
package com.example.command;

import com.example.io.ATConnectThread;
import com.example.io.Util;

import java.io.IOException;
import java.io.OutputStream;

public class ATCommandOutput extends Thread {
	private OutputStream out;
	private String ATcontent = null;
	private String ATcommandDsc = null;
	private String ATcommandKey = null;
	protected ATConnectThread connectThread = null; // 连接线程对象
	int command = -1;
	public ATCommandOutput(int command) {
		this.command = command;
	}

	/**
	 * 发送命令数据
	 * @param cmd
	 * @throws IOException
	 */
	protected void sendCmd(int cmd) throws IOException {
		// OutputStream.write(int) sends only the low 8 bits, so a command of 0x141 goes out as
		// 0x41.
		out.write(cmd);
		out.flush();
	}

	@Override
	public void run() {
		try {
			// Any exception, including a null stream, ends the thread after its stack trace is
			// printed.
			sendCmd(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public String getATcommandDsc() {
		return ATcommandDsc;
	}

	public void setATcommandDsc(String aTcommandDsc) {
		ATcommandDsc = aTcommandDsc;
	}

	public String getATcommandKey() {
		return ATcommandKey;
	}

	public void setATcommandKey(String aTcommandKey) {
		ATcommandKey = aTcommandKey;
	}

	public String getATcontent() {
		return ATcontent;
	}

	public void setATcontent(String aTcontent) {
		ATcontent = aTcontent;
	}

	public OutputStream getOut() {
		return out;
	}

	public void setOut(OutputStream out) {
		this.out = out;
	}

	/**
	 * Always returns null.
	 */
	public CharSequence getDesc() {

		return null;
	}

	public ATConnectThread getConnectThread() {
		return connectThread;
	}

	public void setConnectThread(ATConnectThread connectThread) {
		this.connectThread = connectThread;
	}

	/**
	 *
	 * 字符串转换为字节数组
	 *
	 */
	public byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals(Util.dataSuffix)) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Odd-length input loses its last character, and "ABC" yields one byte.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high digit is shifted four bits and OR-ed with the low one, so "1A" becomes 1<<4
			// | 10 = 26.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4|charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 *
	 * 字符转换为字节
	 *
	 */
	private byte charToByte(char c) {
		// The index in Util.hexDigits is the digit value. 'C' gives 12.
		return (byte) Util.hexDigits.indexOf(c);
	}

}
