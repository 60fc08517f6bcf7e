/*
 * A small non-interactive preview of a 3x3 lock pattern. Each cell is a bitmap that is drawn
 * focused when its flag in mPatternDrawLookup is set. A translucent white path can be drawn
 * through the centers of the lit cells. In Animate display mode, onDraw lights cells one at a time
 * and calls invalidate on each frame to keep replaying. A pattern is stored as a string with one
 * byte per cell (row*3+col), and the view's saved state carries that string so the pattern comes
 * back after recreation.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LockIndicator extends View {
	/**
	 * In Animate mode each cell gets 200 ms before the next one lights.
	 */
	private static final int MILLIS_PER_CIRCLE_ANIMATING = 200;
	/**
	 * The number of cells in the LockPattern (3x3)
	 */
	private static final int LOCKPATTERN_SIZE = 3;
	private Paint mPaint = new Paint();
	private Paint mPathPaint = new Paint();
	/**
	 * pattern记录所选择的格子，并且依顺序记录行索引和列索引
	 */
	private ArrayList mPattern = new ArrayList(LOCKPATTERN_SIZE
			* LOCKPATTERN_SIZE);
	/**
	 * The array is indexed [row][column]. The path in onDraw stops at the first pattern cell whose
	 * flag is false.
	 */
	private boolean[][] mPatternDrawLookup = new boolean[LOCKPATTERN_SIZE][LOCKPATTERN_SIZE];
	private float mSquareHeight;
	private float mSquareWidth;
	/**
	 * 单个圆点放大系数，默认为0.5，可调
	 */
	private float mDiameterFactor = 0.5f;
	/**
	 * 圆点显示模式
	 */
	private LockPatternView.DisplayMode mPatternDisplayMode = LockPatternView.DisplayMode.Correct;
	/**
	 * 是否可以输入
	 */
	private boolean mInputEnabled = true;
	/**
	 * 是否隐藏轨迹
	 */
	private boolean mInStealthMode = false;
	/**
	 * 是否启动震动，默认是震动
	 */
	private boolean mTactileFeedbackEnabled = true;
	/**
	 * 用户是否正处于输入轨迹的状态中，是即true
	 */
	private boolean mPatternInProgress = false;
	private final Path mCurrentPath = new Path();
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private long mAnimatingPeriodStart;
	/**
	 * This holds the content width set in onSizeChanged, not the screen width. It is used to
	 * center the columns.
	 */
	private float screenWidth;
	private int circleOffsetX = 6;
	private int circleOffsetY = 7;
	/**
	 * The default height is 60 px; onMeasure raises it for some screen heights.
	 */
	private int viewHeight = 60;
	final float screenHeight = getResources().getDisplayMetrics().heightPixels;

	private float pathStrokeWidth = 5.0f;

	private Bitmap mBitmapBtnDefault;
	private Bitmap mBitmapBtnFocused;
	private int mBitmapWidth,mBitmapHeight;

	public LockIndicator(Context context) {
		this(context, null);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// Initialize the reusable paint
		mPathPaint.setAntiAlias(true);
		mPathPaint.setDither(true);
		mPathPaint.setColor(Color.WHITE);
		mPathPaint.setAlpha(128);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
		mBitmapBtnDefault = CommonUtils.getBitmap(
				context, 
				"ll_stand_patternindicator_grid_normal");
		mBitmapBtnFocused = CommonUtils.getBitmap(
				context, 
				"ll_stand_patternindicator_grid_focused");
		// The default bitmap's size sets all spacing; the focused bitmap is drawn at the same
		// positions.
		mBitmapWidth = mBitmapBtnDefault.getWidth();
		mBitmapHeight = mBitmapBtnDefault.getHeight();
	}

	private void clearPatternDrawLookup() {
		for (int i = 0; i < LOCKPATTERN_SIZE; i++) {
			for (int j = 0; j < LOCKPATTERN_SIZE; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
	}

	/**
	 * 画样式圆点
	 */
	private void drawCircle(Canvas canvas, int mx, int my, boolean partOfPattern) {
		Bitmap btnBitmap;
		if (partOfPattern) {
			btnBitmap = mBitmapBtnFocused;
		} else {
			btnBitmap = mBitmapBtnDefault;
		}
		// The cast to int applies before the multiply. With a 300 px content width, a 20 px bitmap
		// and an offset of 6: 100*3/2 = 150, minus (60+18)/2 = 39, gives 111 + mx.
		int left = (int) mSquareWidth * 3 / 2 - (mBitmapWidth * 3 + circleOffsetX * 3) / 2 + mx;
		int top = 0 + my;
		canvas.drawBitmap(btnBitmap, left, top, mPaint);
	}

	/**
	 * Load Bitmap
	 * 
	 * @param resId
	 * @return Bitmap
	 */
	private Bitmap getBitmapFor(int resId) {
		return BitmapFactory.decodeResource(getContext().getResources(), resId);
	}

	private float getCenterXForColumn(int column) {
		 // With a 300 px content width, a 20 px bitmap, an offset of 6 and no padding, the center
		 // is 121 + 27*column, so column 1 is at 148.
		 return screenWidth / 2.0f - (mBitmapWidth * 3.0f + circleOffsetX * 3.0f) / 2.0f + getPaddingLeft() + mBitmapWidth / 2.0f + circleOffsetX * column + mBitmapWidth * column + column;
	}

	private float getCenterYForRow(int row) {
		// With a 20 px bitmap and an offset of 7, the row centers are 9.5, 35.5 and 61.5.
		return getPaddingTop() + mBitmapHeight / 2.0f + circleOffsetY * row + mBitmapHeight * row - row - 0.5f;
	}

	/**
	 * Cell (1,2) encodes as byte 5. A null list gives "". Each value from 0 to 8 becomes one
	 * character, so stringToPattern's getBytes returns the same bytes.
	 */
	public static String patternToString(List pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();
		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			Cell cell = (Cell) pattern.get(i);
			int row = cell.getRow();
			int column = cell.getColumn();
			row *= LOCKPATTERN_SIZE;
			row += column;
			res[i] = (byte) row;
		}
		return new String(res);
	}

	private void resetPattern() {
		mPattern.clear();
		clearPatternDrawLookup();
		invalidate();
	}

	public static List stringToPattern(String string) {
		List result = new ArrayList();

		final byte[] bytes = string.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// This reverses patternToString: byte 5 gives row 1, column 2.
			int row = b / LOCKPATTERN_SIZE;
			int col = b % LOCKPATTERN_SIZE;
			result.add(Cell.of(row, col));
		}
		return result;
	}

	/**
	 * 清空Pattern
	 */
	public void clearPattern() {
		resetPattern();
	}

	protected void onDraw(Canvas canvas) {
		final ArrayList pattern = mPattern;// 选择点的集合
		final int count = pattern.size();
		final boolean[][] drawLookup = mPatternDrawLookup;

		// The path paint is reset on every draw because its stroke width is changed later in the
		// same pass.
		mPathPaint.setAntiAlias(true);
		mPathPaint.setDither(true);
		mPathPaint.setColor(Color.WHITE);
		mPathPaint.setAlpha(128);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
		if (mPatternDisplayMode == LockPatternView.DisplayMode.Animate) {
			final long elapsedRealtime = SystemClock.elapsedRealtime();
			// The cycle has one slot more than the cell count. With 3 cells the period is 800 ms;
			// at 450 ms, mod is 450, so 2 cells are lit.
			final int numCircles = count + 1;
			final int mod = (int) (elapsedRealtime - mAnimatingPeriodStart)
					% (numCircles * MILLIS_PER_CIRCLE_ANIMATING);
			final int numCirclesDraw = mod / MILLIS_PER_CIRCLE_ANIMATING;

			clearPatternDrawLookup();
			for (int i = 0; i < numCirclesDraw; i++) {
				final Cell cell = (Cell) pattern.get(i);
				drawLookup[cell.getRow()][cell.getColumn()] = true;
			}

			// Interpolation only happens between a lit cell and a following one. At mod 450 the
			// point is 50/200 = 0.25 of the way from cell 2 to cell 3.
			final boolean needToUpdateInProgressPoint = numCirclesDraw > 0
					&& numCirclesDraw < count;
			if (needToUpdateInProgressPoint) {
				final float percentageOfNextCircle = ((float) (mod %
						MILLIS_PER_CIRCLE_ANIMATING)) / MILLIS_PER_CIRCLE_ANIMATING;

				final Cell currentCell = (Cell) pattern.get(numCirclesDraw - 1);
				final float centerX = getCenterXForColumn(currentCell.column);
				final float centerY = getCenterYForRow(currentCell.row);

				final Cell nextCell = (Cell) pattern.get(numCirclesDraw);
				final float dx = percentageOfNextCircle *
						(getCenterXForColumn(nextCell.column) - centerX);
				final float dy = percentageOfNextCircle *
						(getCenterYForRow(nextCell.row) - centerY);
				mInProgressX = centerX + dx;
				mInProgressY = centerY + dy;
			}

			// Redrawing on every frame keeps the replay looping while the mode stays Animate.
			invalidate();
		}

		final Path currentPath = mCurrentPath;
		mPathPaint.setStrokeWidth(pathStrokeWidth);
		currentPath.rewind();

		// Stealth mode hides the path except when the display mode is Wrong.
		if ((mInStealthMode && mPatternDisplayMode != LockPatternView.DisplayMode.Wrong)) {
		} else {

			boolean anyCircles = false;
			for (int i = 0; i < count; i++) {
				final Cell cell = (Cell) pattern.get(i);

				// Only the lit prefix of the pattern is connected, so during animation the line
				// grows cell by cell.
				if (!drawLookup[cell.row][cell.column]) {
					break;
				}
				anyCircles = true;

				final float centerX = getCenterXForColumn(cell.column);
				final float centerY = getCenterYForRow(cell.row);
				if (i == 0) {
					currentPath.moveTo(centerX, centerY);
				} else {
					currentPath.lineTo(centerX, centerY);
				}
			}

			// The extra segment reaches toward the interpolated point, but only if at least one
			// cell has been drawn.
			if ((mPatternInProgress || mPatternDisplayMode == LockPatternView.DisplayMode.Animate)
					&& anyCircles) {
				currentPath.lineTo(mInProgressX, mInProgressY);
			}

			canvas.drawPath(currentPath, mPathPaint);
		}

		final float squareWidth = mSquareWidth;
		final float squareHeight = mSquareHeight;

		float radius = (squareWidth * mDiameterFactor * 0.5f);
		mPathPaint.setStrokeWidth(radius);

		final int paddingTop = getPaddingTop();
		final int paddingLeft = getPaddingLeft();

		// The index i walks rows and j walks columns; drawLookup[i][j] chooses the focused bitmap.
		for (int i = 0; i < LOCKPATTERN_SIZE; i++) {
			float topY = paddingTop + (mBitmapWidth + circleOffsetX) * i;
			for (int j = 0; j < LOCKPATTERN_SIZE; j++) {
				float leftX = paddingLeft + (mBitmapHeight + circleOffsetY)* j;
				drawCircle(canvas, (int) leftX, (int) (topY), drawLookup[i][j]);
			}
		}
		// The filter flag is saved, set, and restored, so it ends with its earlier value.
		boolean filter = (mPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
		mPaint.setFilterBitmap(true);
		mPaint.setFilterBitmap(filter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// The width is the smaller spec size. The height depends only on screen pixels: 1184 or
		// 1280 gives 75, exactly 1920 gives 110, above 1920 gives 120, and any other value keeps
		// 60.
		int viewWidth = Math.min(width, height);
		if (screenHeight == 1184f) {
			viewHeight = 75;
		} else if (screenHeight == 1280f) {
			viewHeight = 75;
		} else if (screenHeight == 1920f) {
			viewHeight = 110;
		} else if (screenHeight > 1920f) {
			viewHeight = 120;
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}

	protected void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state produced by onSaveInstanceState below.
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Restoring goes through setPattern, so every saved cell comes back lit.
		setPattern(stringToPattern(ss.getPattern()));
	}

	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, patternToString(mPattern));
	}

	/*
	 * 根据大小变化设置每个格子
	 * 
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Padding is removed before the area is split into thirds: a 330 px view with 15 px
		// padding on each side gives a 300 px content width and 100 px squares.
		final int width = w - getPaddingLeft() - getPaddingRight();
		mSquareWidth = width / 3.0f;
		screenWidth = width;
		final int height = h - getPaddingTop() - getPaddingBottom();
		mSquareHeight = height / 3.0f;
	}

	public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		// Animate needs at least one cell. It starts the clock now, places the moving point at the
		// first cell and clears all flags so the cells light in order.
		if (displayMode == LockPatternView.DisplayMode.Animate) {
			if (mPattern.size() == 0) {
				throw new IllegalStateException(
						"you must have a pattern to "
								+ "animate if you want to set the display mode to animate");
			}
			mAnimatingPeriodStart = SystemClock.elapsedRealtime();
			final Cell first = (Cell) mPattern.get(0);
			mInProgressX = getCenterXForColumn(first.getColumn());
			mInProgressY = getCenterYForRow(first.getRow());
			clearPatternDrawLookup();
		}
		invalidate();
	}

	/**
	 * 设置手机图形样式
	 * 
	 * @param pattern
	 */
	public void setPattern(List pattern) {
		// The list is copied into mPattern and every cell in it is marked lit; a repeated cell
		// just sets the same flag again.
		mPattern.clear();
		mPattern.addAll(pattern);
		clearPatternDrawLookup();
		for (Object aPattern : pattern) {
			Cell cell = (Cell) aPattern;
			mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		}

		invalidate();
	}

	/**
	 * Carries the pattern string along with the superclass state. The Parcel constructor must read
	 * fields in the same order that writeToParcel writes them.
	 */
	private static class SavedState extends BaseSavedState {
		private final String pattern;

		private SavedState(Parcelable superState, String pattern) {
			super(superState);
			this.pattern = pattern;
		}

		private SavedState(Parcel in) {
			super(in);
			pattern = in.readString();
		}

		public String getPattern() {
			return pattern;
		}

		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
		}

		/**
		 * Parcelable requires this creator to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
