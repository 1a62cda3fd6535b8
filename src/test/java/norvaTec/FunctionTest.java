/*
 * Tests the function dialogs reached through the main window's 関数の追加. image and link write a
 * function call into a cell's att only when given a directory or a file with a table-prefixed key.
 * foreach turns the generated query into a FOREACH form with [ ]! brackets.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

public class FunctionTest extends Ui {
	/** Takes the cell's items with セルの取得 and presses 関数の追加 with the function chosen. */
	static void function(int row, int col, String name) throws Exception {
		press(row, col, "セルの取得");
		edt(() -> all(frame(MAIN), JComboBox.class).get(1).setSelectedItem(name));
		click(MAIN, "関数の追加");
	}

	@Test
	public void imageTakesDirectory() throws Exception {
		take(0, "name", 0, 0, "export");
		function(0, 0, "image");
		File dir = Files.createTempDirectory("images").toFile();
		choose("image関数の追加", "directory select", dir);
		click("image関数の追加", "OK");
		// The expected att wraps the column in image( ) with the directory's absolute path and
		// adds height=30 beside the width.
		String att = "image(a.name, '" + dir.getAbsolutePath() + "')@{width=160,height=30}";
		assertEquals(att, cell(0, 0).att);
		assertEquals("image: Ann", cell(0, 0).list.get(0).get(0));
		// A second image run with no directory chosen leaves the att exactly as it was.
		function(0, 0, "image");
		click("image関数の追加", "OK");
		assertEquals(att, cell(0, 0).att);
	}

	@Test
	public void linkTakesFileAndKey() throws Exception {
		take(0, "id", 1, 0, "export");
		function(1, 0, "link");
		File file = File.createTempFile("dept", ".txt");
		Files.writeString(file.toPath(), "dept.id\n");
		choose("link関数の追加", "file select", file);
		click("link関数の追加", "OK");
		// The link att names the file, not its full path, and passes a.id as the key.
		String att = "link1(a.id, '" + file.getName() + "', a.id)@{width=160}";
		assertEquals(att, cell(1, 0).att);
		assertEquals("link :1", cell(1, 0).list.get(0).get(0));
		// A successful OK closes the dialog.
		assertEquals(null, frame("link関数の追加"));
		function(1, 0, "link");
		click("link関数の追加", "OK");
		assertEquals(att, cell(1, 0).att);
		// With no file chosen, OK leaves the att unchanged and the dialog stays open.
		assertTrue(frame("link関数の追加").isShowing());
	}

	@Test
	public void imageAndLinkWriteNothingWithoutDirectoryOrKey() throws Exception {
		take(1, "id", 3, 0, "export");
		function(3, 0, "image");
		click("image関数の追加", "OK");
		assertEquals("a.id@{width=160}", cell(3, 0).att);
		function(3, 0, "link");
		click("link関数の追加", "OK");
		assertEquals("a.id@{width=160}", cell(3, 0).att);
		File keyed = File.createTempFile("dept", ".txt"), plain = File.createTempFile("plain", ".txt");
		Files.writeString(keyed.toPath(), "dept.id\n");
		Files.writeString(plain.toPath(), "id\n");
		choose("link関数の追加", "file select", keyed);
		// Choosing the plain file, whose line has no table prefix, after the keyed one still
		// leaves OK writing nothing.
		choose("link関数の追加", "file select", plain);
		click("link関数の追加", "OK");
		assertEquals("a.id@{width=160}", cell(3, 0).att);
		// This OK wrote nothing and left the dialog open, so it is closed here.
		edt(() -> frame("link関数の追加").dispose());
	}

	@Test
	public void foreachPrefixesQuery() throws Exception {
		take(0, "name", 2, 0, "export");
		function(2, 0, "foreach");
		// With no foreach column set, the query keeps its plain GENERATE HTML{ form.
		assertTrue(query().startsWith("GENERATE HTML{"));
		// Once a.dept is set as the foreach column, the query gains FOREACH1 a.dept and its outer
		// brackets become [ ]!.
		take(0, "dept", 2, 0, "foreach");
		function(2, 0, "foreach");
		String query = query();
		assertTrue(query, query.startsWith("FOREACH1 a.dept\nGENERATE HTML[") && query.endsWith("]!FROM emp a"));
	}
}
