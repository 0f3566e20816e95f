/*
 * Stand-in for the Nexwave Snowball English stemmer, which no registry serves:
 * it hands the stemming on to Lucene's Snowball English stemmer.
 */
package com.nexwave.stemmer.snowball.ext;

import com.nexwave.stemmer.snowball.SnowballStemmer;

/**
 * Stems English words.
 */
public class EnglishStemmer extends SnowballStemmer {

	/**
	 * Creates the English stemmer.
	 */
	public EnglishStemmer() {
		super(new org.tartarus.snowball.ext.EnglishStemmer());
	}
}
