/*
 * Checks that enlarging a cell moves its neighbours. 横拡大 doubles the width in the att and shifts
 * the rest of the row one column right. 縦拡大 moves the cell below down a row.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ResizeTest extends Ui {
	@Test
	public void widenInBottomRowMovesNeighbourRight() throws Exception {
		add(7, 0, "A");
		add(7, 1, "B");
		add(7, 2, "C");
		take(0, "name", 0, 7, "export");
		press(7, 0, "横拡大");
		assertEquals(2, cell(7, 0).width);
		assertEquals("\"A\"@{width=320}", cell(7, 0).att);
		assertEquals("B", cell(7, 2).text);
		// B moved from column 1 to column 2, and its x field follows.
		assertEquals(2, cell(7, 2).x);
		assertEquals("C", cell(7, 3).text);
		assertTrue(query().contains("\"A\"@{width=320},\"B\"@{width=160},\"C\"@{width=160}"));
	}

	@Test
	public void heightenSpansTwoRowsAndMovesCellBelowDown() throws Exception {
		add(0, 0, "T");
		add(1, 0, "U");
		press(0, 0, "縦拡大");
		assertEquals(2, cell(0, 0).height);
		// A two-row cell's list gets the marker up after its text.
		assertEquals(Arrays.asList("T", "up"), cell(0, 0).list.get(0));
		assertEquals("U", cell(2, 0).text);
		assertEquals(2, cell(2, 0).y);
	}
}
