/*
 * Stand-in for the Nexwave Snowball German stemmer, which no registry serves:
 * it hands the stemming on to Lucene's Snowball German stemmer.
 */
package com.nexwave.stemmer.snowball.ext;

import com.nexwave.stemmer.snowball.SnowballStemmer;

/**
 * Stems German words.
 */
public class GermanStemmer extends SnowballStemmer {

	/**
	 * Creates the German stemmer.
	 */
	public GermanStemmer() {
		super(new org.tartarus.snowball.ext.GermanStemmer());
	}
}
