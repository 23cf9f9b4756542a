/*
 * Dialog listing queued function notices, each with an optional icon, a yellow title and rich-text
 * content. Callers queue notices with addNotice, and refresh builds rows from them. Closing
 * empties the queue, so each batch shows for one opening only. getIns creates the single instance
 * on its first call.
 */
package game.ui.function;

import model.player.Notice;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import game.action.func.GameFunction;
import game.ui.content.StrokeContent;

import java.util.ArrayList;
import java.util.Iterator;

public class FuncionNoticeView extends LinkedDialog  {
	
	private static FuncionNoticeView instance;
	/**
	 * Raw list that holds only Notice objects, since addNotice is its sole writer; refresh casts
	 * each element back.
	 */
	private ArrayList list=new ArrayList();
	private Panel cont;
	private FocusGroup scrollView;
	
	private FuncionNoticeView(){
		 setTitle(GameActivityController.getInstance().getString2(R.string.hh));
		 setFillParent(50,60);
		 setAlign(HAlign.Center,VAlign.Center);
		 cont=new Panel();
		 cont.setFillParent(96, 96);
		 cont.setLayoutManager(LayoutStrategies.stackColumn);
		 addClientItem(cont);
 		 TextLabel label=new TextLabel(GameActivityController.getInstance().getString2(R.string.hy),0xff00ff00, 20);
 		 label.setFillParent(100,10);
 		 label.setContentHAlign(HAlign.Center);
 		 cont.addChild(label);
		 
 		 scrollView=new FocusGroup();
 		 scrollView.setFillParent(100, 90);
 		 scrollView.setHorizontalScrollable(false);
 		 cont.addChild(scrollView);
	}
	
	public static FuncionNoticeView getIns(){
		if(instance==null){
			instance=new FuncionNoticeView();
		}
		return instance;
	}

	public void addNotice(Notice notice){
		list.add(notice);
	}
	public void clearAll(){
		list.clear();
	}
	/**
	 * True when no notice is queued, including right after the dialog closes.
	 */
	public boolean isEmpty(){
		return list.size()==0;
	}
	@Override
	public void onClosed() {
		super.onClosed();
		clearAll();
    
	}
	@Override
    public void refresh(){
		// Rows are rebuilt from scratch each time; without this clear, a second refresh would show
		// every notice twice.
		scrollView.clearChild();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Notice n = (Notice)iter.next();
			Panel item = new Panel();
			item.setFillParent(98, 50);
			item.setMargin(5, 3, 0, 0);
			scrollView.addItem(item);			
			
			Panel tempPanel = new Panel();
			// Row layout puts the optional icon first, then the title/content column.
			tempPanel.setLayoutManager(LayoutStrategies.stretchRow);
			tempPanel.setFillParent(true);
			item.addChild(tempPanel);
			
			// A 2-pixel stroked line along the bottom of each item separates the rows.
			Component line = new Component();
			line.setFillParentWidth(true);
			line.setHeight(2);
			line.setSkin(new StrokeContent(0xff000000,0xff977643));
			line.setVAlign(VAlign.Bottom);
			line.setMargin(0,0,0,2);
			item.addChild(line);
			
			Panel tempPanel2 = new Panel();
			tempPanel2.setFillParent(true);
			tempPanel2.setLayoutManager(LayoutStrategies.stackColumn);
			
			Widget imgIcon=GameFunction.getImgFunctionSkin(n.getFunctionId());
			// With no icon skin the column takes the whole row. Otherwise a 54x54 icon is added to
			// the row before the column, so it sits on the left, and the column gets a 5-pixel
			// left margin.
			if(imgIcon==null){
				tempPanel2.setFillParent(true);
			}else{
				Component icon = new Component();
				icon.setSize(54,54);
				icon.setVAlign(VAlign.Center);
				icon.setMargin(5,0,0,0);
				icon.setSkin(imgIcon);
				tempPanel.addChild(icon);	
				tempPanel2.setMargin(5, 0, 0, 0);
			}
			tempPanel.addChild(tempPanel2);	
			// Title and content split the column 30 to 70.
			TextLabel title = new TextLabel(n.getTitle());
			title.setFillParent(100, 30);
			title.setTextColor(0xffffff00);
			title.setTextSize(20);
			title.setContentVAlign(VAlign.Center);
			tempPanel2.addChild(title);	
			
			RichTextView content = new RichTextView(n.getContent());
			content.setFillParent(100, 70);

			content.setTextColor(0xffffffff);
			content.setTextSize(18);
			tempPanel2.addChild(content);	
		}
    }

}
