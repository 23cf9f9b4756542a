/*
 * Shows a shared dialog that asks for a guild name and sends a creation request. The create button
 * checks the typed name, shows a message when it is empty or too long, and otherwise sends packet
 * 12544 with a GuildInfo holding the name and flag 2. It then closes the dialog and passes opcodes
 * 12544 and 12580 to WaitOverlay. The exit button closes the dialog. The cancel button uses
 * closeWndAction.
 */
package game.ui.guild;

import model.guild.GuildInfo;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.game.duel.MessageBox;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import game.ui.skin.XmlSkin;

public class CreateGuild extends Window {
	public static CreateGuild instance = new CreateGuild();
	private TextButton create;
	private TextButton cancel;
	private TextButton exit;
	/**
	 * Package-private. createAction reads the typed name from it when the create button is
	 * pressed.
	 */
	TextInput input;

	private CreateGuild() {
		this.setFillParent(50, 50);
		this.setHAlign(HAlign.Center);
		this.setVAlign(VAlign.Center);
		this.setLayer(EffectLayer.Layer.top);
		this.setSkin(XmlSkin.load(R.drawable.eh));
		Panel pn = new Panel();
		pn.setFillParent(true);
		pn.setLayoutManager(LayoutStrategies.stackColumn);
		this.addComponent(pn);

		Panel headPn = new Panel();
		headPn.setFillParent(100, 20);
		pn.addChild(headPn);
		// The title uses the same string, eD, as the create button's caption.
		TextLabel head = new TextLabel(GameActivityController.getInstance().getString2(R.string.eD));		head.setHAlign(HAlign.Center);
		head.setVAlign(VAlign.Center);
		head.setClipToContent(true);
		head.setTextColor(0xffffffff);
		head.setTextSize(20);
		headPn.addChild(head);
		exit = new TextButton();
		exit.setHAlign(HAlign.Right);
		exit.setVAlign(VAlign.Center);
		exit.setSize(48, 48);
		exit.setSkins(XmlSkin.load(R.drawable.I), XmlSkin.load(R.drawable.J),
				null);
		exit.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent e) {
				close();
				e.consume();
			}
		});
		headPn.addChild(exit);

		Panel conPn = new Panel();
		// centerRow lays out the label, input and trailing label side by side in one row.
		conPn.setLayoutManager(LayoutStrategies.centerRow);
		conPn.setFillParent(100, 15);
		conPn.setMargin(0, 15, 0, 0);
		pn.addChild(conPn);

		TextLabel tlb = new TextLabel(GameActivityController.getInstance().getString2(R.string.eE));
		tlb.setTextColor(0xffffffff);
		tlb.setTextSize(20);
		tlb.setClipToContent(true);
		conPn.addChild(tlb);
		input = new TextInput("", 20);// max of guild name is 5
		input.setMargin(10, 0, 0, 0);
		input.setFillParent(40, 100);
		conPn.addChild(input);
		TextLabel now = new TextLabel(GameActivityController.getInstance().getString2(R.string.eF));		now.setTextColor(0xffffff00);
		now.setTextSize(20);
		now.setMargin(10, 0, 0, 0);
		now.setClipToContent(true);
		conPn.addChild(now);

		tlb = new TextLabel(GameActivityController.getInstance().getString2(R.string.eG));		tlb.setTextColor(0xffffff00);
		tlb.setHAlign(HAlign.Center);
		tlb.setMargin(0, 15, 0, 0);
		tlb.setTextSize(20);
		tlb.setClipToContent(true);
		pn.addChild(tlb);

		now = new TextLabel(GameActivityController.getInstance().getString2(R.string.eH));		now.setTextColor(0xffffff00);
		now.setHAlign(HAlign.Center);
		now.setMargin(0, 5, 0, 0);
		now.setTextSize(20);
		now.setClipToContent(true);
		pn.addChild(now);

		// The footer row holds the create and cancel buttons. The cancel button's left margin of
		// 30 spaces them apart.
		Panel fooPn = new Panel();
		fooPn.setFillParent(100, 25);
		fooPn.setLayoutManager(LayoutStrategies.centerRow);
		pn.addChild(fooPn);
		create = new TextButton(GameActivityController.getInstance().getString2(R.string.eD));		create.setSize(100, 30);
		create.setVAlign(VAlign.Center);
		create.setOnTouchClickAction(createAction);
		fooPn.addChild(create);

		cancel = new TextButton(GameActivityController.getInstance().getString2(R.string.cf));		cancel.setSize(100, 30);
		cancel.setMargin(30, 0, 0, 0);
		cancel.setVAlign(VAlign.Center);
		cancel.setOnTouchClickAction(closeWndAction);
		fooPn.addChild(cancel);
	}

	private ClickAction createAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			// Length is counted in Java chars. "abc" (3) is sent, "abcdef" (6) shows message eI,
			// and a null or empty value shows eJ.
			String str = input.getText();
			if (str != null && str.length() > 0) {
				if (str.length() > 5) {
					MessageBox.showText(GameActivityController.getInstance().getString2(R.string.eI));				} else {
					Packet p = Packet.create((short) 12544);
					GuildInfo info = new GuildInfo();
					info.setName(str);
					// The name is set on the GuildInfo and flag 2 is added before it is written
					// into the packet.
					info.addFlag(2);
					p.write(info);
					GameActivityController.getInstance().getInputManager().send(p);
					// The dialog closes as soon as the request is sent, without waiting for a
					// reply. The opcode pair is handed to WaitOverlay after that.
					instance.close();
					WaitOverlay.addRequest((short) 12544,
							(short) 12580);
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.eJ));
			}
			// The event is consumed in every branch, including both error messages.
			e.consume();
		}
	};
}
