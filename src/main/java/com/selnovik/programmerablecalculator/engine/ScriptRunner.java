/*
 * Runs a script line by line over one shared variable map. addLine collects the source, and run
 * classifies each whitespace-stripped line with RegexTokenizer. It hands the line to an Equation,
 * SolveStatement, Condition or Assignment, which reads and writes the map. Progress goes to the
 * log and failures go to errors; the first invalid line stops the run and clears ok. When an if
 * line's condition is false, only the line right after it is skipped.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScriptRunner {

	private String errors = "";
	private List<String> log = new ArrayList<>();
	private Map<String, String> variables = new HashMap<>();
	private boolean ok = true;
	/**
	 * An if line sets these flags, and the top of the next iteration reads them; comment lines
	 * after a true condition leave them untouched, and other lines reset them.
	 */
	boolean inIfBlock = false;
	boolean ifCondition = false;
	private final List<String> sourceLines = new ArrayList<>();

    /**
     * Numbers lines from 1 for the message, then appends the statement's own error.
     */
    private void reportInvalidLine(int index, Statement statement) {
        appendError("Statement line " + (index + 1) + " is not valid.");
        ok = false;
        appendError(statement.getError());
    }

	public String getErrors() {
		return errors;
	}

    public void addLine(String line) {
        sourceLines.add(line);
    }

	/**
	 * Each entry ends with a newline, including the last.
	 */
	public String getLog() {
		Iterator<String> it = log.iterator();
		String msg = "";
		while (it.hasNext()) {
			msg += it.next() + "\n";
		}

		return msg;
	}

	public void appendError(String error) {
		this.errors += error + " \n";
	}

	public void run() {

        for (int i = 0; i < sourceLines.size(); i++) {
            // A false condition consumes exactly the next line, even a comment, and clears the
            // flags so the line after it runs normally.
            if (inIfBlock && !ifCondition) {
                log("If is false, skip line...");
                inIfBlock = false;
                ifCondition = false;
                continue;
            }

            String line = sourceLines.get(i);

            RegexTokenizer tokenizer = new RegexTokenizer(line.replaceAll("\\s+", ""));

			if (tokenizer.isComment()) {
				log("Comment: " + line.substring(2));
				continue;
			}

			// Any non-comment line ends the if block; a true if line sets the flags again below.
			inIfBlock = false;
			ifCondition = false;
			
			String current = line.replaceAll("\\s+", "");

            // Checked first: a character outside the allowed set ends the whole run, not just this
            // line.
            if (tokenizer.hasInvalidChars()) {
                appendError("Statement line " + (i + 1) + ", i.e., " + current + " contains invalid characters.");

                // script has error, exit
                ok = false;
                break;
            } else if (tokenizer.isIdentifier()) {
                // new variable, e.g. a
                variables.put(current, "0.0");
                log("New variable " + current + " = " + "0.0");
            } else if (tokenizer.isExpression()) {
                // plain expression, e.g. 8+2
                Equation eq = new Equation(current);
                // The runner's map is passed by reference, so statements see and change the
                // script's variables.
                eq.setVariables(variables);
                eq.evaluate();

                if (!eq.isValid()) {
                    reportInvalidLine(i, eq);
                    break;
                } else {
                    log("Solve line " + eq.getResult());
                }
            } else if (tokenizer.isSolve()) {
                // solve(a, 2a + 3 = 6)
                SolveStatement statement = new SolveStatement(current);
                statement.setVariables(variables);
                statement.solve();

                if (!statement.isValid()) {
                    reportInvalidLine(i, statement);
                    break;
                } else {
                    log("Solve line and assign: " + statement.getVariable() + " = " + statement.getResult());
                }
            } else if (tokenizer.isIf()) {
                // if (a<b)

                Condition statement = new Condition(current);
                statement.setVariables(variables);
                statement.evaluate();

                if (!statement.isValid()) {
                    reportInvalidLine(i, statement);
                    break;
                } else {
                    log("Check if line: " + statement.getResult());

                    inIfBlock = true;
                    ifCondition = statement.getResult().equals("true");
                }
            } else if (tokenizer.isAssignment()) {
                // x=a+4
                Assignment assignment = new Assignment(current);
                assignment.setVariables(variables);
                assignment.evaluate();

                if (!assignment.isValid()) {
                    reportInvalidLine(i, assignment);
                    break;
                } else {
                    log("Assign Value to: " + assignment.getVariable() + " = " + assignment.getResult());
                }
            } else {
                // An unrecognized line is only logged; ok stays true and the run continues.
                log("Line computing failed: skipping line ... " + current);
            }
        }
	}
	
	public void log(String msg) {
		log.add(msg);
	}

	public boolean isOk() {
		return ok;
	}

    public Map<String, String> getVariables() {
        return variables;
    }
}
