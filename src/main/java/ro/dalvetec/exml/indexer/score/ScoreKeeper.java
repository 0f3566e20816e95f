package ro.dalvetec.exml.indexer.score;

import com.nexwave.stemmer.snowball.SnowballStemmer;
import com.nexwave.stemmer.snowball.ext.EnglishStemmer;
import com.nexwave.stemmer.snowball.ext.FrenchStemmer;
import com.nexwave.stemmer.snowball.ext.GermanStemmer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cjk.CJKAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;

import ro.dalvetec.exml.indexer.NonCJKAnalyzer;

/**
 * Keeps the scores of indexed words. A word gets the score of its
 * enclosing elements, as resolved by the score resolver, and the scores
 * are collected for every indexed file.
 */

public class ScoreKeeper {
   /** WordScores keeps indexes and their scores. */
   private TreeMap<String, Integer> wordScores;
   
   /** Stop words are not saved in index, they are kept here. */
   private ArrayList<String> stopWords;
   
   /** Current used stemmer. */
   private SnowballStemmer stemmer;
   
   /** Used to obtain word score. */
   private ScoreResolver scoreResolver;
   
   /** Saves current parent score. */
   private Stack<Integer> parentScore;
   
   /** Holds current score, the sum of the enclosing element scores. */
   private int currentScore;
   
   /** Current chosen language code. */
   private String languageCode;
   
   /** Information about the indexing process, keeps the current file. */
   private Object lastIndexedFile;
   
   /** Holds current indexed file index. */
   private int fileIndex;
   
   /** Saves temporary words, scores and indexes. */
   private TreeMap<String, String> cumulatedScores;
   
   
	/**
	 * Constructor for the ScoreKeeper class.
	 * 
	 * If stemming is false, no stemmer is created.
	 * Otherwise, different, language-specific
	 * stemmers are created.
	 * 
	 * @param aLanguageCode the language code
	 * @param useStemming whether words are stemmed
	 * @param aScoreResolver used to obtain element scores
	 */
	public ScoreKeeper(String aLanguageCode, boolean useStemming, ScoreResolver aScoreResolver) {

		scoreResolver = aScoreResolver;
		wordScores = new TreeMap<String, Integer>();
		
		parentScore = new Stack<Integer>();
		currentScore  = 0;
		languageCode = aLanguageCode;
		
		lastIndexedFile = null;
		// Starts at -1 so the first changeFile has nothing to flush and only moves to file 0.
		fileIndex = -1;
		cumulatedScores = new TreeMap<String, String>();
		
		// create appropiate stemmer, based on language chosen 
		//stemmed words reduce the size of the index (plural, singular, etc)
		stemmer = null;
		
		// language specific stemmers are created 
		if (useStemming == true) {
			// Other languages are indexed without stemming.
			if (languageCode.equalsIgnoreCase("en"))
				stemmer = new EnglishStemmer();
			else if (languageCode.equalsIgnoreCase("de"))
				stemmer = new GermanStemmer();
			else if (languageCode.equalsIgnoreCase("fr"))
				stemmer = new FrenchStemmer();
			else
				stemmer = null;
		}
	}

	/**
	 * Returns 0 when there is no resolver. The resolver always receives an empty element argument.
	 */
	public int getScore (String element){
		int score = 0;
		if (scoreResolver != null)
			score = scoreResolver.getScore("", element);
		return score;
	}
	
	
	/**
	 * The score is pushed even when it is Integer.MIN_VALUE, so every startScore must be paired
	 * with one endScore. Returns false for an ignored element. Adding MIN_VALUE may wrap
	 * currentScore, and endScore subtracts the same value, which restores it exactly.
	 */
	public boolean startScore(String element){
		int score = 0;
		boolean pickup = true;
		score = getScore(element);
		if (score == Integer.MIN_VALUE)
			pickup = false;

		parentScore.push(score);
		currentScore += score;
		return pickup;
	}
	
	public void endScore (){
		// Throws EmptyStackException if called more often than startScore.
		int prevScore = parentScore.pop();
		currentScore = currentScore - prevScore;
	}
	
