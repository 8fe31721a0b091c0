package com.selnovik.programmerablecalculator.engine;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

/**
 * Converts an equation's tokens to postfix, then evaluates them. Result, validity and errors are
 * written back into the equation.
 */
public class ShuntingYard {
	private Queue<String> output;
	private Queue<String> input;
	private String errorMessage = "";
	private boolean ok = true;
	private Equation equation;
	
	public ShuntingYard(Equation equation) {
		this.equation = equation;
	} 
	
	public void toPostfix() {
		// convert infix to postfix
		/*
		 *  for each token s in infix:
		 *  	if s is operand: push to output queue and we are done
		 *  	if s is left parenthesis or function: push to stack 
		 *  	if s is operator: while not empty and s comes before the operator in stack:
		 * 			pop out of stack and put in the output
		 * 			push s to stack
		 *  	if s right parenthesis:
		 *      	pop out of stack and put to output until left parenthesis
		 *      	pop out left parenthesis from stack, then a preceding function if any
		 *  push remaining operators in stack to output queue  
		 */
		
		Set<String> operators = Operators.operatorSymbols();
		Set<String> functions = Operators.functionNames();
		Map<String, Integer> precedence = Operators.operatorPrecedence();
		
		input = equation.getTokens();
		Queue<String> tmp = new LinkedList<String>();
		Stack<String> stack = new Stack<String>();
		// Tokens that are not numbers, parentheses, functions or operators, such as unknown names,
		// match no branch and are dropped.
		while (!input.isEmpty()) {
			String c = input.poll();

			// Empty tokens and commas carry no value. Each function's arity decides how many
			// operands it takes. A comma first flushes the operators of the argument it ends.
			if (c.isEmpty() || c.equals(",")) {
				while (c.equals(",") && !stack.isEmpty() && !stack.peek().equals("(")) {
					tmp.offer(stack.pop());
				}
				continue;
			}
			
			// c is number
			if (FunctionEvaluator.isNumber(c)) {
				// this is a number and can be pushed directly to the output
				tmp.offer(c);
			} else if (c.equals("(") || functions.contains(c)) {
				// left parenthesis or function
				stack.push(c);	
			} else if (c.equals(")")) {
				// right parenthesis: pop stack until left parenthesis found
				while (!stack.isEmpty() && !stack.peek().equals("(")) {
					tmp.offer(stack.pop());
				}
				if (!stack.isEmpty()) {
					// left parenthesis, pop and discard
					stack.pop();
				} else {
					ok = false;
					equation.setValid(ok);
					errorMessage += " Error found: unbalanced parenthesis... ";
					equation.setError(equation.getError()  + " Error:unbalanced parenthesis... ");
					return;
					
				}
				
				// A function name directly under the matching parenthesis is emitted after its
				// arguments, e.g. sin(x) becomes x sin.
				if (!stack.isEmpty() && functions.contains(stack.peek())) {
					tmp.offer(stack.pop());
				}
			} else if (operators.contains(c)) {
				// handle operators
				while (!stack.isEmpty() && operators.contains(stack.peek())) {
					// Left-associative operators pop equal precedence, so 8-3-2 gives 8 3 - 2 -. ^
					// pops only strictly higher precedence, so 2^3^2 gives 2 3 2 ^ ^, which is
					// 2^9.
					if (!c.equals("^") && precedence.get(c) <= precedence.get(stack.peek())) {
						// left associative
						tmp.offer(stack.pop());
					} else if (c.equals("^") && precedence.get(c) < precedence.get(stack.peek())) {
						// right associative
						tmp.offer(stack.pop());
					} else {
						// higher precedence, we are done
						// with this loop
						break;
					}
				}
				stack.push(c);
			}
		}
		
		// no more input tokens
		// pop stack and move each operator or function to output
		// any parenthesis left at this point is unbalanced
		while (!stack.isEmpty()) {
			// A "(" still on the stack here never met its closing parenthesis.
			if (stack.peek().equals("(") || stack.peek().equals(")")) {
				// we should have removed all parentheses at this point
				ok = false;
				equation.setValid(ok);
				errorMessage += " Error found: unbalanced parenthesis... ";
				equation.setError(equation.getError()  + " Error:unbalanced parenthesis... ");
				return;
			} else {
				// pop and output
				tmp.offer(stack.pop());
			}
		}
		// save out
		output = tmp;
		
	}

	public void evaluatePostfix() {
		
		// Runs only if the conversion succeeded. An empty postfix leaves the result null, which
		// Equation reports as unresolved.
		if (!ok || output.isEmpty()) {
			return;
		}
		
		Stack<String> eval = new Stack<String>();
		FunctionEvaluator evaluator = new FunctionEvaluator();
		
		while (!output.isEmpty()) {
			eval.push(output.poll());		
			
			// Each non-number is applied at once to the operands already pushed, as postfix order
			// requires.
			if (!FunctionEvaluator.isNumber(eval.peek())) {
				// probably a function
				evaluator.apply(eval);
				if (evaluator.hasError()) {
					ok = false;
					equation.setValid(ok);
					equation.setError(equation.getError()  + " Error found: too few arguments... ");
					return;
				}
			} else {
				// this is a number, which has been pushed onto the stack already
				if (!output.isEmpty()) {
					continue;
				}
			}
			
			if (output.isEmpty()){
				// only the result should be left on the stack
				if (eval.size() == 1) {
					equation.setResult(eval.pop());
					return;
				} else {
					ok = false;
					errorMessage = " Error found: too many arguments... ";
					equation.setValid(ok);
					equation.setError(equation.getError()  + " Error found: too many arguments... ");
					return;
				}
			}
		}
		
		equation.setValid(ok);
		equation.setError(equation.getError()  + " Error... ");
	}
	
}
