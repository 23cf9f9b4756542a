/*
 * A singleton horizontal strip of four function icons in a stackRow panel, each icon built hidden.
 * refresh shows the icons whose function is open and resizes the strip to fit only those.
 * isNewOpen puts the lower marker on the first icon with a notice and reports whether it found
 * one. setPos only stores a rect.
 */
package game.ui.menuBar;

import android.graphics.Rect;

import core.state.FunctionStates;

import com.game.app.R;

import app.ui.widget.Panel;
import app.layout.LayoutStrategies;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

public class ReceiveMenuBar extends Panel {
    //================================================================================
    //============================CONST VARIABLES=====================================
    //================================================================================
	public static final short[] MENUS = 
    					   new short[] 
    					   {
    					        26,
    					   	    93,	
    					   	    95,						
    					   	    72,						
    					   };
    //----------STATIC INSTANCE
    public static ReceiveMenuBar instance = new ReceiveMenuBar();

    //================================================================================
    //============================DYNAMIC VARIABLES===================================
    //================================================================================
    private Menu[] menus;
    private Panel cont;
    private Rect rect;

    /** 构造 */
    private ReceiveMenuBar(){
        menus = new Menu[MENUS.length];
        // Starting size of one icon; refresh replaces it with the width of the open icons.
        setSize(Menu.MENU_SIZE, Menu.MENU_SIZE);
        setSkin(XmlSkin.load(R.drawable.eh));
        cont = new Panel();
        cont.setFillParent(true);
        cont.setLayoutManager(LayoutStrategies.stackRow);
        addComponent(cont);
        for (int i=0; i<menus.length; i++) {
            menus[i] = Menu.createMenu(MENUS[i]);
            menus[i].setSkin(GameFunction.getImgFunctionSkin(MENUS[i]));
            // Each click action receives the Tip instance as its third argument, whereas the
            // window bars pass null.
            menus[i].setOnTouchClickAction(new FuncAction(menus[i], MENUS[i],Tip.Instance()));
            menus[i].setMargin(20, 5, 0, 0);
            cont.addChild(menus[i]);
            menus[i].setVisible(false);
        }
    }
    
    //================================================================================
    //============================PUBLIC========================================
    //================================================================================
    /** New Open */
    public boolean isNewOpen(){
    	// Returns at the first notice, so at most one icon is marked per call. Markers set by
    	// earlier calls are not removed here.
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
        // Each open icon takes MENU_SIZE plus its left margin of 20, with 15 added overall.
        // Example: 3 open gives 3*74+15 = 237 wide by 64 high; with none open, the strip is 15
        // wide.
        int w = count * (Menu.MENU_SIZE + 20) + 15;
        int h = Menu.MENU_SIZE + 10;
        setSize(w, h);
    }

    /** 设置位置 */
    public void setPos(Rect r) {
        rect = r;
    }

}
