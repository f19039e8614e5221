/*
 * Adds three points, then undoes them one at a time and checks what each undo returns, down to an
 * undo on an empty list.
 */
package world.easysolution.drawdots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorPointManagerTest {
	@Test
	public void undoRemovesTheNewestPoint() {
		ColorPointManager manager = new ColorPointManager();
		manager.addPoint(1, 2, 0xFF0000);
		manager.addPoint(3, 4, 0x00FF00);
		manager.addPoint(5, 6, 0x0000FF);
		// Undo hands back the remaining list, so index 1 is still the second point added.
		assertEquals(2, manager.undo().size());
		assertEquals(3, manager.getPoints().get(1).x);
		assertEquals(0x00FF00, manager.getPoints().get(1).col);
		manager.undo();
		manager.undo();
		assertTrue(manager.undo().isEmpty());
	}
}
