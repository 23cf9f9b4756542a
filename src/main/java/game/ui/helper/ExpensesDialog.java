/*
 * Provides a singleton confirmation dialog with a rich text body, a single-option choice and two
 * buttons. A button click stores that button's index within btnArea in resuslt and closes the
 * dialog. onClosed then runs the action at that index in resultActions with a null event. Callers
 * reset with clearBtnArea, register actions through addAction in button order, and set text with
 * setInfo. The title-bar close button stores the same index as the first button.
 */
package game.ui.helper;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.ChoiceGroup;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.widget.Widget;
import app.widget.HAlign;
import app.widget.VAlign;

import game.control.ThemeButton;
import game.control.ThemeDialog;
import game.ui.skin.XmlSkin;

import java.util.LinkedList;
import java.util.List;

public class ExpensesDialog extends ThemeDialog {
	private static final int DEF_WIDTH = 320;
	private static final int DEF_PADDING = 10;
	private static final int DEF_BTN_H = 36;
	private static final int MIN_H = 120;
	public static ExpensesDialog instance = new ExpensesDialog();

	/**
	 * Index into resultActions, written by whichever button closed the dialog.
	 */
	byte resuslt;
	
	private List resultActions = null;
	Panel btnArea;
	ThemeButton[] btns = new ThemeButton[2];
	private Panel infoCont;
	private ChoiceGroup choice;
	private RichTextView textInfo;
	
	private ExpensesDialog() {
		setWidth(DEF_WIDTH);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayer(EffectLayer.Layer.top);

		resultActions = new LinkedList();
		setAlign(HAlign.Center, VAlign.Center);

		final Panel content = new Panel();
		content.setFillParent(true);
		content.setLayoutManager(DockLayouts.dockFill);
		addClientItem(content);

		btnArea = new Panel();
		btnArea.setLayoutManager(LayoutStrategies.stackRight);
		btnArea.setFillParentWidth(true);
		btnArea.setHeight(DEF_BTN_H);
		btnArea.setVAlign(VAlign.Bottom);
		content.addChild(btnArea);
		{
			// btns[0] is added to btnArea before btns[1], and each handler stores its own button's
			// index in btnArea, so addAction calls should follow that child order.
			btns[0] = new ThemeButton(GameActivityController.getInstance().getString2(R.string.cf), 0xFFFFFFFF, 18);
			btns[0].setMargin(20, 0, 0, 0);
			btns[0].setPadding(DEF_PADDING, 4);
			btnArea.addChild(btns[0]);
			
			btns[0].setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					resuslt = (byte) btnArea.indexOf(btns[0]);
					close();
					e.consume();
				}
			});
			
			btns[1] = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ur), 0xFFFFFFFF, 18);
			btns[1].setMargin(20, 0, 0, 0);
			btns[1].setPadding(DEF_PADDING, 4);
			btnArea.addChild(btns[1]);
			btns[1].setOnTouchClickAction(new ClickAction() {
				@Override
				public void execute(BaseEvent e) {
					resuslt = (byte) btnArea.indexOf(btns[1]);
					close();
					e.consume();
				}
			});
		}
		
		infoCont = new Panel();
		infoCont.setFillParentWidth(true);
		infoCont.setPadding(DEF_PADDING);
		infoCont.setLayoutManager(DockLayouts.dockFill);
		content.addChild(infoCont);
		{
			// Holds one option; getChoiceSelect reports whether the player ticked it.
			choice = new ChoiceGroup((byte) 1, LayoutStrategies.stackRow);
			choice.setFillParentWidth(true);
			choice.setHeight(32);
			choice.addOption(GameActivityController.getInstance().getString2(R.string.qh), -1, -1);
			choice.setVAlign(VAlign.Bottom);
			infoCont.addChild(choice);

			textInfo = new RichTextView("", 0xFFFFFFFF, 18);
			textInfo.setWidth(DEF_WIDTH - DEF_PADDING * 2);
			textInfo.setVAlign(VAlign.Top);
			infoCont.addChild(textInfo);
		}
		
		// Dismissing through the title bar picks the same action as the first button.
		closeBtn().setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent e) {
				resuslt = (byte) btnArea.indexOf(btns[0]);
				close();
			}
		});
	}

	/**
	 * Actions are matched to buttons only by position in this list.
	 */
	public void addAction(ClickAction action) {
		resultActions.add(action);
	}

	/**
	 * Removes the registered actions and resets the choice; the buttons themselves stay.
	 */
	public void clearBtnArea() {
		choice.resetChoices();
		resultActions.clear();
	}
	
	public boolean getChoiceSelect(){
		return choice.getSelected() != null;
	}

	/**
	 * Sums the text height with fixed parts for the buttons, title, choice row and spacing; e.g.
	 * 60-pixel text gives 60+36+40+32+25 = 193, and MIN_H is the floor.
	 */
	@Override
	public int height() {
		// 标题 + 满足条件请求(0/1/2) + 附加说明 +  按钮区
		int h = textInfo.height() + DEF_BTN_H + 40 + 32 + 25;
		return h >= MIN_H ? h : MIN_H;
	}

	@Override
	public void onClosed() {
		// Actions receive a null event, so they must not read it; a null entry at that index runs
		// nothing.
		ClickAction action = (ClickAction) resultActions.get(resuslt);
		if (action != null) {
			action.execute(null);
		}
	}

	/**
	 * The title goes to the dialog frame, the body to the rich text view whose width fixes the
	 * dialog height.
	 */
	public void setInfo(String title, String info) {
		setTitle(title);
		textInfo.setText(info);
	}
}
