package norvaTec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Test helper: starts the program once through NorvaTec.main and works its windows through their
 * own buttons, on the event thread, as a person would.
 */
public abstract class Ui {
	static final String DB = System.getenv().getOrDefault("NORVATEC_DB", "norvatec_test");
	static final String USER = System.getenv().getOrDefault("NORVATEC_USER", "norvatec");
	static final String MAIN = "タイトル", TABLES = "table_list";

	@BeforeClass
	public static void start() throws Exception {
		NorvaTec.main(new String[0]);
		while (frame(TABLES) == null) {
			Thread.sleep(50);
		}
	}

	interface Job {
		void run() throws Exception;
	}

	static void edt(Job job) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static Frame frame(String title) {
		for (Frame f : Frame.getFrames()) {
			if (title.equals(f.getTitle()) && f.isShowing()) {
				return f;
			}
		}
		return null;
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(all((Container) k, type));
			}
		}
		return found;
	}

	static JButton button(String title, String text) {
		for (JButton b : all(frame(title), JButton.class)) {
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static void click(String title, String text) throws Exception {
		edt(() -> button(title, text).doClick());
	}

	static DragLabel cell(int row, int col) {
		return NorvaTec.LabelList[row][col];
	}

	static void select(int row, int col) throws Exception {
		edt(() -> cell(row, col).setSelected(true));
	}

	/** Selects the grid cell and presses a button of the window タイトル. */
	static void press(int row, int col, String text) throws Exception {
		select(row, col);
		click(MAIN, text);
	}

	/** 追加 of a string into a grid cell. */
	static void add(int row, int col, String text) throws Exception {
		edt(() -> all(frame(MAIN), JTextField.class).get(0).setText(text));
		press(row, col, "追加");
	}

	/** Presses a button that opens a modal file chooser, and answers it with the file. */
	static void choose(String title, String text, File file) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			button(title, text).doClick();
			done.countDown();
		});
		List<JFileChooser> choosers = new ArrayList<JFileChooser>();
		while (choosers.isEmpty()) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					choosers.addAll(all(w, JFileChooser.class));
				}
			}
		}
		edt(() -> {
			choosers.get(0).setSelectedFile(file);
			choosers.get(0).approveSelection();
		});
		done.await();
	}

	static String query() throws Exception {
		click(MAIN, "クエリ生成");
		return all(frame(MAIN), JTextArea.class).get(0).getText();
	}

	/** Makes the table emp (id, name, dept) with the rows (1, Ann, d1) and (2, Bob, d2). */
	static void makeTable() throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:postgresql:" + DB, USER, "")) {
			conn.createStatement().execute("DROP TABLE IF EXISTS emp; CREATE TABLE emp (id int, name text, dept text)");
			PreparedStatement insert = conn.prepareStatement("INSERT INTO emp VALUES (?, ?, ?)");
			for (Object[] row : new Object[][] { { 1, "Ann", "d1" }, { 2, "Bob", "d2" } }) {
				for (int i = 0; i < row.length; i++) {
					insert.setObject(i + 1, row[i]);
				}
				insert.executeUpdate();
			}
		}
	}

	/** Types the database and user into table_list and presses connect. */
	static void connect(String database) throws Exception {
		edt(() -> {
			List<JTextField> fields = all(frame(TABLES), JTextField.class);
			fields.get(0).setText(USER);
			fields.get(1).setText(database);
		});
		click(TABLES, "connect");
	}

	static Psql psql() {
		return (Psql) frame(TABLES);
	}

	static JComboBox<?> tableList() {
		return all(frame(TABLES), JComboBox.class).get(0);
	}

	static JTabbedPane tabs() {
		return all(frame(TABLES), JTabbedPane.class).get(0);
	}

	/** The table of the selected tab; the first time, it makes emp, connects and gets it. */
	static JTable table() throws Exception {
		if (tabs().getTabCount() == 0) {
			makeTable();
			connect(DB);
			edt(() -> tableList().setSelectedItem("emp"));
			click(TABLES, "get table");
		}
		return (JTable) ((JScrollPane) tabs().getSelectedComponent()).getViewport().getView();
	}

	/** Selects a cell of the table and a grid cell, and presses the given button of table_list. */
	static void take(int row, String column, int gridRow, int gridCol, String text) throws Exception {
		JTable table = table();
		select(gridRow, gridCol);
		edt(() -> table.changeSelection(row, table.getColumnModel().getColumnIndex(column), false, false));
		click(TABLES, text);
	}
}
