/*
 * Robolectric tests that start the service, bind an EditText's input connection, and show the
 * window so that the input view is created. They then drive the view with synthetic touches and
 * long presses. They check the typed text, the calls to system services, the drawn text and the
 * space key icon. recorder builds proxies that log each called method's name in calls, so a test
 * can check which system call was made without a real service.
 */
package com.norrivik.balochikeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.graphics.*;
import android.inputmethodservice.Keyboard.Key;
import android.os.*;
import android.view.MotionEvent;
import android.view.inputmethod.*;
import android.widget.EditText;
import com.android.internal.inputmethod.*;
import com.android.internal.view.IInputMethodManager;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class BalochiKeyboardTest {

	BalochiKeyboard ime;
	LatinKeyboardView view;
	EditText edit;
	List<String> calls = new ArrayList<>();

	@Before
	public void setUp()
	{
		ime = Robolectric.setupService(BalochiKeyboard.class);
		// The subtype icon set here is the one the space key test later expects to see.
		shadowOf(ime.getSystemService(InputMethodManager.class)).setCurrentInputMethodSubtype(subtype(R.drawable.sym_keyboard));
		edit = new EditText(ime);
		EditorInfo info = new EditorInfo();
		ime.onCreateInputMethodInterface().startInput(edit.onCreateInputConnection(info), info);
		// The window needs a binder token before showWindow can show it.
		callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
		ime.showWindow(true);
		// Runs the work posted by showWindow, so mInputView exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		view = ime.mInputView;
	}

	InputMethodSubtype subtype(int icon)
	{
		return new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeIconResId(icon).build();
	}

	<T> T recorder(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
			calls.add(m.getName());
			for (Object a : args)
				if (a instanceof CompletableFuture) ((CompletableFuture<?>)a).complete(null);
			return null;
		}));
	}

	/**
	 * Searches only the keyboard that is showing now, and returns null when no key has that code.
	 */
	Key key(int code)
	{
		for (Key k : view.getKeyboard().getKeys())
			if (k.codes[0] == code) return k;
		return null;
	}

	void press(int code)
	{
		Key k = key(code);
		// The down and up events share one time, so the view sees a tap and not a long press.
		long t = SystemClock.uptimeMillis();
		// Down, then up, at the key's centre.
		for (int a = 0; a < 2; a++)
			view.onTouchEvent(MotionEvent.obtain(t, t, a, k.x + k.width / 2, k.y + k.height / 2, 0));
	}

	@Test
	public void typesShiftsDeletesAndHides()
	{
		((InputMethodPrivilegedOperations)getField(ime, "mPrivOps")).set(recorder(IInputMethodPrivilegedOperations.class));
		// Trace: 263 types ć and 99 types c. -1 shifts, and 67 types C, which -5 then deletes. -1
		// shifts back, and 99 types c, giving "ćcc".
		for (int code : new int[]{263, 99, -1, 67, -5, -1, 99})
			press(code);
		assertEquals("ćcc", edit.getText().toString());
		press(-3);
		// Cancel hides the window through the privileged operations proxy set above.
		assertEquals(List.of("hideMySoftInput"), calls);
	}

	@Test
	public void drawsStyledKeysInCyanWithTheFont()
	{
		// A 9×9 bitmap is enough, since the shadow records the draw calls rather than the pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
		view.onDraw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		// The 14 Balochi letters, not c.
		assertEquals(14, shadow.getTextHistoryCount());
		// Event 1 is the second drawn text, which is ć.
		ShadowCanvas.TextHistoryEvent e = shadow.getDrawnTextEvent(1);
		assertEquals("ć", e.text);
		assertEquals(Color.CYAN, e.paint.getColor());
		assertEquals("fonts/DroshumBalochi.ttf", shadowOf(e.paint.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(shadow.getDescription().contains("drawable/bg_gray1"));
	}

	@Test
	public void longPressOpensPickerAndTypesAcute() throws Exception
	{
		Class<?> invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker");
		Object system = getStaticField(invoker, "sServiceCache");
		// Swaps the cached manager service for a recorder, so the picker request is logged.
		setStaticField(invoker, "sServiceCache", recorder(IInputMethodManager.class));
		boolean handled = view.onLongPress(key(-3));
		// Restores the real service before any assertion can fail, so the later steps use it.
		setStaticField(invoker, "sServiceCache", system);
		assertTrue(handled);
		assertEquals(List.of("showInputMethodPickerFromClient"), calls);
		assertTrue(view.onLongPress(key(99)));
		press(-1);
		assertTrue(view.onLongPress(key(67)));
		// Long pressing 193 is expected to be unhandled and to leave the text as "ćĆ".
		assertFalse(view.onLongPress(key(193)));
		assertEquals("ćĆ", edit.getText().toString());
	}

	@Test
	public void spaceKeyShowsTheSubtypeIcon()
	{
		// 32 is the space key, and its icon comes from the subtype set in setUp.
		assertEquals(R.drawable.sym_keyboard, shadowOf(key(32).icon).getCreatedFromResId());
		press(-1);
		// After shift, the other keyboard's space key carries the same icon.
		assertEquals(R.drawable.sym_keyboard, shadowOf(key(32).icon).getCreatedFromResId());
		ime.onCurrentInputMethodSubtypeChanged(subtype(R.drawable.bg_gray1));
		assertEquals(R.drawable.bg_gray1, shadowOf(key(32).icon).getCreatedFromResId());
	}
}
