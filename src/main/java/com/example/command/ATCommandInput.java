/*
 * Runs as a thread that reads a stream one byte at a time after a half-second pause. Each byte
 * goes into buff under the object lock and is also posted to the Handler as message what 2, arg1
 * 4, with the byte in arg2. bytesToHexToTwoString drains buff into one binary string and copies
 * the bytes into buff2. Getbyte then returns the first copied byte and empties buff2. Stop only
 * sets a flag, which is read after a read call returns.
 */
package com.example.command;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 *         <p>
 *         获取通信数据流的类
 */
public class ATCommandInput extends Thread {
	private String prefix = null; // 前缀
	private String suffix = null; // 后缀
	private InputStream in = null; // 输入流
	protected ArrayList<Byte> buff = null; // 临时存储数据数组
	protected ArrayList<Byte> buff2 = null;
	private boolean stop = false;
	Handler handler;

	public ATCommandInput(InputStream in, String prefix, String suffix,Handler handler) {
		this.in = in;
		this.buff = new ArrayList<Byte>();
		this.buff2 = new ArrayList<Byte>();
		this.prefix = prefix;
		this.suffix = suffix;
		this.handler = handler;
	}


	@Override
	public void run() {
		super.run();
		readResult();
	}
	/**
	 * 流数据的读取
	 */
	protected void readResult() {
		int l;

		// Each read pass starts from an empty buffer, so bytes left from an earlier pass are
		// dropped. The lock guards the buffer only, never the blocking read.
		synchronized (this) { buff.clear(); }
		try {
			sleep(500);
			// read returns 0..255 until the stream ends at -1, or throws when the stream is closed
			// from another thread, which also ends the loop.
			while ((l = in.read()) != -1) {
				// The flag is checked after a byte has already been read, so that byte is dropped
				// when stopping.
				if(stop){
					break;
				}
				System.out.println("stiop" + stop);
				synchronized (this) { buff.add((byte) l); }
				// The byte is widened with sign extension, so a read value of 200 arrives in arg2
				// as -56.
				handler.obtainMessage(2, 4, (byte) l).sendToTarget();
			}
		} catch (IOException e) {
			System.out.println(e+"111111111111");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取数据转换成字符串形式
	 */
	public synchronized String bytesToHexToTwoString() {
		StringBuilder sb = new StringBuilder("");
		// 如果数据为空直接返回NULL
		if (buff == null || buff.size() <= 0) {
			return null;
		}
		int len = buff.size();
		for (int i = 0; i < len; i++) {
			// Masking undoes the sign of stored bytes, turning -56 back into 200 and then "c8".
			int v = buff.get(i) & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
			// buff2 keeps growing across calls until Getbyte clears it.
			buff2.add(buff.get(i));
		}
		buff.clear();
		// 将十六进制字符串转换为整数后输出二进制形式
		BigInteger c = new BigInteger(sb.toString(),16);
		return c.toString(2);
	}

	/**
	 * Returns 0 when buff2 is empty, which looks the same as a real zero byte, and drops any bytes
	 * after the first.
	 */
	public synchronized byte Getbyte(){
		byte a = 0;
		if (buff2.size() > 0) {
			a = buff2.get(0);
		}
		buff2.clear();
		return a;
	}

	public void Stop(){
		stop = true;
	}
	/**
	 * byte数组的转换
	 */
	public byte[] getByteArray() {
		// Copies whatever buff holds at this moment, without taking the object lock.
		byte[] data = new byte[buff.size()];
		for (int i = 0; i < buff.size(); i++) {
			data[i] = buff.get(i);
		}
		return data;
	}
	/**
	 * 转换成正常数据的字符串形式
	 */
	public String getResult() {
		return new String(getByteArray());
	}

	public String formatResult() {
		// Keeps the text before the first carriage return and drops spaces, so "OK 1\r\n" becomes
		// "OK1".
		return getResult().split("\r")[0].replace(" ", "");
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public InputStream getIn() {
		return in;
	}

	public void setIn(InputStream in) {
		this.in = in;
	}

	public ArrayList<Byte> getBuff() {
		return buff;
	}

	public void setBuff(ArrayList<Byte> buff) {
		this.buff = buff;
	}

}
