/*
 * Shows a row of six function icons in a window anchored to the bottom-right of its parent,
 * stacked right to left by stackRight. Every icon is built hidden. refresh shows each icon whose
 * function FunctionStates reports as open, then updateNewOpen sets the upper new-open marker on
 * each icon with a notice. For ids 84 and 92, when the icon has no notice of its own, the social
 * or strength bar is asked whether it has one.
 */
package game.ui.menuBar;

import core.state.FunctionStates;

import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.Panel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;

import game.action.func.FuncAction;
import game.action.func.GameFunction;

public class BottomMenuBar extends Window {
	
    /**
     * Function ids in display order. updateNewOpen writes to fixed positions 1 and 3, so any
     * reordering must keep 84 and 92 at those indices.
     */
    public static final short[] BOTTOM_MENUS = new short[]{						
						83,
						84,
						4,
						92,
						2,
						1,
						};
    
    private Menu[] menus;
    private Panel cont;
    
    public BottomMenuBar(){
    	this.menus = new Menu[BOTTOM_MENUS.length];
        setFillParent(45, 12);
        setAlign(HAlign.Right, VAlign.Bottom);
        setMargin(0, 0, 0, 10);
        cont = new Panel();
        cont.setFillParent(true);
        cont.setLayoutManager(LayoutStrategies.stackRight);
        addComponent(cont);
        // Icons start hidden, so refresh must run before the window is shown or no icon appears.
        for (int i=0; i<menus.length; i++) {
            menus[i] = Menu.createMenu(BOTTOM_MENUS[i]);
            menus[i].setSkin(GameFunction.getImgFunctionSkin(BOTTOM_MENUS[i]));
            menus[i].setOnTouchClickAction(new FuncAction(menus[i], BOTTOM_MENUS[i], null));
            menus[i].setMargin(0, 0, 15, 0);
            cont.addChild(menus[i]);
            menus[i].setVisible(false);
        }
    }
    
    /** 刷新 */
    public void refresh(){
        for(int i=0; i<BOTTOM_MENUS.length; i++){
            if(FunctionStates.instance.isOpen(BOTTOM_MENUS[i])){
                menus[i].setVisible(true);
            }else{
                menus[i].setVisible(false);
            }
        }
        // Runs after the visibility pass so markers are recomputed on every refresh. A marker is
        // set even on an icon that is currently hidden.
        updateNewOpen();
    }
    
    /** New Open */
    public void updateNewOpen(){
    	for (int i = 0; i < BOTTOM_MENUS.length; i++){
			if(FunctionStates.instance.hasNotice(BOTTOM_MENUS[i])){
				// An icon's own notice takes priority, and in that case the social or strength bar
				// is not consulted at all.
				menus[i].setContent(new MenuNewOpenContent(MenuNewOpenContent.TOP));
			} else {
				// With no marker of its own, id 84 takes the social bar's marker and 92 the strength
				// bar's. isNewOpen also marks that bar's own icon.
				menus[i].setContent(null);
				if (BOTTOM_MENUS[i] == 84) {
					if (SocialMenuBar.instance.isNewOpen()) {
						menus[1].setContent(new MenuNewOpenContent(MenuNewOpenContent.TOP));
					}
				}
				if (BOTTOM_MENUS[i] == 92) {
					if (StrengthMenuBar.instance.isNewOpen()) {
						menus[3].setContent(new MenuNewOpenContent(MenuNewOpenContent.TOP));
					}
				}				
			}
        }
    }
}
