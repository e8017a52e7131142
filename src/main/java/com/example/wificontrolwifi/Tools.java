/*
 * Converts a point, taken relative to a centre, into its angle in degrees from the positive x
 * axis, from 0 up to but not including 360; with screen y pointing down, angles grow clockwise.
 */
package com.example.wificontrolwifi;

import android.graphics.Point;

public class Tools {
	/**
	 * 得到点Point对应的角度值。
	 * 
	 * @param current
	 *            Point
	 * @return double
	 */
	public static double getAngle(Point current) {
		double angle = 0;
		if (current.x >= 0 && current.y >= 0) {
			if (current.x == 0 && current.y == 0) {
				return 0;
			} else if (current.x == 0 && current.y > 0) {
				return 90;
			} else if (current.x > 0 && current.y == 0) {
				return 0;
			} else {
				// Converts radians to degrees, so (1,1) gives 45.
				angle = (180 * (Math.atan2(current.y, current.x) / Math.PI));

			}
		} else if (current.x >= 0 && current.y < 0) {
			if (current.x == 0 && current.y < 0) {
				return 270;
			} else {
				// atan2 returns negative values below the axis, so 360 is added: (1,-1) gives -45,
				// which becomes 315.
				angle = 360 + (180 * (Math.atan2(current.y, current.x) / Math.PI));
			}
		} else if (current.x < 0 && current.y >= 0) {
			if (current.x < 0 && current.y == 0) {
				return 180;
			} else {
				angle = (180 *(Math.atan2(
						current.y,
						current.x) / Math.PI));
			}
		} else {
			angle = 360 + (180 *(Math.atan2(
					current.y,
					current.x) / Math.PI));
		}
		return angle;
	}
}
