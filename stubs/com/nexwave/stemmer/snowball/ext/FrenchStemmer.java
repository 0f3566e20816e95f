/*
 * Stand-in for the Nexwave Snowball French stemmer, which no registry serves:
 * it hands the stemming on to Lucene's Snowball French stemmer.
 */
package com.nexwave.stemmer.snowball.ext;

import com.nexwave.stemmer.snowball.SnowballStemmer;

/**
 * Stems French words.
 */
public class FrenchStemmer extends SnowballStemmer {

	/**
	 * Creates the French stemmer.
	 */
	public FrenchStemmer() {
		super(new org.tartarus.snowball.ext.FrenchStemmer());
	}
}
