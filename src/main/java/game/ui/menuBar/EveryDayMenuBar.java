/*
 * A singleton popup grid of daily-function icons, built hidden inside a flowRow panel; a touch
 * released outside the popup closes it. setPos stores the parent and anchor rects. refresh then
 * shows the icons whose function is open, sizes the window to a grid of at most six per row, and
 * centres it under the anchor, clamped to the parent's left edge. The top bar calls isNewOpen to
 * decide its own marker.
 */
package game.ui.menuBar;

import android.graphics.Rect;

import core.state.FunctionStates;

import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.Panel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.ui.skin.XmlSkin;

public class EveryDayMenuBar extends Window {
    //================================================================================
    //============================CONST VARIABLES=====================================
    //================================================================================
	public static final short[] MENUS = 
    					   new short[] 
    					   {
    					        11,
    					        14,
    					        16,
    					        18,
    					        22,
    					        24,
    					        23,
    					        36,
    					        102,
    					   };
    //----------STATIC INSTANCE
    public static EveryDayMenuBar instance = new EveryDayMenuBar();

    /**
     * Icons per row; refresh starts a new row once this many icons are open.
     */
    public static final byte H_COUNT = 6;
    
    //================================================================================
    //============================DYNAMIC VARIABLES===================================
    //================================================================================
    private Menu[] menus;
    private Panel cont;
    /**
     * The anchor icon's rect and the bounding parent rect are set only by setPos. refresh reads
     * both, so setPos must be called first.
     */
    private Rect menuRect;
    private Rect parRect;

    /** 构造 */
    public EveryDayMenuBar(){
        menus = new Menu[MENUS.length];
        setFillParent(50, 12);
        setSkin(XmlSkin.load(R.drawable.eh));
        // A touch released outside the popup closes it, and the event is consumed here.
        setOnTouchUpOutAction(new ClickAction(){
            @Override
            public void execute(BaseEvent e) {
                close();
                e.consume(); 
            }
        });
        cont = new Panel();
        cont.setFillParent(96, 96);
        cont.setAlign(HAlign.Center, VAlign.Center);
        cont.setLayoutManager(LayoutStrategies.flowRow);
        addComponent(cont);
        for (int i=0; i<menus.length; i++) {
            menus[i] = Menu.createMenu(MENUS[i]);
            menus[i].setSkin(GameFunction.getImgFunctionSkin(MENUS[i]));
            menus[i].setOnTouchClickAction(new FuncAction(menus[i], MENUS[i], null));
            menus[i].setMargin(20, 10, 0, 0);
            cont.addChild(menus[i]);
            menus[i].setVisible(false);
        }
    }
    
    //================================================================================
    //============================PUBLIC========================================
    //================================================================================
    /** New Open */
    public boolean isNewOpen(){
    	// Stops at the first id with a notice, so at most one icon gets the lower marker per call.
    	// Markers set by earlier calls are not removed, and false means no id has a notice.
    	for (int i = 0; i < MENUS.length; i++){
			if(FunctionStates.instance.hasNotice(MENUS[i])){
				menus[i].setContent(new MenuNewOpenContent(MenuNewOpenContent.BOTTOM));
				return true;
			}
        }
    	return false;
    }
    /** 刷新 */
    public void refresh(){
        int count = 0;
        for(int i=0; i<MENUS.length; i++){
            if(FunctionStates.instance.isOpen(MENUS[i])){
                menus[i].setVisible(true);
                count++;
            }else{
                menus[i].setVisible(false);
            }
        }
        // rows = count / 6, rounded up. 4 open icons: 1 row, w = 4*74+15 = 311, ch = 64+10 = 74. 7 open
        // icons: 2 rows, w = 6*74+15 = 459, ch = 2*64+10 = 138.
        int v = (count + H_COUNT - 1) / H_COUNT;
        int h = count;
        int cW = 20;
        int cH = 10;
        int hY = (Menu.MENU_SIZE + cH);
        int vX = (Menu.MENU_SIZE + cW);
        // Width is capped at H_COUNT columns. With no open icons, w = 15 and ch = 10.
        int w = h >= H_COUNT ? vX * H_COUNT + 15 : h * vX + 15;
        int x = w / 2;
        int ch = v * hY + cH;
        setSize(w, ch);
        cont.setSize(w, ch);
        
        // Centres the popup on the anchor's centre x, but pins it to the parent's left edge if it
        // would extend past it. Example: anchor centre 200 and w 311 give x 155 and a left edge of
        // 45; with a parent left of 60, the margin becomes 60.
        int menuX = menuRect.centerX();
        if (menuX - x < parRect.left)
        	setMargin(parRect.left, menuRect.bottom + 10, 0, 0); //平移
        else
            setMargin(menuX - x, menuRect.bottom + 10, 0, 0);//居中
    }

    public void setPos(Rect par, Rect menu) {
		parRect = par;
		menuRect = menu;
	}
}
