/*
 * Receives RoundView's progress, 0 to 255, after each drag step.
 */
package com.example.wificontrolwifi;

public interface RoundViewListener {
	public void onMoved(int progress);
}
