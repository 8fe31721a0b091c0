/*
 * Drives the calculator screen under Robolectric: each test gets a fresh MainActivity switched to
 * the calculator through the toolbar menu, types a whole script into the input field, clicks
 * calculate and reads the result field. That field holds either a log with one line per step or,
 * when the script is rejected, the error text alone.
 */
package com.selnovik.programmerablecalculator;

import static com.selnovik.programmerablecalculator.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private MainActivity activity;

    @Before
    public void openCalculator() {
        // The idle calls after setup and after the menu click let the queued fragment transaction
        // finish, so findViewById can reach the calculator's fields.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_calculate);
        idle();
    }

    /**
     * setText replaces any earlier script, so each call runs only the given text; the result is
     * read as plain text because it may be a log or an error.
     */
    private String calculate(String script) {
        ((EditText) activity.findViewById(R.id.eqnInput)).setText(script);
        activity.findViewById(R.id.calculate).performClick();
        return ((EditText) activity.findViewById(R.id.calculatorResult)).getText().toString();
    }

    @Test
    public void recipeScriptRunsInCalculatorAndResetEmptiesFields() {
        String log = calculate("// interest\ninput(deposit=1000)\ninput(years=5)\ninput(rate=0.03)\n"
                + "value=deposit*(1+rate)^years\nresult(value)");
        // Worked number: 1000 * (1 + 0.03)^5 = 1000 * 1.1592740743 = 1159.2740743, which is why
        // both the assignment line and the result line start with 1159.274.
        String[] lines = log.split("\n");
        assertEquals("Comment:  interest", lines[0]);
        assertEquals("Assign Value to: rate = 0.03", lines[3]);
        assertTrue(lines[4], lines[4].startsWith("Assign Value to: value = 1159.274"));
        assertTrue(lines[5], lines[5].startsWith("Assign Value to: value = 1159.274"));

        activity.findViewById(R.id.resetCalculator).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.eqnInput)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.calculatorResult)).getText().toString());
    }

    @Test
    public void invalidLinesShowTheErrorTextInsteadOfTheLog() {
        String error = calculate("a=2\nx=1;");
        assertTrue(error, error.contains("Statement line 2, i.e., x=1; contains invalid characters."));
        assertFalse(error.contains("Assign"));
        error = calculate("(1+2");
        assertTrue(error, error.startsWith("Statement line 1 is not valid."));
    }
}
