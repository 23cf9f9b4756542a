/*
 * Builds one shared, centered window for editing a guild's notice, introduction and qq text, and
 * sends the edits to the server. The constructor stacks a title row with a close button, two
 * labelled inputs, a one-row qq input and a confirm/cancel row. Callers store a GuildInfo with
 * setInfo and then call refresh to copy it into the inputs. Confirm packs the current input text
 * into a new GuildInfo, sends it, closes the window and registers a wait. Cancel and the close
 * button only close the window.
 */
package game.ui.guild;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.widget.EffectLayer;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import model.guild.GuildInfo;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.WaitOverlay;

import game.ui.skin.XmlSkin;

public class GuildSet extends Window {
	/**
	 * Created when the class loads, and the constructor is private, so every caller shares these
	 * inputs and the stored info.
	 */
	public static GuildSet instance = new GuildSet();

	private TextButton exitBut;
	private GuildInfo info;
	TextInput noticeIpt;
	TextInput introduceIpt;
	TextInput qqIpt;

	private GuildSet() {
		setFillParent(50, 80);
		setHAlign(HAlign.Center);
		setVAlign(VAlign.Center);
		setLayer(EffectLayer.Layer.top);
		setSkin(XmlSkin.load(R.drawable.eh));
		setLayoutManager(LayoutStrategies.stackColumn);

		Panel toppanel = new Panel();
		toppanel.setFillParent(100, 15);
		addComponent(toppanel);

		TextLabel titlelabel = new TextLabel(GameActivityController
				.getInstance().getString2(R.string.jc));
		titlelabel.setClipToContent(true);

		titlelabel.setAlign(HAlign.Center, VAlign.Top);
		titlelabel.setMargin(0, 5, 0, 0);
		titlelabel.setTextColor(-1);
		titlelabel.setTextSize(20);
		toppanel.addChild(titlelabel);
		exitBut = new TextButton();
		exitBut.setHAlign(HAlign.Right);
		exitBut.setVAlign(VAlign.Top);
		exitBut.setSize(48, 48);
		exitBut.setSkins(XmlSkin.load(R.drawable.I),
				XmlSkin.load(R.drawable.J), null);
		exitBut.setOnTouchClickAction(new ClickAction() {

			@Override
			public void execute(BaseEvent event) {
				// Consuming the event after closing keeps the click from reaching any widget
				// beneath the window.
				close();
				event.consume();

			}
		});
		toppanel.addChild(exitBut);

		Panel panel2 = new Panel();
		panel2.setFillParent(100, 25);
		panel2.setLayoutManager(LayoutStrategies.stretchColumn);
		addComponent(panel2);

		TextLabel label2 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.jd));
		label2.setFillParent(100, 25);
		label2.setTextColor(-1);
		label2.setTextSize(20);
		label2.setMargin(10, 0, 0, 0);
		panel2.addChild(label2);
		noticeIpt = new TextInput("", 18, false);
		noticeIpt.setFillParent(90, 70);
		noticeIpt.setHAlign(HAlign.Center);
		panel2.addChild(noticeIpt);

		Panel panel3 = new Panel();
		panel3.setFillParent(100, 25);
		panel3.setMargin(0, 10, 0, 0);
		panel3.setLayoutManager(LayoutStrategies.stretchColumn);
		addComponent(panel3);

		TextLabel label3 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.je));
		label3.setFillParent(100, 25);
		label3.setTextColor(-1);
		label3.setTextSize(20);
		label3.setMargin(10, 0, 0, 0);
		panel3.addChild(label3);
		introduceIpt = new TextInput("", 18, false);
		introduceIpt.setFillParent(90, 70);
		introduceIpt.setHAlign(HAlign.Center);
		panel3.addChild(introduceIpt);

		Panel panel4 = new Panel();
		panel4.setFillParent(100, 10);
		panel4.setMargin(0, 10, 0, 0);
		panel4.setLayoutManager(LayoutStrategies.stretchRow);
		addComponent(panel4);

		TextLabel label4 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.jf));
		label4.setFillParentHeight(true);
		label4.setClipToContentWidth(true);
		label4.setTextColor(-1);
		label4.setTextSize(20);
		label4.setMargin(10, 0, 0, 0);
		panel4.addChild(label4);
		qqIpt = new TextInput("", 18, true);
		qqIpt.setFillParentHeight(true);
		qqIpt.setMargin(5, 0, 10, 0);
		panel4.addChild(qqIpt);

		Panel butpanel = new Panel();
		butpanel.setFillParent(100, 20);
		butpanel.setLayoutManager(LayoutStrategies.centerRow);
		addComponent(butpanel);
		TextButton okbut = new TextButton(GameActivityController.getInstance()
				.getString2(R.string.jg));
		okbut.setSize(80, 30);
		okbut.setVAlign(VAlign.Center);
		// okAction and cancelAction are fields declared below, but Java runs field initializers
		// before the constructor body, so both are assigned by the time they are attached here.
		okbut.setOnTouchClickAction(okAction);
		butpanel.addChild(okbut);

		TextButton cancelbut = new TextButton(GameActivityController
				.getInstance().getString2(R.string.cf));
		cancelbut.setSize(80, 30);
		cancelbut.setVAlign(VAlign.Center);
		cancelbut.setMargin(15, 0, 0, 0);
		cancelbut.setOnTouchClickAction(cancelAction);
		butpanel.addChild(cancelbut);

	}
	
	/**
	 * Does nothing until setInfo has supplied a non-null info. A null field is shown as an empty
	 * string, so text left from an earlier guild or an earlier edit is cleared rather than kept.
	 */
	public void refresh(){
		if(info != null){
			String notice = info.getNotice();
			String introduce = info.getIntroduction();
			String qq = info.getQq();
			if(notice != null){
				noticeIpt.setText(notice);
			}else{
				noticeIpt.setText("");
			}
			if(introduce != null){
				introduceIpt.setText(introduce);
			}else{
				introduceIpt.setText("");
			}
			if(qq != null){
				qqIpt.setText(qq);
			}else{
				qqIpt.setText("");
			}
		}
		
	}
	
	/**
	 * Only stores the reference and does not touch the inputs; refresh must follow for the new
	 * values to appear.
	 */
	public void setInfo(GuildInfo info){
		this.info = info;
	}

	private ClickAction okAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// Input text is sent exactly as typed, with no trimming or empty checks, so a blank
			// field is sent as an empty string.
			String notice = noticeIpt.getText();
			String introduce = introduceIpt.getText();
			String qq = qqIpt.getText();
			// The same code 12549 is passed to WaitOverlay.addRequest below together with 12581,
			// so a change to one call should be matched in the other.
			Packet pack = Packet.create((short) 12549);
			// A fresh GuildInfo carries only these three fields and the flag, not the other fields
			// of the info stored by setInfo.
			GuildInfo gi = new GuildInfo();
			gi.setNotice(notice);
			gi.setIntroduction(introduce);
			gi.setQq(qq);
			gi.addFlag(5632);
			pack.write(gi);
			GameActivityController.getInstance().getInputManager().send(pack);
			close();
			// wait for the server's reply to the settings request
			WaitOverlay.addRequest((short) 12549, (short) 12581);
			event.consume();
		}
	};
	private ClickAction cancelAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event) {
			// Discards the edits without sending anything; the typed text stays in the inputs
			// until the next refresh overwrites it.
			close();
			event.consume();
		}
	};
}
