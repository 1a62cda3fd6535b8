/*
 * Runs an 8 by 8 grid editor whose cells are DragLabel buttons placed by one shared GridBagLayout.
 * The user can widen, heighten, shrink, merge, split and repeat cells, and the finished grid is
 * turned into a query string that starts with GENERATE HTML. Each cell keeps five parallel nested
 * lists, indexed by column and then row: slot text, slot width, slot attribute id, colour level
 * and repeat depth. It also keeps an att string holding its query fragment with width settings.
 * The grid array, button group, layout and panel are static and are handed to a Psql window at
 * startup, which supplies the FROM list and an optional foreach clause. Buttons act on the cell
 * selected in the group, and each structural change ends with show_label and a panel revalidate.
 */
package norvaTec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * LabelList is filled [row][column], and count hands out increasing numbers that become id strings
 * for new labels and new slots. A cell with empty text is unused, and "blank" marks one that was
 * absorbed by a neighbour or taken out of the panel. In a slot list, "left" and "up" mark space
 * covered by the slot to the left or above.
 */
public class NorvaTec extends JFrame {
	//サイズ管理
	static int cell_num = 8;
	//カスタマライズ、データベース紐づけ、Labelリスト
	public static DragLabel[][] LabelList = new DragLabel[cell_num][cell_num];
	//コントロールパネル
	JPanel control = new JPanel();
	//情報パネル
	JPanel info = new JPanel();
	//ボタングループ
	public static ButtonGroup group = new ButtonGroup();
	//レイアウトマネージャ
	public static GridBagLayout layout = new GridBagLayout();
	//大きさ入力
	private JTextField textField;
	//パネル
	public static JPanel p = new JPanel();
	//ラベル数カウンタ
	int count = 0;
	//ボタンが押されたかチェックする変数
	int checker = 0;
	//ネストカウンターを数える変数
	int nest = 0;
	//ネストレベルを数える
	int nest_counter = 1;
	//プルダウンを追加
	JComboBox combo = new JComboBox();
	//大きさを登録
	ArrayList<Integer> size = new ArrayList<Integer>();
	//プルダウン入れる文字列
	ArrayList<String> list = new ArrayList<String>();

	/**
	 * size, list and attribute are parallel lists rebuilt by the cell-get button: one entry per
	 * real slot of the selected cell in column-then-row order, then a whole-cell entry. The combo
	 * shows entries in the same order, so its selected index picks from all three.
	 */
	ArrayList<String> attribute = new ArrayList<String>();
	
	ArrayList<String> mem;
	/**
	 * Static so the startup task in main can create it; query generation reads its from field and
	 * the foreach option reads its foreach field.
	 */
	private static Psql psql;
	/**
	 * When set, query generation puts this clause first and wraps the body in square brackets
	 * instead of braces.
	 */
	String foreach = null;

