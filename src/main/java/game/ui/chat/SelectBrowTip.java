/*
 * Popup emote picker shown through Tip. ShowAction anchors it at the emote button. show builds the
 * grid on the first call and reuses it afterwards. Each cell animates one cached GIF drawer, and
 * clicking a cell appends that cell's token to ChatWindow's input and closes the tip.
 */
package game.ui.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import media.gif.GifDrawer;
import app.gif.GifFrameCache;

import app.layout.LayoutPlacement;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.GridLayout;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

//使用跟节点只有一个布局的构造
public class SelectBrowTip extends Container {
	
	//单例
	private static final SelectBrowTip instance = new SelectBrowTip();

	//显示表情的网格布局
	private GridLayout browGrid = null;
	
	
	//构造
	private SelectBrowTip(){
		setSkin(XmlSkin.load(R.drawable.fo));
		setSize(300, 250);
		setPadding(5);
		setLayoutManager(LayoutPlacement.defaultArranger);
	}
	
	//显示表情
	public void initBrows(){
		// Built once on the first show. The 5×6 grid holds 30 cells, one per GifFrameCache.frames
		// index 0..29, so at least 30 drawers must exist.
		if(browGrid==null){
			browGrid = new GridLayout(5, 6);
			browGrid.setFillParent(true);
			browGrid.setFocusScope(true);
			for(byte i=0;i<30;i++){
				Component com = new Brow(i);
				browGrid.addItem(com);
				com.setOnTouchClickAction(new InsertBorwAction(i));
			}
			addComponent(browGrid);
		}
	}
	
	//显示
	public void show(int x, int y) {
		initBrows();
		Tip.Instance().show(this, x, y, HAlign.Right, VAlign.Bottom);
	}
	
	//显示一个表情
	private static class Brow extends Component{
	    GifDrawer drawer=null;
	    long startDrawTime=0;
	    Brow(byte i) {
	    	// Each cell shares the cached drawer at its own index instead of creating a new one.
	    	drawer = GifFrameCache.frames[i];
	    	setFocusable(true);
	    }
	    //绘制
	    @Override
		protected void onPaint(Canvas canvas) {
	    	// The focused cell gets a translucent background behind its GIF.
	    	if (hadFocus()) {// 当前选中时画一个背景挡板
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0x66ffffff);
				canvas.drawRect(actualArea(), paint);
			}
	    	long curTime = System.currentTimeMillis();
	    	long offset = 0;
	    	// A value of 0 means the cell has not been painted yet. The first paint starts the
	    	// animation at offset 0, and later paints pass the elapsed milliseconds, so each GIF
	    	// starts at its first paint and then follows wall-clock time.
	    	if (startDrawTime == 0) {
	    		startDrawTime = curTime;
	    	}else{
	    		offset = curTime - startDrawTime;
	    	}
	    	Rect area = clientArea();
	    	// Centres the GIF in the client area. With left 10, right 70 and width 40, x = (10 +
	    	// 70 - 40) >> 1 = 20.
	    	int x = (area.left + area.right - drawer.getWidth())>>1;
	    	int y = (area.top + area.bottom - drawer.getHeight())>>1;
	    	drawer.draw(canvas, x, y, offset);
	    }
	    
	}
	

	//插入表情
	private static class InsertBorwAction implements ClickAction{
		byte id;
		InsertBorwAction(byte id){
			this.id = id;
		}
		//点击表情
		@Override
		public void execute(BaseEvent event) {
			ChatWindow.instance.addChatBrow(id);
			// The tip closes after each pick, so only one emote is inserted per opening.
			Tip.Instance().close();
		}
	}
	
	//显示表情容器事件
	public static class ShowAction implements ClickAction{
		private Component browBtn = null;
		public ShowAction(Component btn) {
			browBtn = btn;
		}

		//执行事件
		@Override
		public void execute(BaseEvent event) {
			// Anchors the popup at the button's top-right corner, with right and bottom alignment
			// passed to Tip.
			Rect rect = browBtn.actualArea();
			instance.show(rect.right, rect.top);
		}
	}
	
	
}
