/*
 * A calculator screen where one shared click listener appends button labels to the entry text, and
 * either enter button moves that text into the calculation view and evaluates it as JavaScript
 * with Rhino. The result, or "Error" if evaluation throws, becomes the entry's hint while the
 * entry is emptied.
 */
package com.bravino.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class MainActivity extends AppCompatActivity {

	/**
	 * Holds the expression being typed; after evaluation it is empty and its hint shows the
	 * result.
	 */
	private TextView entry;
	private TextView calculation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		entry = findViewById(R.id.entry);
		calculation = findViewById(R.id.calculation);

		View.OnClickListener buttonOnClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every registered button shares this listener, so the view id picks the action;
				// any id without a case counts as an input key.
				switch ( v.getId() ) {
					case R.id.enter1:		// Fall through
					case R.id.enter2:
						// An empty entry is ignored, so a second enter press keeps the shown
						// calculation and result.
						if ( entry.getText().length() > 0 ) {
							calculation.setText(entry.getText());
							entry.setText("");

							// Evaluate the formula with Rhino in interpreted mode
							Context rhino = Context.enter();
							// Level -1 keeps Rhino from generating JVM bytecode, which Android
							// cannot load.
							rhino.setOptimizationLevel(-1);
							ScriptableObject scope = rhino.initStandardObjects();

							// Example: entry "2*(3+4)" becomes the script "eval(2*(3+4));", whose
							// value 14 becomes the hint "14".
							String formula = "eval(" + calculation.getText() + ");";

							// evaluate
							Object evalResult = null;
							try {
								evalResult = rhino.evaluateString(scope, formula, "<cmd>", 1, null);
								entry.setHint(Context.toString(evalResult));
							} catch ( Exception e ) {
								entry.setHint("Error");
							}
							// Reached after both the success and the error path, leaving the
							// context entered above.
							Context.exit();
						}
						break;

					case R.id.clear:
						calculation.setText("");
						entry.setText("");
						entry.setHint("");
						break;
					case R.id.backspace:
						int len = entry.getText().toString().length();
						if ( len > 0 ) {
							// Drops the last character only when there is one.
							entry.setText(entry.getText().toString().substring(0, len - 1));
						}
						break;
					default:
						// Digits, operators, brackets and the dot append their own label text, so
						// those labels must be valid JavaScript for evaluation to succeed.
						entry.setText(entry.getText().toString() + ((Button) v).getText());
				}
			}
		};

		// Input numbers, math operators and control buttons
		( findViewById(R.id.zero) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.one) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.two) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.three) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.four) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.five) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.six) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.seven) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.eight) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.nine) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.plus) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.minus) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.multiply) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.divide) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.openBracket) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.closeBracket) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.dot) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.enter1) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.enter2) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.clear) ).setOnClickListener(buttonOnClickListener);
		( findViewById(R.id.backspace) ).setOnClickListener(buttonOnClickListener);
	}
}
