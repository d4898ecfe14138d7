/*
 * Draws its text itself so it can switch between showing everything and a version cut to maxLines
 * that ends in "...". onDraw and onMeasure walk the text with the same breakText loop: onMeasure
 * sums line heights and onDraw paints the lines. A change to one loop must be mirrored in the
 * other, or the measured height will not fit the drawing. notCut selects the mode, setCutFlag
 * flips it and requests a new layout, and a first line starting with the ellipsisText resource
 * string has that prefix drawn in a separate color.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;

public class ExpandableTextView extends TextView
{
	private Context context;
	
	/**
	 * This is the room kept at the right of the last line, in dp; getEllipsisWidth converts it to
	 * pixels once.
	 */
	private final int ellipsisWidthDp = 35;
	private int ellipsisWidthPx = -1;
	
	private final int lineSpacingDp = 5;
	// true while the whole text is shown, false while it is cut to maxLines
	private boolean notCut = true;
	private Paint paint;
	/**
	 * All three constructors set this to 2.
	 */
	private int maxLines;
	private String ellipsisText;
	
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint = getPaint();
		maxLines = 2;
		this.context = context;
	}
	
	public ExpandableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = getPaint();
		maxLines = 2;
		this.context = context;
	}
	
	public ExpandableTextView(Context context)
	{
		super(context);
		paint = getPaint();
		maxLines = 2;
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		ellipsisText = context.getString(2131361965);
		paint.setColor(getCurrentTextColor());
		paint.setTextSize(getTextSize());
		// Baselines are accumulated line heights, so shifting up by the descent puts each glyph's
		// bottom at its line's lower edge. The first baseline lands at about paddingTop minus the
		// ascent.
		canvas.translate(getPaddingLeft(), getPaddingTop() - paint.getFontMetrics().descent);

		int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int totalCutWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getEllipsisWidth();
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
		String tmp = getText().toString();
		int line = 0;
		int y = 0;

		// In cut mode, newlines are removed and the text wraps by width only.
		if(!notCut) tmp = tmp.replaceAll("\n", "");
		while(!TextUtils.isEmpty(tmp))
		{
			if(tmp.indexOf("\n") == 0)
			{
				tmp = tmp.substring(1, tmp.length());
				continue;
			}
			
			// In full mode, each pass draws one line and consumes it. A newline that falls within
			// the width ends the line there and is dropped.
			if(notCut)
			{
				y += textHeight;
				if(line != 0)
					y+=DisplayUtils.dipToPx(context, lineSpacingDp);
				int sub = paint.breakText(tmp, true, totalWidth, null);
				String subText = tmp.substring(0, sub);
				int nextLineIndex = subText.indexOf("\n");
				line++;
				
				if(nextLineIndex != -1)	//本行中有换行
				{
					// For this first line, only the ellipsisText prefix is painted, in the
					// resource color, while the rest of the line up to the newline is consumed.
					if(line == 1 && tmp.startsWith(ellipsisText))
					{
						String now = tmp.substring(0, nextLineIndex);
						tmp = tmp.substring(nextLineIndex + 1, tmp.length());
						paint.setColor(getResources().getColor(2131230943));
						canvas.drawText(ellipsisText, 0, y, paint);
						paint.setColor(getCurrentTextColor());
					}
					else
					{
						String now = tmp.substring(0, nextLineIndex);
						tmp = tmp.substring(nextLineIndex + 1, tmp.length());
						canvas.drawText(now, 0, y, paint);
					}
				}
				else
				{
					tmp = tmp.substring(sub, tmp.length());
					if(!TextUtils.isEmpty(tmp))	//还没结束
					{
						if(line == 1 && subText.startsWith(ellipsisText))
						{
							paint.setColor(getResources().getColor(2131230943));
							canvas.drawText(ellipsisText, 0, y, paint);
							paint.setColor(getCurrentTextColor());
						}
						else
						{
							canvas.drawText(subText, 0, y, paint);
						}
						continue;
					}
					else if(paint.measureText(subText) <= totalCutWidth)
					{
						canvas.drawText(subText, 0, y, paint);
					}
					else
					{
						canvas.drawText(subText, 0, y, paint);
						
						y += textHeight;
						y+=DisplayUtils.dipToPx(context, lineSpacingDp);
					}
					break;
				}
			}
			else
			{
				// In cut mode, lines are drawn until the text runs out or line reaches maxLines,
				// and the loop stops on that line.
				y += textHeight;
				if(line != 0)
					y+=DisplayUtils.dipToPx(context, lineSpacingDp);
				int sub = paint.breakText(tmp, true, totalWidth, null);
				String subText = tmp.substring(0, sub);
				line++;
				tmp = tmp.substring(sub, tmp.length());
				if(!TextUtils.isEmpty(tmp) && line < maxLines)	//还没结束
				{
					if(line == 1 && subText.startsWith(ellipsisText))
					{
						paint.setColor(getResources().getColor(2131230943));
						canvas.drawText(ellipsisText, 0, y, paint);
						paint.setColor(getCurrentTextColor());
						canvas.drawText(subText.substring(ellipsisText.length()), paint.measureText(ellipsisText), y, paint);
					}
					else
					{
						canvas.drawText(subText, 0, y, paint);
					}
					continue;
				}
				else if(paint.measureText(subText) <= totalCutWidth)
				{
					if(!TextUtils.isEmpty(tmp))
						canvas.drawText(subText + "...", 0, y, paint);
					else
						canvas.drawText(subText, 0, y, paint);

				}
				else
				{
					subText = subText.substring(0, paint.breakText(subText, true, totalCutWidth, null));
					canvas.drawText(subText + "...", 0, y, paint);
				}
				break;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int totalCutWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getEllipsisWidth();
		Paint.FontMetrics fm = paint.getFontMetrics();
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
		int height = 0;
		String tmp = getText().toString();
		int line = 0;

		if(!notCut) tmp = tmp.replaceAll("\n", "");
		while(!TextUtils.isEmpty(tmp))
		{
			// Leading newlines are skipped, as in onDraw.
			if(tmp.indexOf("\n") == 0)
			{
				tmp = tmp.substring(1, tmp.length());
				continue;
			}
			
			if(notCut)
			{
				height += textHeight;
				if(line != 0)
					height += DisplayUtils.dipToPx(context, lineSpacingDp);
				int sub = paint.breakText(tmp, true, totalWidth, null);
				String subText = tmp.substring(0, sub);
				int nextLineIndex = subText.indexOf("\n");
				line++;
				
				if(nextLineIndex != -1)	//本行中有换行
				{
					String now = tmp.substring(0, nextLineIndex);
					tmp = tmp.substring(nextLineIndex + 1, tmp.length());
				}
				else
				{
					tmp = tmp.substring(sub, tmp.length());
					if(!TextUtils.isEmpty(tmp))	//还没结束
					{
						continue;
					}
					else if(paint.measureText(subText) <= totalCutWidth)
					{
					}
					else
					{
						height += textHeight;
						height += DisplayUtils.dipToPx(context, lineSpacingDp);
					}
					break;
				}
			}
			else
			{
				// Counts lines as onDraw does. For example, two lines of 40 px with 10 px spacing
				// give a height of 90 plus padding.
				height += textHeight;
				if(line != 0)
					height += DisplayUtils.dipToPx(context, lineSpacingDp);
				int sub = paint.breakText(tmp, true, totalWidth, null);
				line++;
				tmp = tmp.substring(sub, tmp.length());
				if(!TextUtils.isEmpty(tmp) && line < maxLines)	//还没结束
				{
					continue;
				}
				break;
			}
		}
		// Width comes straight from the spec. Height is padding plus the computed text height.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + height + getPaddingBottom());
	}
	
	private int getEllipsisWidth()
	{
		// The value is cached after the first call; -1 marks it as not yet converted.
		if(ellipsisWidthPx < 0)
		{
			ellipsisWidthPx = DisplayUtils.dipToPx(context, ellipsisWidthDp);
		}
		return ellipsisWidthPx;
	}
	
	public void setCutFlag(boolean b)
	{
		// Passing true selects the cut mode, and requestLayout makes onMeasure recompute the
		// height before the next draw.
		notCut = !b;
		requestLayout();
	}
	
	public boolean getCutFlag()
	{
		return !notCut;
	}
	
	public boolean isCut()
	{
		return !notCut;
	}
	
	/**
	 * 需确保不是在onCreate函数中调用
	 */
	public boolean isExpandable()
	{
		// Estimates the line count from the width of the whole text, ignoring newlines: 650 px of
		// text in 300 px gives 3 lines, more than maxLines 2. Before the view is measured the
		// width is 0, the division yields infinity, and any non-empty text reports true.
		int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		float length = paint.measureText(getText().toString());
		int totalLine = (int) Math.ceil((double) length / totalWidth);
		return totalLine > maxLines;
	}
	
}
