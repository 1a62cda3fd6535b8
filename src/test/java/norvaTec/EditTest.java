/*
 * Drives the main window's editing buttons on single grid cells and checks the resulting text, att
 * string, span and nesting fields. Ui starts the program only once per class and does no reset, so
 * each test works in its own rows of the shared grid.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class EditTest extends Ui {
	@Test
	public void addFillsOnlyEmptyCell() throws Exception {
		add(0, 0, "Hi");
		assertEquals("\"Hi\"@{width=160}", cell(0, 0).att);
		// A second 追加 on a filled cell changes neither its text nor its att.
		add(0, 0, "Other");
		assertEquals("Hi", cell(0, 0).text);
		assertEquals("\"Hi\"@{width=160}", cell(0, 0).att);
	}

	@Test
	public void mergeRightJoinsAttsUnlessRightIsEmpty() throws Exception {
		add(1, 0, "A");
		add(1, 1, "B");
		press(1, 0, "右と結合");
		assertEquals("\"A\"@{width=160}, \"B\"@{width=160}", cell(1, 0).att);
		assertEquals(2, cell(1, 0).width);
		// The cell to the right, column 2, is now empty, so the second merge keeps width 2 and the
		// att unchanged.
		press(1, 0, "右と結合");
		assertEquals(2, cell(1, 0).width);
		assertEquals("\"A\"@{width=160}, \"B\"@{width=160}", cell(1, 0).att);
	}

	@Test
	public void mergeDownJoinsAttsUnlessBelowIsEmpty() throws Exception {
		add(2, 3, "C");
		add(3, 3, "D");
		press(2, 3, "下と結合");
		assertEquals("\"C\"@{width=160}!\"D\"@{width=160}", cell(2, 3).att);
		assertEquals(2, cell(2, 3).height);
		// Row 4 below the two-row cell is empty, so the height stays 2.
		press(2, 3, "下と結合");
		assertEquals(2, cell(2, 3).height);
	}

	@Test
	public void repeatsWrapAttOnceAndNest() throws Exception {
		add(4, 0, "V");
		press(4, 0, "縦反復の追加");
		press(4, 0, "縦反復の追加");
		// The att is bracketed only once, though list_nesting below counts both presses as 2.
		assertEquals("[\"V\"@{width=160}]!", cell(4, 0).att);
		add(4, 1, "H");
		press(4, 1, "横反復の追加");
		// The horizontal repeat ends the bracket with a comma where the vertical one ends with !.
		assertEquals("[\"H\"@{width=160}],", cell(4, 1).att);
		assertTrue(cell(4, 0).nest_level.get(0).get(0) > 0 && cell(4, 1).nest_level.get(0).get(0) > 0);
		assertEquals(Arrays.asList(2), cell(4, 0).list_nesting.get(0));
	}

	@Test
	public void cellComboShowsSizesAndUpdateRewritesWidths() throws Exception {
		add(5, 0, "P");
		add(5, 1, "Q");
		press(5, 0, "右と結合");
		press(5, 0, "セルの取得");
		JComboBox<?> combo = all(frame(MAIN), JComboBox.class).get(0);
		JTextField size = all(frame(MAIN), JTextField.class).get(1);
		assertEquals(Arrays.asList("P", "Q", "セル全体"), Arrays.asList(combo.getItemAt(0), combo.getItemAt(1), combo.getItemAt(2)));
		// Index 1 is item Q, so the size field shows Q's width, 160.
		edt(() -> combo.setSelectedIndex(1));
		assertEquals("160", size.getText());
		edt(() -> size.setText("200"));
		// 更新 rewrites only Q's width, from 160 to 200.
		click(MAIN, "更新");
		assertEquals("\"P\"@{width=160}, \"Q\"@{width=200}", cell(5, 0).att);
		edt(() -> combo.setSelectedIndex(2));
		// Index 2 is セル全体, the whole cell, whose size is the sum 160 + 200 = 360.
		assertEquals("360", size.getText());
		edt(() -> size.setText("720"));
		click(MAIN, "更新");
		// Setting the whole cell to 720 scales every item by 720 / 360 = 2: 160 becomes 320 and
		// 200 becomes 400.
		assertEquals("\"P\"@{width=320}, \"Q\"@{width=400}", cell(5, 0).att);
	}

	@Test
	public void removeRepeatEndTakesCellOut() throws Exception {
		// With no grid cell selected, 反復終了の削除 must run without throwing.
		edt(() -> NorvaTec.group.clearSelection());
		click(MAIN, "反復終了の削除");
		take(0, "name", 7, 7, "export");
		add(6, 0, "Title");
		press(6, 0, "反復終了の削除");
		// The cell is removed from the grid panel, and its text no longer appears in the query.
		assertFalse(Arrays.asList(NorvaTec.p.getComponents()).contains(cell(6, 0)));
		assertFalse(query().contains("Title"));
	}
}
