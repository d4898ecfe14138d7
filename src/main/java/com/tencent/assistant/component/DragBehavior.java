/*
 * Turns raw touch events into drag callbacks on the owning TouchAnalizer: start on down, move on
 * each move, end on up, after which the DRAG behavior is paused. dragPoint tracks how many fingers
 * steer the drag: 0 for one, 2 for two (their midpoint), 1 after one of two lifts. The reported
 * position is the down point plus the accumulated delta, so switching fingers does not make it
 * jump. The result is 3 when the manager accepts the callback, otherwise 0.
 */
package com.tencent.assistant.component;

import android.view.MotionEvent;

/**
 * 拖拽行为
 *
 */
public class DragBehavior extends TouchBehavior
{
	public static final int DRAG_START = 0;
	public static final int DRAG_MOVE = 1;
	public static final int DRAG_END = 2;
	/**
	 * Stays -1 until the first down; a move in that state adds no delta but is still reported.
	 */
	private int dragPoint = -1;

	private float lastX;
	private float lastY;
	private float deltaX;
	private float deltaY;
	private float oriX;
	private float oriY;

	public DragBehavior(TouchAnalizer manager)
	{
		super(manager);
		type = TouchAnalizer.BehaviorType.DRAG;
	}

	@Override
	public int analizeTouchEvent(MotionEvent event)
	{
		int result = 0;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			dragPoint = 0;
			oriX = lastX = event.getX();
			oriY = lastY = event.getY();
			deltaY = deltaX = 0;
			result = manager.onBehavior(TouchAnalizer.BehaviorType.DRAG,
					oriX, oriY, DRAG_START) ? 3 : 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragPoint == 2)
			{
				// Uses the two-finger midpoint. Example: fingers at x 100 and 200 with lastX 140
				// adds 10 to deltaX.
				deltaX += (event.getX() + event.getX(1)) / 2 - lastX;
				deltaY += (event.getY() + event.getY(1)) / 2 - lastY;
				lastX = (event.getX() + event.getX(1)) / 2;
				lastY = (event.getY() + event.getY(1)) / 2;
			} else if (dragPoint == 0) {
				deltaX += event.getX() - lastX;
				deltaY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			} else if (dragPoint == 1) {
				deltaX += event.getX() - lastX;
				deltaY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			
			result = manager.onBehavior(TouchAnalizer.BehaviorType.DRAG,
					oriX + deltaX, oriY + deltaY, DRAG_MOVE) ? 3 : 0;
			break;
		case MotionEvent.ACTION_UP:
			result = manager.onBehavior(TouchAnalizer.BehaviorType.DRAG,
					oriX + deltaX, oriY + deltaY, DRAG_END) ? 3 : 0;
			deltaY = deltaX = 0;
			manager.pauseBehavior(TouchAnalizer.BehaviorType.DRAG);
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN://两个手指
			dragPoint = 2;
			// Re-anchors to the midpoint, so adding the second finger itself adds no delta.
			lastX = (event.getX() + event.getX(1)) / 2;
			lastY = (event.getY() + event.getY(1)) / 2;
			break;
		case MotionEvent.ACTION_POINTER_UP://两个手指时一个手指抬起
			dragPoint = 1;
			lastX = event.getX(1);
			lastY = event.getY(1);
			break;
		case 262:
			// Goes back to tracking pointer 0 and re-anchors lastX and lastY to it.
			dragPoint = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return result;
	}

}
