/*
 * Chords mode, drawn by hand on a Canvas: a grid of buttons, each holding a chord from CHORDS.
 * Touching a button plays, for each string that sounds, the sample at the chord's fret. In edit
 * mode, which turnEditMode toggles and the view shows, touching a button moves it on to the next
 * chord instead, kept in sp under "chord" and the button's number, and plays nothing.
 */
package com.meldaza.real.guitar.electrica;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ChordsView extends GuitarView {
	private static final String[] NAMES = {"C", "D", "E", "F", "G", "A", "Am", "Em", "Dm", "B7",
			"C7", "D7", "E7", "G7", "A7"};
	/**
	 * Frets of each chord in NAMES, strings e6 to e1; -1 marks a string that is not played.
	 */
	private static final int[][] CHORDS = {{-1, 3, 2, 0, 1, 0}, {-1, -1, 0, 2, 3, 2},
			{0, 2, 2, 1, 0, 0}, {1, 3, 3, 2, 1, 1}, {3, 2, 0, 0, 0, 3}, {-1, 0, 2, 2, 2, 0},
			{-1, 0, 2, 2, 1, 0}, {0, 2, 2, 0, 0, 0}, {-1, -1, 0, 2, 3, 1}, {-1, 2, 1, 2, 0, 2},
			{-1, 3, 2, 3, 1, 0}, {-1, -1, 0, 2, 1, 2}, {0, 2, 0, 1, 0, 0}, {3, 2, 0, 0, 0, 1},
			{-1, 0, 2, 0, 2, 0}};
	private static final int COLUMNS = 4, ROWS = 2;
	/** The index in NAMES and CHORDS that each button holds. */
	private int[] buttons = new int[COLUMNS * ROWS];
	private boolean editMode = false;
	private int pressed = -1;
	private Paint buttonPaint, pressedPaint, namePaint;
	private RectF buttonRect = new RectF();

	public ChordsView(Context context) {
		super(context);
		for (int b = 0; b < buttons.length; b++)
			buttons[b] = sp.getInt("chord" + b, b);
		buttonPaint = new Paint();
		buttonPaint.setColor(0xFF5A3A20);
		buttonPaint.setAntiAlias(true);
		pressedPaint = new Paint();
		pressedPaint.setColor(0xFF8A6A20);
		pressedPaint.setAntiAlias(true);
		namePaint = new Paint();
		namePaint.setColor(0xFFEEEEEE);
		namePaint.setTextAlign(Paint.Align.CENTER);
		namePaint.setAntiAlias(true);
	}

	public void turnEditMode() {
		editMode = !editMode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Edit mode turns the background red and names it at the bottom.
		canvas.drawColor(editMode ? 0xFF601818 : 0xFF202020);
		float width = getWidth() / (float) COLUMNS, height = getHeight() / (float) ROWS;
		namePaint.setTextSize(Math.min(width, height) * 0.4f);
		for (int b = 0; b < buttons.length; b++) {
			float left = (b % COLUMNS) * width, top = (b / COLUMNS) * height;
			buttonRect.set(left + width * 0.08f, top + height * 0.08f, left + width * 0.92f, top + height * 0.92f);
			canvas.drawRoundRect(buttonRect, width * 0.1f, width * 0.1f, b == pressed ? pressedPaint : buttonPaint);
			canvas.drawText(NAMES[buttons[b]], buttonRect.centerX(), buttonRect.centerY() + namePaint.getTextSize() / 3, namePaint);
		}
		if (editMode) {
			namePaint.setTextSize(height * 0.07f);
			canvas.drawText("Edit mode: touch a button to change its chord", getWidth() / 2f, getHeight() - height * 0.02f, namePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			int i = event.getActionIndex();
			int b = cell(event.getY(i), getHeight(), ROWS) * COLUMNS + cell(event.getX(i), getWidth(), COLUMNS);
			if (editMode) {
				buttons[b] = (buttons[b] + 1) % NAMES.length;
				sp.edit().putInt("chord" + b, buttons[b]).commit();
			}
			else {
				int[] frets = CHORDS[buttons[b]];
				for (int r = 0; r < frets.length; r++)
					if (frets[r] >= 0)
						play(r, frets[r]);
			}
			pressed = b;
			invalidate();
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			pressed = -1;
			invalidate();
		}
		return true;
	}
}
