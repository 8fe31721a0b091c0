/*
 * Holds the state each script statement shares: its fixed input text, a result string, an error
 * message and a validity flag that starts true and is cleared when evaluation fails.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.HashMap;
import java.util.Map;

public abstract class Statement {
	protected String result;
	protected String error;
	protected boolean valid = true;
	/**
	 * An empty map of its own until setVariables replaces it with the caller's map, which is then
	 * shared rather than copied.
	 */
	protected Map<String, String> variables = new HashMap<>();
	protected final String input;
	
	public Statement(String input) {
		this.input = input;
	}
	
	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
	public void setError(String error) {
		this.error = error;
	}

	public Map<String, String> getVariables() {
		return variables;
	}

	public String getResult() {
		return result;
	}
	
	public String getInput() {
		return input;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public String getError() {
		return error;
	}
}
