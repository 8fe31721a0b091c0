/*
 * Supplies the fixed tables that the infix-to-postfix conversion relies on: the single-character
 * binary operators, their precedence and the recognized function names. Each call builds a new
 * collection, so a caller may change what it gets without affecting others.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Operators {

	public static Set<String> operatorSymbols() {
		Set<String> operators = new HashSet<String>();
		for (char operator : "+-*/^".toCharArray()) {
			operators.add(String.valueOf(operator));
		}

		return operators;
	}

	/**
	 * Higher values bind tighter: in 1+2*3^2, ^ (4) applies first, then * (3), then + (2).
	 */
	public static Map<String, Integer> operatorPrecedence() {
		Map<String, Integer> operatorPrecedence = new HashMap<String, Integer>();

		operatorPrecedence.put("^", 4);
		operatorPrecedence.put("*", 3);
		operatorPrecedence.put("/", 3);
		operatorPrecedence.put("+", 2);
		operatorPrecedence.put("-", 2);

		return operatorPrecedence;
	}

	/**
	 * These names must stay in step with FunctionEvaluator's arity table, which apply consults for
	 * every name.
	 */
	public static Set<String> functionNames() {
		Set<String> functionNames = new HashSet<String>();

		functionNames.add("sin");
		functionNames.add("cos");
		functionNames.add("tan");
		functionNames.add("asin");
		functionNames.add("acos");
		functionNames.add("atan");
		functionNames.add("max");
		functionNames.add("min");
		functionNames.add("sqrt");
		functionNames.add("pow");
		functionNames.add("abs");
		functionNames.add("round");
		functionNames.add("random");
		functionNames.add("toRadians");
		functionNames.add("toDegrees");
		functionNames.add("loge");
		functionNames.add("logten");

		return functionNames;
	}
}
