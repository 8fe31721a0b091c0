package com.selnovik.programmerablecalculator.engine;

import java.util.LinkedList;
import java.util.Queue;

/**
 * An expression statement. Tokens stay null until tokenize runs, so evaluate tokenizes only when
 * needed and keeps any tokens already rewritten by substitute.
 */
public class Equation extends Statement {

	protected Queue<String> tokens;

	public Equation(String input) {
		super(input);
	}

	public void evaluate() {
		if (tokens == null) {
			tokenize();
		}

		// Runs after tokenize or substitute, so known variable names become their values before
		// the postfix conversion.
		applyVariables();
		
		// then use ShuntingYard for result
		ShuntingYard sh = new ShuntingYard(this);
		sh.toPostfix();
		sh.evaluatePostfix();

		// the resolved results are stored in the statement
		if (this.getResult() == null) {
			this.setError("Error: Did not resolve equation.  Please check your input.");
            this.setValid(false);
		}
	}
	
	/**
	 * Replaces tokens equal to orig with repl, and other known variables with their values, in one
	 * pass. Tokens must already be set.
	 */
	public void substitute(String orig, String repl) {
		// go through the tokens
		Queue<String> tmp = new LinkedList<String>();
		while (!tokens.isEmpty()) {
			if (tokens.peek().equals(orig)) {
				tmp.offer(repl);
				tokens.poll();
			} else if (variables.containsKey(tokens.peek())) {
				// substitute the tokens with known variables but these are treated as operands
				tmp.offer(variables.get(tokens.poll()));
			} else {
				tmp.offer(tokens.poll());
			}
		}
		
		tokens = tmp;
	}
	
	public Queue<String> getTokens() {
		// ShuntingYard polls the queue it gets, so a copy keeps this equation's tokens intact.
		Queue<String> copy = new LinkedList<String>(tokens);
		return copy;
	}

    public void tokenize() {
		Tokenizer tokenizer = new RegexTokenizer(this);
		tokens = tokenizer.tokenize();
	}

    public void applyVariables() {
        // preprocess tokens: substitute the variables
        if (!variables.isEmpty()) {
            Queue<String> copy = new LinkedList<>();
            while (!tokens.isEmpty()) {
                if (variables.containsKey(tokens.peek())) {
                    copy.offer(variables.get(tokens.poll()));
                } else {
                    copy.offer(tokens.poll());
                }
            }
            tokens = copy;
        }
    }
}
