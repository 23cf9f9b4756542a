/*
 * Shows a stream of text notices that scroll upward from the top edge of a supplied rectangle.
 * addNotice queues an entry at rect.top. Each draw pass removes entries 60 or more pixels above
 * that edge and moves visible ones up 6 pixels. It reveals the next hidden entry once the one
 * before it is over 60 pixels ahead, which spaces the notices apart. setpos must run before
 * addNotice or any draw, since both read rect.
 */
package game.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.ui.widget.Panel;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.Widget;

import java.util.ArrayList;

public class NoticeView extends Panel{
	private Rect rect;
	private ArrayList list = new ArrayList();
	
	private NoticeView(){
		setSize(200, 30);
		setContent(new NoticeViewContent());
	}
	
	static public NoticeView createNotice(){
		NoticeView v = new NoticeView();
		return v;
	}
	
	public void addNotice(String notice){
		list.add(new Notice(notice,rect.top));
	}
	
	public void setpos(Rect rect){
		this.rect = rect;
		setMargin(rect.centerX() - 100, rect.top , 0,0);
	}
	
	private class NoticeViewContent extends Widget{
		@Override
		public void onDraw(Canvas canvas, Component component) {	
			// drop notices that have scrolled past the top
			for(int i = list.size()-1; i>= 0;i--){
				Notice no = (Notice)list.get(i);
				// The loop runs backward so that removing an index does not skip the entry after
				// it.
				if(no.y <= rect.top - 60){
					no.y -= 5;
					list.remove(i);
				}
			}
			int size = list.size();
			for(int i = 0; i < size; i++){
				Notice no = (Notice)list.get(i);
				if(!no.show){
					if(i == 0)
						no.show = true;
				}else{
					if(no.y > rect.top - 60)
						no.y -= (1 + 5);
					if(i < size-1){
						Notice no1 = (Notice)list.get(i+1);
						if(!no1.show  && (no1.y - no.y) > 10 + 50){
							no1.show = true;
						}
					}
					TextDrawer.drawOutlinedText(canvas, no.text, rect.centerX(), no.y, HAlign.Center, VAlign.Top,Color.BLACK,Color.GREEN, 20);
				}
			}
		}
	}
	
	private class Notice {
		boolean show;
		String text;
		int y;
		
		Notice(String text,int y){
			this.text = text;
			this.y = y;
		}
	}

}
