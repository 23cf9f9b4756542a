/*
 * Builds a singleton dialog that requests repeated runs on one map and then shows the results it
 * receives. setMapInfo stores the map and calls refresh, which fills in the title, the monster
 * list and the default run count. Pressing the button runs clickAction, which checks vigour and,
 * when the mop-up count is below 4, asks for confirmation before sendMopUp writes a packet with
 * code 12293. The reply, event 12294, goes to netAction, which reads a MopUpInfoList and swaps the
 * intro text for the result box. The handlers share selectID, isAuto, mapInfo and the input text,
 * so they must stay in step.
 */
package game.ui.map;

import model.actor.AccountActor;
import core.state.FunctionStates;
import model.state.NoticeMessage;
import model.map.MapInfo;
import model.map.MopUpInfo;
import model.map.MopUpInfoList;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MainHud;
import com.game.duel.MessageBox;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.EffectLayer.Layer;
import app.layout.LayoutStrategies;
import app.widget.graphic.BitmapWidget;
import app.widget.HAlign;
import app.widget.VAlign;

import app.event.dock.DockEvent;

import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;

import android.graphics.Color;

import game.control.ThemeDialog;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.function.FunctionNotice;
import game.ui.skin.XmlSkin;
import game.ui.view.SitView;

import java.util.ArrayList;

/**
 * All state lives in this one instance, so values such as selectID and isAuto are not reset by
 * onClosed and carry over from one opening to the next.
 */
public class MopUpView extends ThemeDialog{
	/**
	 * The constructor is private, so every caller reaches the dialog through this field, and its
	 * event bindings are registered once, when the class loads.
	 */
	public static MopUpView instance = new MopUpView();
	MapInfo mapInfo;
	FocusGroup box;
	private FocusGroup monsterCont;
	private Panel lCont,select1,select2;
	Panel textCont;
	MessageBox mBox;
	TextInput input;
	TextLabel vigourLabel;
	private TextButton button;
	Component sCom1,sCom2,autoSelect;
	private Panel autoSell;
    /**
     * 0 means the first option, which sends a count of 99, and 1 means the second option, which
     * sends the number typed into input; only sCom1Click, sCom2Click and onInputEnd change it.
     */
    byte selectID;
    /**
     * Flipped by autoSelectClick and sent as the auto flag in sendMopUp; refresh and
     * autoSelectClick both pick the checkbox bitmap from it.
     */
    boolean isAuto;
    /**
     * Replaced by each reply in netAction; addInfos reads it and returns early while it is still
     * null.
     */
    MopUpInfoList infos;
    /**
     * Holds MopUpPlan rows in the order they were added, oldest first; addInfos trims it to four
     * and uses it to find which row to drop from box.
     */
    private ArrayList list = new ArrayList();

