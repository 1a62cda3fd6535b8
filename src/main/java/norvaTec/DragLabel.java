/*
 * A Swing radio button that shows a grid of text cells and can be dragged onto a sibling button to
 * swap contents with it. The constructor builds a one-cell grid and registers the button as both
 * drag source and drop target. A drag hands over the component itself. drop then finds the
 * matching sibling in the shared parent, exchanges text, att, color, max_nest and the five
 * parallel grids, and redraws both buttons through show_label.
 */
package norvaTec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

public class DragLabel extends JRadioButton implements Transferable,DragGestureListener,DropTargetListener {
	
	String text;
	Color color;
	String att;
	int x;
	int y;
	int width;
	int height;
	int max_nest=0;
	/**
	 * The five outer lists are parallel: outer index j and inner index i address the same cell in
	 * each. show_label needs every inner list to be as long as list.get(0).
	 */
	ArrayList<ArrayList<Integer>> list_size=new ArrayList<ArrayList<Integer>>();
	ArrayList<Integer> size=new ArrayList<Integer>();
	ArrayList<ArrayList<String> > list=new ArrayList<ArrayList<String> >();
	ArrayList<String> mem=new ArrayList<String>();
	
	ArrayList<ArrayList<String> > attributes=new ArrayList<ArrayList<String> >();
	ArrayList<String> column=new ArrayList<String>();
	
	ArrayList<ArrayList<Integer> > nest_level=new ArrayList<ArrayList<Integer> >();
	ArrayList<Integer> nest=new ArrayList<Integer>();
	
	ArrayList<ArrayList<Integer> > list_nesting=new ArrayList<ArrayList<Integer> >();
	ArrayList<Integer> list_nest=new ArrayList<Integer>();
	
	//ドラッグ・アンド・ドロップ用のDataFlavor
	private static final DataFlavor myFlavor =
			new DataFlavor(
					DragLabel.class,"DragLabel");

	//コンストラクタ
	public DragLabel(String txt,Color col,String attribute,GridBagConstraints gbc){
		// The width suffix matches the 160 stored in list_size. Option later rewrites this
		// "@{width=..." part by regex.
		att = attribute + "@{width=" + 160 + "}";
		setPreferredSize(new Dimension(80,25));
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		setBackground(col);
		setOpaque(true);
		// The grid position comes from the constraints. In the shown code it is only printed by
		// drop.
		x = gbc.gridx;
		y = gbc.gridy;
		width = gbc.gridwidth;
		height = gbc.gridheight;
		
		color = col;
		text = txt;
		
		JLabel space = new JLabel();
		space.setPreferredSize(new Dimension(20,25));
		space.setOpaque(false);
		
		add(space);
		
		
		JLabel tmp=new JLabel(txt);
		tmp.setPreferredSize(new Dimension(50,20));
		tmp.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		tmp.setFont(new Font("",Font.BOLD,10));
		tmp.setHorizontalAlignment(JLabel.CENTER);
		tmp.setBorder(new LineBorder(Color.BLACK));
		add(tmp);
		
		// Seeds a one-cell grid: the text, width 160, the raw attribute, nest level 0 and list
		// nesting 0.
		list.add(mem);
		list.get(0).add(text);
		list_size.add(size);
		list_size.get(0).add(160);
		
		attributes.add(column);
		attributes.get(0).add(attribute);
		
		nest_level.add(nest);
		nest_level.get(0).add(0);
		
		list_nesting.add(list_nest);
		list_nesting.get(0).add(0);
		
		// Both the gesture recognizer and the drop target allow only MOVE, so a copy drag is not
		// offered here.
		DragSource ds = new DragSource();
		ds.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		new DropTarget(this, DnDConstants.ACTION_MOVE, this);
	}

	//以下、java.awt.dnd.DragGestureListenerの実装「ドラッグの開始」ハンドル
	@Override
	public void dragGestureRecognized(DragGestureEvent dge) {
		dge.startDrag(
				DragSource.DefaultMoveDrop, this);
	}

