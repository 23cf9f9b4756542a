/*
 * A window of nine function icons laid out by flowRow, each built hidden. refresh shows the icons
 * whose function is open, then rebuilds the lower new-open markers and the count badges. The
 * badges read reward counts, the remaining counts of wallet and vigour, the JJC rank and the
 * blood-battle actor level. For id 15 without a notice, the daily popup is asked whether it has
 * one.
 */
package game.ui.menuBar;

import core.state.FunctionStates;

import app.ui.widget.Panel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.data.delegate.AccountActorDelegate;
import game.data.delegate.JJCDataDelegate;
import game.ui.bloodBattle.BloodBattleView;

public class TopMenuBar extends Window {
	
    /**
     * Display order. updateNewOpen writes to index 4, so id 15 must stay at that position.
     */
    public static final short[] MENUS = new short[]{
    					    87,						
							19,						
							10,						
							12,						
							15,						
							88,
							96,
							17,
							101//血战
    					};
    
    private Menu[] menus;
    private Panel cont;
    
    public TopMenuBar(){
    	this.menus = new Menu[MENUS.length];
        setFillParent(45, 25);
        setMargin(215, 0, 0, 0);
        cont = new Panel();
        cont.setFillParent(true);
        cont.setLayoutManager(LayoutStrategies.flowRow);
        addComponent(cont);
        for (int i=0; i<menus.length; i++) {
            menus[i] = Menu.createMenu(MENUS[i]);
            menus[i].setSkin(GameFunction.getImgFunctionSkin(MENUS[i]));
            menus[i].setOnTouchClickAction(new FuncAction(menus[i], MENUS[i], null));
            menus[i].setMargin(10, 6, 0, 0);
            cont.addChild(menus[i]);
            menus[i].setVisible(false);
        }
    }
    
    /** 刷新数字 */
	private void refreshCount() {
		for (int i = 0; i < MENUS.length; i++) {
			if (MENUS[i] == 88) {
				// The two reward counts are summed and cast to short. The badge shows only when
				// the result is above zero.
				short count = (short) (AccountActorDelegate.instance.getRewardCount() + AccountActorDelegate.instance.getRebateRewardCount());
				if (count > 0)
					menus[i].setLabCount(true, count + "");
				else
					menus[i].setLabCount(false, " ");
			}
			if (MENUS[i] == 10) {
				short count = FunctionStates.instance.wallet.getLeftCount();
				if (count > 0)
					menus[i].setLabCount(true, count + "");
				else
					menus[i].setLabCount(false, " ");
			}
			if (MENUS[i] == 19) {
				short count = FunctionStates.instance.vigour.getLeftCount();
				if (count > 0)
					menus[i].setLabCount(true, count + "");
				else
					menus[i].setLabCount(false, " ");
			}
			
			if (MENUS[i] == 12) {
				// The rank badge shows whenever JJC data exists, even for rank 0, and is hidden
				// when there is no data.
				if (JJCDataDelegate.instance.getJJCData()!=null) {
					byte rank = JJCDataDelegate.instance.getJJCData().getRank();
					menus[i].setLabCount(true, rank + "");
				}else
					menus[i].setLabCount(false, " ");
			}
			
			if (MENUS[i] == 101) {
				if (BloodBattleView.instance.bloodBattleInfo!=null) {
					// The level is shown as is.
					int rank = BloodBattleView.instance.bloodBattleInfo.getActor().getLevel();
					menus[i].setLabCount(true, rank + "");
				}else
					menus[i].setLabCount(false, " ");
			}
		}
	}

    /** 刷新 */
    public void refresh(){
        for(int i=0; i<MENUS.length; i++){
            if(FunctionStates.instance.isOpen(MENUS[i])){
                menus[i].setVisible(true);
            }else{
                menus[i].setVisible(false);
            }
        }
        // Markers and badges are rebuilt after the visibility pass on every refresh.
        updateNewOpen();
        refreshCount();
    }
    
    /** New Open */
    public void updateNewOpen(){
        for (int i = 0; i < MENUS.length; i++){
        	if(FunctionStates.instance.hasNotice(MENUS[i])){
        		menus[i].setContent(new MenuNewOpenContent(MenuNewOpenContent.BOTTOM));
            } else {
            	menus[i].setContent(null);
            	// Without a notice of its own, id 15 takes the daily popup's marker. isNewOpen
            	// also marks the popup's first icon that has a notice.
            	if (MENUS[i] == 15) {
            		if (EveryDayMenuBar.instance.isNewOpen())
            			menus[4].setContent(new MenuNewOpenContent(MenuNewOpenContent.BOTTOM));
				}
        	}
        }
    }
}
