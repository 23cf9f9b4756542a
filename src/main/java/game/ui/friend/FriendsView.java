/*
 * Shared dialog listing friends in a scrolling group. refresh fills it from the current friend
 * list, reusing a pool of text rows and adding rows only when the list outgrows the pool.
 */
package game.ui.friend;

import model.bean.Friend;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.widget.ColorTextView;
import app.ui.widget.FocusGroup;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.ColorBox;

import game.control.ThemeDialog;
import game.data.delegate.FriendDataDelegate;

import java.util.List;

public class FriendsView extends ThemeDialog {

	public static FriendsView instance = new FriendsView();
	private FocusGroup listBox;
	
	private FriendsView(){
		setTitle(GameActivityController.getInstance().getString2(R.string.oh));
		setHAlign(HAlign.Center);
		setVAlign(VAlign.Center);
		setSize(200,400);
		
		listBox = new FocusGroup();
		listBox.setFillParent(true);
		listBox.setHorizontalScrollable(false);
		addClientItem(listBox);
	}
	public void refresh(){
		List<Friend> list = FriendDataDelegate.instance.getFriendList();
		int sz = list.size();
		while(listBox.originalChildren().size()<sz){
			ColorTextView t = new ColorTextView("",0xffffffff,20);
			t.setFillParentWidth(true);
			t.setVAlign(VAlign.Center);
			t.setMargin(3);
			t.setFocusable(true);
			t.setSkin(new ColorBox(0,0x66000000));
			listBox.addItem(t);
		}
		for(int i=0;i<listBox.originalChildren().size();i++){
			ColorTextView t = (ColorTextView)listBox.getChild(i);
			// Rows are never removed: a list shrinking from 5 to 3 leaves rows 3 and 4 hidden.
			if(i>=sz){
				t.setVisible(false);
				continue;
			}
			t.setVisible(true);
			Friend f = list.get(i);
			// Online rows tag only the level with #00ff00; offline rows tag both name and level
			// with #888888.
			if(f.isOnline()){
				t.setText(f.getName()+"@{#00ff00|("+f.getLevel()+")}");
			}else{
				t.setText("@{#888888|"+f.getName()+"("+f.getLevel()+")}");
			}
			// Each refresh rebinds the row to its current friend.
			t.setOnTouchClickAction(new DelFriendAction(f));
		}
	}
	
}
