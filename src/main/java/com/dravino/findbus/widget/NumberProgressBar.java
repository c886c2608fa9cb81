/*
 * Draws a horizontal progress bar in three parts: a reached segment, the percentage text and an
 * unreached segment. Colors, sizes and text visibility come from XML attributes. The text sits at
 * the progress point, clamped so it never passes the right padding, and each segment is drawn only
 * when it has positive length. setProgress accepts values from 0 to max and redraws;
 * incrementProgressBy reports the old value to an optional listener before stepping.
 */
package com.dravino.findbus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravino.findbus.R;

/**
 * 带百分比数字的进度条: 已完成的条 + 数字 + 未完成的条
 */
public class NumberProgressBar extends View {
	private int max;
	private int progress;
	private float reachedBarHeight;
	private float unreachedBarHeight;
	private float textOffset;
	private boolean textVisible;
	private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnProgressBarListener listener;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Defaults are given in dp and sp and converted to pixels with these factors; for example
		// a 1.5 dp reached bar is 3 px at density 2.
		float dp = context.getResources().getDisplayMetrics().density;
		float sp = context.getResources().getDisplayMetrics().scaledDensity;
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar,
				R.attr.numberProgressBarStyle, 0);
		max = attributes.getInt(R.styleable.NumberProgressBar_progress_max, 100);
		progress = attributes.getInt(R.styleable.NumberProgressBar_progress_current, 0);
		reachedPaint.setColor(attributes.getColor(R.styleable.NumberProgressBar_progress_reached_color, 0xFF3498DB));
		unreachedPaint.setColor(attributes.getColor(R.styleable.NumberProgressBar_progress_unreached_color, 0xFFCCCCCC));
		textPaint.setColor(attributes.getColor(R.styleable.NumberProgressBar_progress_text_color, 0xFF3498DB));
		textPaint.setTextSize(attributes.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * sp));
		reachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 1.5f * dp);
		unreachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1f * dp);
		textOffset = attributes.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * dp);
		// 枚举: 0 visible, 1 invisible
		textVisible = attributes.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		// The TypedArray is recycled once every value has been copied into the fields.
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits the taller bar and, when shown, the text's ascent-to-descent span, plus
		// vertical padding. The width takes whatever size the parent offers.
		float contentHeight = Math.max(Math.max(reachedBarHeight, unreachedBarHeight),
				textVisible ? textPaint.descent() - textPaint.ascent() : 0);
		int height = (int) contentHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float cy = getHeight() / 2f;
		// A whole percent, truncated: progress 1 of max 3 gives 100/3 = 33%. Multiplying before
		// dividing keeps the integer result from dropping to 0.
		String text = progress * 100 / max + "%";
		float textWidth = textVisible ? textPaint.measureText(text) : 0;
		float gap = textVisible ? textOffset : 0;
		// 数字放在进度的位置, 不超出右边
		float textStart = Math.min(left + (right - left) * progress / max, right - textWidth);
		// Example: width 200 with no padding, progress 50 of 100, text 30 px wide and a 6 px gap.
		// textStart is min(100, 170) = 100, so the reached bar spans 0 to 94 and the unreached bar
		// spans 136 to 200.
		if (textStart - gap > left) {
			canvas.drawRect(left, cy - reachedBarHeight / 2, textStart - gap,
					cy + reachedBarHeight / 2, reachedPaint);
		}
		// At full progress the text is pinned against the right edge, so this test fails and no
		// unreached bar is drawn.
		if (textStart + textWidth + gap < right) {
			canvas.drawRect(textStart + textWidth + gap, cy - unreachedBarHeight / 2,
					right, cy + unreachedBarHeight / 2, unreachedPaint);
		}
		if (textVisible) {
			// The baseline is moved by half of descent plus ascent, which centers the glyphs
			// vertically on cy.
			canvas.drawText(text, textStart,
					cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}

	public int getProgress() {
		return progress;
	}

	public int getMax() {
		return max;
	}

	public void setProgress(int progress) {
		// Out-of-range values are ignored silently, leaving the current progress and display as
		// they were.
		if (progress >= 0 && progress <= max) {
			this.progress = progress;
			invalidate();
		}
	}

	/**
	 * 先通知监听器 (当前进度, 最大值), 再增加进度
	 */
	public void incrementProgressBy(int by) {
		// The listener sees the value before the step, and is called even when that step is then
		// rejected as out of range.
		if (listener != null) {
			listener.onProgressChange(progress, max);
		}
		setProgress(progress + by);
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		this.listener = listener;
	}
}
