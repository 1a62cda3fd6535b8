/*
 * Shows a window that connects to a PostgreSQL database named in a text field, lists its tables,
 * and loads a chosen table's rows into a new read-only tab. The connect button fills the combo
 * box. Get table opens its own connection, reads every row and records the table in table_list
 * with a letter alias and its tab position. Export matches the current tab to that list and
 * replaces the selected grid label in the caller's LabelList and panel p with a new DragLabel
 * holding the cell text and "alias.column". Export also grows from, and foreach stores
 * "alias.column" for the selected column.
 */
package norvaTec;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class Psql extends JFrame 
{
	private JPanel contentPane;
	private JScrollPane scrollPane;
	private JTable table_2;
	private ButtonGroup group;
	/**
	 * Column names of the table loaded most recently; a new array is made for each load, so each
	 * table entry keeps its own.
	 */
	String[] column;
	/**
	 * Number of tables loaded so far; it gives the next alias letter and the tab index, e.g. the
	 * third load gets 'c' and 2.
	 */
	int count = 0;
	/**
	 * Gathers "name alias, " pairs, e.g. exporting from emp (alias a) then dept (alias b) gives
	 * "emp a, dept b, " with the trailing comma kept.
	 */
	public String from = "";
	/**
	 * Stays null until the foreach button stores an "alias.column" string.
	 */
	public String foreach = null;
	
	/**
	 * One loaded table; export and foreach find it by comparing index with the tabbed pane's
	 * selected index.
	 */
	private class table{		
		private char alias;	//문자로 된 테이블 순서 별칭(예:a,b,c등)
		/**
		 * Set on the first export from this table so its name goes into from only once.
		 */
		private boolean export = false;
		private String table_name;	//테이블 명
		private String[] column;
		private JTable table;
		private int index;	//탭 위치
		
	}
	private ArrayList<table> table_list = new ArrayList<table>();
	private JTextField userField;
	private JTextField databaseField;

	
	/**
	 * LabelList is indexed [y][x], and export changes it along with gp, layout and p, all of which
	 * the caller shares.
	 */
	public Psql(DragLabel LabelList[][],ButtonGroup gp,GridBagLayout layout,JPanel p) 
	{
		group = gp;//버튼 그룹, layout, p를 호출한 쪽에서 받아옴
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 465, 416);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
			
		JTabbedPane tabbedpane = new JTabbedPane();//어플리케이션창 내의 테이블 창
		tabbedpane.setBounds(38,123,400,189);
		
		JLabel lblDatabase = new JLabel("detabase :");
		lblDatabase.setFont(new Font("Lucida Grande", Font.PLAIN, 15));
		lblDatabase.setBounds(50, 29, 86, 16);
		contentPane.add(lblDatabase);
		
		JLabel lblUser = new JLabel("user :");
		lblUser.setFont(new Font("Lucida Grande", Font.PLAIN, 15));
		lblUser.setBounds(83, 57, 53, 16);
		contentPane.add(lblUser);
		
		userField = new JTextField("");
		userField.setBounds(148, 53, 130, 26);
		contentPane.add(userField);
		userField.setColumns(10);
		
		databaseField = new JTextField("");
		databaseField.setColumns(10);
		databaseField.setBounds(148, 25, 130, 26);
		contentPane.add(databaseField);
		
		final JComboBox tablelist = new JComboBox();//테이블 명으로 리스트에 입력
		tablelist.setBounds(50, 99, 211, 27);
		contentPane.add(tablelist);
	
		JButton btnConnect = new JButton("connect");//연결 버튼
		btnConnect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Class.forName("org.postgresql.Driver");//postgreSQL 관련 드라이버 로드

					//디비 연결: URL(jdbc:postgresql:카탈로그명), 유저이름, 비번
					Connection conn = DriverManager.getConnection("jdbc:postgresql:"+databaseField.getText(),userField.getText(),"");

					Statement stmt = conn.createStatement();

					DatabaseMetaData dmd = conn.getMetaData();//데이터베이스의 메타데이터
					ResultSet rs = null;
					String[] types = {"TABLE"};//테이블을 가져오기 위해서 설정해야되는 부분

					// The "%" pattern matches every name and the null catalog and schema filter
					// nothing, so only the TABLE type limits the result.
					rs = dmd.getTables(null, null, "%", types);//데이터를 가져오는부분
					try {
						// A new connect lists the tables afresh, without the earlier entries.
						tablelist.removeAllItems();
						while (rs.next()) {
							tablelist.addItem(rs.getString("TABLE_NAME"));//테이블 명을 리스트에 입력
						}
					} finally {
						rs.close();
					}
					
					stmt.close();
					conn.close();
				} catch (Exception ew) {
					// Any failure, such as a wrong database or user name, is only printed to
					// standard error.
					ew.printStackTrace();
				}
			}
		});
		btnConnect.setBounds(302, 41, 117, 29);
		contentPane.add(btnConnect);
				
		JButton btnGetTable = new JButton("get table");//테이블 버튼
		btnGetTable.setBounds(302, 98, 117, 29);
		btnGetTable.addActionListener(new ActionListener() //선택한 테이블을 탭으로 불러옴
		{
			public void actionPerformed(ActionEvent event) 
			{
				// Does nothing while the combo box is empty, e.g. before a successful connect.
				if(tablelist.getSelectedItem() != null)
				{
					table tmp = new table();
					scrollPane=new JScrollPane();
					scrollPane.setSize(300, 200);
					Connection conn = null;
					
					DefaultTableModel tableModel = new DefaultTableModel(); //디폴트모델 생성
					try {
						Class.forName("org.postgresql.Driver");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					 
					try {
						conn = DriverManager.getConnection("jdbc:postgresql:"+databaseField.getText(),userField.getText(),"");

						Statement stmt = conn.createStatement();
						// The selected table name goes into the statement text as it is.
						String sql = "SELECT * FROM "+tablelist.getSelectedItem();
						ResultSet rset = stmt.executeQuery(sql);
						ResultSetMetaData rsmd = rset.getMetaData(); //테이블 데이터 형식을 가져오기위함
						ArrayList<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();
						// JDBC column numbers start at 1, hence num+1 below.
						column = new String[rsmd.getColumnCount()];
						
						for (int num = 0; num < rsmd.getColumnCount(); num++){	//컬럼개수만큼 컬럼배열생성
							column[num] = rsmd.getColumnName(num+1);
							tableModel.addColumn(rsmd.getColumnName(num+1)); //모델에 컬럼 추가
						}
						tmp.table_name = (String)tablelist.getSelectedItem();
						tmp.column = column;
						// Alias letter from count: 0 gives 'a', 1 gives 'b'.
						tmp.alias = (char)('a' + count);
						tmp.index = count++;
						
						table_list.add(tmp);
						//쿼리를 실행했을때의 테이블을 자바에서 사용하기 위하여 가져온다.
						while (rset.next()) {
							// Rows are first kept in hashtables keyed by column name; null values
							// become "" because Hashtable rejects null values.
							Hashtable<String, String> hdata = new Hashtable<String, String>();
							for (int i = 0; i < rsmd.getColumnCount(); i++) {
								String field = column[i];
								String getdata = rset.getString(field);
								
								if (getdata == null)
									getdata = "";
								hdata.put(field, getdata);
							}
							list.add(hdata);
						 }
						// Second pass copies each hashtable back into an array in column order for
						// the model.
						for (int i = 0; i < list.size(); i++) {
							String[] row = new String[rsmd.getColumnCount()];
							for (int j = 0; j < rsmd.getColumnCount(); j++) {
								String field = column[j];
								row[j] = list.get(i).get(field);
							}
							// Table 모델에 값을 추가
							tableModel.addRow(row);
						}
						
						//JTable 객체에 모델을 추가
						table_2 = new JTable(tableModel){
							// Cells are read-only, so the shown data always matches what export
							// copies.
							public boolean isCellEditable(int row,int column){
								return false;
							}	
						};
						tmp.table = table_2;
						table_2.setColumnSelectionAllowed(false);
						table_2.setRowSelectionAllowed(false);
						table_2.setSize(300,200);
						scrollPane.setViewportView(table_2);
						// The tab title is the table name; loading the same table again adds
						// another tab and entry with a new alias.
						tabbedpane.addTab((String)tablelist.getSelectedItem(),scrollPane);//테이블명을 탭 이름으로 저장
							
					} catch (Exception e) {
						e.printStackTrace();
					} finally {//열었던 커넥션 닫기
						if (conn != null) {
							 try {
								 conn.close();
								 conn = null;
							 } catch (SQLException e) {
								 e.printStackTrace();
							 }
						}
					}
				}
			}
		});
		// With no layout manager, the setBounds calls above decide where each component sits.
		contentPane.setLayout(null);
		contentPane.add(btnGetTable);
		contentPane.add(tabbedpane);
		
		JButton btnExport = new JButton("export");
		btnExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// With no tab open the selected index is -1, which matches no entry, so nothing
				// happens.
				for(int i = 0;i < table_list.size();i++){
					if(table_list.get(i).index == tabbedpane.getSelectedIndex()){
						//tab으로 check
						DragLabel selected = btn_check();
						// Nothing is taken unless a grid label and a table cell are both selected.
						if(selected == null || table_list.get(i).table.getSelectedRow() == -1 || table_list.get(i).table.getSelectedColumn() == -1){
							break;
						}
						// The new constraints copy the old label's grid cell and span, so the
						// replacement takes the same place.
						GridBagConstraints gbc = new GridBagConstraints();
						gbc_check(selected, gbc);
						p.remove(LabelList[selected.y][selected.x]);
					    // E.g. cell "Smith" in column name of the table aliased b gives a label
					    // showing Smith with "b.name".
					    LabelList[selected.y][selected.x] = new DragLabel(table_list.get(i).table.getValueAt(table_list.get(i).table.getSelectedRow(), table_list.get(i).table.getSelectedColumn()).toString(), Color.WHITE,table_list.get(i).alias+"."+table_list.get(i).column[table_list.get(i).table.getSelectedColumn()],gbc);
					    layout.setConstraints(LabelList[selected.y][selected.x], gbc);
					    p.add(LabelList[selected.y][selected.x]); //컴포넌트 추가
					    group.add(LabelList[selected.y][selected.x]);
					    // Revalidate lays the panel out again for the swapped component; repaint
					    // then redraws it.
					    p.revalidate();
					    p.repaint();
					    
					    
					    if(!table_list.get(i).export){
							from += table_list.get(i).table_name+" "+table_list.get(i).alias+", ";
							table_list.get(i).export = true;
						}
						
					    break;
					}
				}		
			}
		});	
		btnExport.setBounds(48, 324, 117, 29);
		contentPane.add(btnExport);
		
		JButton btnForeach = new JButton("foreach");
		btnForeach.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				for(int i = 0;i < table_list.size();i++){
					// Nothing is stored unless a column of the table is selected.
					if(table_list.get(i).index == tabbedpane.getSelectedIndex() && table_list.get(i).table.getSelectedColumn() != -1){
						// E.g. column id of the table aliased a stores "a.id", replacing any
						// earlier value.
						foreach = table_list.get(i).alias+"."+table_list.get(i).column[table_list.get(i).table.getSelectedColumn()];
						break;
					}
				}
			}
		});
		btnForeach.setBounds(302, 324, 117, 29);
		contentPane.add(btnForeach);
		
	}
	 /**
	  * Returns the first selected label, or null if none; the cast expects every element of the
	  * group to be a DragLabel.
	  */
	 private DragLabel btn_check() { //라벨 버튼그룹에서 선택된 라벨을 찾기 위함
         Enumeration<AbstractButton> elements = group.getElements();
         while(elements.hasMoreElements()) {
                 DragLabel btn = (DragLabel)elements.nextElement();
                 if(btn.isSelected()) {
                         return btn;
                 }
         }
         return null;
	 }
	 /**
	  * Fills the given gbc in place; BOTH stretches the label across its whole cell area.
	  */
	 private void gbc_check(DragLabel Label,GridBagConstraints gbc) { //gridbagcontraints 설정
         gbc.fill = GridBagConstraints.BOTH;
         gbc.gridx = Label.x;
         gbc.gridy = Label.y;
         gbc.gridwidth = Label.width;
         gbc.gridheight = Label.height;
	 }
}
