/*
 * Drives ScoreKeeper in the order a parser would: indexFile, then nested startScore and endScore
 * calls around updateAllScores, then getScores. Each score is a quoted, semicolon-ended list of
 * file number and score pairs, so 0*13 means 13 in the first file.
 */
package ro.dalvetec.exml.indexer.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the word scores collected by ScoreKeeper.
 */
public class ScoreKeeperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ScoreKeeper keeper(String language) throws IOException {
		// Each keeper gets its own new folder holding the rules from ElementScoreTest.
		return new ScoreKeeper(language, true, new ElementScore(ElementScoreTest.writeRules(tmp.newFolder())));
	}

	@Test
	public void nestedElementsAddTheirScores() throws IOException {
		ScoreKeeper keeper = keeper("en");
		keeper.indexFile(new File("a.html"));
		assertTrue(keeper.startScore("h1"));
		assertTrue(keeper.startScore("p.note"));
		keeper.updateAllScores("Lucene");
		keeper.endScore();
		keeper.updateAllScores("Maven");
		keeper.endScore();
		keeper.updateAllScores("Java");
		assertFalse(keeper.startScore("script"));
		TreeMap<String, String> scores = keeper.getScores();
		// Lucene sits inside both h1 and p.note, so it scores 10 + 3 = 13, and its stem is lucen.
		assertEquals("\"0*13\";", scores.get("lucen"));
		assertEquals("\"0*10\";", scores.get("maven"));
		// Java comes after both elements are closed, so it scores 0.
		assertEquals("\"0*0\";", scores.get("java"));
	}

	@Test
	public void englishWordsStemmedAddedUpAndStopWordsDropped() throws IOException {
		ScoreKeeper keeper = keeper("en");
		keeper.indexFile(new File("a.html"));
		keeper.startScore("p");
		keeper.updateAllScores("The Indexes  and the indexing");
		TreeMap<String, String> scores = keeper.getScores();
		// Indexes and indexing both stem to index and each adds p's 2, giving 4, while the and and
		// are dropped as stop words.
		assertEquals("{index=\"0*4\";}", scores.toString());
		assertTrue(keeper.getStopWords().contains("the"));
	}

	@Test
	public void japaneseSplitIntoBigrams() throws IOException {
		ScoreKeeper keeper = keeper("ja");
		keeper.indexFile(new File("a.html"));
		keeper.updateAllScores("東京都");
		assertEquals("[京都, 東京]", keeper.getScores().keySet().toString());
	}

	@Test
	public void scoresCollectedPerFile() throws IOException {
		ScoreKeeper keeper = keeper("en");
		File first = new File("a.html");
		keeper.indexFile(first);
		keeper.startScore("h1");
		keeper.updateAllScores("alpha");
		keeper.endScore();
		// Indexing the same file again keeps its number 0, while b.html gets number 1.
		keeper.indexFile(first);
		keeper.updateAllScores("beta");
		keeper.indexFile(new File("b.html"));
		keeper.updateAllScores("alpha");
		TreeMap<String, String> scores = keeper.getScores();
		assertEquals("\"0*10,1*0\";", scores.get("alpha"));
		assertEquals("\"0*0\";", scores.get("beta"));
	}
}
