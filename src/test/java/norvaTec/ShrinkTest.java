/*
 * Checks that 横縮小 and 縦縮小 undo a widen or heighten, restoring width or height 1 and the att, and
 * free the neighbouring cell for 追加.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShrinkTest extends Ui {
	@Test
	public void narrowRewritesAttAndFreesCell() throws Exception {
		add(3, 0, "A");
		press(3, 0, "横拡大");
		press(3, 0, "横縮小");
		assertEquals(1, cell(3, 0).width);
		assertEquals("\"A\"@{width=160}", cell(3, 0).att);
		add(3, 1, "B");
		assertEquals("B", cell(3, 1).text);
		press(3, 0, "横拡大");
		// Widening again pushes the new B one column right, to (3,2).
		assertEquals("B", cell(3, 2).text);
	}

	@Test
	public void lowerFreesCellBelow() throws Exception {
		add(0, 5, "A");
		press(0, 5, "縦拡大");
		press(0, 5, "縦縮小");
		assertEquals(1, cell(0, 5).height);
		add(1, 5, "V");
		assertEquals("V", cell(1, 5).text);
		// The freed cell is back on the grid panel NorvaTec.p.
		assertEquals(NorvaTec.p, cell(1, 5).getParent());
	}
}
