/*
 * Runs an on-screen keyboard as an Android input method: it inflates the key view, loads a plain
 * and a shifted layout from XML, and turns each key press into an edit on the current input
 * connection. onKey sends the delete, shift, cancel and options codes to their own actions and
 * commits any other code as one character. The space key icon is refreshed from the current
 * subtype when input starts, when the subtype changes, and after each shift swap. mInputView is
 * set only in onCreateInputView, and the later callbacks rely on it.
 */
package com.norrivik.balochikeyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The input method service: types the keys of LatinKeyboardView, lowercase or shifted.
 */
public class BalochiKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener{

	LatinKeyboardView mInputView;
	/**
	 * Shift compares the view's keyboard with mQwerty by reference, so the view must hold one of
	 * these two instances.
	 */
	LatinKeyboard mQwerty, mShifted;

	@Override
	public View onCreateInputView()
	{
		mInputView = (LatinKeyboardView)getLayoutInflater().inflate(R.layout.input, null);
		mQwerty = new LatinKeyboard(this, R.xml.qwerty);
		mShifted = new LatinKeyboard(this, R.xml.qwerty_shift);
		mInputView.setKeyboard(mQwerty);
		mInputView.setOnKeyboardActionListener(this);
		return mInputView;
	}

	InputMethodManager imm()
	{
		return (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting)
	{
		super.onStartInputView(info, restarting);
		// The subtype can change while the view is hidden, so the icon is read again each time
		// input starts.
		mInputView.setSubtypeOnSpaceKey(imm().getCurrentInputMethodSubtype());
	}

	@Override
	protected void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype)
	{
		mInputView.setSubtypeOnSpaceKey(subtype);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes)
	{
		// Any other code becomes one UTF-16 char; for example, 99 commits "c" and 263 commits "ć".
		if (primaryCode == Keyboard.KEYCODE_DELETE)
			getCurrentInputConnection().deleteSurroundingText(1, 0);
		else if (primaryCode == Keyboard.KEYCODE_SHIFT)
		{
			// The other keyboard's space key needs the icon too.
			mInputView.setKeyboard(mInputView.getKeyboard() == mQwerty ? mShifted : mQwerty);
			mInputView.setSubtypeOnSpaceKey(imm().getCurrentInputMethodSubtype());
		}
		else if (primaryCode == Keyboard.KEYCODE_CANCEL)
			requestHideSelf(0);
		else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS)
			imm().showInputMethodPicker();
		else
			getCurrentInputConnection().commitText(String.valueOf((char)primaryCode), 1);
	}

	/**
	 * These callbacks do nothing, so only onKey acts on a key.
	 */
	public void onPress(int primaryCode) {}
	public void onRelease(int primaryCode) {}
	public void onText(CharSequence text) {}
	public void swipeLeft() {}
	public void swipeRight() {}
	public void swipeDown() {}
	public void swipeUp() {}
}