    /**
     * Bound to update event 4100. When vigour has dropped to zero and function 19 is open, it
     * shows notice 19 while vigour purchases are left and notice 20 otherwise.
     */
    private ClickAction noticeAction = new ClickAction() {
        public void execute(BaseEvent touch) {
            AccountActor self = AccountActorDelegate.instance.mAccountActor();
            if (self.getVigour() == 0 && FunctionStates.instance.isOpen((short) 19)) {
            	if(FunctionStates.instance.vigour.getLeftCount() > 0){
            		NoticeMessage data = new NoticeMessage();
                    data.setButtonText(GameActivityController.getInstance().getString2(R.string.ot));
                    data.setDetail("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.mi));
                    data.setFuncId((short) 19);
                    FunctionNotice.instance.setMessage(data, MopUpView.instance);
            		FunctionNotice.instance.refresh();
            		FunctionNotice.instance.open();
            	}
            	else{
            		NoticeMessage data = new NoticeMessage();
            		data.setButtonText(GameActivityController.getInstance().getString2(R.string.od));
                    data.setDetail("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.oe));
                    data.setFuncId((short) 20);
                    FunctionNotice.instance.setMessage(data, MopUpView.instance);
            		FunctionNotice.instance.refresh();
            		FunctionNotice.instance.open();
            	}
            }
        }
    };
    
    /**
     * Bound to dock event 12293, the same code used for the request, so it clears the waiting
     * overlay that sendMopUp set up; it checks touch for null because the event may come without
     * one.
     */
    private ClickAction errorAction = new ClickAction() {
        public void execute(BaseEvent touch) {
            WaitOverlay.clearRequests();
            if(touch != null)
            	touch.consume();
        }
    };
    /**
     * Runs when the main button is pressed and decides whether a request can be sent, needs a
     * vigour notice, or needs confirmation first.
     */
    private ClickAction clickAction = new ClickAction() {
        public void execute(BaseEvent touch) {
            // mapInfo is set only through setMapInfo, and sendMopUp reads its map id, so nothing
            // is sent before a map has been chosen.
            if (mapInfo == null) {
                touch.consume();
                return;
            }
            AccountActor self = AccountActorDelegate.instance.mAccountActor();
            // Zero vigour always stops the request here; the notice is shown only while function
            // 19 is open, but the touch is consumed either way.
            if (self.getVigour() == 0) {
            	if (FunctionStates.instance.isOpen((short) 19)) {
            		if(FunctionStates.instance.vigour.getLeftCount() > 0){
                		NoticeMessage data = new NoticeMessage();
                        data.setButtonText(GameActivityController.getInstance().getString2(R.string.ot));
                        data.setDetail("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.mi));
                        data.setFuncId((short) 19);
                        FunctionNotice.instance.setMessage(data, MopUpView.instance);
                		FunctionNotice.instance.refresh();
                		FunctionNotice.instance.open();
                	}
                	else{
                		NoticeMessage data = new NoticeMessage();
                		data.setButtonText(GameActivityController.getInstance().getString2(R.string.od));
                        data.setDetail("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.oe));
                        data.setFuncId((short) 20);
                        FunctionNotice.instance.setMessage(data, MopUpView.instance);
                		FunctionNotice.instance.refresh();
                		FunctionNotice.instance.open();
                	}
                }
                touch.consume();
                return;
            }
            
            // With fewer than 4 mop-ups on the account, the request waits for the player to
            // confirm. The first button gets no action, and the second closes the box and then
            // sends.
            if (self.getMopUpCount() < 4) {
                mBox = MessageBox.createMessage(GameActivityController.getInstance().getString2(R.string.nV));
                mBox.addButton(GameActivityController.getInstance().getString2(R.string.cf), null);
                // mBox is a field, so this inner action closes whichever box was created last; it
                // runs only after mBox has been assigned just above.
                mBox.addButton(GameActivityController.getInstance().getString2(R.string.ur), new ClickAction() {
                    public void execute(BaseEvent touch) {
                        mBox.close();
                        sendMopUp();
                        touch.consume();
                    }
                });
                mBox.open(true);
            } else {
                sendMopUp();
            }
            // Consumed after the box is only opened, so the press ends here whether or not the
            // player later confirms.
            touch.consume();
        }
    };
    
    /**
     * Picks the first option. The chosen marker gets skin eH and the other gets eG, and the guard
     * skips the skin reload when this option is already chosen.
     */
    private ClickAction sCom1Click = new ClickAction() {
        public void execute(BaseEvent touch) {
            if (selectID > 0) {
                sCom1.setSkin(XmlSkin.load(R.drawable.eH));
                sCom2.setSkin(XmlSkin.load(R.drawable.eG));
                selectID = 0;
            }
            touch.consume();
        }
    };
    
    /**
     * Picks the second option, the mirror of sCom1Click. selectID goes to 1, so sendMopUp will
     * read the count from input.
     */
    private ClickAction sCom2Click = new ClickAction() {
        public void execute(BaseEvent touch) {
            if (selectID == 0) {
                sCom2.setSkin(XmlSkin.load(R.drawable.eH));
                sCom1.setSkin(XmlSkin.load(R.drawable.eG));
                selectID = 1;
            }
            touch.consume();
        }
    };
    
    private ClickAction autoSelectClick = new ClickAction() {
        public void execute(BaseEvent touch) {
            isAuto = !isAuto;
            if (isAuto) {
                autoSelect.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1024)));
            } else {
                autoSelect.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1025)));
            }
            touch.consume();
        }
    };

	/**
	 * Runs when input is submitted. It limits the typed count to between 1 and the runs that
	 * current vigour allows, then shows the vigour it will cost.
	 */
	private final ClickAction onInputEnd = new ClickAction() {
        public void execute(BaseEvent touch) {
            String str = input.getText();
            if (str != null && str.length() > 0) {
                int vigour;
                try {
                    vigour = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as "abc", counts as a single run.
                    vigour = 1;
                }
                // each run costs 5 vigour
                int max = AccountActorDelegate.instance.mAccountActor().getVigour() / 5;
                // The upper limit is checked first. With 23 vigour, max is 4, so typing 9 becomes
                // 4 and the label shows 20. With less than 5 vigour, max is 0, so any count of 1
                // or more is set to 0.
                if (vigour > max) {
                    vigour = max;
                } else if (vigour < 1) {
                    vigour = 1;
                }
                input.setText(vigour + "");
                vigourLabel.setText("" + (vigour * 5) + GameActivityController.getInstance().getString2(R.string.uj));
            }
            // Typing a count implies the second option, so the selection moves to it if the first
            // option was still chosen.
            if(selectID == 0){
            	sCom2.setSkin(XmlSkin.load(R.drawable.eH));
                sCom1.setSkin(XmlSkin.load(R.drawable.eG));
                selectID = 1;
            }
        }
    };
	
	/**
	 * Bound to net event 12294, the reply to the request sent by sendMopUp. It reads the results
	 * and shows them.
	 */
	private ClickAction netAction = new ClickAction() {
        public void execute(BaseEvent touch) {
            NetEvent event = (NetEvent) touch;
            infos = new MopUpInfoList();
            // infos is replaced before it is read, so addInfos sees only the rows from this reply.
            event.packet.read(infos);

            // textCont and box share lCont, so only one of the two is visible at a time; here the
            // results take the place of the intro text.
            textCont.setVisible(false);
            box.setVisible(true);

            addInfos();
            AccountActor self = AccountActorDelegate.instance.mAccountActor();
            // After the run, vigour is checked again. With 34 vigour, 34 / 5 = 6 is more than 5,
            // so the count is set to 6 and the label to 30. With 29 vigour, the result is 5 and
            // the input is left alone.
            int vigour = self.getVigour() / 5;
            if (vigour > 5) {
            	input.setText("6");
                vigourLabel.setText("30" + GameActivityController.getInstance().getString2(R.string.uj));
            }
        }
	};
	
	/**
	 * Lays out a row with the results area on the left and a column of options and the button on
	 * the right, then binds the three events this dialog listens for.
	 */
	private MopUpView() {
        setTitle(GameActivityController.getInstance().getString2(R.string.mj));
        setAlign(HAlign.Center, VAlign.Center);
        setFillParent(77, 75);
        setLayer(Layer.top);

        Panel all = new Panel();
        all.setFillParent(99, 98);
        all.setSkin(new StrokeContent(Color.BLACK, 0x00));
        all.setAlign(HAlign.Center, VAlign.Center);
        all.setLayoutManager(LayoutStrategies.stackRow);
        addClientItem(all);

        lCont = new Panel();
        lCont.setFillParent(52, 98);
        lCont.setVAlign(VAlign.Center);
        lCont.setMargin(5, 5, 0, 0);
        lCont.setSkin(new StrokeContent(0x00, -6462164));
        all.addChild(lCont);

        Panel rCont = new Panel();
        rCont.setFillParent(45, 100);
        rCont.setLayoutManager(LayoutStrategies.stackColumn);
        all.addChild(rCont);

        box = new FocusGroup();
        box.setFillParent(true);
        box.setHorizontalScrollable(false);
        // box and textCont are both added to lCont; init, onClosed and netAction decide which of
        // the two is visible.
        lCont.addChild(box);

        textCont = new Panel();
        textCont.setFillParent(true);
        textCont.setLayoutManager(LayoutStrategies.stackColumn);
        lCont.addChild(textCont);

        RichTextView warmText = new RichTextView(GameActivityController.getInstance().getString2(R.string.nW), -16714753, 20);
        warmText.setFillParentWidth(96);
        warmText.setMargin(5, 5, 0, 0);
        warmText.setClipToContentHeight(true);
        textCont.addChild(warmText);

        TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.nX), -16711930, 18);
        label.setMargin(10, 8, 0, 0);
        label.setClipToContent(true);
        rCont.addChild(label);

        select1 = new Panel();
        select1.setFillParentWidth(true);
        select1.setHeight(35);
        select1.setMargin(20, 0, 0, 0);
        select1.setLayoutManager(LayoutStrategies.stackRow);
        select1.setOnTouchClickAction(sCom1Click);
        rCont.addChild(select1);

        sCom1 = new Component();
        sCom1.setSize(30, 30);
        sCom1.setVAlign(VAlign.Center);
        sCom1.setSkin(XmlSkin.load(R.drawable.eH));
        select1.addChild(sCom1);

        label = new TextLabel(GameActivityController.getInstance().getString2(R.string.nY), -1, 18);
        label.setClipToContentWidth(true);
        label.setFillParentHeight(true);
        label.setMargin(8, 0, 0, 0);
        select1.addChild(label);

        select2 = new Panel();
        select2.setFillParentWidth(true);
        select2.setHeight(35);
        select2.setMargin(20, 0, 0, 0);
        select2.setLayoutManager(LayoutStrategies.stackRow);
        select2.setOnTouchClickAction(sCom2Click);
        rCont.addChild(select2);

        sCom2 = new Component();
        sCom2.setSize(30, 30);
        sCom2.setVAlign(VAlign.Center);
        sCom2.setSkin(XmlSkin.load(R.drawable.eG));
        select2.addChild(sCom2);

        label = new TextLabel(GameActivityController.getInstance().getString2(R.string.mj), -1, 18);
        label.setClipToContentWidth(true);
        label.setFillParentHeight(true);
        label.setMargin(8, 0, 0, 0);
        select2.addChild(label);

        // The count starts at "1" and the cost label at 5, which match one run at 5 vigour each.
        input = new TextInput("1");
        input.setHighlightColor();
        input.resetFontSize();
        input.setSubmitAction(onInputEnd);
        input.setPasswordMode();
        input.setFillParentHeight(true);
        input.markSubmitted();
        input.setWidth(40);
        select2.addChild(input);

        label = new TextLabel(GameActivityController.getInstance().getString2(R.string.nZ), -1, 18);
        label.setClipToContentWidth(true);
        label.setFillParentHeight(true);
        select2.addChild(label);

        vigourLabel = new TextLabel(5 + GameActivityController.getInstance().getString2(R.string.uj));
        vigourLabel.setTextColor(-1);
        vigourLabel.setTextSize(18);
        vigourLabel.setClipToContentWidth(true);
        vigourLabel.setFillParentHeight(true);
        select2.addChild(vigourLabel);

        Panel monster = new Panel();
        monster.setFillParent(100, 40);
        monster.setLayoutManager(LayoutStrategies.stretchRow);
        rCont.addChild(monster);

        label = new TextLabel(GameActivityController.getInstance().getString2(R.string.oa), -1, 18);
        label.setMargin(10, 0, 0, 0);
        label.setClipToContent(true);
        monster.addChild(label);

        monsterCont = new FocusGroup();
        monsterCont.setFillParentHeight(true);
        monsterCont.setSkin(new StrokeContent(0x00, -6462164));
        monsterCont.setMargin(0, 0, 10, 0);
        monsterCont.setHorizontalScrollable(false);
        monster.addChild(monsterCont);

        autoSell = new Panel();   // 自动出售
        autoSell.setFillParentWidth(true);
        autoSell.setHeight(35);
        autoSell.setLayoutManager(LayoutStrategies.stackRow);
        autoSell.setOnTouchClickAction(autoSelectClick);
        rCont.addChild(autoSell);

        autoSelect = new Component();
        autoSelect.setSize(32, 32);
        autoSelect.setMargin(10, 0, 0, 0);
        autoSelect.setVAlign(VAlign.Center);
        autoSelect.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1025))); //  NO
        autoSell.addChild(autoSelect);

        label = new TextLabel(GameActivityController.getInstance().getString2(R.string.ob), -65314, 18);
        label.setFillParentHeight(true);
        label.setMargin(5, 0, 0, 0);
        label.setClipToContentWidth(true);
        autoSell.addChild(label);

        button = new TextButton(GameActivityController.getInstance().getString2(R.string.oc));
        button.setSize(100, 36);
        button.setHAlign(HAlign.Center);
        button.setMargin(0, 7, 0, 0);
        button.setOnTouchClickAction(clickAction);
        rCont.addChild(button);

        // The reply to the request packet made in sendMopUp, handled by netAction.
        bindAction(NetEvent.toKey((short) 12294), netAction);
        // Handled by errorAction, which clears the requests added in sendMopUp.
        bindAction(DockEvent.toKey((short) 12293), errorAction);
        bindAction(DockEvent.toKey((short) 4100), noticeAction);
    }
	
	/**
	 * Adds one MopUpPlan row to box for each entry of infos and keeps the list in step with box.
	 */
	final void addInfos() {
        MopUpInfo[] temp;
        if (infos != null) {
            temp = infos.getInfos();
        } else {
            return;
        }
        // keep at most four plans in the list
        for (int i = 0; i < temp.length; i++) {
            MopUpPlan pl = new MopUpPlan(temp[i]);
            list.add(pl);
            // When a fifth plan pushes the list past four, the oldest plan is taken out of both
            // box and list. So with four plans already shown, adding a fifth leaves plans two to
            // five.
            if (list.size() - 4 > 0) {
                final MopUpPlan temp2 = (MopUpPlan) list.get(0);
                // onClosed clears box but not list, so the oldest plan may already be missing from
                // box, and the check avoids removing a child that box does not hold.
                if (box.containsChild(temp2)) {
                    box.rmvItem(temp2);
                }
                list.remove(temp2);
            }
            box.addItem(pl);
        }
        // Scrolls after all rows are added, so the newest result is in view.
        box.scrollToBottom();
    }
	
	/**
	 * Builds and sends the request packet for mapInfo. It must only be called after mapInfo is
	 * set, because the map id is read without a null check.
	 */
	final void sendMopUp() {
        // Hides the sit view when it is shown on the main HUD before the request goes out.
        if (MainHud.instance.containsChild(SitView.instance) && SitView.instance.isVisible()) {
            MainHud.instance.setSitVisible(false);
        }
        // Registers the request code 12293 together with its reply code 12294; errorAction clears
        // these requests when event 12293 comes back.
        WaitOverlay.addRequest((short) 12293, (short) 12294);

        MapInfo send = new MapInfo();
        send.setMapId(mapInfo.getMapId());
        // For the first option, 99 is sent as the count. For the second option, the input text is
        // parsed, and text that is not a number sends 1.
        if (selectID == 0) {
            send.setCount((byte) 99);
        } else {
            int count;
            try {
                count = Integer.parseInt(input.getText());
            } catch (NumberFormatException e) {
                count = 1;
            }
            send.setCount((byte) count);
        }
        // finish is called after every field is set and before the object is written into the
        // packet.
        send.setAuto(isAuto);
        send.finish();
        Packet packet = Packet.create((short) 12293);
        packet.write(send);
        GameActivityController.getInstance().getInputManager().send(packet);
    }
	
	public MapInfo getMapInfo() {
		return mapInfo;
	}
	
	/**
	 * Puts the left side back to the intro text before any results arrive.
	 */
	public void init() {
        box.setVisible(false);
        textCont.setVisible(true);
    }

    /**
     * Empties the result box and shows the intro text again, so the next opening starts without
     * old rows.
     */
    public void onClosed() {
        super.onClosed();
        box.clearChild();
        textCont.setVisible(true);
        box.setVisible(false);
    }
	
	/**
	 * Needs mapInfo to be set, because it reads the map name, the monster names and the monster
	 * counts without null checks.
	 */
	public void refresh(){
		setTitle(GameActivityController.getInstance().getString2(R.string.mj) + "(" + mapInfo.getName() + ")");
		
		if (isAuto) {
            autoSelect.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1024))); // YES
        } else {
            autoSelect.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(1025))); // NO
        }
		AccountActor self = AccountActorDelegate.instance.mAccountActor();
        // Uses the same check as netAction, so the default count of 6 and the cost of 30 appear
        // only with at least 30 vigour; otherwise input keeps its earlier text.
        int vigour = self.getVigour() / 5;
        if (vigour > 5) {
        	input.setText("6");
            vigourLabel.setText("30" + GameActivityController.getInstance().getString2(R.string.uj));
        }
        // Cleared first, so calling refresh again does not add a second set of monster labels.
        monsterCont.clearChild();
		String[] temp = mapInfo.getMonsterNames();
        byte[] counts = mapInfo.getMonsterCounts();
        // The count array is read at the same index as the names, so it must be at least as long
        // as the names array.
        if(temp != null)
        for (int i = 0; i < temp.length; i++) {
            TextLabel mName = new TextLabel(temp[i] + "*" + counts[i], -13312, 18);
            mName.setClipToContent(true);
            mName.setMargin(8, 1, 0, 0);
            monsterCont.addItem(mName);
        }
	}
	
	/**
	 * The only place mapInfo is set; refresh runs at once, so the title and monster list always
	 * match the stored map.
	 */
	public void setMapInfo(MapInfo data){
		mapInfo = data;
		this.refresh();
	}
}
