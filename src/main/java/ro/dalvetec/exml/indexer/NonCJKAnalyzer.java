package ro.dalvetec.exml.indexer;

import java.io.Reader;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.core.StopFilter;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.analysis.en.EnglishAnalyzer;
import org.apache.lucene.analysis.fr.FrenchAnalyzer;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.analysis.util.StopwordAnalyzerBase;
import org.apache.lucene.util.Version;

/**
 * Splits text of languages other than Chinese, Japanese and Korean into
 * lower-case words, leaving out the stop words of the language.
 */
public class NonCJKAnalyzer extends StopwordAnalyzerBase {

	/**
	 * Creates the analyzer with the stop words of the given language:
	 * English for en, German for de, French for fr, none otherwise.
	 *
	 * @param languageCode the language code
	 */
	public NonCJKAnalyzer(String languageCode) {
		// Fixes tokenizer and filter behaviour to the Lucene 4.0 rules.
		super(Version.LUCENE_40, getStopWords(languageCode));
	}

	private static CharArraySet getStopWords(String languageCode) {
		if ("en".equalsIgnoreCase(languageCode))
			return EnglishAnalyzer.getDefaultStopSet();
		else if ("de".equalsIgnoreCase(languageCode))
			return GermanAnalyzer.getDefaultStopSet();
		else if ("fr".equalsIgnoreCase(languageCode))
			return FrenchAnalyzer.getDefaultStopSet();
		// Any other code, null included, gives an empty set, so no word is dropped.
		return CharArraySet.EMPTY_SET;
	}

	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader) {
		Tokenizer source = new StandardTokenizer(matchVersion, reader);
		// Lower-casing runs before the stop filter because the stop sets hold lower-case words;
		// only so is "The" dropped.
		TokenStream result = new LowerCaseFilter(matchVersion, source);
		return new TokenStreamComponents(source, new StopFilter(matchVersion, result, stopwords));
	}
}
