/*
 * Robolectric tests that launch the calculator through its package's launcher intent, click views
 * by id and then check the calculation text, the entry text and the entry's hint. Every test gets
 * a new activity from start(), so no state carries between tests.
 */
package com.bravino.calculator;

import static com.bravino.calculator.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// The first 17 append their label to the entry
	private static final int[] VIEWS = { zero, one, two, three, four, five, six, seven, eight, nine,
			plus, minus, multiply, divide, openBracket, closeBracket, dot,
			enter1, enter2, clear, backspace, calculation, entry };

	private MainActivity activity;

	@Before
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bravino.calculator");
		// Fails early if the launcher intent resolves to some other activity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void startShowsEveryViewWhole() {
		Rect shown = new Rect();
		for ( int id : VIEWS ) {
			View view = activity.findViewById(id);
			// Each view must be on screen, not clipped in either direction, and no shorter than
			// its minimum height.
			assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
					&& shown.height() == view.getHeight() && view.getHeight() >= view.getMinimumHeight());
		}
	}

	@Test
	public void buttonsAppendTheirLabel() {
		for ( int i = 0; i < 17; i++ ) {
			press(VIEWS[i]);
		}
		assertState("", "0123456789+-*/().", "null");
	}

	@Test
	public void equalsShowsTheResultOrErrorAsHintAndIgnoresAnEmptyEntry() {
		press(one, plus, two, multiply, three, enter1);
		assertState("1+2*3", "", "7");
		press(seven, divide, two, enter2);
		assertState("7/2", "", "3.5");
		// "1+" is not a complete expression, so the hint shows Error; the following press of
		// enter2 with an empty entry changes nothing.
		press(one, plus, enter1);
		assertState("1+", "", "Error");
		press(enter2);
		assertState("1+", "", "Error");
		// No Rhino context may stay entered on this thread after evaluation.
		assertEquals(null, org.mozilla.javascript.Context.getCurrentContext());
	}

	@Test
	public void clearEmptiesCalculationEntryAndHint() {
		press(one, enter1, two, clear);
		assertState("", "", "");
	}

	@Test
	public void backspaceRemovesTheLastCharacterUntilEmpty() {
		press(one, two, backspace);
		assertState("", "1", "null");
		press(backspace, backspace);
		assertState("", "", "null");
	}

	private void press(int... ids) {
		for ( int id : ids ) {
			activity.findViewById(id).performClick();
		}
	}

	private void assertState(String formula, String text, String hint) {
		TextView entryView = activity.findViewById(entry);
		assertEquals(formula, ((TextView) activity.findViewById(calculation)).getText().toString());
		assertEquals(text, entryView.getText().toString());
		// String.valueOf turns a hint that was never set into "null", whereas clear sets it to "".
		assertEquals(hint, String.valueOf(entryView.getHint()));
	}
}
