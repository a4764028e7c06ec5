/*
 * Solo mode's fretboard, drawn by hand on a Canvas: six strings, e6 at the top to e1 at the
 * bottom, across 21 columns, the open string at the left and frets 1 to 20 after it. Touching
 * string r in column c plays SoundManager.getSound(sound)[r][c] and highlights that spot until the
 * finger lifts; each further finger plays too.
 */
package com.meldaza.real.guitar.electrica;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class VirtualGuitarView extends GuitarView {
	private static final int STRINGS = 6, FRETS = 21;
	private static final String[] NAMES = {"E", "A", "D", "G", "B", "e"};
	private Paint fretPaint, stringPaint, hilitePaint, namePaint;
	private int hiliteString = -1, hiliteFret = -1;

	public VirtualGuitarView(Context context) {
		super(context);
		fretPaint = new Paint();
		fretPaint.setColor(0xFFB0B0B0);
		stringPaint = new Paint();
		stringPaint.setColor(0xFFE8E0C8);
		stringPaint.setAntiAlias(true);
		hilitePaint = new Paint();
		hilitePaint.setColor(0xFFE0C020);
		hilitePaint.setAntiAlias(true);
		namePaint = new Paint();
		namePaint.setColor(0xFFFFFFFF);
		namePaint.setTextAlign(Paint.Align.CENTER);
		namePaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float fretWidth = getWidth() / (float) FRETS;
		float stringHeight = getHeight() / (float) STRINGS;
		canvas.drawColor(0xFF3A2414);
		// The nut after the open column is drawn twice as thick as the frets.
		for (int c = 1; c < FRETS; c++) {
			fretPaint.setStrokeWidth(c == 1 ? 6 : 3);
			canvas.drawLine(c * fretWidth, 0, c * fretWidth, getHeight(), fretPaint);
		}
		if (hiliteString >= 0) {
			canvas.drawCircle((hiliteFret + 0.5f) * fretWidth, (hiliteString + 0.5f) * stringHeight,
					Math.min(fretWidth, stringHeight) * 0.45f, hilitePaint);
		}
		namePaint.setTextSize(Math.min(fretWidth, stringHeight) * 0.5f);
		for (int r = 0; r < STRINGS; r++) {
			float y = (r + 0.5f) * stringHeight;
			// Lower strings are drawn thicker.
			stringPaint.setStrokeWidth(STRINGS - r + 1);
			canvas.drawLine(0, y, getWidth(), y, stringPaint);
			canvas.drawText(NAMES[r], fretWidth / 2, y - stringHeight / 8, namePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			int i = event.getActionIndex();
			hiliteString = cell(event.getY(i), getHeight(), STRINGS);
			hiliteFret = cell(event.getX(i), getWidth(), FRETS);
			play(hiliteString, hiliteFret);
			invalidate();
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			hiliteString = -1;
			invalidate();
		}
		return true;
	}
}
