/*
 * Checks how ElementScore reads scoring.properties from a folder. Names match without regard to
 * case, and an element with classes adds up the scores of each class entry. An unknown class falls
 * back to the bare element. Ignored entries give Integer.MIN_VALUE, and so does script under the
 * default rules.
 */
package ro.dalvetec.exml.indexer.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the scoring rules read by ElementScore.
 */
public class ElementScoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a scoring folder with the rules used by the tests.
	 */
	static String writeRules(File dir) throws IOException {
		// The rules cover a bare element, two classes of p, an ignored class, a value that is not
		// a number and an ignored element.
		Files.write(new File(dir, "scoring.properties").toPath(), ("h1=10\np=2\np.note=3\np.warning=4\n"
				+ "p.secret=ignored\ndiv=many\nscript=ignored\n").getBytes("UTF-8"));
		return dir.getPath();
	}

	@Test
	public void scoresFromFolder() throws IOException {
		ElementScore rules = new ElementScore(writeRules(tmp.getRoot()));
		assertEquals(10, rules.getScore("", "H1"));
		// 3 from p.note plus 4 from p.warning gives 7.
		assertEquals(7, rules.getScore("", "p.note warning"));
		rules.update(Collections.singletonMap("h1", "12"));
		assertEquals(12, rules.getScore("", "h1"));
	}

	@Test
	public void classFallbackIgnoredAndNotANumber() throws IOException {
		ElementScore rules = new ElementScore(writeRules(tmp.getRoot()));
		assertEquals(2, rules.getScore("", "p.other"));
		assertEquals(Integer.MIN_VALUE, rules.getScore("", "p.note secret"));
		assertEquals(Integer.MIN_VALUE, rules.getScore("", "script"));
		// The value many is not a number, so div scores 0.
		assertEquals(0, rules.getScore("", "div"));
	}

	@Test
	public void folderWithoutScoringFileGivesNoRules() {
		assertEquals(0, new ElementScore(tmp.getRoot().getPath()).getScore("", "h1"));
	}

	@Test
	public void defaultRules() {
		ElementScore rules = new ElementScore(null);
		assertEquals(10, rules.getScore("", "h1"));
		assertEquals(Integer.MIN_VALUE, rules.getScore("", "script"));
		assertFalse(new ScoreKeeper("en", false, new ElementScore("")).startScore("script"));
	}
}
