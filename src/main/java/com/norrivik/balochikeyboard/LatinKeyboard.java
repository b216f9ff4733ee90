package com.norrivik.balochikeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard loaded from an XML layout whose space key can show an icon.
 */
public class LatinKeyboard extends Keyboard{

	public LatinKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	void setSpaceIcon(final Drawable icon)
	{
		for (Key key : getKeys())
		{
			if (key.codes[0] == LatinKeyboardView.spacekey)
				key.icon = icon;
		}
	}
}
