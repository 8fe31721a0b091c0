/*
 * Evaluates a comparison line such as if(a+1>=b). Both sides are resolved as separate Equations
 * over the shared variables, then parsed as doubles and compared, and the result is "true" or
 * "false".
 */
package com.selnovik.programmerablecalculator.engine;

public class Condition extends Statement {
	private String left;
	private String right;
	private String operator;

	public Condition(String input) {
		super(input);
	}

	private void parseCondition() {
		String[] tokens = new RegexTokenizer(input).parseIf();
		left = tokens[0];
		right = tokens[2];
		operator = tokens[1];
	}

	public void evaluate() {
		parseCondition();

		Equation equationLeft = new Equation(left);
		Equation equationRight = new Equation(right);

		equationLeft.setVariables(variables);
		equationRight.setVariables(variables);

		equationLeft.evaluate();
		equationRight.evaluate();

		if (equationLeft.getResult() != null && equationRight.getResult() != null) {
			double l = Double.parseDouble(equationLeft.getResult());
			double r = Double.parseDouble(equationRight.getResult());

			// Example: with a=2, if(a+1>=3) gives l=3.0 and r=3.0, so ">=" holds and the result is
			// "true"; "=" compares the doubles exactly.
			if ((l > r) && operator.equals(">") || (l >= r) && operator.equals(">=") || (l == r) && operator.equals("=") || (l < r) && operator.equals("<")
					|| (l <= r) && operator.endsWith("<=")) {
				setResult("true");
			} else {
				setResult("false");
			}
		} else {
			setValid(false);
			setError("Statement Error. Did not resolve equation...");
		}
	}
}
