package ro.dalvetec.exml.indexer.score;

import java.util.Map;

/**
 * Resolves the score of an element, or of an element with classes,
 * from the scoring rules.
 */
public interface ScoreResolver {

	/**
	 * Returns the score of an element.
	 *
	 * @param element		parent element
	 * @param property		element name, or element name with classes ("p.note warning")
	 * @return				score for current element, Integer.MIN_VALUE when ignored
	 */
	int getScore(String element, String property);

	/**
	 * Adds or replaces scoring entries.
	 *
	 * @param scores		entry names and their scores
	 */
	void update(Map<String, String> scores);
}
