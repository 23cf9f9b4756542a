/*
 * Dialog singleton that takes a 17-digit number and sends it to the server. initialize builds a
 * bottom row with submit and cancel buttons and a row with a label and the text input. refresh
 * empties the input. Submit checks the text against a regex and shows a toast on a mismatch;
 * otherwise it puts the digits into a ProfileInfo name and sends it as packet 16413 through the
 * input manager.
 */
package game.ui.card;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import net.lorronia.ProfileInfo;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.widget.Panel;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.control.ThemeButton;

/** 兑换身份证界面 */
public class ExchangeCard extends LinkedDialog {

	/**
	 * Built eagerly, and the constructor is private, so every caller shares this one dialog.
	 */
	public static final ExchangeCard instance = new ExchangeCard();
	
	/**
	 * Stays null until initialize runs, and both refresh and sbtAction read it, so they assume
	 * initialize has already run.
	 */
	TextInput cardInput = null;
	private ThemeButton submit = null, cancel = null;
	
	private ExchangeCard() {
		setClientLayoutManager(DockLayouts.dockFill);
        setSize(400, 200);
        setTitle(GameActivityController.getInstance().getString2(R.string.fX));
		setAlign(HAlign.Center, VAlign.Center);
	}

	@Override
	protected void initialize() {
		Panel sp = new Panel(LayoutStrategies.centerRow);
		sp.setFillParentWidth(true);
		sp.setHeight(50);
		sp.setVAlign(VAlign.Bottom);
		submit = new ThemeButton(GameActivityController.getInstance().getString2(R.string.up), -1, 20);
		submit.setMargin(20, 0);
		submit.setPadding(10, 6);
		submit.setVAlign(VAlign.Center);
		submit.setOnTouchClickAction(sbtAction);
		sp.addChild(submit);
		
		cancel = new ThemeButton(GameActivityController.getInstance().getString2(R.string.cf), -1, 20);
		cancel.setMargin(20, 0);
		cancel.setPadding(10, 6);
		cancel.setVAlign(VAlign.Center);
		cancel.setOnTouchClickAction(closeWndAction);
		sp.addChild(cancel);
		
		addClientItem(sp);
		
		// The sp variable is reused for the second row, which holds the label and the input.
		sp = new Panel(LayoutStrategies.stretchRow);
		sp.setFillParentWidth(true);
		TextLabel temp = new TextLabel(GameActivityController.getInstance().getString2(R.string.cI), -1, 20);
		temp.setVAlign(VAlign.Center);
		sp.addChild(temp);
		cardInput = new TextInput("", 20);
		cardInput.setVAlign(VAlign.Center);
		cardInput.setMargin(10, 0);
		sp.addChild(cardInput);
		addClientItem(sp);
	}

	@Override
	protected void refresh() {
		cardInput.setText("");
	}
	
	private final ClickAction sbtAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			String input = cardInput.getText();
			// matches tests the whole string, so only exactly 17 ASCII digits pass.
			// "12345678901234567" is sent; 16 digits, 18 digits or any letter shows the toast and
			// sends nothing.
			if (!input.matches("^[0-9]{17}$"))
				GameActivityController.showToast(GameActivityController.getInstance().getString2(R.string.vb));
			else {
				ProfileInfo profile = new ProfileInfo();
				profile.setName(input);
				profile.markNameSet();
				Packet pk = Packet.create((short) 16413);
				pk.write(profile);
				GameActivityController.getInstance().getInputManager().send(pk);
			}
		}
	};
}
