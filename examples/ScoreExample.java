import java.io.File;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.dalvetec.exml.indexer.score.ElementScore;
import ro.dalvetec.exml.indexer.score.ScoreKeeper;

/**
 * Scores the words of XHTML files as the indexer does, and prints them.
 * Arguments: a language code, a scoring folder (or - for the default rules)
 * and one or more XHTML files.
 */
public class ScoreExample extends DefaultHandler {

	private final ScoreKeeper keeper;

	/** Text of the current element, not yet scored. */
	private final StringBuilder text = new StringBuilder();

	/** Elements open in the current file. */
	private int depth;

	/** Open elements inside an ignored one, itself included. */
	private int ignoredDepth;

	private ScoreExample(ScoreKeeper keeper) {
		this.keeper = keeper;
	}

	/**
	 * Runs the example.
	 *
	 * @param args language code, scoring folder or -, XHTML files
	 */
	public static void main(String[] args) throws Exception {
		ElementScore rules = new ElementScore("-".equals(args[1]) ? null : args[1]);
		ScoreKeeper keeper = new ScoreKeeper(args[0], true, rules);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Keeps the parser from fetching the external DTD that an XHTML doctype names.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		for (int i = 2; i < args.length; i++) {
			File file = new File(args[i]);
			// A fresh handler per file, so depth and ignoredDepth start at zero.
			ScoreExample handler = new ScoreExample(keeper);
			keeper.indexFile(file);
			try {
				parser.parse(file, handler);
			} catch (Exception e) {
				System.err.println("Cannot index " + file + ": " + e.getMessage());
				// A failed parse skips endElement for elements still open; closing their scores
				// here keeps the next file from inheriting them.
				for (; handler.depth > 0; handler.depth--)
					keeper.endScore();
			}
		}
		for (Map.Entry<String, String> entry : keeper.getScores().entrySet())
			System.out.println(entry.getKey() + "=" + entry.getValue());
		System.out.println("stop words: " + keeper.getStopWords());
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Scores the text gathered so far under the parent before the child's score opens.
		flush();
		String cls = attributes.getValue("class");
		boolean pickup = keeper.startScore(cls == null ? qName : qName + "." + cls);
		depth++;
		// Inside an ignored element every child counts too, so text stays dropped until the
		// ignored element closes.
		if (ignoredDepth > 0 || !pickup)
			ignoredDepth++;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		flush();
		// Runs for every element, ignored or not, to match the startScore made for each.
		keeper.endScore();
		depth--;
		if (ignoredDepth > 0)
			ignoredDepth--;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (ignoredDepth == 0)
			text.append(ch, start, length);
	}

	private void flush() {
		if (text.length() > 0)
			keeper.updateAllScores(text.toString());
		text.setLength(0);
	}
}
