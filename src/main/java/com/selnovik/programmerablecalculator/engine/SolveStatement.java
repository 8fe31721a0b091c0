/*
 * Represents solve(var, left=right). The constructor splits the line, and solve runs Newton
 * iteration through NewtonSolver, which writes result, valid and error back here; the value is
 * stored even when the solver marks the statement invalid.
 */
package com.selnovik.programmerablecalculator.engine;

public class SolveStatement extends Statement {
	private String variable;
	private String left;
	private String right;

	public SolveStatement(String input) {
		super(input);
		parseSolve();
	}

	private void parseSolve() {
		String[] tokens = new RegexTokenizer(input).parseSolve();
		variable = tokens[0];
		left = tokens[1];
		right = tokens[2];
	}

	public void solve() {
		new NewtonSolver(this).solve();
		// The solved value is stored under its variable, so later lines see it.
		variables.put(variable, result);
	}

	public String getLeft() {
		return left;
	}

	public String getRight() {
		return right;
	}

	public String getVariable() {
		return variable;
	}
}
