/*
 * Checks both screens' dated file names and their folder lookup against external storage.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNamesTest {
	@Test
	public void aDatedFileLiesInAFolderOfExternalStorage() {
		String[] names = { MainActivity.getFullFileName("dots", "png"), SceneActivity.getFullFileName("scene", "jpg") };
		String[] folders = { "dots", "scene" };
		for (int i = 0; i < names.length; i++) {
			File folder = new File(Environment.getExternalStorageDirectory(), folders[i]);
			assertTrue(folder.isDirectory());
			// The name must be the folder's absolute path, a slash, four digits, five dash-led
			// pairs of digits and a png or jpg extension.
			assertTrue(names[i], names[i].matches(folder.getAbsolutePath() + "/\\d{4}(-\\d\\d){5}\\.(png|jpg)"));
		}
		// A null argument yields a null folder path.
		assertNull(MainActivity.getFolderPath(null));
		assertNull(SceneActivity.getFolderPath(null));
	}
}
