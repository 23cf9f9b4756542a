/*
 * Builds a dialog that lists daily functions as rows, one MissionPlan per MENUS id plus one extra
 * row for the second entry of function 38; all rows start hidden. When the dialog opens with no
 * EveryDayMissionData.current, it sends request 8314 and registers it with WaitOverlay against
 * 8315. refresh fills the rows from the current data: rows whose function FunctionStates reports
 * closed are hidden, and the rest get their text, image and either a join button or a not-open
 * notice. setFuncOpen later updates only the open state of rows 102 or 36.
 */
package game.ui.everyDayMission;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;
import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import core.state.FunctionStates;
import proto.activity.EveryDayMissionData;

public class EveryDayMissionView extends LinkedDialog {

	/**
	 * plans[i] shows MENUS[i], and names come from NAME_FUNCS[id - 1], so ids are 1-based. Id 38
	 * sits at the last index (11), so its second row, plans[i + 1], is plans[12], the extra slot.
	 */
	public static final short[] MENUS = { 11, 14, 36, 16, 35, 18, 22, 24, 23, 79, 102, 38 };
	/**
	 * The constructor is private, so this eagerly created object is the only instance; setOpen
	 * passes it to each FuncAction.
	 */
	public static EveryDayMissionView instance = new EveryDayMissionView();

	/**
	 * One list row: an icon box, a column holding the title, open time and description, and a
	 * button area. At any time that area shows either joinBut or notOpenCont, and setButton and
	 * setOpen switch between the two.
	 */
	private class MissionPlan extends Panel {
		short funcID;
		Component img;
		TextLabel title; // 玩法名称
		TextLabel openTime; // 开服时间
		RichTextView desc; // 详情
		Panel buttonCont;
		TextButton joinBut; // 指引参与按钮
		Panel notOpenCont; // 未开启功能

		MissionPlan(short funcID) {
			this.funcID = funcID;
			this.setFillParent(99, 25);
			this.setHAlign(HAlign.Center);
			this.setSkin(new StrokeContent(0xff000000, 0xff775d3c));
			this.setLayoutManager(LayoutStrategies.stackRow);
			img = new Component();
			img.setSize(54, 54);
			img.setSkin(new StrokeContent(0xff432f15, 0xff775d3c));
			img.setMargin(10, 12, 0, 0);
			addChild(img);

			Panel infoPanel = new Panel();
			infoPanel.setFillParent(55, 100);
			infoPanel.setMargin(10, 0, 0, 0);
			infoPanel.setLayoutManager(LayoutStrategies.stackColumn);
			this.addChild(infoPanel);
			title = new TextLabel();
			title.setClipToContent(true);
			title.setTextSize(20);
			title.setTextColor(0xfff7941d);
			infoPanel.addChild(title);
			openTime = new TextLabel();
			openTime.setClipToContent(true);
			openTime.setTextSize(18);
			openTime.setTextColor(0xffffffff);
			infoPanel.addChild(openTime);
			desc = new RichTextView();
			desc.setFillParentWidth(true);
			desc.setClipToContentHeight(true);
			desc.setTextSize(18);
			desc.setTextColor(0xff9d652c);
			infoPanel.addChild(desc);

			buttonCont = new Panel();
			buttonCont.setMargin(10, 0, 0, 0);
			buttonCont.setFillParent(30, 100);
			this.addChild(buttonCont);
			joinBut = new TextButton(GameActivityController.getInstance().getString2(R.string.fU));
			joinBut.setSize(100, 40);
			joinBut.setAlign(HAlign.Center, VAlign.Center);
			buttonCont.addChild(joinBut);

			notOpenCont = new Panel();
			notOpenCont.setFillParent(true);
			notOpenCont.setLayoutManager(LayoutStrategies.stackColumn);
			buttonCont.addChild(notOpenCont);
			TextLabel notOpenText = new TextLabel(GameActivityController.getInstance().getString2(R.string.fV),
					0xff999999, 18);
			notOpenText.setClipToContent(true);
			notOpenText.setHAlign(HAlign.Center);
			notOpenText.setMargin(0, 20, 0, 0);
			notOpenCont.addChild(notOpenText);
		}

