/*
 * Draws a rotatable dial bitmap and turns finger drags around the view's centre into a progress
 * value from 0 to 255, reported through RoundViewListener.onMoved. On a press it records the
 * finger's angle and the dial's angle. Each move adds the change in finger angle to the dial's
 * starting angle, limits the result to 6..252 degrees and maps that range linearly onto progress.
 * setProgress goes the other way, from a progress value to a dial angle, and onDraw rotates the
 * bitmap to the current angle. onMeasure scales the dial bitmap to the view's width.
 */
package com.example.wificontrolwifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class RoundView extends View {
	/**
	 * The dial's usable sweep runs from 6 to 252 degrees, 246 degrees in all, over which progress
	 * runs 0..255.
	 */
	private final static int ANGLE_MIN = 6;
	private final static int ANGLE_MAX = 252;
	final static private int PROGRESS_ALL = 255;
	private Context context;
	private int mPointX = 0;
	private int mPointY = 0;
	/** 角度值. */
	private int angle = 0;
	/**角度范围**/
	private double total = ANGLE_MAX - ANGLE_MIN;
	/**进度**/
	private int progress;
	/**转动矩阵**/
	private Matrix panRotate = new Matrix();
	/**当前触点**/
	private Point current = new Point();
	private Point beginPoint = new Point();
	ArrayList<Integer> filter = new ArrayList<Integer>();
	/** 当前是否正在移动. */
	private boolean thisMovingFlag = true;
	private int lastAngle =0;
	/** 设置角度移动开始的标志 **/
	private int beginAngle, beginPointAngle;
	/**是否到达不可读区域**/
	private boolean reachUnreadableFlag = false;
	/** 到达不可读区域时的增/降标志 */
	private int reachUnreachableGrowingFlag = -1;
	/**增/降标志**/
	private int growingFlag = 0;
	/**转动图片**/
	private Bitmap roundSelector;
	/**转动背景**/
	private Bitmap backgroundImage;
	private RoundViewListener roundViewListener;
	public RoundView(Context context, int px, int py, int angle) {
		super(context);
		this.context = context;
		mPointX = px;
		mPointY = py;
		this.angle = angle;
		roundSelector = BitmapFactory.decodeStream(context.getResources()
				.openRawResource(R.drawable.test));
	}
	public RoundView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		angle = 100;
		roundSelector = BitmapFactory.decodeStream(context.getResources()
				.openRawResource(R.drawable.test));
		backgroundImage = BitmapFactory.decodeStream(context.getResources()
				.openRawResource(R.drawable.back1));
    }
	public void setRoundViewListener(RoundViewListener roundViewListener) {
		this.roundViewListener = roundViewListener;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Coordinates are taken relative to the view's centre, so Tools.getAngle measures the
			// angle around the dial's pivot.
			beginPoint.set((int) event.getX() - getWidth() / 2,
					((int) event.getY()) - getHeight() / 2);
			beginPointAngle = (int) Tools.getAngle(beginPoint);
			beginAngle = angle;
			lastAngle = angle;
			Log.i("RoundView", "Angle: Begin Begin begin" + beginPointAngle
					+ " angle:" + angle);
			thisMovingFlag = true;
			growingFlag = 0;
			reachUnreadableFlag = false;
			filter.clear();
			break;

		case MotionEvent.ACTION_MOVE:
			if (!thisMovingFlag)
				break;
			current.set((int) event.getX() - getWidth() / 2,
					((int) event.getY()) - getHeight() / 2);// 得到的当前触点坐标
			if (current.x == 0 || current.y == 0) {
				break;
			}
			int tmp = (int) Tools.getAngle(current);// 得到当前角度
			// Example: a press at finger angle 90 with the dial at 100, then a move to finger
			// angle 120, gives tmp = 120 - 90 + 100 = 130. The modulo and the +360 bring any
			// result into 0..359.
			tmp = tmp - beginPointAngle + beginAngle;
			tmp = tmp % 360;
			if (tmp < 0) {
				tmp = 360 + tmp;
			}
			// Going from within 10 degrees of one end to within 10 of the other means the finger
			// crossed the gap between the ends, so the drag is frozen instead of letting the dial
			// leap across.
			if (Math.abs(angle - ANGLE_MIN) < 10
					&& Math.abs(tmp - ANGLE_MAX) < 10) {
				thisMovingFlag = false;
			}
			if (Math.abs(angle - ANGLE_MAX) < 10
					&& Math.abs(tmp - ANGLE_MIN) < 10) {
				thisMovingFlag = false;
			}
			if (tmp < ANGLE_MIN) {
				reachUnreadableFlag = true;
				tmp = ANGLE_MIN;
			} else if (tmp > ANGLE_MAX) {
				reachUnreadableFlag = true;
				tmp = ANGLE_MAX;
			}
			// A step of more than 200 degrees between two moves is dropped without updating angle
			// or progress.
			if (Math.abs(lastAngle - tmp) <= 200) {
				angle = tmp;
			}else{
				break;
			}
			lastAngle = angle;
			// Example: angle 129 gives 255 * (123 / 246) = 127.5, truncated to 127. total is a
			// double, so the division is not integer division.
			progress = (int) (PROGRESS_ALL * ((angle - ANGLE_MIN) / total));

			Log.i("RoundView", "Angle: begin" + beginAngle + " angle:" + angle
					+ " progress:" + progress);
			invalidate();

			if (roundViewListener != null) {
				roundViewListener.onMoved(progress);
			}
			break;
		}
		return true;
	}

	public void setProgress(double progress) {
		// Inverse of the mapping in onTouchEvent: progress 255 gives 246 + 6 = 252, and progress 0
		// gives 6.
		this.angle = (int) (1.0 * progress / PROGRESS_ALL * total);
		Log.i("RoundView", "Angle in setProgress: " + angle);
		this.angle += ANGLE_MIN;
		panRotate.setRotate(this.angle, roundSelector.getWidth() / 2,
				roundSelector.getHeight() / 2);
		invalidate();
	}
	@Override
	public void onDraw(Canvas canvas) {
		// Rotates around the bitmap's own centre by angle degrees, clockwise on screen since y
		// grows downward.
		panRotate.setRotate(this.angle, roundSelector.getWidth() / 2,
				roundSelector.getHeight() / 2);
		canvas.drawBitmap(roundSelector, panRotate, null);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthSize,
				heightSize);
		setMeasuredDimension(widthSize, widthSize);

		Log.v("onMeasure", widthSize + "   " + heightSize);
		
		roundSelector = BitmapFactory.decodeStream(context.getResources()
				.openRawResource(R.drawable.test));
		backgroundImage = BitmapFactory.decodeStream(context.getResources()
				.openRawResource(R.drawable.back1));
		// Ratio of the view width to the background image's width; the selector bitmap is scaled
		// by it so it keeps its size relative to that background.
		double rate = widthSize * 1.0 / backgroundImage.getWidth();
		roundSelector = Bitmap.createScaledBitmap(roundSelector,
				(int) (roundSelector.getWidth() * rate),
				(int) (roundSelector.getWidth() * rate), true);
		Log.v("onMeasure", getHeight() + "   " + getWidth());
		// The final measured size is the scaled selector, square because its width was used for
		// both sides, and it replaces the width-by-width size set above.
		setMeasuredDimension(roundSelector.getWidth(), roundSelector.getHeight());
	}
}