	/**
	 * Shows the editor frame, then opens the table list window on the event thread with the static
	 * grid, group, layout and panel, so both windows work on the same cells. The setBounds here
	 * runs after the ones in controlPanel and info, so it decides the frame size.
	 */
	public static void main(String[] args) {
		NorvaTec frame = new NorvaTec();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBounds(10, 10, 1000, 600);
		frame.setTitle("タイトル");
		frame.setVisible(true);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					psql = new Psql(LabelList,group,layout,p);
					psql.setVisible(true);
					psql.setTitle("table_list");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds both button panels, then fills the panel with cell_num by cell_num labels. Each label
	 * joins the button group, so only one can be selected and btn_check can find it. The three
	 * panels get absolute bounds because the frame's layout is null.
	 */
	NorvaTec() {
		controlPanel(control);
		info(info);

		//レイアウトマネージャーでGridBagLayoutを使用
		p.setLayout(layout);

		// One constraint object is reused for every label; GridBagLayout.setConstraints stores a
		// clone per component, so changing gridx and gridy afterwards does not move labels already
		// placed.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.anchor = GridBagConstraints.WEST;
		/*
		 * fillの方向へ拡張
		 * anchorはコンポーネントの配置位置
		 */

		for (int i = 0; i < cell_num; i++) {//横行
			for (int j = 0; j < cell_num; j++) {//横行
				gbc.gridx = j;
				gbc.gridy = i;
				// count++ gives each label a distinct id string, starting at 0 for the top-left
				// cell and running along each row.
				LabelList[i][j] = new DragLabel("", Color.WHITE, "" + (count++), gbc);
				LabelList[i][j].setOpaque(true);
				//ボタングループに追加
				group.add(LabelList[i][j]);
				//レイアウト制約を設定
				layout.setConstraints(LabelList[i][j], gbc);
				//パネル追加
				p.add(LabelList[i][j]);
			}
		}

		setLayout(null);
		// GUIの配置をサイズ変更したらレイアウトが崩れ
		p.setBounds(10, 0, 900, 250);
		getContentPane().add(p);
		control.setBounds(10, 280, 500, 300);
		getContentPane().add(control);
		info.setBounds(500, 280, 500, 300);
		getContentPane().add(info);

		//初期化
		
		for (int i = 0; i < cell_num; i++) {
			for (int j = 0; j < cell_num; j++) {
				// Draws every label's slots once all labels are in the panel; show_label ends by
				// revalidating the whole panel.
				show_label(LabelList[i][j]);
			}
		}
	}

	/**
	 * Clears the column just right of selected, across every row selected spans, before the caller
	 * adds one to width; it must run first because it finds that column from the current width. An
	 * unused one-row neighbour leaves the panel and is marked blank. A used one-row neighbour is
	 * pushed one column further by remove_right. A taller used neighbour is first cleared to its
	 * own right and then pushed. Blank neighbours are left alone.
	 */
	private void remove_widthup(DragLabel selected) {
		/* 横拡大した際、自分の右のラベルのwidthが１だった時に、そのラベルのheightが１であれば削除。
		 * そのさきのラベルのタグを変更。
		 * コンテナから削除されたので選択サイズを１に変更。
		 * ラベルリストにも削除された
		 *
		 * 自分の右のラベルのheightが１でない場合、自分の右のラベルが接している上ラベルの縦を取得。右を取得。
		 * 自分の右のラベルのheightが接しているラベルのheightの大きさになり、接しているラベルのheightが0になる。
		 */

		for (int i = 0; i < selected.height; i++) {

			if (LabelList[selected.y + i][selected.x + selected.width].text.equals("")
					&& LabelList[selected.y + i][selected.x + selected.width].height == 1) {
				p.remove(LabelList[selected.y + i][selected.x + selected.width]);
				// Marking it blank keeps analysis_row from writing it into the query while it
				// stays in LabelList.
				LabelList[selected.y + i][selected.x + selected.width].text = "blank";
			} else if (LabelList[selected.y + i][selected.x + selected.width].height == 1
					&& !(LabelList[selected.y + i][selected.x + selected.width].text.equals("blank"))) {
				remove_right(LabelList[selected.y + i][selected.x + selected.width]);

			} else if (!LabelList[selected.y + i][selected.x + selected.width].text.equals("blank")) {
				this.remove_widthup(LabelList[selected.y][selected.x + selected.width]);
				this.remove_right(LabelList[selected.y][selected.x + selected.width]);
			}
		}
	}

	/**
	 * Vertical counterpart of remove_widthup: clears the row just below selected across each of
	 * its columns, pushing used neighbours down with remove_under, and must run before height
	 * grows.
	 */
	private void remove_heightup(DragLabel selected) {
		/* 縦拡大した際、自分の下のラベルのheightが１だった時に、そのラベルのwidthが１であれば削除。
		 * そのさきのラベルのタグを変更。
		 *
		 * 自分の下のラベルが接している左ラベルの横を取得。下を取得。
		 * 自分の下のラベルのwidthが接しているラベルの大きさになり、接しているラベルのheightが0になる。
		 *
		 * コンテナから削除されたので選択サイズを１に変更。
		 * ラベルリストにも削除された
		 */

		for (int i = 0; i < selected.width; i++) {
			if (LabelList[selected.y + selected.height][selected.x + i].text.equals("")
					&& LabelList[selected.y + selected.height][selected.x + i].width == 1) {
				p.remove(LabelList[selected.y + selected.height][selected.x + i]);
				p.revalidate();//コンポーネントの再描画
				p.repaint();//コンポーネントの再描画
				LabelList[selected.y + selected.height][selected.x + i].text = "blank";

			} else if (LabelList[selected.y + selected.height][selected.x + i].width == 1
					&& !(LabelList[selected.y + selected.height][selected.x + i].text.equals("blank"))) {
				remove_under(LabelList[selected.y + selected.height][selected.x + i]);

			} else if (!LabelList[selected.y + selected.height][selected.x + i].text.equals("blank")) {
				remove_heightup(LabelList[selected.y + selected.height][selected.x]);
				remove_under(LabelList[selected.y + selected.height][selected.x]);
			}
		}
	}

	/**
	 * Moves selected's content one column right into the label object stored at x plus width. Any
	 * used cell further right is pushed first, so a run of used cells moves like a chain. That
	 * object takes selected's position, span, text, att and slot lists through label_change, gets
	 * x plus one, and goes back into the panel and group. Selected's grid spot then gets a new
	 * blank label kept only in LabelList. The chain reads x plus width for each cell it passes, so
	 * callers must leave room on the right.
	 */
	private void remove_right(DragLabel selected) {
		/*
		 * selectedの右クリックした際にselectedの横幅分右のラベルをselectedの位置に変更
		 * JPanel型とGridBagLayoutのXとYを設定する。
		 */

		if (!(LabelList[selected.y][selected.x + selected.width].text.equals(""))) {
			/* 自分の右のラベルが空でない場合、自分の右のラベルの右を取得*/
			remove_right(LabelList[selected.y][selected.x + selected.width]);
		}
		GridBagConstraints gbc = new GridBagConstraints();

		//最初は選択しているもの、次に右のラベルを自身の位置に移動。ラベル番号選択しているものから右を引いて１
		p.remove(LabelList[selected.y][selected.x]);
		// Both leave the panel so the moved object can be added back under its new constraint and
		// selected stops being drawn.
		p.remove(LabelList[selected.y][selected.x + selected.width]);

		// 呼んだラベルの大きさをgridbagconstraintsにする。
		gbc_check(selected, gbc);

		//選択しているラベルの右クリックされた横幅と選択しているラベルの横幅を合わせる
		//今いるところのラベルに依存している(DragLabel内)
		label_change(LabelList[selected.y][selected.x + selected.width], selected);
		//右の色の変化（色を見るため。これはいらない）
		LabelList[selected.y][selected.x + selected.width].setBackground(LabelList[selected.y][selected.x + 1].color);
		// label_change copied selected's x, so this places the moved content one column right of
		// where selected was; a cell at x 2 ends up at x 3.
		LabelList[selected.y][selected.x + selected.width].x++;
		//変換したラベルを追加
		gbc_check(LabelList[selected.y][selected.x + selected.width], gbc);
		//ここの場所移動されるところ
		layout.setConstraints(LabelList[selected.y][selected.x + selected.width], gbc);
		//ここの場所移動されるところ
		p.add(LabelList[selected.y][selected.x + selected.width]);
		//追加
		group.add(LabelList[selected.y][selected.x + selected.width]);

		show_label(LabelList[selected.y][selected.x + selected.width]);

		gbc_check(selected, gbc);
		// Rebuilt from selected and cut to 1 by 1, the constraint makes the blank replacement
		// cover only selected's top-left grid spot.
		gbc_size_reset(gbc);

		//selectedの位置に空ラベルを追加。右ラベルを自身の位置に移動した要領
		LabelList[selected.y][selected.x] = new DragLabel("", Color.WHITE, "" + (count++), gbc);
		// The blank text keeps the replacement out of analysis_row output.
		LabelList[selected.y][selected.x].text = "blank";
	}

	/**
	 * Vertical counterpart of remove_right. It pushes selected's content one row down into the
	 * object stored height rows below, pushing any used cell below that first. A blank label, kept
	 * outside the panel, is left in selected's place.
	 */
	private void remove_under(DragLabel selected) {
		/*selectedの下クリックした際にselectedの縦大きさ分下のラベルをselectedの位置に変更*/

		if (!(LabelList[selected.y + selected.height][selected.x].text.equals(""))) {
			/* 自分の下のラベルが空でない場合、自分の下のラベルの下を取得*/
			this.remove_under(LabelList[selected.y + selected.height][selected.x]);
		}
		GridBagConstraints gbc = new GridBagConstraints();

		p.remove(LabelList[selected.y][selected.x]);
		p.remove(LabelList[selected.y + selected.height][selected.x]);


		gbc_check(selected, gbc);
		label_change(LabelList[selected.y + selected.height][selected.x], selected);
		LabelList[selected.y + selected.height][selected.x].setBackground(LabelList[selected.y + 1][selected.x].color);
		// y was copied from selected, so the moved content lands one row below it.
		LabelList[selected.y + selected.height][selected.x].y++;
		gbc_check(LabelList[selected.y + selected.height][selected.x], gbc);
		layout.setConstraints(LabelList[selected.y + selected.height][selected.x], gbc);
		p.add(LabelList[selected.y + selected.height][selected.x]);
		group.add(LabelList[selected.y + selected.height][selected.x]);

		show_label(LabelList[selected.y + selected.height][selected.x]);

		gbc_check(selected, gbc);
		gbc_size_reset(gbc);

		LabelList[selected.y][selected.x] = new DragLabel("", Color.WHITE, "" + (count++), gbc);
		LabelList[selected.y][selected.x].text = "blank";
	}

	/**
	 * Maps a repeat level to a slot background: levels 1 to 4 each get a colour, and 0 or any
	 * higher level gets white, so a fifth repeat level looks like none.
	 */
	private Color label_color(int nest) {
		switch(nest) {
			case 1:
				return Color.CYAN;
			case 2:
				return Color.YELLOW;
			case 3:
				return Color.ORANGE;
			case 4:
				return Color.LIGHT_GRAY;
			default:
				return Color.WHITE;
		}
	}

	/**
	 * Returns the first DragLabel in the group that is selected, or null when none is; most
	 * handlers do nothing on null. Every group element is cast to DragLabel, so only DragLabels
	 * may join the group.
	 */
	private DragLabel btn_check() {
		for (Enumeration<AbstractButton> elements = group.getElements(); elements.hasMoreElements();) {
			DragLabel btn = (DragLabel) elements.nextElement();
			if (btn.isSelected()) {
				return btn;
			}
		}
		return null;
	}

	/**
	 * Copies a label's grid position and span into the constraint with fill BOTH, so a spanning
	 * cell stretches over all its grid cells.
	 */
	private void gbc_check(DragLabel Label, GridBagConstraints gbc) {
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = Label.x;
		gbc.gridy = Label.y;
		gbc.gridwidth = Label.width;
		gbc.gridheight = Label.height;
	}

	/**
	 * Makes a take over b's place and contents. The five outer lists are new ArrayLists, but the
	 * ArrayList copy constructor copies element references, so the per-column inner lists stay
	 * shared between a and b.
	 */
	private void label_change(DragLabel a, DragLabel b) {
		a.x = b.x;
		a.y = b.y;
		a.width = b.width;
		a.height = b.height;
		a.text = b.text;
		a.att = b.att;
		a.color = b.color;
		a.list = new ArrayList<ArrayList<String>>(b.list);
		a.list_size = new ArrayList<ArrayList<Integer>>(b.list_size);
		a.attributes = new ArrayList<ArrayList<String>>(b.attributes);
		a.nest_level = new ArrayList<ArrayList<Integer>>(b.nest_level);
		a.list_nesting = new ArrayList<ArrayList<Integer>>(b.list_nesting);
	}

	/**
	 * Used before placing a blank replacement so it covers one grid cell whatever span the
	 * constraint held before.
	 */
	private void gbc_size_reset(GridBagConstraints gbc) {
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
	}

	/**
	 * Writes width into att after the given attribute, e.g. "a.name@{width=160}" becomes
	 * "a.name@{width=320}". The attribute and the width are taken literally, not as patterns.
	 */
	private void att_width(DragLabel selected, String attribute, String width) {
		// Only the first match changes, and att stays as it is when no width follows the
		// attribute; the closing brace lies outside the match and is kept.
		selected.att = selected.att.replaceFirst((Pattern.quote(attribute) + ".\\{width=[0-9]+"), Matcher.quoteReplacement(attribute + "@{width=" + width));
	}

	/**
	 * Writes the query fragment for the rows from i through i plus height.height minus one,
	 * limited to columns from left up to right. In each band it looks for a used label in the row
	 * that is taller than the candidate and not in height's column. With none, the row is written
	 * flat by analysis_row. Otherwise the band becomes {{left part}, {that label's att}, {right
	 * part}}! with both parts built recursively. k then advances by that label's height, so rows
	 * it covers are not read again.
	 */
	private String analysis_height(DragLabel height, int i, int left, int right) {
		// 取得した縦ラベルがあるかとネストの確認。いくつかの縦ラベルがあればループ。
		int k, j;
		String ssql = "";
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridheight = 1;
		gbc.gridwidth = 1;

		DragLabel one;

		for (k = i; k < i + height.height; k += one.height) {
			// A fresh label is the starting candidate; the first used label in the row that is
			// taller replaces it, and only a still taller one replaces that.
			one = new DragLabel("", Color.WHITE, "" + (count++), gbc);
			// 一つ目の縦ラベルを取り出す
			for (j = left; j < right; j++) {
				//この左右制限を値から動的に値に変更
				if ((LabelList[k][j].height > one.height) && (LabelList[k][j].x != height.x)//左は全ての時に大丈夫？
						&& !(LabelList[k][j].text.equals(""))) {
					//直接そのスコープのクラス変数を変更してしまっている（だめ）
					one = LabelList[k][j];
				}
			}

			// Height 1 means no taller label started a nested block in this band.
			if (one.height == 1) {
				ssql += analysis_row(k, left, right);
			} else {
				ssql += "{{";
				ssql += analysis_height(one, k, left, one.x) + "}, ";

				// An empty left part leaves "{{}, "; cutting the last four characters drops "{}, "
				// and keeps the outer brace.
				if (ssql.substring(ssql.length() - 4).equals("{}, ")) {
					ssql = ssql.substring(0, ssql.length() - 4);
				}
				// A left part ending in a nested block leaves "}! }, "; cutting five characters
				// and adding "}, " turns it into "}}, ".
				if ((ssql.length() > 6) && (ssql.substring(ssql.length() - 6).equals("}! }, "))) {
					ssql = ssql.substring(0, ssql.length() - 5) + "}, ";
				}
				if ((ssql.length() > 3) && (ssql.substring(ssql.length() - 2).equals("! "))) {
					ssql = ssql.substring(0, ssql.length() - 2);
				}
				ssql += "{" + one.att + "}, ";
				// With att A and a right part of "b! ", the text grows to "{{A}, {b! ", loses "! "
				// to give "{{A}, {b", then becomes "{{A}, {b}" and finally "{{A}, {b}}! ".
				ssql += "{" + analysis_height(one, k, one.x + one.width, right);
				if (ssql.substring(ssql.length() - 2).equals("! ")) {
					ssql = ssql.substring(0, ssql.length() - 2);
				}
				if (ssql.substring(ssql.length() - 2).equals(", ")) {
					ssql = ssql.substring(0, ssql.length() - 2);
				}
				ssql += "}";
				//ssql空の時にエラー出る
				if (ssql.substring(ssql.length() - 4).equals(", {}")) {
					ssql = ssql.substring(0, ssql.length() - 4);
				}
				// "! " separates vertically stacked parts; whoever appends after it, or the query
				// button at the very end, trims a trailing one.
				ssql = ssql + "}! ";
			}
		}
		return ssql;
	}

	/**
	 * Joins the att strings of the used cells in row i, from left up to right, with commas and
	 * ends them with "! ". Cells whose text is empty, up, left or blank are skipped. Atts A and B
	 * give "A,B! ", and a row with no used cell gives an empty string.
	 */
	private String analysis_row(int i, int left, int right) {
		int j;
		String ssql = "";
		for (j = left; j < right; j++) {//横スコープ
			if (!(LabelList[i][j].text.equals(""))
					&& !(LabelList[i][j].text.equals("up"))
					&& !(LabelList[i][j].text.equals("left"))
					&& !(LabelList[i][j].text.equals("blank"))) {
				ssql += LabelList[i][j].att + ",";
			}
		}

		// The trailing comma is cut only when something was written, since substring would throw
		// on an empty string.
		if (ssql.length() != 0) {
			ssql = ssql.substring(0, ssql.length() - 1);
			ssql += "! ";
		}
		return ssql;
	}

	/**
	 * Adds row i's entry from every column: columns of 160 and 80 give 240. Every column must have
	 * an entry at row i.
	 */
	private int label_width(DragLabel selected, int i) {
		int max = 0;
		for (int j = 0; j < selected.list_size.size(); j++) {
			max += selected.list_size.get(j).get(i);
		}
		return max;
	}

	/**
	 * Raises the nest field to the longest column list of selected; it never lowers it, and only
	 * cell_get resets it.
	 */
	private void nest_count(DragLabel selected) {
		for(int i = 0; i < selected.list.size();i++) {
			if(nest < selected.list.get(i).size()) {
				nest=selected.list.get(i).size();
			}
		}
	}

	/**
	 * Rebuilds selected's children: one left-aligned row panel per slot row, half as wide as the
	 * row's total width. Each row panel holds a 20-pixel spacer and one JLabel per column. Text
	 * slots get a black border, left and up slots are drawn empty, and every slot is coloured by
	 * its repeat level. The row count comes from the first column, so every column needs that many
	 * entries.
	 */
	private void show_label(DragLabel selected){
		JPanel space;
		JPanel tmp;
		JLabel cell;

		// Clearing first keeps repeated calls from stacking old rows on top of new ones.
		selected.removeAll();

		this.nest_count(selected);

		//nest < selected.list.get(i).size() でサイズ変化あり
		for (int i = 0; i < selected.list.get(0).size(); i++) {
			space = new JPanel();//空白を追加
			space.setPreferredSize(new Dimension(20, 25));
			space.setOpaque(false);
			tmp = new JPanel();//ここでpriferredsizeを変更 
			int max = label_width(selected,i);//幅を長いものに合わせる
			tmp.setPreferredSize(new Dimension((max / 2), 25));//ラベルの横幅2分の1
			tmp.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			tmp.setOpaque(false);
			tmp.add(space);
			for (int j = 0; j < selected.list.size(); j++) {
				// インスタンスの生成
				if (selected.list.get(j).get(i).equals("left")) {
					//左に合同判明
					cell = new JLabel();
				} else if (selected.list.get(j).get(i).equals("up")) {
					//up系のラベルは後ろのラベルのサイズを乗っ取る
					cell = new JLabel();
					// An up slot takes the width of the slot above it in the same column, written
					// back into list_size; this relies on up never being in row 0.
					selected.list_size.get(j).set(i, selected.list_size.get(j).get(i - 1));
				} else {
					cell = new JLabel(selected.list.get(j).get(i));
					cell.setBorder(new LineBorder(Color.BLACK));
				}
				cell.setBackground(label_color(selected.nest_level.get(j).get(i)));
				cell.setOpaque(true);

				cell.setFont(new Font("", Font.BOLD, 10));
				cell.setHorizontalAlignment(JLabel.CENTER);

				//私達のsizeを入れる
				cell.setPreferredSize(
						new Dimension(selected.list_size.get(j).get(i) * (max - 50) / max / 2, 20));//同様の割合
				tmp.add(cell);
			}
			selected.add(tmp);
		}
		p.revalidate();//コンポーネントの再描画
		p.repaint();//コンポーネントの再描画
	}

	/**
	 * Places the resize, naming and query controls on the control panel with absolute bounds;
	 * every handler works on the cell returned by btn_check.
	 */
	private void controlPanel(JPanel control){

		control.setPreferredSize(new Dimension(900,300));//パネル設定

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 448, 304);
		control.setBorder(new EmptyBorder(5, 5, 5, 5));
		control.setLayout(null);

		JButton wide_p = new JButton("横拡大");
		wide_p.addActionListener(new ActionListener() {
			// Widens the selected cell by one grid column when it still fits. The neighbour column
			// is cleared first, then a new column of left slots is appended, and each row's real
			// slots share 160 extra width.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				//選択されているものを取得
				if (!(selected == null) && selected.x + selected.width < cell_num) {
					// labelの大きさが変更
					GridBagConstraints gbc = new GridBagConstraints();

					gbc_check(selected, gbc);

					remove_widthup(selected);
					gbc.gridwidth++;
					selected.width = gbc.gridwidth;

					int space;
					ArrayList<Integer> size = new ArrayList<Integer>();
					ArrayList<String> mem = new ArrayList<String>();
					ArrayList<String> column = new ArrayList<String>();
					ArrayList<Integer> nest = new ArrayList<Integer>();
					ArrayList<Integer> list_nest = new ArrayList<Integer>();

					//元々の大きさのラベルに一つ追加。
					selected.list.add(mem);
					selected.list_size.add(size);
					selected.attributes.add(column);
					selected.nest_level.add(nest);
					selected.list_nesting.add(list_nest);

					//全ての縦ラベルに変更する。
					for (int i = 0; i < selected.height; i++) {
						// The new column is left in every row, so it is drawn empty and skipped by
						// cell_get.
						selected.list.get(selected.list.size() - 1).add("left");
						//leftじゃないものを取得(まだ　右クリック時押した領域が大きくなっているだけ)
						space = 0;
						// space counts this row's real slots, leaving out the new column, which is
						// the last list.
						for (int j = 0; j < selected.list_size.size() - 1; j++) {
							if (!(selected.list.get(j).get(i).equals("left"))) {
								space++;
							}
						}
						//合同seru
						for (int j = 0; j < selected.list_size.size() - 1; j++) {
							if (!(selected.list.get(j).get(i).equals("left"))) {
								// 160 is split with integer division: two real slots gain 80 each,
								// and three gain 53 each.
								selected.list_size.get(j).set(i, (selected.list_size.get(j).get(i)) + (160 / space));
								//要素番号取得EX.\\\"column9\\\".\\{width=107
								String att = selected.attributes.get(j).get(i);
								// Keeps the width written for this attribute in att equal to the
								// new list_size value.
								att_width(selected, att, "" + selected.list_size.get(j).get(i));
							}
						}
						// The new column's slot starts at width 0, with a fresh numeric id and
						// repeat level 0.
						selected.list_size.get(selected.list_size.size() - 1).add(0);
						selected.attributes.get(selected.attributes.size() - 1).add("" + (count++));
						selected.nest_level.get(selected.nest_level.size() - 1).add(0);
						selected.list_nesting.get(selected.list_nesting.size() - 1).add(0);
					}

					// Applying the grown gridwidth makes the layout span the new column.
					layout.setConstraints(selected, gbc);
					show_label(selected);
					p.revalidate();//コンポーネントの再描画
					p.repaint();//コンポーネントの再描画
				}

			}
		});
		wide_p.setBounds(22, 45, 117, 29);
		control.add(wide_p);

