package com.selnovik.programmerablecalculator.engine;

/**
 * Finds a root of left - right in the solve variable with Newton's method. A central difference
 * stands in for the derivative, and the final x is stored in the statement.
 */
public class NewtonSolver {
	private final int maxIterations = 500;
	private SolveStatement statement;
	private final String leftExpression;
	private final String rightExpression;
	private final String variable;

	public NewtonSolver(SolveStatement statement) {
		this.statement = statement;
		this.leftExpression = statement.getLeft();
		this.rightExpression = statement.getRight();
		this.variable = statement.getVariable();
	}

	public void solve() {
		// Starts at 0 with step 0.001 and tolerance 0.00001, and allows up to 100 passes.
		newtonIterate("0", "0.001", "0.00001", "100");
	}

	public void newtonIterate(String initialGuess, String h, String errorAllowed, String iterations) {
		double errorToleranceLimit = Double.parseDouble(errorAllowed);
		int intIterations = Integer.parseInt(iterations);

		// The iteration count is capped at 500.
		if (intIterations > maxIterations) {
			intIterations = maxIterations;
		}

		double x = Double.parseDouble(initialGuess);
		double dx = Double.parseDouble(h);

		double[] xi = new double[3];
		double[] fi = new double[3];

		int j = 0;

		// define initial error larger than tolerance
		double error = 100.0 + errorToleranceLimit;
		while (error > errorToleranceLimit) {
			j++;
			// j is incremented before the test, so at most iterations - 1 passes run. With 100
			// that is 99.
			if (j >= intIterations) {
				break;
			}

			// approximate derivative around x(i)
			xi[0] = x + dx;
			xi[1] = x;
			xi[2] = x - dx;

			for (int i = 0; i < 3; i++) {
				Equation leftEquation = new Equation(leftExpression);
				leftEquation.tokenize();
				leftEquation.setVariables(statement.getVariables());
				// The trial value wins over any stored value of the same name, because substitute
				// checks orig first.
				leftEquation.substitute(variable, String.valueOf(xi[i]));

				Equation rightEquation = new Equation(rightExpression);
				rightEquation.tokenize();
				rightEquation.setVariables(statement.getVariables());
				rightEquation.substitute(variable, String.valueOf(xi[i]));

				leftEquation.evaluate();
				rightEquation.evaluate();

                if (leftEquation.getResult() != null && rightEquation.getResult() != null) {
                    double l = Double.parseDouble(leftEquation.getResult());
                    double r = Double.parseDouble(rightEquation.getResult());
                    fi[i] = l - r;
                } else {
                    statement.setValid(false);
                    statement.setError("Statement Error. Did not resolve equation...");
					return;
                }
			}

			error = Math.abs(fi[1]);

			if (error > errorToleranceLimit) {
				// xi[2]-xi[0] = -2h and fi[2]-fi[0] = f(x-h)-f(x+h), so this is x - f(x)/f'(x).
				// For 2x+3=6 at x=0: f=-3 and f'=2, so the next x is 1.5. Where the difference
				// quotient is zero, as for x^2 at 0, x moves by h instead.
				if (fi[2] == fi[0]) {
					x = x + dx;
				} else {
					x = x - fi[1] * (xi[2] - xi[0]) / (fi[2] - fi[0]);
				}
			}
		}

		// When the loop stops on the count or on a NaN error, the statement is marked invalid, but
		// x is still stored as the result.
		if (error > errorToleranceLimit || Double.isNaN(error)) {
			statement.setError("Warning: solver error " + error + " exceeds requirement: " + errorToleranceLimit + " ... \n ");
            statement.setValid(false);
		}

		statement.setResult(String.valueOf(x));
	}

}
