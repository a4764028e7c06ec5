/*
 * Draws the main menu by hand on a Canvas: a background matched to the view size, a shadowed
 * title, three text options and an optional icon. It turns touches into highlights and activity
 * launches. Every onDraw recomputes the layout from the view's size, and the same rectangles serve
 * as hit areas for the touch handlers, so touches before the first draw match nothing. Down
 * highlights an option, move tracks the finger, and up launches the option under it through start.
 * The hilited field carries that state from touch events to drawing.
 */
package com.meldaza.real.guitar.electrica;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class MainView extends View {
	private Main main;
	private Context ctx;
	/**
	 * The background bitmap is decoded on the first draw, when the view size is known; the icon
	 * bitmap is decoded in the constructor.
	 */
	private Bitmap bgBitmap, fbBitmap;
	private Rect bgSrcRect, bgDestRect, fbSrcRect, fbDstRect;
	private Paint titleText, optionText, optionHilitedText;
	private Rect titleDstRect;
	private Rect soloDstRect, chordsDstRect, settingsDstRect;
	private Typeface font;
	/**
	 * Guards the one-time background load in onDraw.
	 */
	private boolean loaded = false;
	private String  title = "Virtual Electric Guitar";
	private String  solo = "Solo mode";
	private String  chords = "Chords mode";
	private String  settings = "Settings";
	private int hilited = 0;		//1-solo, 2-chords, 3-settings
	/**
	 * One fifth of the view height; the unit for all text sizes and vertical spacing.
	 */
	private int optionHeight;
	
	public MainView (Context context) {
		super(context);
		// Throws ClassCastException unless the context is a Main activity.
		main = (Main)context;
		ctx = context;
		loadBitmaps();
	}
	private void loadBitmaps() {
		titleDstRect = new Rect();
		soloDstRect = new Rect();
		chordsDstRect = new Rect();
		settingsDstRect = new Rect();
		// The typeface comes from the app's assets, and all three paints share it.
		font = Typeface.createFromAsset(ctx.getAssets(), "spackle.ttf");
		fbBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fb);
		fbSrcRect = new Rect();
		fbSrcRect.left = 0;
		fbSrcRect.top = 0;
		fbSrcRect.right = fbBitmap.getWidth();
		fbSrcRect.bottom = fbBitmap.getHeight();
		fbDstRect = new Rect();
		titleText  = new Paint();
		titleText.setColor(0xFFBBBBBB);
	    titleText.setStyle(Paint.Style.FILL);
	    titleText.setTextAlign(Paint.Align.CENTER);
	    titleText.setAntiAlias(true);
	    titleText.setTypeface(font);
		optionText  = new Paint();
		optionText.setColor(0xFFBBBBBB);
	    optionText.setStyle(Paint.Style.FILL);
	    optionText.setTextAlign(Paint.Align.CENTER);
	    optionText.setAntiAlias(true);
	    optionText.setTypeface(font);
	    optionHilitedText  = new Paint();
		// Highlighted options differ from normal ones only by color.
		optionHilitedText.setColor(0xFF888844);
	    optionHilitedText.setStyle(Paint.Style.FILL);
	    optionHilitedText.setTextAlign(Paint.Align.CENTER);
	    optionHilitedText.setAntiAlias(true);
	    optionHilitedText.setTypeface(font);
	}
	private void move(float x, float y) {    		//1-solo, 2-chords, 3-settings
		// Cleared first, so sliding off every option removes the highlight.
		hilited = 0;
		if (soloDstRect.contains((int)x, (int)y)) {
			hilited = 1;
		}
		else if (chordsDstRect.contains((int)x, (int)y)) {
			hilited = 2;
		}
		else if (settingsDstRect.contains((int)x, (int)y)) {
			hilited = 3;
		}
		invalidate();		
	}	
	/**
	 * Unlike move, press leaves hilited unchanged when nothing is hit. The icon is checked only
	 * outside the options, and only while main.fb is true, since fbDstRect is laid out only then.
	 */
	private void press(float x, float y) {    		//1-solo, 2-chords, 3-settings
		if (soloDstRect.contains((int)x, (int)y)) {
			hilited = 1;
		}
		else if (chordsDstRect.contains((int)x, (int)y)) {
			hilited = 2;
		}
		else if (settingsDstRect.contains((int)x, (int)y)) {
			hilited = 3;
		}
		else {
			if(main.fb && fbDstRect.contains((int)x, (int)y)) {
				main.facebook();
			}
		}
		invalidate();		
	}
	/**
	 * Launches whatever option lies under the finger at release; lifting outside all options gives
	 * n = 0, which start ignores.
	 */
	private void select(float x, float y) {    		//1-play solo, 2-play chords, 3-settings
		int n = 0;
		hilited = 0;
		if (soloDstRect.contains((int)x, (int)y)) {
			n = 1;
		}
		else if (chordsDstRect.contains((int)x, (int)y)) {
			n = 2;
		}
		else if (settingsDstRect.contains((int)x, (int)y)) {
			n = 3;
		}
		start(n);
		invalidate();		
	}    
    private void start(int n) {
		Intent intent;
		switch(n) {
		case 1:
			intent = new Intent(ctx,VirtualGuitarActivity.class);
			main.startActivity(intent);
			break;
		case 2:
			intent = new Intent(ctx,ChordsActivity.class);
			main.startActivity(intent);
			break;
		case 3:
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                intent = new Intent(ctx, Preferences.class);
            else
                intent = new Intent(ctx, PreferencesActivity.class);
			main.startActivity(intent);
			break;
		}
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!loaded) {
			loaded = true;
	        int bgResource;
	   		// Both dimensions are tested: 480x800 uses menu_bg800, 540x960 uses menu_bg960, and
	   		// 800x1280 uses menu_bg1280 because its height exceeds 960. The choice is made once,
	   		// so later size changes only rescale this bitmap.
	   		if (getHeight() <= 960 && getWidth() <= 960) {
	   			if (getHeight() <= 800 && getWidth() <= 800) {
	   				bgResource = R.drawable.menu_bg800;
	   			}
	   			else {
	   				bgResource = R.drawable.menu_bg960;
	   			}
	   		}
	   		else {
	   			bgResource = R.drawable.menu_bg1280;
	   		}
			bgBitmap = BitmapFactory.decodeResource(ctx.getResources(), bgResource);
			bgSrcRect = new Rect();
			bgSrcRect.left = 0;
			bgSrcRect.right = bgBitmap.getWidth();
			bgSrcRect.top = 0;
			bgSrcRect.bottom = bgBitmap.getHeight();
			bgDestRect = new Rect();
		}
		// For a height of 800: optionHeight is 160, title text 144 and option text 112. Solo spans
		// y 240–400, chords 416–576 and settings 592–752, each over x 10%–50% of the width.
		optionHeight = getHeight()/5;
		titleText.setTextSize(optionHeight*0.9f);
		optionText.setTextSize(optionHeight*0.7f);
		optionHilitedText.setTextSize(optionHeight*0.7f);
		bgDestRect.left = 0;
		bgDestRect.right = getWidth();
		bgDestRect.top = 0;
		bgDestRect.bottom = getHeight();
		// The background is stretched to fill the whole view, ignoring its aspect ratio.
		canvas.drawBitmap(bgBitmap, bgSrcRect, bgDestRect, null);
		// The title is drawn twice: first in black, shifted 2 pixels as a shadow, then in light
		// grey at its true position.
		titleText.setColor(Color.BLACK);
		titleDstRect.left = (int)(getWidth()*0.05)+2;
		titleDstRect.right = (int)(getWidth()*0.95)+2;
		titleDstRect.top = (int)(optionHeight*0.4)+2;
		titleDstRect.bottom = titleDstRect.top+(int)(optionHeight*1.3)+2;
		// drawText's y is the baseline, so each label's baseline sits at its rectangle's vertical
		// middle, and center alignment places it at the middle x.
		canvas.drawText(title, titleDstRect.left+(titleDstRect.right-titleDstRect.left)/2 , titleDstRect.top+(titleDstRect.bottom-titleDstRect.top)/2, titleText);		
		titleText.setColor(0xFFDDDDDD);
		titleDstRect.left = (int)(getWidth()*0.05);
		titleDstRect.right = (int)(getWidth()*0.95);
		titleDstRect.top = (int)(optionHeight*0.4);
		titleDstRect.bottom = titleDstRect.top+(int)(optionHeight*1.3);
		canvas.drawText(title, titleDstRect.left+(titleDstRect.right-titleDstRect.left)/2 , titleDstRect.top+(titleDstRect.bottom-titleDstRect.top)/2, titleText);

		// The rectangles must be recomputed on every draw, because the touch handlers hit-test
		// against them.
		if(hilited==1) {
			soloDstRect.left = (int)(getWidth()*0.1);
			soloDstRect.right = (int)(getWidth()*0.5);
			soloDstRect.top = (int)(optionHeight*1.5);
			soloDstRect.bottom = soloDstRect.top+optionHeight;
			canvas.drawText(solo, soloDstRect.left+(soloDstRect.right-soloDstRect.left)/2, soloDstRect.top+(soloDstRect.bottom-soloDstRect.top)/2, optionHilitedText);
		}
		else {
			// Overrides the color set in loadBitmaps, and chords and settings in the same draw use
			// it too; if solo is highlighted on the very first draw, they keep the earlier color.
			optionText.setColor(0xFFCCCCCC);
			soloDstRect.left = (int)(getWidth()*0.1);
			soloDstRect.right = (int)(getWidth()*0.5);
			soloDstRect.top = (int)(optionHeight*1.5);
			soloDstRect.bottom = soloDstRect.top+optionHeight;
			canvas.drawText(solo, soloDstRect.left+(soloDstRect.right-soloDstRect.left)/2, soloDstRect.top+(soloDstRect.bottom-soloDstRect.top)/2, optionText);
		}
		chordsDstRect.left = (int)(getWidth()*0.1);
		chordsDstRect.right = (int)(getWidth()*0.5);
		// Options are stacked with a gap of one tenth of optionHeight.
		chordsDstRect.top = soloDstRect.bottom + optionHeight/10;
		chordsDstRect.bottom = chordsDstRect.top+optionHeight;
		if(hilited==2) {
			canvas.drawText(chords,chordsDstRect.left+(chordsDstRect.right-chordsDstRect.left)/2,chordsDstRect.top+(chordsDstRect.bottom-chordsDstRect.top)/2,optionHilitedText);
		}
		else {
			canvas.drawText(chords,chordsDstRect.left+(chordsDstRect.right-chordsDstRect.left)/2,chordsDstRect.top+(chordsDstRect.bottom-chordsDstRect.top)/2,optionText);
		}
		settingsDstRect.left = (int)(getWidth()*0.1);
		settingsDstRect.right = (int)(getWidth()*0.5);
		settingsDstRect.top = chordsDstRect.bottom + optionHeight/10;
		settingsDstRect.bottom = settingsDstRect.top+optionHeight;
		if(hilited==3) {
			canvas.drawText(settings,settingsDstRect.left+(settingsDstRect.right-settingsDstRect.left)/2,settingsDstRect.top+(settingsDstRect.bottom-settingsDstRect.top)/2,optionHilitedText);
		}
		else {
			canvas.drawText(settings,settingsDstRect.left+(settingsDstRect.right-settingsDstRect.left)/2,settingsDstRect.top+(settingsDstRect.bottom-settingsDstRect.top)/2,optionText);
		}

		if(main.fb) {
			// Left and right come from 1% and 6% of the width, but the height is 6% of the width;
			// e.g. width 1000 gives x 10–60 and a height of 60 pixels, starting at 90% of the view
			// height.
			fbDstRect.left = (int)(getWidth()*0.01);
			fbDstRect.top = (int)(getHeight()*0.9);
			fbDstRect.right = (int)(getWidth()*0.06);
			fbDstRect.bottom = (int)(fbDstRect.top+getWidth()*0.06);
			canvas.drawBitmap(fbBitmap, fbSrcRect, fbDstRect, null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // getAction is compared unmasked, so cancel events and multi-touch actions carrying
	    // pointer-index bits fall through to super.
	    if (event.getAction() != MotionEvent.ACTION_DOWN &&
	        event.getAction() != MotionEvent.ACTION_UP && 
	        event.getAction() != MotionEvent.ACTION_MOVE) 
	    {
	        return super.onTouchEvent(event);
	    }
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	press(event.getX(), event.getY());
	    }
	    if (event.getAction() == MotionEvent.ACTION_UP) {
	    	select(event.getX(), event.getY());
	    }
	    if (event.getAction() == MotionEvent.ACTION_MOVE) {
	    	move(event.getX(), event.getY());
	    }
	    // Down, move and up are consumed, so the view keeps receiving the rest of the gesture.
	    return true;
	}
}
