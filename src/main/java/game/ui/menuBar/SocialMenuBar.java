/*
 * A singleton strip of two function icons in a stackRow panel. refresh shows the icons whose
 * function is open and sizes the strip to them. isNewOpen sets the upper marker on the first icon
 * with a notice and reports whether one exists. The bottom bar calls it to decide the marker on
 * its own id 84. setPos only stores a rect.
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

public class SocialMenuBar extends Panel {
    //================================================================================
    //============================CONST VARIABLES=====================================
    //================================================================================
	public static final short[] MENUS = 
    					   new short[] 
    					   {
    					   	        8,						
    					   	        9,						
    					   };
    //----------STATIC INSTANCE
    public static SocialMenuBar instance = new SocialMenuBar();

    //================================================================================
    //============================DYNAMIC VARIABLES===================================
    //================================================================================
    private Menu[] menus;
    private Panel cont;
    private Rect rect;

    /** 构造 */
    private SocialMenuBar(){
        menus = new Menu[MENUS.length];
        setSize(Menu.MENU_SIZE, Menu.MENU_SIZE);
        setSkin(XmlSkin.load(R.drawable.eh));
        cont = new Panel();
        cont.setFillParent(true);
        cont.setLayoutManager(LayoutStrategies.stackRow);
        addComponent(cont);
        for (int i=0; i<menus.length; i++) {
            menus[i] = Menu.createMenu(MENUS[i]);
            menus[i].setSkin(GameFunction.getImgFunctionSkin(MENUS[i]));
            menus[i].setOnTouchClickAction(new FuncAction(menus[i], MENUS[i],Tip.Instance()));
            menus[i].setMargin(20, 5, 0, 0);
            // These icons are not hidden at construction, unlike the receive bar's, so both show
            // until the first refresh.
            cont.addChild(menus[i]);
        }
    }
    
    //================================================================================
    //============================PUBLIC========================================
    //================================================================================
    /** New Open */
    public boolean isNewOpen(){
    	// Returns at the first notice. A true result also leaves the upper marker on that icon,
    	// and markers set earlier are not cleared here.
    	for (int i = 0; i < MENUS.length; i++){
			if(FunctionStates.instance.hasNotice(MENUS[i])){
				menus[i].setContent(new MenuNewOpenContent(MenuNewOpenContent.TOP));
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
        // Example: 2 open gives 2*74+15 = 163 wide by 64 high; 1 open gives 89 wide.
        int w = count * (Menu.MENU_SIZE + 20) + 15;
        int h = Menu.MENU_SIZE + 10;
        setSize(w, h);
    }

    /** 设置位置 */
    public void setPos(Rect r) {
        rect = r;
    }
}
