/*
 * Classifies and splits single script lines with regular expressions. The is* methods test which
 * statement form a line has, the parse* and get* methods extract its parts, and tokenize breaks an
 * expression into numbers, names and symbols. The text is fixed at construction, and patterns such
 * as isIf allow no spaces.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.LinkedList;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTokenizer implements Tokenizer {

    private final String text;

    public RegexTokenizer(Equation equation) {
        this.text = equation.getInput();
    }

    public RegexTokenizer(String text) {
        this.text = text;
    }

	@Override
	public Queue<String> tokenize() {
		// Alternatives are tried left to right at each position, so 1.5e-3 stays one token before
		// the plain-number branch could split it; find skips whitespace and any character no
		// branch matches.
		Pattern pattern = Pattern.compile("([\\d\\.]+[eE]-*\\d+)|([a-zA-Z]+)|([\\d\\.]+)|([\\(\\)+-\\\\*/\\^])");
		Matcher matcher = pattern.matcher(text);

		Queue<String> equation = new LinkedList<String>();
		
		// matcher has capability of finding the matching groups and add to the equation
		while (matcher.find()) {
			equation.add(matcher.group());
		}
		
		return equation;
	}

	public boolean isComment() {
        return text.startsWith("//");
	}
	
	public boolean isIf() {
		// if(1+a=2) or if(a=b)
		String lr = "([^>=<]+)";
		String operator = "(>=|<=|=|>|<)";
		Pattern p = Pattern.compile("^if\\(" + lr + operator + lr + "\\)$");
        return p.matcher(text).matches();
	}

	/**
	 * Rejects a right side that contains =, < or >, so x=a>b is not an assignment; the name must
	 * be made of word characters.
	 */
	public boolean isAssignment() {
		// x = a+4
		Pattern p = Pattern.compile("^\\w+=[^=><]+");
        return p.matcher(text).matches();
	}
	
	/**
	 * \w+ cannot contain =, so the split falls at the first =; when the text does not match, both
	 * entries stay null.
	 */
	public String[] parseAssignment() {
		Pattern p = Pattern.compile("^(\\w+)=(.+)");
		Matcher matcher = p.matcher(text);
		String[] output = new String[2];
		if (matcher.matches()) {
			output[0] = matcher.group(1);
			output[1] = matcher.group(2);
		}
		
		return output;
	}
	
	public String[] parseIf() {
		String lr = "([^>=<]+)";
		String operator = "(>=|<=|=|>|<)";
		
		Pattern p = Pattern.compile("^if\\(" + lr + operator + lr + "\\)$");
		
		Matcher matcher = p.matcher(text);
		String[] output = new String[3];
		if (matcher.matches()) {
			output[0] = matcher.group(1);
			output[1] = matcher.group(2);
			output[2] = matcher.group(3);
		}
		
		return output;
	}

	/**
	 * The greedy left group puts the split at the last =: solve(a,2*a+3=6) yields a, 2*a+3 and 6,
	 * and the comma group is skipped. Text that does not match leaves all three entries null.
	 */
	public String[] parseSolve() {
		Pattern p = Pattern.compile("^solve\\((\\w+)(,)(.+)=(.+)\\)$");
		Matcher matcher = p.matcher(text);
		String[] output = new String[3];
		if (matcher.matches()) {
			output[0] = matcher.group(1); // variable
			output[1] = matcher.group(3); // left
			output[2] = matcher.group(4); // right
		}
		
		return output;
	}
	
	public boolean isSolve() {
		Pattern p = Pattern.compile("^solve\\((\\w+)(,)(.+)=(.+)\\)$");
		Matcher matcher = p.matcher(text);

		return matcher.matches();
	}

	/**
	 * Allows the expression characters, including the comma between function arguments, but no
	 * comparison or = sign; a bare name is left to isIdentifier.
	 */
	public boolean isExpression() {
		Pattern p = Pattern.compile("[0-9a-zA-Z+,\\-\\*/\\(\\)\\^\\.\\s]+");
		Matcher matcher = p.matcher(text);
		
		return matcher.matches() && !isIdentifier();
	}

	public boolean hasInvalidChars() {
		Pattern p = Pattern.compile("[0-9a-zA-Z>=<,\\+\\-\\*/\\(\\)\\^\\.\\s]+");
		Matcher matcher = p.matcher(text);

		return !matcher.matches();
	}

	public boolean isIdentifier() {
		Pattern p = Pattern.compile("^[a-zA-Z][0-9a-zA-Z]*$");
		Matcher matcher = p.matcher(text);
		return matcher.matches();
	}

	public boolean isInput() {
        Pattern p = Pattern.compile("^input\\((\\w+)=(.+)\\)$");
        Matcher matcher = p.matcher(text);
        return matcher.matches();
	}

	public boolean isResult() {
        Pattern p = Pattern.compile("^result\\([a-zA-Z]+\\)$");
        Matcher matcher = p.matcher(text);
        return matcher.matches();
	}

	public String[] parseInput() {
        Pattern p = Pattern.compile("^input\\((\\w+)=(.+)\\)$");
        Matcher matcher = p.matcher(text);
        String[] output = new String[2];
        if (matcher.matches()) {
            output[0] = matcher.group(1);
            output[1] = matcher.group(2);
        }
        return output;
	}

    /**
     * Like getResultVariable, this ignores the match result, so the text must already fit the
     * input form; otherwise group throws IllegalStateException.
     */
    public String getInputExpression() {
        Pattern p = Pattern.compile("^input\\((.+)\\)$");
        Matcher matcher = p.matcher(text);
        matcher.matches();

        return matcher.group(1);
    }

    public String getResultVariable() {
        Pattern p = Pattern.compile("^result\\(([a-zA-Z]+)\\)$");
        Matcher matcher = p.matcher(text);
        matcher.matches();
        return matcher.group(1);
    }

    /**
     * Turns result(name) into the assignment name=name, which shows name's current value in the
     * log and leaves it unchanged.
     */
    public String toOutputLine() {
        String variable = getResultVariable();
        return variable + "=" + variable;
    }
}
