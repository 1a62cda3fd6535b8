package norvaTec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Link extends JFrame implements ActionListener{

	private JTextArea textArea;
	private JTextArea id;
	private String path;
	private String third;
	private String att;
	private String lis;
	
	Link(DragLabel selected,String attribute,String list){
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		att=attribute;
		lis=list;
		
		JPanel labelPanel=new JPanel();
		labelPanel.setLayout(null);
		getContentPane().add(labelPanel);
		
		JButton button=new JButton("file select");
		button.setBounds(83,19,125,29);
		labelPanel.add(button);
		
		textArea = new JTextArea( "");
		textArea.setBounds(37,60,230,30);
		textArea.setLineWrap(true);
		textArea.setOpaque(false);
		textArea.setEditable(false);

		labelPanel.add(textArea);
		
		JLabel lab=new JLabel("unique key:");
		lab.setBounds(20,90,200,30);
		labelPanel.add(lab);
		
		JButton btnOk=new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only once a file has given a key, and only the first time: otherwise, or once the
				// attribute is wrapped in link1(, OK does nothing and the window stays open.
				if(third!=null&&selected.att.indexOf("link1("+attribute)==-1){
					selected.att=selected.att.replaceFirst(Pattern.quote(attribute),Matcher.quoteReplacement("link1("+attribute+", '"+path+"', "+third+")"));
					l1:
					for(int i=0;i<selected.list.get(0).size();i++){
						for(int j=0;j<selected.list.size();j++){
							if(selected.list.get(j).get(i).equals(lis)){
								selected.list.get(j).set(i,"link :"+lis);
								break l1;
							}
						}
					}
					selected.show_label(selected);
					setVisible(false);
					dispose();
				}
			}
		});
		btnOk.setBounds(83,129,125,29);
		labelPanel.add(btnOk);
		
		button.addActionListener(this);
		
	}
	public void actionPerformed(ActionEvent e){
			JFileChooser filechooser = new JFileChooser("");
			filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int flag = filechooser.showOpenDialog(this); 

			if(flag == JFileChooser.APPROVE_OPTION){
				File file = filechooser.getSelectedFile();
				textArea.setText(file.getName());
				
				// Only the file name is kept, not its directory.
				path=file.getName();
				third=null;
				
			try(BufferedReader br=new BufferedReader(new FileReader(file))){
				String str;
				if((str=br.readLine())!=null&&att.indexOf(".")!=-1&&str.indexOf(".")!=-1){
				    // Joins att up to its first '.' with the first line from its first '.', e.g.
				    // "emp.name" and "dept.id" give "emp.id". A missing '.' in either, an empty
				    // file or a failed read leaves third null, so OK writes nothing.
				    third=att.substring(0,att.indexOf("."))+str.substring(str.indexOf("."));
				}
			}catch(IOException  e1){
				e1.printStackTrace();
			}
			
			}
	}
}
