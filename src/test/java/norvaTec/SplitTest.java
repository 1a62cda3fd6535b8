/*
 * Checks that セルの分解 breaks merged or enlarged cells back into one-by-one cells on the grid panel,
 * each with its own text and att. It also checks that the query then lists them as plain rows.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SplitTest extends Ui {
	@Test
	public void splitGivesEachPartItsOwnCell() throws Exception {
		// Pressed before any cell is filled, with whatever cell is selected at start, it must not
		// throw.
		click(MAIN, "セルの分解");
		take(0, "name", 0, 0, "export");
		take(0, "id", 0, 1, "export");
		press(0, 0, "右と結合");
		press(0, 0, "セルの分解");
		add(1, 0, "Title");
		add(2, 0, "Foot");
		press(1, 0, "下と結合");
		press(1, 0, "横拡大");
		press(1, 0, "セルの分解");
		String[][] expected = { { "Ann", "a.name@{width=160}" }, { "1", "a.id@{width=160}" },
				{ "Title", "\"Title\"@{width=160}" }, { "", null }, { "Foot", "\"Foot\"@{width=160}" }, { "", null } };
		for (int i = 0; i < expected.length; i++) {
			// i walks rows 0–2 and columns 0–1, with i/2 as the row and i%2 as the column; for
			// example i=3 is (1,1).
			DragLabel cell = cell(i / 2, i % 2);
			assertEquals(expected[i][0], cell.text);
			if (expected[i][1] != null) {
				assertEquals(expected[i][1], cell.att);
			}
			// width × height equals 1 only when both are 1.
			assertEquals(1, cell.width * cell.height);
			assertEquals(NorvaTec.p, cell.getParent());
		}
		assertEquals("GENERATE HTML{a.name@{width=160},a.id@{width=160}! \"Title\"@{width=160}! \"Foot\"@{width=160}\n}FROM emp a", query());
	}
}
