/*
 * Tests the table_list window. Connecting fills the table list, get table opens a tab of rows,
 * export copies the selected table value into the selected grid cell, and foreach records a
 * column. The table helper makes emp, connects and opens it only when no tab exists yet.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;

import org.junit.Test;

public class TableListTest extends Ui {
	@Test
	public void connectListsTablesAndGoesOnWithoutTheDatabase() throws Exception {
		makeTable();
		int before = tableList().getItemCount();
		connect("no_such_database");
		// A connection to a missing database leaves the list as it was, and the click does not
		// throw.
		assertEquals(before, tableList().getItemCount());
		connect(DB);
		assertTrue(((DefaultComboBoxModel<?>) tableList().getModel()).getIndexOf("emp") >= 0);
	}

	@Test
	public void getTableOpensTabWithRows() throws Exception {
		JTable table = table();
		assertEquals("emp", tabs().getTitleAt(tabs().getSelectedIndex()));
		assertEquals(2, table.getRowCount());
		assertEquals("Ann", table.getValueAt(0, table.getColumnModel().getColumnIndex("name")));
	}

	@Test
	public void exportFillsGridCell() throws Exception {
		JTable table = table();
		edt(() -> NorvaTec.group.clearSelection());
		// First export has a table cell but no grid cell; the second, after select, has a grid
		// cell but no table cell.
		edt(() -> table.changeSelection(0, 1, false, false));
		click(TABLES, "export");
		select(0, 0);
		edt(() -> table.clearSelection());
		click(TABLES, "export");
		// Neither export filled (0,0).
		assertEquals("", cell(0, 0).text);
		take(0, "name", 0, 0, "export");
		assertEquals("Ann", cell(0, 0).text);
		assertEquals("a.name@{width=160}", cell(0, 0).att);
		// The from clause now holds emp with alias a, followed by a comma and a space.
		assertEquals("emp a, ", psql().from);
	}

	@Test
	public void foreachTakesColumn() throws Exception {
		JTable table = table();
		edt(() -> table.clearSelection());
		click(TABLES, "foreach");
		// foreach with no table cell selected leaves the foreach column null.
		assertEquals(null, psql().foreach);
		take(0, "dept", 1, 0, "foreach");
		assertEquals("a.dept", psql().foreach);
	}
}
