/*
 * Draws one level's preview tile: the board background stretched over the whole view, then either
 * a grid of bubbles or a centered status bitmap, then a ribbon with the one-based level number.
 * setBoard supplies a grid and sets state 1; setStatus clears the grid and takes the state from
 * the caller. All bitmaps except the ribbon are static fields of LevelSelectorActivity.
 * onSizeChanged derives cell size, grid origin and text size from the width and enables drawing.
 */
package com.braberex.bubbleshoot.levelselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.braberex.bubbleshoot.LevelSelectorActivity;
import com.braberex.bubbleshoot.R;

public class LevelBoardView extends View {

	private final Paint paint = new Paint();

	/**
	 * Indexed [column][row] over 8 columns and 12 rows; -1 is an empty cell, 0 to 7 pick a bubble
	 * bitmap, and other values draw nothing.
	 */
	byte[][] grid = null;

	int state = 0;
	int levelIndex = 0;
	public Bitmap bitmap = null;

	private int style;

	float originX = 0, originY = 0, cellSize = 0, textSize = 0;

	int width = 0, height = 0;

	boolean ready = false;

	private Rect srcRect = new Rect();
	
	private RectF dstRect = new RectF();

	public LevelBoardView(Context context) {
		super(context);
	}

	/**
	 * onDraw reads grid only when state is above 0.
	 */
	public void setStatus(int levelIndex, int state, int style) {
		this.grid = null;
		this.state = state;
		this.levelIndex = levelIndex;
		this.style = style;
	}
	
	public void setBoard(int levelIndex, byte[][] gameGrid, int style) {
		this.state = 1;
		this.grid = gameGrid;
		this.levelIndex = levelIndex;
		this.style = style;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		

		// Nothing is drawn until the view has been measured.
		if (!ready) {
			return;
		}

		srcRect.set(0, 0, LevelSelectorActivity.boardBackground.getWidth(), LevelSelectorActivity.boardBackground.getHeight());
		dstRect.set(0, 0, width, height);
		canvas.drawBitmap(LevelSelectorActivity.boardBackground, srcRect, dstRect, paint);
		
		// Above 0 draws the grid, -2 the status bitmap, and anything else only background and
		// ribbon.
		if (this.state > 0) {
			for (int r = 0; r < 12; r++) {
				for (int c = 0; c < 8; c++) {
					{
						if (grid[c][r] == -1) {
							continue;
						}
						int x = 0;
						int y = 0;
						// odd rows are shifted half a cell to the left
						if ((r % 2) == 0) {
							x = (int) (originX + (cellSize * c));
							y = (int) (originY + (cellSize * r));
						} else {
							x = (int) (originX + (-cellSize / 2)
									+ (cellSize * c));
							y = (int) (originY + (cellSize * r));
						}

						int color = 0 + grid[c][r];
						
						// The source rect is sized from bubbleColor0 for every color.
						srcRect.set(0, 0, LevelSelectorActivity.bubbleColor0.getWidth(), LevelSelectorActivity.bubbleColor0.getHeight());
						dstRect.set(x, y, x+cellSize, y+cellSize);
						if (color == 0) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor0, srcRect, dstRect, paint);
						} else if (color == 1) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor1, srcRect, dstRect, paint);
						} else if (color == 2) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor2, srcRect, dstRect, paint);
						} else if (color == 3) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor3, srcRect, dstRect, paint);
						} else if (color == 4) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor4, srcRect, dstRect, paint);
						} else if (color == 5) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor5, srcRect, dstRect, paint);
						} else if (color == 6) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor6, srcRect, dstRect, paint);
						} else if (color == 7) {
							canvas.drawBitmap(LevelSelectorActivity.bubbleColor7, srcRect, dstRect, paint);
						}
					}
				}
			}
		} else if (this.state != -1) {
			if (this.state == -2) {
				canvas.drawBitmap(
						LevelSelectorActivity.statusBitmap,
						width / 2 - LevelSelectorActivity.statusBitmap.getWidth() / 2.0f,
						height / 2 - LevelSelectorActivity.statusBitmap.getHeight() / 2.0f,
						paint);
			}
		}

		// The ribbon bitmap is the one for style 1, 2 or 3, else the default, and is fetched on
		// every draw.
		BitmapDrawable ribbons = (BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.ribbon);
		if (this.style == 1) {
			ribbons = (BitmapDrawable) getContext().getResources().getDrawable(
					R.drawable.ribbon1);
		}
		if (this.style == 2) {
			ribbons = (BitmapDrawable) getContext().getResources().getDrawable(
					R.drawable.ribbon2);
		}
		if (this.style == 3) {
			ribbons = (BitmapDrawable) getContext().getResources().getDrawable(
					R.drawable.ribbon3);
		}

		// x is where a centered ribbon would start; the ribbon is drawn 8 further right and the
		// number ends at x + 2, just left of it.
		float x = (width / 2 - ribbons.getBitmap().getWidth() / 2.0f);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		float fontWidth = textPaint.measureText(String.valueOf(levelIndex + 1));
		canvas.drawText(String.valueOf(levelIndex + 1), x - fontWidth + 2,
				height - ribbons.getBitmap().getHeight() / 2, textPaint);

		canvas.drawBitmap(ribbons.getBitmap(), 8 + x, height
				- ribbons.getBitmap().getHeight() - 6, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;

		float scaleWidth = width / 160.0f;
		float scaleHeight = height / 32.0f;

		this.textSize = 20 * scaleWidth;

		// cellSize uses integer division: width 185 gives 20, originX (int)(20.55 - 4) = 16 and
		// originY 18; textSize is 20 per 160 of width, 23.125 here.
		this.cellSize = width / 9;
		this.originX = (int) (width / 9.0 - 4);
		this.originY = (int) (width / 9.0 - 2);

		ready = true;
	}

}
