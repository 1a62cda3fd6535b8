/*
 * Checks the query for two table columns in row 0 and a text in row 1: commas join a row and !
 * starts the next.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryTest extends Ui {
	@Test
	public void oneRowLayout() throws Exception {
		take(0, "name", 0, 0, "export");
		take(0, "id", 0, 1, "export");
		add(1, 0, "Title");
		assertEquals("GENERATE HTML{a.name@{width=160},a.id@{width=160}! \"Title\"@{width=160}\n}FROM emp a", query());
	}
}
