/*
 * Sends one command as a thread: run passes cmdString to sendCmd, which writes the decoded bytes
 * and then CR LF to the stream given by setOutputStream and flushes it, so setOutputStream must be
 * called before start. hexStringToBytes reads the text two characters at a time, and charToByte
 * gives each character its digit value. run prints any exception from the write and does not
 * rethrow it, so the code that called start never sees it.
 */
package com.example.command;

import com.example.io.ATConnectThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 *         通信及数据交换
 */
public class FirstATCommand extends Thread {

	private String cmdString;
	private OutputStream out;
	private InputStream in = null;
	protected ATConnectThread connectThread = null; // 连接线程对象
	
	public FirstATCommand( String cmdString) {
		this.cmdString = cmdString;
	}

	public void setInputStream(InputStream in) {
		this.in = in;
	}

	public void setOutputStream(OutputStream out) {
		this.out = out;
	}
	
	/**
	 * 发送命令数据
	 * @param str
	 * @throws IOException
	 */
	protected void sendCmd(String str) throws IOException {
		System.out.println(str+"oooooooooooooooooooooooo");
		// The command is hex decoded, and the line ending follows it as text.
		out.write(hexStringToBytes(str));
		out.write("\r\n".getBytes());
		out.flush();
	}

	@Override
	public void run() {
		try {
			sendCmd(cmdString);
		} catch (Exception e) {
			System.out.println(e +"001");
			e.printStackTrace();
		}
	}

	public byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercasing first lets lowercase input decode too: "5b" gives 0x5B.
		hexString = hexString.toUpperCase();
		// An odd-length string loses its last character. "41\r" decodes only "41".
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The first digit of each pair is the high nibble: "5B" gives 5 << 4 | 11 = 0x5B.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4|charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private byte charToByte(char c) {
		// The index is the digit value, so only uppercase hex digits map to 0..15.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
