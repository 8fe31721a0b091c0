/*
 * Splits a statement's text into an ordered queue of token strings.
 */
package com.selnovik.programmerablecalculator.engine;

import java.util.Queue;

public interface Tokenizer {
	Queue<String> tokenize();
}
