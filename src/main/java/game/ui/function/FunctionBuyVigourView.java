/*
 * Dialog for buying vigour: an intro label, a text describing the vigour wallet and one buy
 * button. UseAction, on the button, disables it and sends a request. RefreshAction, bound to dock
 * key 0x2008, calls refresh to redraw from FunctionStates and re-enable the button, then posts a
 * notice. view, button and vigour are package-visible so those handlers can reach them.
 */
package game.ui.function;

import core.state.FunctionStates;
import model.state.Wallet;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.layout.LayoutStrategies;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.widget.HAlign;
import app.widget.VAlign;

import game.action.func.GameFunction;
import game.ui.view.NoticeView;

import app.event.dock.DockEvent;

/**
 * 精力购买
 */
public class FunctionBuyVigourView extends LinkedDialog {
	public static FunctionBuyVigourView instance = new FunctionBuyVigourView();
	
	/**
	 * Notice overlay created on the first refresh; RefreshAction posts messages to it.
	 */
	NoticeView view;
	TextButton button;
	private RichTextView desc;
	/**
	 * Copied from the wallet's expense on each refresh and shown in RefreshAction's notice.
	 */
	int vigour;
	private ClickAction clickUseAction = new UseAction(this);
	
	private ClickAction refAction = new RefreshAction(this);
	private FunctionBuyVigourView(){
		 setTitle(GameFunction.NAME_FUNCS[18]);
		 setFillParent(45,45);
		 setAlign(HAlign.Center,VAlign.Center);
		 Panel cont=new Panel();
		 cont.setFillParent(96,96);
		 cont.setAlign(HAlign.Center,VAlign.Center);
		 cont.setLayoutManager(LayoutStrategies.stackColumn);
		 addClientItem(cont);
 		 RichTextView label=new RichTextView(GameActivityController.getInstance().getString2(R.string.ha),0xff00d2ff, 20);
 		 label.setFillParentWidth(true);
 		 label.setClipToContentHeight(true);
 		 cont.addChild(label);
 		 
 		 desc=new RichTextView();
 		 desc.setFillParentWidth(true);
 		 desc.setFillParentHeight(45);
 		 desc.setTextColor(0xffffffff);
 		 desc.setMargin(0,5,0,0);
 		 desc.setTextSize(20);
 		 cont.addChild(desc);
 		 
 		 Panel p = new Panel();
 		 p.setFillParent(100,15);
 		 p.setLayoutManager(LayoutStrategies.centerRow);
 		 cont.addChild(p);
 		 
 		 button=new TextButton(GameActivityController.getInstance().getString2(R.string.uc));
 		 button.setSize(100, 36);
 		 button.setVAlign(VAlign.Center);
 		 button.setOnTouchClickAction(clickUseAction);
 		 p.addChild(button);
 		 bindAction(DockEvent.toKey((short)0x2008),refAction);
	}

	@Override
    public void refresh(){
		Wallet info=FunctionStates.instance.vigour;
		// Title is the function name followed by the wallet's left count, cut to an int, between
		// two strings.
		setTitle(GameFunction.NAME_FUNCS[18]+GameActivityController.getInstance().getString2(R.string.hc)+(int)info.getLeftCount()+GameActivityController.getInstance().getString2(R.string.hd));
		StringBuffer ss=new StringBuffer();
		// Income and expense get the #ffffff00 tag, then #ffffffff switches the rest of the text
		// back.
		ss.append(GameActivityController.getInstance().getString2(R.string.he)).append("@{#ffffff00}").append(info.getIncome()).append("@{#ffffffff}")
		.append(GameActivityController.getInstance().getString2(R.string.hf)).append("@{#ffffff00}").append(info.getExpense()).append("@{#ffffffff}")
		.append(GameActivityController.getInstance().getString2(R.string.hg));
		
		desc.setText(ss.toString());
		// Re-enables the button that UseAction disabled when it sent its request.
		button.setEnabled(true);
		// Created once and placed at the button's client area; later refreshes reuse it.
		if(view==null){
			view = NoticeView.createNotice();
			view.setpos(button.clientArea());
			addClientItem(view);
		}
		
		vigour = info.getExpense();
    }	

	
}
