/*
 * Checks that start-up shows the main window with 64 grid cells and also shows the table_list
 * window.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Ui {
	@Test
	public void startShowsGridAndTableList() {
		assertEquals(64, all(frame(MAIN), DragLabel.class).size());
		assertTrue(frame(TABLES).isShowing());
	}
}
