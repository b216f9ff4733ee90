/*
 * Draws a keyboard view that layers extra styling over the standard key rendering and remaps some
 * long presses. After the parent draws every key, each key whose first code is in a fixed set gets
 * a gray background drawable painted over it. Its label is then redrawn in cyan with a font loaded
 * from the app's assets, or its icon is drawn if it has no label. Long presses on three codes send
 * substitute codes to the listener, and other keys get the default handling. setSubtypeOnSpaceKey
 * swaps the space key icon and forces a full redraw.
 */
package com.norrivik.balochikeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class LatinKeyboardView extends KeyboardView{	

	/**
	 * Code sent to the action listener when the key with Keyboard.KEYCODE_CANCEL is long-pressed.
	 */
	static final int KEYCODE_OPTIONS = -100;
	static final int KEYCODE_LANGUAGE_SWITCH = -101;
	static final int KEYCODE_ABC = -11;		
	/**
	 * bSKey is one of the codes that gets the gray background and cyan text in onDraw.
	 */
	static final int bSKey=-102;
	static final int bSKey2=-103;
	static final int spacekey=32;
	
	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
	// The parent draws the normal keys first so the overlays below land on top; drawing them
	// before this call would let the standard key art cover them.
	super.onDraw(canvas);
	
	// Matching uses only codes[0], so a key with several codes is styled by its first one.
	for (Keyboard.Key key : getKeyboard().getKeys())
	{				
		
	if( (	key.codes[0]  ==1615 ||	
			key.codes[0]  ==1616 ||	
			key.codes[0]  ==1614  ||
			key.codes[0]  ==KEYCODE_LANGUAGE_SWITCH ||
			key.codes[0]  ==bSKey || 
			key.codes[0]  ==-110 ||
			key.codes[0]  ==-111 ||
			key.codes[0]  ==-112 ||
			key.codes[0]  ==-113 ||
			key.codes[0]  ==-114 ||
			key.codes[0]  ==1617 ||
			key.codes[0]  ==1618 ||
			key.codes[0]  ==237 ||
			key.codes[0]  ==359 ||
			key.codes[0]  ==273 ||
			key.codes[0]  ==205 ||
			key.codes[0]  ==358 ||
			key.codes[0]  ==272 ||
			key.codes[0]  ==262 ||
			key.codes[0]  ==263 ||
			key.codes[0]  ==225 ||
			key.codes[0]  ==193 ||
			key.codes[0]  ==7787 ||
			key.codes[0]  ==7786 ||
			key.codes[0]  ==7690 ||
			key.codes[0]  ==7691 ||
			key.codes[0]  ==341 ||
			key.codes[0]  ==340 ||
			key.codes[0]  ==347 ||
			key.codes[0]  ==346 ||
			key.codes[0]  ==378 ||
			key.codes[0]  ==377 ||
			key.codes[0]  ==324 ||
			key.codes[0]  ==323 ||
			key.codes[0]  ==233 ||
			key.codes[0]  ==201 ||
			key.codes[0]  ==243 ||
			key.codes[0]  ==211 ||
			key.codes[0]  ==250 ||
			key.codes[0]  ==218 ||
			key.codes[0]  ==1550 ||
			key.codes[0]  ==33 ||
			key.codes[0]  ==1567 ||
			key.codes[0]  ==34 ||
			key.codes[0]  ==61 ||
			key.codes[0]  ==58 ||
			key.codes[0]  ==40 ||
			key.codes[0]  ==41 ||
			key.codes[0]  ==1556
			)  ){
		
		
		
	    // The drawable is fetched again for every matching key on every draw and stretched to the
	    // key's full rectangle.
	    Drawable dr = getResources().getDrawable(R.drawable.bg_gray1);
	    dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
	    dr.draw(canvas); 	    
	 }
	// This set holds the same codes as the one above, so every key given the gray background also
	// has its label or icon redrawn over it.
	if( (key.codes[0]  == 263 ||
			key.codes[0]  == 225 ||
			key.codes[0]  == 7787 ||
			key.codes[0]  == 7691 ||
			key.codes[0]  == 341 ||
			key.codes[0]  == 347 ||
			key.codes[0]  == 378 ||
			key.codes[0]  == 324 ||
			key.codes[0]  == 233 ||
			key.codes[0]  == 243 ||
			key.codes[0]  == 250 ||
			
			key.codes[0]  == 237 ||
			key.codes[0]  == 359 ||
			key.codes[0]  == 273 ||
			key.codes[0]  == 205 ||
			key.codes[0]  == 358 ||
			key.codes[0]  == 272 ||
									
			key.codes[0]  == 262 ||
			key.codes[0]  == 193 ||
			key.codes[0]  == 7786 ||
			key.codes[0]  == 7690 ||
			key.codes[0]  == 340 ||
			key.codes[0]  == 346 ||
			key.codes[0]  == 377 ||
			key.codes[0]  == 323 ||
			key.codes[0]  == 201 ||
			key.codes[0]  == 211 ||
			key.codes[0]  == 218 ||
			key.codes[0]  == 1615 ||
			key.codes[0]  == 1616 ||
			key.codes[0]  == 1614 ||
			key.codes[0]  == KEYCODE_LANGUAGE_SWITCH ||
			key.codes[0]  == bSKey || 
			key.codes[0] == -110 ||
			key.codes[0]  == -111 ||
			key.codes[0]  == -112 ||
			key.codes[0]  == -113 ||
			key.codes[0]  == -114 ||
			key.codes[0]  == 1617 ||
			key.codes[0]  == 1618 ||
			
			key.codes[0]  == 1550 ||
			key.codes[0]  == 33 ||
			key.codes[0]  == 1567 ||
			key.codes[0]  == 34 ||
			key.codes[0]  == 61 ||
			key.codes[0]  == 58 ||
			key.codes[0]  == 40 ||
			key.codes[0]  == 41 ||
			key.codes[0]  == 1556
			)  )
		{				
			
			Paint keyPaint = new Paint();
			keyPaint.setTextAlign(Paint.Align.CENTER);
			// Text size is half the key height minus 5 pixels, so a key 100 pixels tall gets
			// 45-pixel text.
			keyPaint.setTextSize(key.height / 2 -5);
			keyPaint.setColor(Color.CYAN);
			// The typeface is built from the asset anew for each matching key on each draw.
			keyPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DroshumBalochi.ttf"));
			if (key.label != null) 
			{
			 // With CENTER alignment, x is the key's middle, so a key at x 0 with width 80 is
			 // centered at 40; the baseline sits 20 pixels below the vertical center.
			 canvas.drawText(key.label.toString(), key.x + key.width/2, key.y + key.height/2 +20, keyPaint);
			
		 }
			else
			{
			// A matching key without a label must have an icon, which is stretched to fill the
			// whole key.
			key.icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
			key.icon.draw(canvas);
			}
	 }
	  
	
	}

    }
	
	
	
	@Override
	protected boolean onLongPress(Keyboard.Key popupKey)
	{ 
		boolean handled = false;
    if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL)
    {
		// Returning true here keeps the parent from opening its default long-press popup.
		getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);   
	    handled = true;
	
	}
else if    (popupKey.codes[0] == 99)
	 {
		// A long press on code 99 sends 263, and one on 67 sends 262, to the listener.
		getOnKeyboardActionListener().onKey(263, null);
	 
		handled = true;
	 }	 
else if    (popupKey.codes[0] == 67)
{
	getOnKeyboardActionListener().onKey(262, null);
   handled = true;
}		 
else
{
	// All other keys use the parent's long-press behavior, whose result is passed back unchanged.
	handled = super.onLongPress(popupKey);
}
		    return handled;
	}
	  
	void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) 
	{
		
	    	// The current keyboard must be a LatinKeyboard or this cast throws.
	    	final LatinKeyboard keyboard = (LatinKeyboard)getKeyboard();
		keyboard.setSpaceIcon(getResources().getDrawable(subtype.getIconResId()));
		// The icon change does not show until the keys are redrawn.
		invalidateAllKeys();	   	    	
		
	}
	
}
