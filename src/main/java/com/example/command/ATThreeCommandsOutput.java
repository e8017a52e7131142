/*
 * Runs as a thread that writes three command bytes to an output stream in a single write and then
 * flushes. The bytes are fixed at construction, and setOut must be called before start(). Any
 * failure is caught and printed inside run. The hex helper converts text two characters per byte
 * through the shared uppercase digit table.
 */
package com.example.command;

import com.example.io.ATConnectThread;
import com.example.io.Util;

import java.io.IOException;
import java.io.OutputStream;

public class ATThreeCommandsOutput extends Thread {
	private OutputStream out;
	private String ATcontent = null;
	private String ATcommandDsc = null;
	private String ATcommandKey = null;
	protected ATConnectThread connectThread = null; // 连接线程对象
	int i = -1;
	byte cmd1, cmd2, cmd3;
	public ATThreeCommandsOutput(byte cmd1, byte cmd2, byte cmd3) {
		this.cmd1 = cmd1;
		this.cmd2 = cmd2;
		this.cmd3 = cmd3;
	}

	/**
	 * 发送命令数据
	 * @param cmd1
	 * @param cmd2
	 * @param cmd3
	 * @throws IOException
	 */
	protected void sendCmd(byte cmd1, byte cmd2, byte cmd3) throws IOException {
		// Writing one array sends the three bytes together, in the order given.
		byte[] bytes = {cmd1, cmd2, cmd3};
		out.write(bytes);
		out.flush();
	}

	@Override
	public void run() {
		try {
			// A null stream or write error ends the thread after its stack trace is printed.
			sendCmd(cmd1, cmd2, cmd3);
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
		// Returns null for null or for a string equal to Util.dataSuffix.
		if (hexString == null || hexString.equals(Util.dataSuffix)) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// The byte count is half the length rounded down, so a trailing unpaired character is
		// ignored.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// "0f" is uppercased to "0F", giving 0<<4 | 15 = 15. A character outside the table
			// gives -1, whose shift sets high bits.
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
		// Lowercase letters are not in Util.hexDigits, which is why the string is uppercased first.
		return (byte) Util.hexDigits.indexOf(c);
	}

}
