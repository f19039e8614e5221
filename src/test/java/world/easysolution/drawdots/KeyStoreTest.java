/*
 * Exercises KeyStore's stored unlock and debug flags and its check for the full package.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theFlagsAreKeptAndAFullPackageIsAlwaysUnlocked() {
		// A fresh application starts with both flags off.
		assertFalse(KeyStore.isKeyUnblocked(context));
		assertFalse(KeyStore.isDebug(context));
		KeyStore.setKeyStatus(context, true);
		KeyStore.setDebugStatus(context, true);
		assertTrue(KeyStore.isKeyUnblocked(context));
		assertTrue(KeyStore.isDebug(context));
		KeyStore.setKeyStatus(context, false);
		assertFalse(KeyStore.isKeyUnblocked(context));

		// Only the package name is overridden, so the wrapper reports the full package while
		// sharing the same stored flags.
		Context fullVersion = new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return "world.easysolution.drawdots.full";
			}
		};
		assertTrue(KeyStore.isFullVersion(fullVersion));
		// The key flag was set off above, so this passes only because the full package counts as
		// unlocked.
		assertTrue(KeyStore.isKeyUnblocked(fullVersion));
		assertFalse(KeyStore.isFullVersion(context));
	}
}
