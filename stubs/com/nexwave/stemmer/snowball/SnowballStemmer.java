/*
 * Stand-in for the Nexwave Snowball stemmer, which no registry serves:
 * it hands the stemming on to Lucene's Snowball stemmers.
 */
package com.nexwave.stemmer.snowball;

import org.tartarus.snowball.SnowballProgram;

/**
 * Reduces words to their stem.
 */
public abstract class SnowballStemmer {

	/** Lucene's stemmer doing the work. */
	private final SnowballProgram program;

	protected SnowballStemmer(SnowballProgram program) {
		this.program = program;
	}

	/**
	 * Returns the stem of a word.
	 *
	 * @param word lower-case word
	 * @return the stem of the word
	 */
	public String doStem(String word) {
		program.setCurrent(word);
		program.stem();
		return program.getCurrent();
	}
}
