/*
 * Checks the query when the right cell (0,1) is heightened: name and Title close into a left
 * group, which a comma joins to id's group.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryTallTest extends Ui {
	@Test
	public void tallCellRightOfOthersClosesLeftGroup() throws Exception {
		take(0, "name", 0, 0, "export");
		take(0, "id", 0, 1, "export");
		add(1, 0, "Title");
		press(0, 1, "縦拡大");
		assertEquals("GENERATE HTML{{{a.name@{width=160}! \"Title\"@{width=160}}, {a.id@{width=160}}}\n}FROM emp a", query());
	}
}
