/*
 * Applies one postfix operator or function to an evaluation stack of number strings. apply pops
 * the operator and checks that the stack still holds at least its arity of operands. It then pops
 * them, computes in double arithmetic and pushes the result back as a string. The binary helpers
 * receive the top of the stack, which is the right-hand operand, as their first argument, so
 * subtract, divide and power reverse their parameters. Once an error is recorded, hasError stays
 * true for the life of the instance.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class FunctionEvaluator {
	private boolean hasError = false;
	/**
	 * Operand count per operator. Every name apply dispatches on must be a key here, because the
	 * arity lookup runs before dispatch.
	 */
	private Map<String, Integer> arities = new HashMap<>();

	public FunctionEvaluator() {
		arities.put("sin", 1);
		arities.put("cos", 1);
		arities.put("tan", 1);
		arities.put("asin", 1);
		arities.put("acos", 1);
		arities.put("atan", 1);
		arities.put("max", 2);
		arities.put("min", 2);
		arities.put("sqrt", 1);
		arities.put("pow", 2);
		arities.put("abs", 1);
		arities.put("round", 1);
		arities.put("random", 1);
		arities.put("toDegrees", 1);
		arities.put("toRadians", 1);
		arities.put("loge", 1);
		arities.put("logten", 1);
		// + and - are given arity 1 so that unary signs are accepted
		arities.put("+", 1);
		arities.put("-", 1);

		arities.put("*", 2);
		arities.put("/", 2);
		arities.put("^", 2);
	}

	public boolean hasError() {
		return hasError;
	}

	/**
	 * Any string Double.parseDouble accepts counts, including forms such as "NaN", "Infinity" or
	 * "1e3"; ShuntingYard uses this to tell operands from operators.
	 */
	public static boolean isNumber(String str) {
		boolean number = false;
		try {
			Double.parseDouble(str);
			number = true;
		} catch (NumberFormatException e) {
			// not a number
		}

		return number;
	}

	/**
	 * The trigonometric helpers take and return radians; toDegrees and toRadians convert between
	 * the units.
	 */
	public double sin(double x) {
		return Math.sin(x);
	}

	public double max(double x, double y) {
		return Math.max(x, y);
	}

	public void apply(Stack<String> eval) {
		// The operator is on top because ShuntingYard pushes each postfix token before calling
		// apply.
		String operator = eval.pop();

		// With too few operands, hasError is set. The operator is already popped and nothing is
		// pushed, and ShuntingYard reports the equation as invalid.
		if (eval.size() < arities.get(operator)) {
			hasError = true;
			System.out.println(hasError);
		} else {
			if (operator.equals("sin")) {
				eval.push(String.valueOf(sin(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("cos")) {
				eval.push(String.valueOf(cos(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("tan")) {
				eval.push(String.valueOf(tan(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("asin")) {
				eval.push(String.valueOf(asin(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("acos")) {
				eval.push(String.valueOf(acos(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("atan")) {
				eval.push(String.valueOf(atan(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("min")) {
				eval.push(String.valueOf(min(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("max")) {
				eval.push(String.valueOf(max(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("pow")) {
				// For "2 3 pow" in postfix, 3 is popped first as x and 2 as y, so power gives 2^3
				// = 8; min and max are symmetric, so their order does not matter.
				eval.push(String.valueOf(power(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("sqrt")) {
				eval.push(String.valueOf(sqrt(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("abs")) {
				eval.push(String.valueOf(abs(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("round")) {
				eval.push(String.valueOf(round(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("random")) {
				eval.push(String.valueOf(random(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("toDegrees")) {
				eval.push(String.valueOf(toDegrees(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("toRadians")) {
				eval.push(String.valueOf(toRadians(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("loge")) {
				eval.push(String.valueOf(log(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("logten")) {
				eval.push(String.valueOf(log10(Double.parseDouble(eval.pop()))));
			} else if (operator.equals("*")) {
				eval.push(String.valueOf(multiply(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("/")) {
				eval.push(String.valueOf(divide(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("^")) {
				eval.push(String.valueOf(power(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
			} else if (operator.equals("-")) {
				// we need to check for unary minus
				if (eval.size() == 1) {
					// Size 1 means the operand stands alone: for "5 -" this computes 0 - 5 = -5.
					eval.push(String.valueOf(subtract(Double.parseDouble(eval.pop()), 0.0)));
				} else {
					eval.push(String.valueOf(subtract(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
				}
			} else if (operator.equals("+")) {
				// we need to check for unary plus 
				// here is the trick: 0 + a = a, so it work the same
				
				if (eval.size() == 1) {
					eval.push(String.valueOf(add(Double.parseDouble(eval.pop()), 0.0)));
				} else {
					eval.push(String.valueOf(add(Double.parseDouble(eval.pop()), Double.parseDouble(eval.pop()))));
				}
			} else {
				hasError = true;
				System.out.println(hasError);
			}
		}
	}

	public double cos(double x) {
		return Math.cos(x);
	}

	public double min(double x, double y) {
		return Math.min(x, y);
	}

	public double tan(double x) {
		return Math.tan(x);
	}

	public double add(double x, double y) {
		return x + y;
	}

	public double asin(double x) {
		return Math.asin(x);
	}

	/**
	 * x is the right operand, popped first: "8 2 -" gives x=2 and y=8, so the result is 6.
	 */
	public double subtract(double x, double y) {
		return y - x;
	}

	public double acos(double x) {
		return Math.acos(x);
	}

	public double multiply(double x, double y) {
		return x * y;
	}

	public double atan(double x) {
		return Math.atan(x);
	}

	/**
	 * A zero divisor returns Double.MAX_VALUE instead of infinity or NaN; otherwise "8 2 /" yields
	 * 8/2 = 4.
	 */
	public double divide(double x, double y) {
		if (x == 0)
			return Double.MAX_VALUE;

		return y / x;
	}

	public double log(double x) {
		return Math.log(x);
	}

	public double power(double x, double y) {
		return Math.pow(y, x);
	}

	public double log10(double x) {
		return Math.log10(x);
	}

	public double toDegrees(double x) {
		return Math.toDegrees(x);
	}

	public double toRadians(double x) {
		return Math.toRadians(x);
	}

	public double sqrt(double x) {
		return Math.sqrt(x);
	}

	public double abs(double x) {
		return Math.abs(x);
	}

	/**
	 * Math.round rounds half up to a long, which is widened back to double: 2.5 gives 3.0 and -2.5
	 * gives -2.0.
	 */
	public double round(double x) {
		return Math.round(x);
	}

	/**
	 * For positive x this gives a uniform value in [0, x), so random(10) stays below 10.
	 */
	public double random(double x) {
		return Math.random() * x;
	}
}
