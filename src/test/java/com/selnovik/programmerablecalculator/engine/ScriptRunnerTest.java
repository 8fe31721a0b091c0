/*
 * Unit tests of ScriptRunner that need no Android: run() feeds lines one at a time through
 * addLine, calls run once, and each test then reads isOk, getVariables (values kept as strings),
 * getLog and getErrors.
 */
package com.selnovik.programmerablecalculator.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptRunnerTest {

    private static ScriptRunner run(String... lines) {
        ScriptRunner runner = new ScriptRunner();
        for (String line : lines) {
            runner.addLine(line);
        }
        runner.run();
        return runner;
    }

    private static double value(ScriptRunner runner, String name) {
        // A variable that was never set gives null here, and parseDouble then throws
        // NullPointerException, which is why the tests use assertNull for unset names.
        return Double.parseDouble(runner.getVariables().get(name));
    }

    @Test
    public void operatorsBindAndGroupByTheirRules() {
        // Worked numbers: b = 2^3^2 = 2^9 = 512, so ^ groups from the right; c = (8-3)-2 = 3 and d
        // = (16/4)/2 = 2, so minus and divide group from the left; g = 1/0 stores
        // Double.MAX_VALUE, not Infinity.
        ScriptRunner runner = run("a=2+3*4", "b=2^3^2", "c=8-3-2", "d=16/4/2", "e=-3+5",
                "f=(2+3)*4", "g=1/0");
        assertTrue(runner.isOk());
        assertEquals(14.0, value(runner, "a"), 0);
        assertEquals(512.0, value(runner, "b"), 0);
        assertEquals(3.0, value(runner, "c"), 0);
        assertEquals(2.0, value(runner, "d"), 0);
        assertEquals(2.0, value(runner, "e"), 0);
        assertEquals(20.0, value(runner, "f"), 0);
        assertEquals(Double.MAX_VALUE, value(runner, "g"), 0);
    }

    @Test
    public void functionsTakeTheirArgumentsInOrder() {
        // round(2.5) gives 3. logten(1000) is compared within 1e-12. max(2+3,4) gives 5, which
        // shows that the comma splits the arguments only after each one is evaluated as a whole
        // expression.
        ScriptRunner runner = run("a=max(2,7)", "b=min(2,7)", "c=sqrt(16)", "d=pow(2,3)",
                "e=abs(0-4)", "f=round(2.5)", "g=logten(1000)", "h=toDegrees(0)+sin(0)",
                "i=max(2+3,4)");
        assertTrue(runner.getErrors(), runner.isOk());
        assertEquals(7.0, value(runner, "a"), 0);
        assertEquals(2.0, value(runner, "b"), 0);
        assertEquals(4.0, value(runner, "c"), 0);
        assertEquals(8.0, value(runner, "d"), 0);
        assertEquals(4.0, value(runner, "e"), 0);
        assertEquals(3.0, value(runner, "f"), 0);
        assertEquals(3.0, value(runner, "g"), 1e-12);
        assertEquals(0.0, value(runner, "h"), 0);
        assertEquals(5.0, value(runner, "i"), 0);
    }

    @Test
    public void declarationsExpressionsAndCommentsAreLogged() {
        ScriptRunner runner = run("a", "// note", "a+1");
        assertTrue(runner.isOk());
        // A bare name declares the variable as 0.0, and a line with no assignment is logged as
        // "Solve line" with its value, 0+1 = 1.0.
        assertEquals("New variable a = 0.0\nComment:  note\nSolve line 1.0\n", runner.getLog());
        assertEquals("", runner.getErrors());
    }

    @Test
    public void ifRunsOrSkipsOnlyTheNextLine() {
        // The false if(a>2) skips only c=5, so d=1 still runs; the true if(a<=1) runs e=2, and f=3
        // runs either way.
        ScriptRunner runner = run("a=1", "if(a>2)", "c=5", "d=1", "if(a<=1)", "e=2", "f=3");
        assertTrue(runner.isOk());
        assertNull(runner.getVariables().get("c"));
        assertEquals(1.0, value(runner, "d"), 0);
        assertEquals(2.0, value(runner, "e"), 0);
        assertEquals(3.0, value(runner, "f"), 0);
        assertTrue(runner.getLog().contains("Check if line: false\nIf is false, skip line...\n"));
    }

    @Test
    public void solveStoresTheRootForLaterLines() {
        // With b=3, 2*x+3=6 gives x=1.5, and the later line then reads x to get y=2.5.
        ScriptRunner runner = run("b=3", "solve(x, 2*x+b=6)", "y=x+1");
        assertTrue(runner.getErrors(), runner.isOk());
        assertEquals(1.5, value(runner, "x"), 1e-5);
        assertEquals(2.5, value(runner, "y"), 1e-5);

        // At the start 0 the difference quotient of x^2 is zero.
        runner = run("solve(x, x^2=4)");
        assertTrue(runner.getErrors(), runner.isOk());
        assertEquals(2.0, value(runner, "x"), 1e-5);
    }

    @Test
    public void solveWithNoRootFails() {
        // sqrt of a negative trial value turns the error into NaN.
        for (String line : new String[]{"solve(x, x^2+x+1=0)", "solve(x, sqrt(x)+1=0)"}) {
            // The failed solve stops the run, so the line y=1 that follows never sets y.
            ScriptRunner runner = run(line, "y=1");
            assertFalse(line, runner.isOk());
            assertTrue(runner.getErrors(), runner.getErrors().contains("solver error"));
            assertNull(runner.getVariables().get("y"));
        }
    }

    @Test
    public void invalidCharactersStopTheRun() {
        ScriptRunner runner = run("a=1", "b=2;", "c=3");
        assertFalse(runner.isOk());
        assertEquals("Statement line 2, i.e., b=2; contains invalid characters. \n", runner.getErrors());
        assertNull(runner.getVariables().get("c"));
    }

    @Test
    public void unbalancedOrUnresolvedExpressionsFail() {
        // Each case fails differently: a missing close bracket, an extra close bracket, too many
        // arguments, an unbalanced bracket inside if, and a trailing operator both alone and in an
        // assignment.
        for (String line : new String[]{"(1+2", "1+2)", "sin(1,2)", "if(1<(2)", "2*", "a=2*"}) {
            ScriptRunner runner = run(line);
            assertFalse(line, runner.isOk());
            assertTrue(line, runner.getErrors().startsWith("Statement line 1 is not valid."));
        }
    }
}
