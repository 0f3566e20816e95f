package ro.dalvetec.exml.indexer.score;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import ro.dalvetec.exml.indexer.utils.IndexerUtils;

/**
 * Scores come from scoring.properties. Lookups lowercase the key, and a value of "ignored", in any
 * case, yields Integer.MIN_VALUE.
 */
public class ElementScore implements ScoreResolver {

	/** Scoring properties file name. */
	private static final String SCORING_FILE_PROPS = "scoring.properties";

	/** Score value marking an entry as ignored. */
	private static final String IGNORED = "ignored";  
	
	/** Holds scoring values entered by user. */
	private Properties propFile = new Properties();

	/**
	 * Loads the scoring properties file from the given directory or, when no
	 * directory is given, from the etc resource folder.
	 * 
	 * @param propertiesDir - configuration file path
	 */
	public ElementScore(String propertiesDir) {
		InputStream is = null;
		File scoreFile = null;
		
		if ((propertiesDir != null) &&
				(propertiesDir.trim().length() != 0)){
			propertiesDir = propertiesDir  + "/" + SCORING_FILE_PROPS;

			URL urlPropsFile = IndexerUtils.getLocalUrl(2, propertiesDir);
			try {
				if (urlPropsFile != null) {
					scoreFile = new File(urlPropsFile.toURI());
					// When the file is missing, the stream stays null, nothing is loaded and every
					// lookup scores 0.
					if (scoreFile.exists()) {
						is = new FileInputStream(scoreFile);
					}
				}
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			// A relative resource name, so it is resolved against this class's package.
			propertiesDir = "etc"  + "/" + SCORING_FILE_PROPS;

			is = this.getClass().getResourceAsStream(propertiesDir);			
		}
		try {
			if (is != null) {
				propFile.load(is);
				is.close();
			} else {
				System.out.println("Properies dir is null and scoring properties are not available in etc/!");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: element "p" with properties "note warn", where p.note=2 and p.warn=3, gives 5. When
	 * neither key exists, the score of "p" alone is used.
	 */
	private int getClsScore(String element, String properties) {
		boolean entryFound = false;
		int score = 0;
		boolean defaultScore = false;
		StringTokenizer tokenizer = new StringTokenizer(properties, " ");
		String currProp = null;
		String clsKey = null;
		/**
		 *  For every entry in attribute list an individual score 
		 *  added to the common score.
		 */
		while (tokenizer.hasMoreTokens()) {
			currProp = tokenizer.nextToken();
			clsKey = element + "."+ currProp;
			if (propFile.getProperty(clsKey.toLowerCase()) != null) {
				//if one of the entries is set to be ignored, the whole score is ignored
				if (getScore(clsKey) == Integer.MIN_VALUE)
					defaultScore = true;
				score += getScore(clsKey);
				entryFound = true; // at least one entry is found in scoring file.
			}
		}

		//no entry found, use the element score
		if (!entryFound)
			score = getScore(element);
		
		// This must come after the loop, because it replaces whatever the additions of
		// Integer.MIN_VALUE wrapped to.
		if (defaultScore)
			score = Integer.MIN_VALUE;
		
		return score; 
	}

	/** Looks up for each word score in scoring.properties file,
	 *  and returns it.
	 *  
	 * @param property entry name
	 * @return property entry score
	 */
	private  int getScore(String property) {
		// Missing keys and non-numeric values both score 0.
		int score = 0;

		String scoreVal =  propFile.getProperty(property.toLowerCase());
		if (scoreVal != null){
			if (scoreVal.toLowerCase().equals(IGNORED))
				score = Integer.MIN_VALUE;
			else {
				try {
					score = Integer.parseInt(scoreVal);
				} catch (NumberFormatException e) {
				}
			}
		}

		return score;
	}

	
	/**
	 *
	 * @param element  		parent element
     * @param property		attribute
	 * @return				score for current element
	 */
	@Override
	public int getScore(String element, String property) {
		int score = 0;
		if (property != null) {
			// A dot at index 0, or no dot, means the whole string is looked up as is.
			// "section.intro note" splits into "section" and "intro note".
			int dotIndex = property.toLowerCase().indexOf(".");            
			if (dotIndex> 0) { //indicates either attribute or class score.
				String propClass = property.substring(0, dotIndex);
				String properties = property.substring(dotIndex + 1);
				score = getClsScore(propClass, properties);
			} else {
				score = getScore(property);
			}
		}
		return score;
	}
	
	/**
	 * Adds or replaces scoring entries.
	 */
	@Override
	public void update(Map <String, String> scores){
		// Keys are stored as given, but lookups lowercase them, so only lowercase keys added here
		// can match.
		for (String key : scores.keySet()){
			propFile.setProperty(key, scores.get(key));
		}
	}
	
	
}
