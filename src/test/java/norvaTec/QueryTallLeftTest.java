/*
 * Checks the query after the left-edge cell (0,0) is widened to 320 and then heightened: name and
 * id become nested groups, and Title and Sub follow as one row.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryTallLeftTest extends Ui {
	@Test
	public void tallCellAtLeftEdge() throws Exception {
		take(0, "name", 0, 0, "export");
		take(0, "id", 0, 1, "export");
		add(1, 0, "Title");
		add(1, 1, "Sub");
		press(0, 0, "横拡大");
		press(0, 0, "縦拡大");
		assertEquals("GENERATE HTML{{{a.name@{width=320}}, {a.id@{width=160}}}! \"Title\"@{width=160},\"Sub\"@{width=160}\n}FROM emp a", query());
	}
}