	//以下、java.awt.dnd.DropTargetListenerの実装「ドロップの開始」ハンドル
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}


	//以下、java.awt.datatransfer.Transferableの実装「ドロップ」ハンドル

	//サポートしているDataFlavorを取得する。
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { myFlavor };
	}

	//引数のDataFlavorがサポートされているかを調べる。
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return true;
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// Hands over the component itself, so drop receives a reference to the dragged button.
		return this;
	}

	//ドロップが成立して、データ移動が完了した時に呼ばれるメソッド。
	@Override
	public void drop(DropTargetDropEvent dtde) {
		// The drop is accepted before any checks; each early return below completes it as failed,
		// and the swap at the end as done.
		dtde.acceptDrop(DnDConstants.ACTION_MOVE);
		Transferable tr = dtde.getTransferable();
		if (!dtde.isDataFlavorSupported(myFlavor)) {
			dtde.dropComplete(false);
			return;
		}
		DragLabel lbl = null;
		try {
			lbl = (DragLabel)tr.getTransferData(myFlavor);
		} catch (Exception e) {
			e.printStackTrace();
			dtde.dropComplete(false);
			return;
		}
		if (lbl == null) {
			dtde.dropComplete(false);
			return;
		}
		// Dropping onto a button with equal text, including the button itself, is refused.
		if(lbl.text.equals(text)){
			dtde.dropComplete(false);
			return;	
		}

		String dragAttribute = lbl.att;
		String dragtext = lbl.text;
		Color dragcolor=lbl.color;
		int dragmax_nest=lbl.max_nest;
		
		System.out.println(att+","+text+","+color);
		System.out.println(lbl.att+","+lbl.text+","+lbl.color);
		
		lbl = null;
		// Looks up the sibling in this button's parent by matching att and text. If the dragged
		// button sits in another container, lbl stays null and the drop fails.
		for (Component comp : getParent().getComponents()) {
			if (comp instanceof DragLabel) {
				if(((DragLabel)comp).att.equals(dragAttribute)&&((DragLabel)comp).text.equals(dragtext)){
					lbl = (DragLabel)comp;
					break;
				}
			}
		}
		if (lbl == null) {
			dtde.dropComplete(false);
			return;
		}

		
		System.out.println(att+","+text+","+color);
		System.out.println(lbl.att+","+lbl.text+","+lbl.color);
		
        lbl.text=text;
		lbl.att=att;
		lbl.color=color;
		lbl.max_nest=max_nest;
		lbl.setBackground(lbl.color);
		lbl.repaint();
		
		// The copy constructor copies only the outer list, so the inner lists move between the two
		// buttons rather than being duplicated.
		ArrayList<ArrayList<String> > copy1=new ArrayList<ArrayList<String> >(list);
		list=new ArrayList<ArrayList<String> >(lbl.list);
		lbl.list=new ArrayList<ArrayList<String> >(copy1);
		
		  ArrayList<ArrayList<String> > copy2=new ArrayList<ArrayList<String> >(attributes);
		  attributes=new ArrayList<ArrayList<String> >(lbl.attributes);
		  lbl.attributes=new ArrayList<ArrayList<String> >(copy2);
		  
		  ArrayList<ArrayList<Integer> > copy3=new ArrayList<ArrayList<Integer> >(list_size);
		  list_size=new ArrayList<ArrayList<Integer> >(lbl.list_size);
		  lbl.list_size=new ArrayList<ArrayList<Integer> >(copy3);
		  
		  ArrayList<ArrayList<Integer> > copy4=new ArrayList<ArrayList<Integer> >(nest_level);
		  nest_level=new ArrayList<ArrayList<Integer> >(lbl.nest_level);
		  lbl.nest_level=new ArrayList<ArrayList<Integer> >(copy4);
		  
		  ArrayList<ArrayList<Integer> > copy5=new ArrayList<ArrayList<Integer> >(list_nesting);
		  list_nesting=new ArrayList<ArrayList<Integer> >(lbl.list_nesting);
		  lbl.list_nesting=new ArrayList<ArrayList<Integer> >(copy5);
		
		color=dragcolor;
	    text=dragtext;
		setBackground(color);
		att=dragAttribute;
		max_nest=dragmax_nest;
		
		// Both buttons are rebuilt from their newly swapped grids.
		show_label(this);
		show_label(lbl);
		getParent().revalidate();
		getParent().repaint();
		dtde.dropComplete(true);
		System.out.println("attribute元:("+x+","+y+")"+text);
		System.out.println("attribute先:("+lbl.x+","+lbl.y+")"+lbl.text);
		
	}

	/**
	 * Sums the widths at inner index i across all outer lists. For example, sizes 160 and 100 at i
	 * give 260.
	 */
	private int label_width(DragLabel selected,int i){
		int max=0;
		for(int j=0;j<selected.list_size.size();j++){
			max+=selected.list_size.get(j).get(i);
		}
		return max;
	}
	/**
	 * Nesting depths 1 to 3 get their own colors. Any other depth, 0 included, is white.
	 */
	private Color label_color(int nest){
		
		switch(nest){
		case 1:
			return Color.CYAN;
		case 2:
			return Color.YELLOW;
		case 3:
			return Color.ORANGE;
		default:
			return Color.WHITE;
		}
	}

	public void show_label(DragLabel selected){
		// Clears everything, including the constructor's spacer and title label, so from the first
		// call on only the grid is shown.
		selected.removeAll();
		for(int i=0;i<selected.list.get(0).size();i++){
			  JPanel space = new JPanel();
			  space.setPreferredSize(new Dimension(20,25));
			  space.setOpaque(false);
			  
			  JPanel tmp=new JPanel();
			  int max=label_width(selected,i);
			  // Each panel gets half the summed width. Its 20-pixel spacer is subtracted from the
			  // cells below.
			  tmp.setPreferredSize(new Dimension(max/2,25));
			  tmp.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
			  tmp.setOpaque(false);
			  tmp.add(space);
			  for(int j=0;j<selected.list.size();j++){
				 JLabel cell;
				 if(selected.list.get(j).get(i).equals("left")){
					 cell=new JLabel();
				 }else if(selected.list.get(j).get(i).equals("up")){
					 cell=new JLabel();
				     // An "up" cell takes the size of the cell at i-1 in the same list. It
				     // therefore must not appear at i = 0.
				     selected.list_size.get(j).set(i, selected.list_size.get(j).get(i-1));
				 }else{
					 cell=new JLabel(selected.list.get(j).get(i));
					 cell.setBorder(new LineBorder(Color.BLACK));
				 }
				 cell.setBackground(label_color(selected.nest_level.get(j).get(i)));
				 cell.setOpaque(true);
				 cell.setFont(new Font("",Font.BOLD,10));
				 cell.setHorizontalAlignment(JLabel.CENTER);
				 // The cell width scales its size by (max-50)/max and halves it, in integer steps.
				 // With sizes 160 and 100 (max 260), the cells get 64 and 40 pixels, so with the
				 // spacer they fit in the 130-pixel panel. max must be positive.
				 cell.setPreferredSize(new Dimension(selected.list_size.get(j).get(i)*(max-50)/max/2,20));
				 tmp.add(cell);
			  }
			  selected.add(tmp);
		  }
		
		System.out.println(selected.list.size()+":"+selected.list.get(0).size());
		getParent().revalidate();
		getParent().repaint();
		
		
	}
}