		/**
		 * Shows the join button with the caller's label and action and hides the not-open notice.
		 * Unlike setOpen, it attaches no FuncAction.
		 */
		void setButton(String butText, ClickAction clickAction) {
			joinBut.setVisible(true);
			notOpenCont.setVisible(false);
			joinBut.setText(butText);
			joinBut.setOnTouchClickAction(clickAction);
		}

		/**
		 * The header goes to the title label. The argument named title is shown in the open-time
		 * label after the R.string.fW prefix, and img becomes the icon box content, which may be
		 * null.
		 */
		void setFuncData(String header, String title, String desc, Widget img) {
			this.title.setText(header);
			this.openTime.setText(GameActivityController.getInstance().getString2(R.string.fW) + title);
			this.desc.setText(desc);
			this.img.setContent(img);
		}

		/**
		 * When open, the button runs a FuncAction built from this row, its funcID and the dialog.
		 * When closed, the action is cleared as well as hidden, so an old action cannot fire.
		 */
		void setOpen(boolean value) {
			if (value) {
				this.notOpenCont.setVisible(false);
				this.joinBut.setVisible(true);
				this.joinBut.setOnTouchClickAction(new FuncAction(this, funcID, instance));
			} else {
				this.notOpenCont.setVisible(true);
				this.joinBut.setVisible(false);
				this.joinBut.setOnTouchClickAction(null);
			}
		}
	}
	
	private FocusGroup listBox;
	// one extra plan holds the second entry of function 38
	private MissionPlan[] plans = new MissionPlan[MENUS.length + 1];

	private EveryDayMissionView() {
		this.setTitle(GameActivityController.getInstance().getString2(R.string.op));
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setFillParent(60, 80);

		listBox = new FocusGroup();
		listBox.setFillParent(99, 99);
		listBox.setHorizontalScrollable(false);
		listBox.setSkin(new StrokeContent(0xff000000, 0xff775d3c));
		listBox.setAlign(HAlign.Center, VAlign.Center);
		addClientItem(listBox);
		
		// Indexes below MENUS.length take their id from MENUS, and the one extra slot is fixed to
		// 38. Every row after the first gets an 8-unit top gap, and all rows stay hidden until
		// refresh shows them.
		for(int i=0;i<plans.length;i++){
			if(i<MENUS.length){
				plans[i] = new MissionPlan(MENUS[i]);
			}else{
				plans[i] = new MissionPlan((short) 38);
			}
			if(i>0){
				plans[i].setMargin(0, 8, 0, 0);
			}
			listBox.addItem(plans[i]);
			plans[i].setVisible(false);
		}
	}
	
	@Override
	protected void onClosed() {
		super.onClosed();
	}
	
	@Override
	public void onOpened() {
		// The request is sent only when no data is cached. WaitOverlay is told to expect reply
		// 8315 before 8314 is sent.
		if(EveryDayMissionData.current == null){
			WaitOverlay.addRequest((short) 8314, (short) 8315);
			Packet req = Packet.create((short) 8314);
            GameActivityController.getInstance().getInputManager().send(req);           
		}
	}

