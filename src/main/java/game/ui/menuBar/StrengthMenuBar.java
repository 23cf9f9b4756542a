/*
 * A singleton strip of six function icons in a stackRow panel. refresh shows the icons whose
 * function is open and sizes the strip to them. isNewOpen sets the upper marker on the first icon
 * with a notice and reports whether one exists. The bottom bar calls it to decide the marker on
 * its own id 92. setPos only stores a rect.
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

public class StrengthMenuBar extends Panel {
    //================================================================================
    //============================CONST VARIABLES=====================================
    //================================================================================
	public static final short[] MENUS = 
    					   new short[] 
    					   {
    					        3,
						 	    5,					
						 	    6,					
						 	    20,												
						 	    97,												
						 	    98,												
    					   };
    //----------STATIC INSTANCE
    public static StrengthMenuBar instance = new StrengthMenuBar();

    //================================================================================
    //============================DYNAMIC VARIABLES===================================
    //================================================================================
    private Menu[] menus;
    private Panel cont;
    private Rect rect;

    /** 构造 */
    private StrengthMenuBar(){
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
            // The icons are left visible here, so all six show until the first refresh hides the
            // closed ones.
            cont.addChild(menus[i]);
        }
    }
    
  //================================================================================
    //============================PUBLIC========================================
    //================================================================================
    /** New Open */
    public boolean isNewOpen(){
        // Returns at the first notice, so only one icon is marked per call, and markers set
        // earlier are not cleared.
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
        // Example: all 6 open gives 6*74+15 = 459 wide; 1 open gives 89 wide. The height is always
        // 64.
        int w = count * (Menu.MENU_SIZE + 20) + 15;
        int h = Menu.MENU_SIZE + 10;
        setSize(w, h);
    }

    /** 设置位置 */
    public void setPos(Rect r) {
        rect = r;
    }


}
