package norvaTec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Option extends JFrame implements ActionListener {
	
    private JTextArea textArea;
    private String path;
    private String ima;
    
    Option(DragLabel selected,String attribute,String list){
    	
    	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		ima=list;
		
		JPanel labelPanel=new JPanel();
		labelPanel.setLayout(null);
		getContentPane().add(labelPanel);
		
		JButton button=new JButton("directory select");
		button.setBounds(83,19,125,29);
		labelPanel.add(button);
		
		
		textArea = new JTextArea( "");
		textArea.setBounds(37,60,230,57);
		textArea.setLineWrap(true);
		textArea.setOpaque(false);
		textArea.setEditable(false);

		labelPanel.add(textArea);
		
		JButton btnOk=new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Skipped while no directory is chosen or once the attribute already holds image(,
				// but the label is still redrawn and the window closed.
				if(path!=null&&selected.att.indexOf("image("+attribute)==-1){
					l1:
					for(int i=0;i<selected.list.get(0).size();i++){
						for(int j=0;j<selected.list.size();j++){
							if(selected.list.get(j).get(i).equals(ima)){
								selected.list.get(j).set(i,"image: "+ima);
								
								int size=selected.list_size.get(j).get(i);
								// count the cells merged below this one
								int k=1;
								// Walks forward along row j; k counts this cell plus each
								// following "up" cell, e.g. two "up" cells give k = 3 and height
								// 90.
								i++;
								while(i<selected.list.get(0).size()&&selected.list.get(j).get(i).equals("up")){
									k++;
									i++;
								}
								
								// The attribute is quoted, and the "." matches any single character
								// after it. The quoted replacement keeps backslashes and '$' in the
								// path literal, and the closing "}" after the digits is kept.
								selected.att=selected.att.replaceFirst(Pattern.quote(attribute)+".\\{width=[0-9]+", Matcher.quoteReplacement("image("+attribute+", '"+path+"')@{width="+size+",height="+30*k));
								
								break l1;
							}
						}
					}
				}
				selected.show_label(selected);
				setVisible(false);
				dispose();
			}
		});
		btnOk.setBounds(83,129,125,29);
		labelPanel.add(btnOk);
		
		button.addActionListener(this);
		

    }
    public void  actionPerformed(ActionEvent e){
	
	JFileChooser filechooser = new JFileChooser("c:¥¥"); 
	filechooser.setFileSelectionMode(JFileChooser.
	DIRECTORIES_ONLY); 
	int dir = filechooser.showOpenDialog(this); 

	if(dir == JFileChooser.APPROVE_OPTION){
		File file = filechooser.getSelectedFile();
		textArea.setText(file.getAbsolutePath());
		
		// The absolute path goes into the image( clause.
		path=file.getAbsolutePath();
		}
    }
				
}