		//縦

		JButton height_p = new JButton("縦拡大");
		height_p.addActionListener(new ActionListener() {
			// Grows the selected cell one row down when it fits. The row below is cleared, then
			// every column gets an up slot with width 160 and a fresh id; show_label then replaces
			// that width with the one above.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				//選択されているものを取得
				if (!(selected == null) && selected.y + selected.height < cell_num) {
					// labelの大きさが変更
					GridBagConstraints gbc = new GridBagConstraints();

					gbc_check(selected, gbc);

					remove_heightup(selected);
					gbc.gridheight++;
					selected.height = gbc.gridheight;

					//全ての横ラベルに変更する。
					for (int i = 0; i < selected.width; i++) {//横行

						selected.list.get(i).add("up");
						//upコンテナ追加

						//選択サイズを縦変更します
						selected.list_size.get(i).add(160);

						selected.attributes.get(i).add("" + (count++));

						selected.nest_level.get(i).add(0);

						selected.list_nesting.get(i).add(0);
					}
					layout.setConstraints(selected, gbc);
					show_label(selected);
					p.revalidate();//コンポーネントの再描画
					p.repaint();//コンポーネントの再描画
				}
			}
		});
		height_p.setBounds(22, 86, 117, 29);
		control.add(height_p);



		//文字列の追加
		JTextField str_att = new JTextField();
		str_att.setBounds(172, 86, 117, 29);
		control.add(str_att);
		JButton str_add = new JButton("追加");
		str_add.addActionListener(new ActionListener() {
			// Names an unused cell: the typed text becomes its text and first slot, and att takes
			// the form "text"@{width=N} with N as the first slot's width. For example, name at 160
			// gives "name"@{width=160}. The slot's id becomes the quoted text, which is what
			// att_width searches for. A cell that already has text is left unchanged.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					//jTextFieldの文字をみるとリストの追加

					if (selected.text.equals("")) {
						selected.text = str_att.getText();
						selected.list.get(0).set(0, selected.text);
						selected.att = "\"" + selected.text + "\"" + "@{width=" + selected.list_size.get(0).get(0) + "}";
						selected.attributes.get(0).set(0, "\"" + selected.text + "\"");
						show_label(selected);
					}
				}
			}
		});
		str_add.setBounds(320, 86, 105, 29);
		control.add(str_add);

		JButton height_m = new JButton("縦縮小");
		height_m.addActionListener(new ActionListener() {
			// Removes the last row only when it is up in every column: the loop stops at the first
			// column that is not up and acts on reaching the last column. The row's entries leave
			// all five lists, the span is reapplied, and the grid cells in the freed row get empty
			// text and go back into the panel and group.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				//選択されているものを取得
				if (!(selected == null)) {
					// labelの大きさが変更
					for (int i = 0; i < selected.width; i++) {//横行
						if (!(selected.list.get(i).get(selected.height - 1).equals("up"))) {
							break;
						} else if (i == selected.width - 1) {
							GridBagConstraints gbc = new GridBagConstraints();
							selected.height--;
							for (int j = 0; j < selected.width; j++) {//横行
								//コンテナ削除
								selected.list.get(j).remove(selected.height);
								selected.attributes.get(j).remove(selected.height);
								selected.list_nesting.get(j).remove(selected.height);
								selected.nest_level.get(j).remove(selected.height);
								selected.list_size.get(j).remove(selected.height);
							}

							gbc_check(selected, gbc);
							layout.setConstraints(selected, gbc);
							//対象ラベル以下のものを復元させる。
							for (int j = 0; j < selected.width; j++) {
								gbc_check(LabelList[selected.y + selected.height][selected.x + j], gbc);
								layout.setConstraints(LabelList[selected.y + selected.height][selected.x + j], gbc);
								LabelList[selected.y + selected.height][selected.x + j].text = "";
								p.add(LabelList[selected.y + selected.height][selected.x + j]);
								group.add(LabelList[selected.y + selected.height][selected.x + j]);
							}
							p.revalidate();//コンポーネントの再描画
							p.repaint();//コンポーネントの再描画
							show_label(selected);

						}
					}
				}
			}
		});
		height_m.setBounds(22, 127, 117, 29);
		control.add(height_m);


		JButton wide_m = new JButton("横縮小");
		wide_m.addActionListener(new ActionListener() {
			// Removes the last column only when it is left in every row, then scales the remaining
			// widths and rewrites each att width to match. The freed column of grid cells is
			// emptied and re-added to the panel and group.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				//選択されているものを取得
				if (!(selected == null)) {
					// labelの大きさが変更
					for (int i = 0; i < selected.height; i++) {//横行
						if (!(selected.list.get(selected.width - 1).get(i).equals("left"))) {
							break;
						} else if (i == selected.height - 1) {
							GridBagConstraints gbc = new GridBagConstraints();
							selected.width--;
							selected.list.remove(selected.width);
							selected.attributes.remove(selected.width);
							selected.list_nesting.remove(selected.width);
							selected.nest_level.remove(selected.width);
							selected.list_size.remove(selected.width);

							//縦サイズ変更
							for (int j = 0; j < selected.width; j++) {//横行
								for(int k = 0; k < selected.height; k++){//縦行
									// Each width is scaled by new width over old width: going from
									// 3 to 2 columns turns 240 into 240*2/3 = 160.
									selected.list_size.get(j).set(k,( selected.list_size.get(j).get(k) * selected.width / (selected.width + 1)));
									att_width(selected, selected.attributes.get(j).get(k), "" + selected.list_size.get(j).get(k));
								}
							}
							gbc_check(selected, gbc);
							layout.setConstraints(selected, gbc);
							//対象ラベル以下のものを復元させる。
							for (int j = 0; j < selected.height; j++) {
								gbc_check(LabelList[selected.y + j][selected.x + selected.width], gbc);
								layout.setConstraints(LabelList[selected.y + j][selected.x + selected.width], gbc);
								LabelList[selected.y + j][selected.x + selected.width].text = "";
								p.add(LabelList[selected.y + j][selected.x + selected.width]);
								group.add(LabelList[selected.y + j][selected.x + selected.width]);
							}
							p.revalidate();//コンポーネントの再描画
							p.repaint();//コンポーネントの再描画
							show_label(selected);
						}
					}
				}
			}
		});
		wide_m.setBounds(22, 168, 117, 29);
		control.add(wide_m);

		JTextArea textArea = new JTextArea();
	    textArea.setLineWrap(true);
	    JScrollPane scrollpane = new JScrollPane(textArea);
		scrollpane.setBounds(174, 168, 245, 65);
		control.add(scrollpane);

		JButton query = new JButton("クエリ生成");
		query.addActionListener(new ActionListener() {
			// Builds the query from top to bottom. Each band starting at row i is written by
			// analysis_height. i then jumps by the height of the tallest used label found in that
			// row, so rows covered by a tall cell are not written twice.
			public void actionPerformed(ActionEvent e) {
				String ssql = "";
				GridBagConstraints gbc = new GridBagConstraints();

				gbc.gridheight = 1;
				gbc.gridwidth = 1;

				DragLabel height;

				for (int i = 0; i < cell_num; i += height.height) {
					height = new DragLabel("", Color.WHITE, "" + (count++), gbc);
					ssql += analysis_height(height, i, 0, cell_num);
					for (int j = 0; j < cell_num; j++) {
						if ((LabelList[i][j].height > height.height) && !(LabelList[i][j].text.equals(""))) {
							height = LabelList[i][j];
						}
					}
				}

				// Drops a final "! " separator; the length check keeps substring from starting
				// before the text.
				if ((ssql.length() > 1) && (ssql.substring(ssql.length() - 2).equals("! "))) {
					ssql = ssql.substring(0, ssql.length() - 2);
				}
				// With a foreach clause the body goes in square brackets after it; otherwise it
				// goes in braces.
				if (foreach != null) {
					// The last two characters of psql.from, the ", " after the last table, are
					// dropped; it is empty until a cell is exported.
					textArea.setText(foreach + "\nGENERATE HTML" + "[" + ssql + "\n]" + "!FROM " + psql.from.substring(0, Math.max(psql.from.length() - 2, 0)));
				} else {
					textArea.setText("GENERATE HTML" + "{" + ssql + "\n}" + "FROM " + psql.from.substring(0, Math.max(psql.from.length() - 2, 0)));
				}
			}
		});
		query.setBounds(22, 208, 117, 29);
		control.add(query);
	}

	/**
	 * Builds the cell-detail panel: merge, split, repeat, size and function controls, all acting
	 * on the selected cell.
	 */
	private void info(JPanel info){
		info.setPreferredSize(new Dimension(900,300));

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		info.setBorder(new EmptyBorder(5, 5, 5, 5));
		info.setLayout(null);

		JLabel cell_label = new JLabel("対象のセル：");
		cell_label.setBounds(31, 20, 78, 16);
		info.add(cell_label);

		JLabel size_label = new JLabel("セルサイズ：");
		size_label.setBounds(31, 65, 78, 16);
		info.add(size_label);

		final JLabel lblData = new JLabel("");
		lblData.setBounds(190, 29, 61, 16);
		info.add(lblData);

		textField = new JTextField();
		textField.setBounds(121, 62, 130, 26);
		info.add(textField);
		textField.setColumns(10);

		JButton merge_right = new JButton("右と結合");
		merge_right.addActionListener(new ActionListener() {
			// Joins the right neighbour into the selected cell when both have text, the neighbour
			// is not an up or left marker, and the heights match. The neighbour's column lists are
			// appended as they are, so they are shared, not copied. att becomes "a, b" for one-row
			// cells or "{a}, {b}" for taller ones.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					//右のラベルが空でない
					if (!(selected.text.equals("")) && selected.x + selected.width < cell_num && !(LabelList[selected.y][selected.x + selected.width].text.equals("")) && !(LabelList[selected.y][selected.x + selected.width].text.equals("up")) && !(LabelList[selected.y][selected.x + selected.width].text.equals("left"))) {
						//右のラベルの高さが自分のラベルの高さと同じ
						if (selected.height == LabelList[selected.y][selected.x + selected.width].height) {
							//複数回追加
							for (int i = 0; i < LabelList[selected.y][selected.x + selected.width].list.size(); i++) {
								selected.list.add(LabelList[selected.y][selected.x + selected.width].list.get(i));
								selected.list_size.add(LabelList[selected.y][selected.x + selected.width].list_size.get(i));
								selected.attributes.add(LabelList[selected.y][selected.x + selected.width].attributes.get(i));
								selected.nest_level.add(LabelList[selected.y][selected.x + selected.width].nest_level.get(i));
								selected.list_nesting.add(LabelList[selected.y][selected.x + selected.width].list_nesting.get(i));
							}
							if (selected.height == 1) {
								selected.att += ", " + LabelList[selected.y][selected.x + selected.width].att;
							} else {
								selected.att = "{" + selected.att + "}, {" + LabelList[selected.y][selected.x + selected.width].att + "}";
							}

							p.remove(LabelList[selected.y][selected.x + selected.width]);

							GridBagConstraints gbc = new GridBagConstraints();

							gbc_check(LabelList[selected.y][selected.x + selected.width], gbc);
							// The neighbour's LabelList spot gets a new empty label that is not
							// added to the panel or group; gbc still holds the neighbour's span,
							// which is added to selected's width next.
							LabelList[selected.y][selected.x + selected.width] = new DragLabel("", Color.WHITE, "" + (count++), gbc);

							// A 2-wide cell joining a 1-wide neighbour becomes 3 wide.
							selected.width += gbc.gridwidth;
							gbc_check(selected, gbc);
							layout.setConstraints(LabelList[selected.y][selected.x], gbc);

							//ラベル変化
							show_label(selected);

							p.revalidate();//コンポーネントの再描画
							p.repaint();//コンポーネントの再描画
						}
					}
				}
			}
		});
		merge_right.setBounds(20, 159, 117, 29);
		info.add(merge_right);

		JButton merge_under = new JButton("下と結合");
		merge_under.addActionListener(new ActionListener() {
			// Joins the cell below when both are used and the widths match. Each column's entries
			// of the lower cell go under the matching column of selected, and the att strings are
			// joined with "!" for vertical stacking.
			public void actionPerformed(ActionEvent e) {
				int i, j;
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					//下のラベルが空でない
					if (!(selected.text.equals("")) && selected.y + selected.height < cell_num && !(LabelList[selected.y + selected.height][selected.x].text.equals(""))) {
						if (selected.width == LabelList[selected.y + selected.height][selected.x].width) {
							//複数回追加
							for (i = 0; i < LabelList[selected.y + selected.height][selected.x].list.size(); i++) {
								for (j = 0; j < LabelList[selected.y + selected.height][selected.x].list.get(i).size(); j++) {
									selected.list.get(i).add(LabelList[selected.y + selected.height][selected.x].list.get(i).get(j));
									selected.list_size.get(i).add(LabelList[selected.y + selected.height][selected.x].list_size.get(i).get(j));
									selected.attributes.get(i).add(LabelList[selected.y + selected.height][selected.x].attributes.get(i).get(j));
									selected.nest_level.get(i).add(LabelList[selected.y + selected.height][selected.x].nest_level.get(i).get(j));
									selected.list_nesting.get(i).add(LabelList[selected.y + selected.height][selected.x].list_nesting.get(i).get(j));
								}
							}

							selected.att += "!" + LabelList[selected.y + selected.height][selected.x].att;

							p.remove(LabelList[selected.y + selected.height][selected.x]);

							GridBagConstraints gbc = new GridBagConstraints();

							gbc_check(LabelList[selected.y + selected.height][selected.x], gbc);
							LabelList[selected.y + selected.height][selected.x] = new DragLabel("", Color.WHITE, "" + (count++), gbc);

							// Height grows by the lower cell's height, which gbc held before the
							// replacement label was made.
							selected.height += gbc.gridheight;
							gbc_check(selected, gbc);
							layout.setConstraints(LabelList[selected.y][selected.x], gbc);

							show_label(selected);

							p.revalidate();//コンポーネントの再描画
							p.repaint();//コンポーネントの再描画
						}
					}
				}

			}
		});
		merge_under.setBounds(149, 159, 117, 29);
		info.add(merge_under);

		JButton decomposition = new JButton("セルの分解");
		decomposition.addActionListener(new ActionListener() {
			// Splits the selected cell into 1 by 1 labels over its whole span. A spot whose slot
			// holds real text keeps that text and its id; left, up or missing slots become empty
			// labels with fresh ids.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					p.remove(selected);
					GridBagConstraints gbc = new GridBagConstraints();
					gbc_check(selected, gbc);
					gbc_size_reset(gbc);
					//結合されたセルを1 x 1のセルに戻す
					for (int i = 0; i < selected.width; i++) {
						for (int j = 0; j < selected.height; j++) {
							gbc.gridx = selected.x + i;
							gbc.gridy = selected.y + j;
							String text = "";
							String attribute = "" + (count++);
							if (i < selected.list.size() && j < selected.list.get(i).size()
									&& !(selected.list.get(i).get(j).equals("left")) && !(selected.list.get(i).get(j).equals("up"))) {
								text = selected.list.get(i).get(j);
								attribute = selected.attributes.get(i).get(j);
							}
							LabelList[gbc.gridy][gbc.gridx] = new DragLabel(text, Color.WHITE, attribute, gbc);
							layout.setConstraints(LabelList[gbc.gridy][gbc.gridx], gbc);
							p.add(LabelList[gbc.gridy][gbc.gridx]);
							group.add(LabelList[gbc.gridy][gbc.gridx]);
						}
					}
					p.revalidate();//コンポーネントの再描画
					p.repaint();//コンポーネントの再描画
				}
			}
		});
		decomposition.setBounds(278, 159, 117, 29);
		info.add(decomposition);

		JButton repeat_height = new JButton("縦反復の追加");
		repeat_height.addActionListener(new ActionListener() {
			// Marks the selected cell as a vertical repeat: att is wrapped as [att]! unless it
			// already starts with a bracket. Every slot's repeat depth goes up by one, and slots
			// at level 0 get nest_counter. nest_counter then advances, so the next repeat gets the
			// next colour.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					if (!(selected.att.substring(0, 1).equals("["))) {
						selected.att = "[" + selected.att + "]!";
					}
					for (int i = 0; i < (selected.nest_level.size()); i++) {
						for (int j = 0; j < (selected.nest_level.get(i).size()); j++) {
							selected.list_nesting.get(i).set(j, selected.list_nesting.get(i).get(j) + 1);

							if (selected.nest_level.get(i).get(j) == 0) {
								selected.nest_level.get(i).set(j, nest_counter);
							}
						}
					}
					nest_counter++;
					show_label(selected);
				}
			}
		});
		repeat_height.setBounds(20, 214, 117, 29);
		info.add(repeat_height);

		JButton repeat_wide = new JButton("横反復の追加");
		repeat_wide.addActionListener(new ActionListener() {
			// Same as the vertical repeat, but att is wrapped as [att], to repeat across.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				if (!(selected == null)) {
					if (!(selected.att.substring(0, 1).equals("["))) {
						selected.att = "[" + selected.att + "],";
					}
					for (int i = 0; i < (selected.nest_level.size()); i++) {
						for (int j = 0; j < (selected.nest_level.get(i).size()); j++) {
							selected.list_nesting.get(i).set(j, selected.list_nesting.get(i).get(j) + 1);

							if (selected.nest_level.get(i).get(j) == 0) {
								selected.nest_level.get(i).set(j, nest_counter);
							}
						}
					}

					nest_counter++;
					show_label(selected);

				}
			}
		});
		repeat_wide.setBounds(149, 214, 117, 29);
		info.add(repeat_wide);

		JButton repeat_remove = new JButton("反復終了の削除");
		repeat_remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				DragLabel selected = btn_check();
				if (!(selected == null)) {
					p.remove(selected);
					selected.text = "blank";
					p.revalidate();//コンポーネントの再描画
					p.repaint();//コンポーネントの再描画
				}
			}
		});
		repeat_remove.setBounds(278, 214, 117, 29);
		info.add(repeat_remove);

		JButton cell_get = new JButton("セルの取得");
		cell_get.addActionListener(new ActionListener() {
			// Loads the selected cell into the size editor. Each real slot becomes a combo entry
			// with its width and id, in column-then-row order, followed by a whole-cell entry
			// whose width is the widest row total.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				// checker stays 0 while the combo is rebuilt, because removeAllItems and addItem
				// can change the selection and fire the combo listener before size has the
				// matching entry.
				checker = 0;
				if (!(selected == null)) {
					//初期化したりカラムから単語取り出したり、大きさが入ってたり。
					size = new ArrayList<Integer>();
					list = new ArrayList<String>();
					attribute = new ArrayList<String>();

					combo.removeAllItems();

					nest = 0;
					for (int i = 0; i < selected.list.size(); i++) {
						int j;
						for (j = 0; j < selected.list.get(i).size(); j++) {
							if (!(selected.list.get(i).get(j).equals("left")) && !(selected.list.get(i).get(j).equals("up"))) {
								combo.addItem(selected.list.get(i).get(j));
								size.add(selected.list_size.get(i).get(j));
								list.add(selected.list.get(i).get(j));
								attribute.add(selected.attributes.get(i).get(j));
							}
						}

						// After the inner loop j equals the column's length, so nest ends as the
						// longest column.
						if (nest < j) {
							nest = j;
						}
					}
					combo.addItem("セル全体");
					//選択されている大きさを表示します

					int max_width = 0;

					for (int i = 0; i < selected.list.get(0).size(); i++) {
						int row_width = 0;
						for (int j = 0; j < selected.list.size(); j++) {
							row_width += selected.list_size.get(j).get(i);
						}
						if (max_width < row_width) {
							max_width = row_width;
						}
					}
					// Rows totalling 320 and 240 give a whole-cell width of 320.
					size.add(max_width);
					list.add("セル全体");
					attribute.add("row_width");

					textField.setText(Integer.toString(size.get(combo.getSelectedIndex())));

					checker++;
				}
			}
		});
		cell_get.setBounds(278, 15, 117, 29);
		info.add(cell_get);


		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index -1 means nothing is selected, and checker is nonzero only once cell_get
				// has filled size.
				if (!(combo.getSelectedIndex() == -1)) {
					if (!(checker == 0)) {
						//サイズの表示
						textField.setText(Integer.toString(size.get(combo.getSelectedIndex())));
					}
				}
			}
		});

		combo.setBounds(121, 17, 130, 26);
		info.add(combo);

		JButton update = new JButton("更新");
		update.addActionListener(new ActionListener() {
			// Applies the typed width to the combo's chosen entry; the indexes match only if
			// cell_get was last run on this same cell.
			public void actionPerformed(ActionEvent e) {
				DragLabel selected = btn_check();
				String att = attribute.get(combo.getSelectedIndex());

				if (att.equals("row_width")) {
					//ラベルのリストを行う。
					for (int i = 0; i < selected.list.size(); i++) {
						for (int j = 0; j < selected.list.get(i).size(); j++) {
							// The whole-cell entry scales every slot by new total over old total:
							// a total of 320 set to 160 halves each slot.
							selected.list_size.get(i).set(j, (selected.list_size.get(i).get(j)) * Integer.parseInt(textField.getText()) / (size.get(combo.getSelectedIndex())));
							att_width(selected, selected.attributes.get(i).get(j), "" + selected.list_size.get(i).get(j));
						}
					}

					int num = 0;
					for (int i = 0; i < selected.list.size(); i++) {
						for (int j = 0; j < selected.list.get(i).size(); j++) {
							if (!(selected.list.get(i).get(j).equals("left")) && !(selected.list.get(i).get(j).equals("up"))) {
								// size is refreshed in the order cell_get filled it, so its
								// entries keep matching the combo.
								size.set(num++, selected.list_size.get(i).get(j));
							}
						}
					}
				} else {
					// 要素番号取得
					loop:
					for (int i = 0; i < selected.list.size(); i++) {
						for (int j = 0; j < selected.list.get(i).size(); j++) {
							if (selected.attributes.get(i).get(j).equals(att)) {

								selected.list_size.get(i).set(j, Integer.parseInt(textField.getText()));

								// Changing one slot moves the whole-cell total by the difference:
								// 320 with a 160 slot set to 200 becomes 360.
								size.set(size.size() - 1, size.get(size.size() - 1) - size.get(combo.getSelectedIndex()) + Integer.parseInt(textField.getText()));
								size.set(combo.getSelectedIndex(), Integer.parseInt(textField.getText()));

								att_width(selected, att, textField.getText());

								// The search stops at the first slot with this id; the labelled
								// break leaves both loops.
								break loop;
							}
						}
					}
				}
				//ラベルサイズ変更

				//最大nest数
				int max = 0;

				// max is the largest row total over the first nest rows, counting only columns no
				// longer than nest; half of it becomes the preferred width.
				for (int i = 0; i < nest; i++) {
					int now = 0;
					for (int j = 0; j < selected.list.size(); j++) {
						if (selected.list.get(j).size() <= nest) {
							//1ラベル × nest
							//最大数数える用
							now += selected.list_size.get(j).get(i);
						}
					}
					if (max < now) {
						max = now;
					}
				}

				selected.setPreferredSize(new Dimension(max / 2, 25));

				// The cell is re-added with VERTICAL fill and WEST anchor, so its new preferred
				// width is kept instead of being stretched across the span.
				p.remove(LabelList[selected.y][selected.x]);

				GridBagConstraints gbc = new GridBagConstraints();
				gbc_check(selected, gbc);
				gbc.fill = GridBagConstraints.VERTICAL;//HORIZONTALではない
				gbc.anchor = GridBagConstraints.WEST;
				layout.setConstraints(LabelList[selected.y][selected.x], gbc);

				p.add(LabelList[selected.y][selected.x]);


				selected.revalidate();//コンポーネントの再描画
				selected.repaint();//コンポーネントの再描画

				show_label(selected);
			}
		});
		update.setBounds(278, 60, 117, 31);
		info.add(update);

		final JComboBox comboBox = new JComboBox();
		comboBox.addItem("image");
		comboBox.addItem("foreach");
		comboBox.addItem("link");
		comboBox.setBounds(121, 110, 130, 27);
		info.add(comboBox);

		JButton option = new JButton("関数の追加");
		option.addActionListener(new ActionListener() {
			// image and link open a dialog for the selected cell with the combo's chosen slot id
			// and text. foreach copies the clause chosen in the Psql window, prefixed with
			// FOREACH1, for the next query generation to use.
			public void actionPerformed(ActionEvent e) {
				if (comboBox.getSelectedItem().equals("image")) {
					DragLabel selected = btn_check();
					Option image = new Option(selected, attribute.get(combo.getSelectedIndex()), list.get(combo.getSelectedIndex()));
					image.setBounds(10, 10, 300, 200);
					image.setVisible(true);
					image.setTitle("image関数の追加");
				} else if (comboBox.getSelectedItem().equals("foreach")) {
					if (!(psql.foreach == null)) {
						foreach = "FOREACH1 " + psql.foreach;
					}
				} else if (comboBox.getSelectedItem().equals("link")) {
					DragLabel selected = btn_check();
					if (selected != null) {
						Link link = new Link(selected, attribute.get(combo.getSelectedIndex()), list.get(combo.getSelectedIndex()));
						link.setBounds(10, 10, 300, 200);
						link.setVisible(true);
						link.setTitle("link関数の追加");
					}
				}
			}
		});
		option.setBounds(278, 110, 117, 31);
		info.add(option);
	}
}