	public void updateAllScores(String text){
		String txt = text.replaceAll(" {2,}", " "); //remove extra spaces
		StringReader txtReader = new StringReader(txt);
		Analyzer analyzer = null;
		CharArraySet stopList = null;
		if ("zh".equals(languageCode) || "ja".equals(languageCode) 
				|| "ko".equals(languageCode)) {
	         analyzer = new CJKAnalyzer(Version.LUCENE_40);
	         stopList = ((CJKAnalyzer)analyzer).getStopwordSet();
		} else {
			analyzer = new NonCJKAnalyzer(languageCode);
			stopList = ((NonCJKAnalyzer)analyzer).getStopwordSet();
		}
		//get stopwords
		fillStopWords(stopList);
         
        TokenStream ts = null;
        try {
        	ts = analyzer.tokenStream("indexer", txtReader);
        	CharTermAttribute termAtt = ts.getAttribute(CharTermAttribute.class);
        	// Lucene requires reset before the first incrementToken, and end before close.
        	ts.reset();
			while (ts.incrementToken()) {
				String str = termAtt.toString();
				updateScore(str);
			}
        } catch (IOException e) {
        	System.out.println("Error creating token stream for language: " +languageCode);
        	 e.printStackTrace();
        } finally {
        	 //end of stream, free resources
            try {
           	         if (ts != null) {
           	        	 ts.end();
           	        	 ts.close();
           	        	 analyzer.close();
           	         }
          } catch (IOException e) {
        	  System.out.println("Error closing token stream for language: " +languageCode);
        	  e.printStackTrace();
          }
        }
	}
	
	private void fillStopWords (CharArraySet stopSet){
		// Filled only on the first call, so stop words of later analyzers are not added.
		if (stopWords == null) {
			stopWords = new ArrayList<String>();
			Iterator it = stopSet.iterator();
			while (it.hasNext()) {
				Object obj = it.next(); //it might be a char[]
				String str = null;
				// Without the cast, String.valueOf(Object) would give the array's identity string
				// instead of its characters.
				if (obj instanceof char[])
					str = String.valueOf((char[])obj);
				else
					str = String.valueOf(obj);
				stopWords.add(str);
			}
		}
	}
	
	/**
	 * Repeats within one file accumulate. With currentScore 3 a word scores 3, 6, 9. With
	 * currentScore 0 the extra 1 gives 0, 1, 2.
	 */
	private void updateScore(String word){
		int score = currentScore;
		String stemmedWord = word.toLowerCase();
		
		if (stemmer != null) {
			stemmedWord = stemmer.doStem(stemmedWord);
		}
		
		if (stemmedWord != null && wordScores.get(stemmedWord) != null){
			//word already exists in the index, calculate high score
			score += wordScores.get(stemmedWord) + (score == 0 ? 1: 0);
		} 
		// Words that stem to blank are not stored.
		if (stemmedWord.trim().length() > 0)
			wordScores.put(stemmedWord, score);
	}
	
	/**
	 * Returns ordered results.
	 * 
	 * @return saved scores.
	 */
	public TreeMap<String, String> getScores(){
		// Flushes the pending file's words first, which also advances the file index.
		changeFile();
		TreeMap<String, String> noStopWordScores = new TreeMap<String, String>();
		for (String key: cumulatedScores.keySet())
				noStopWordScores.put(key, cumulatedScores.get(key));
			
		return noStopWordScores;
	}
	
	/**
	 * Null until updateAllScores has run once.
	 */
	public ArrayList<String> getStopWords(){
		return stopWords;
	}
	
	public void indexFile(File file){
		// Flushes only when the file differs by equals, so repeated calls for one file keep
		// accumulating into the same entry.
		if ((lastIndexedFile != null && !lastIndexedFile.equals(file)) || lastIndexedFile == null) {
			lastIndexedFile = file;
			changeFile();
		}
	}
	
	/*
	 * Update words after file is changed.
	 */
	private void changeFile(){
		if (fileIndex >=0 ) {
			Iterator<String> it = wordScores.keySet().iterator();
    		while(it.hasNext()) { // go through updated collection and refine it
    			String key = it.next();
    			String value = cumulatedScores.get(key);
    			int score = wordScores.get(key);
    			if (value != null) {
    				// substring(1, length-2) drops the leading quote and the trailing quote and
    				// semicolon. "\"0*2\";" plus file 1 with score 5 becomes "\"0*2,1*5\";".
    				value = ("\"").concat(value.substring(1, value.length()-2)).concat(",")
    						.concat(String.valueOf(fileIndex)).concat("*").concat(String.valueOf(score)).concat("\";");
    			} else {
    				value = ("\"").concat(String.valueOf(fileIndex)).concat("*").concat(String.valueOf(score)).concat("\";");
    			}
    			cumulatedScores.put(key, value);
    		}
    		// Cleared so that repeat counting in updateScore restarts for the next file.
    		wordScores.clear();
		}
		fileIndex++;
	}
}
