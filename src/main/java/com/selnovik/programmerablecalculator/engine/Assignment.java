/*
 * Splits name=expression at construction; evaluate resolves the right side as an Equation over the
 * shared variable map and stores the result under the name.
 */
package com.selnovik.programmerablecalculator.engine;

public class Assignment extends Statement {
	private String variable;
	private String expression;

	public Assignment(String input) {
		super(input);

		parseAssignment();
	}
	
	private void parseAssignment() {
		String[] tokens = new RegexTokenizer(input).parseAssignment();
		variable = tokens[0];
		expression = tokens[1];
	}

	public void evaluate() {
		Equation equation = new Equation(expression);
		equation.setVariables(variables);
		
		equation.evaluate();
	
		setResult(equation.getResult());
		// An unresolved expression makes the assignment invalid, with the equation's error.
		setValid(equation.isValid());
		setError(equation.getError());
		
		// This runs even when the equation failed, and then maps the name to a null result.
		variables.put(variable, equation.getResult());		
	}

	public String getVariable() {
		return variable;
	}
}