	@Override
	public void refresh() {
		// With no data, every row keeps its present visibility and contents.
		if(EveryDayMissionData.current == null) return;
		// The loop covers only MENUS; the extra row is set through i + 1 inside case 38 or in the
		// hidden branch.
		for (int i = 0; i < MENUS.length; ++i) {
			if(FunctionStates.instance.isOpen(MENUS[i])){
				plans[i].setVisible(true);
				switch (MENUS[i]) {
				// Ids 14 and 35 both use getSharedOpenTime but have their own description string
				// and open flag.
				case 14:
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], EveryDayMissionData.current.getSharedOpenTime(),
							GameActivityController.getInstance().getString2(R.string.fP),
							GameFunction.getImgFunctionSkin((short) 14));
					plans[i].setOpen(EveryDayMissionData.current.isFunc14Open());
					break;
				case 35:
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], EveryDayMissionData.current.getSharedOpenTime(),
							GameActivityController.getInstance().getString2(R.string.fQ),
							GameFunction.getImgFunctionSkin((short) 35));
					plans[i].setOpen(EveryDayMissionData.current.isFunc35Open());
					break;
				case 36:
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], EveryDayMissionData.current.getFunc36OpenTime(),
							GameActivityController.getInstance().getString2(R.string.fO),
							GameFunction.getImgFunctionSkin((short) 36));
					plans[i].setOpen(EveryDayMissionData.current.isFunc36Open());
					break;
				case 79:
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], EveryDayMissionData.current.getFunc79OpenTime(),
							GameActivityController.getInstance().getString2(R.string.fR),
							GameFunction.getImgFunctionSkin((short) 79));
					plans[i].setOpen(EveryDayMissionData.current.isFunc79Open());
					break;
				case 102:
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], EveryDayMissionData.current.getFunc102OpenTime(),
							GameActivityController.getInstance().getString2(R.string.fN),
							GameFunction.getImgFunctionSkin((short) 102));
					plans[i].setOpen(EveryDayMissionData.current.isFunc102Open());
					break;
				case 38: {
					// Index 0 of names, values, open times and open states is read without a
					// check, so at least one entry is required. The (int) cast drops any fraction
					// from the value shown after the name.
					int count = EveryDayMissionData.current.getNames().length;
					plans[i].setFuncData(EveryDayMissionData.current.getNames()[0] + "  "
							+ (int) EveryDayMissionData.current.getValues()[0] + GameActivityController.getInstance().getString2(R.string.gv), EveryDayMissionData.current.getOpenTimes()[0],
							GameActivityController.getInstance().getString2(R.string.fS) + EveryDayMissionData.current.getNames()[0] + GameActivityController.getInstance().getString2(R.string.fT),
							new BitmapWidget(ResManager.loadBitmap_IconHead(245)));
					// In button mode the click only consumes the touch and no FuncAction is
					// attached. setButton hides notOpenCont.
					if (EveryDayMissionData.current.isButtonMode())
						plans[i].setButton(GameActivityController.getInstance().getString2(R.string.rm),
								new ClickAction() {
									public void execute(BaseEvent ev) {
										ev.consume();
									}
								});
					else
						plans[i].setOpen(EveryDayMissionData.current.getOpenStates()[0]);
					// Only the first two entries are displayed; for example, with three names the
					// third is never shown. The second row uses icon 246 where the first uses 245.
					if (count > 1) {
						plans[i+1].setVisible(true);
						plans[i + 1].setFuncData(EveryDayMissionData.current.getNames()[1] + "  "
								+ (int) EveryDayMissionData.current.getValues()[1] + GameActivityController.getInstance().getString2(R.string.gv), EveryDayMissionData.current.getOpenTimes()[1],
								GameActivityController.getInstance().getString2(R.string.fS) + EveryDayMissionData.current.getNames()[1] + GameActivityController.getInstance().getString2(R.string.fT),
								new BitmapWidget(ResManager.loadBitmap_IconHead(246)));
						if (EveryDayMissionData.current.isButtonMode())
							plans[i + 1].setButton(GameActivityController.getInstance().getString2(R.string.rm),
									new ClickAction() {
										public void execute(BaseEvent ev) {
											ev.consume();
										}
									});
						else
							plans[i + 1].setOpen(EveryDayMissionData.current.getOpenStates()[1]);
					} else plans[i + 1].setVisible(false);
				}
					break;
				// This covers every id without its own case, such as 11, 16 or 18.
				default:
					// Leaves the open time, description and image empty; the row is open.
					plans[i].setFuncData(GameFunction.NAME_FUNCS[MENUS[i] - 1], "", "", null);
					plans[i].setOpen(true);
					break;
				}
			}else{
				plans[i].setVisible(false);
				// A closed function 38 also hides its second row, so it cannot stay visible from
				// an earlier refresh.
				if(MENUS[i] == 38) plans[i + 1].setVisible(false);
			}
		}
	}
	
	/**
	 * Only ids 102 and 36 are handled; any other id is ignored. Requires EveryDayMissionData.current to
	 * be set.
	 */
	public void setFuncOpen(short id){
		// The matching row is found by scanning MENUS, and only its open state changes; its text
		// and visibility are left as refresh set them.
		switch (id) {
		case 102:
			for(int i=0;i<MENUS.length;i++) {
				if(MENUS[i] == id){
					plans[i].setOpen(EveryDayMissionData.current.isFunc102Open());
					break;
				}
			}
			break;
		case 36:
			for(int i=0;i<MENUS.length;i++) {
				if(MENUS[i] == id){
					plans[i].setOpen(EveryDayMissionData.current.isFunc36Open());
					break;
				}
			}
			break;
		}
	}
}
