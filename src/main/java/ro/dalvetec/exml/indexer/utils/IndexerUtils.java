package ro.dalvetec.exml.indexer.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers shared by the indexer.
 */
public class IndexerUtils {

	/**
	 * Returns the file URL of a local path.
	 *
	 * @param type		kind of lookup asked by the caller
	 * @param path		absolute path, or path relative to the working folder
	 * @return			the file URL of the path, or null when none can be made
	 */
	public static URL getLocalUrl(int type, String path) {
		try {
			// A relative path resolves against the working folder, giving a file URL of an
			// absolute path.
			return new File(path).getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
