/*
 * Builds a full-screen, three-column window for a ladder ranking and fills it from server replies.
 * The single shared instance loads its bitmaps when opened. It then makes itself DuelWindow's
 * current view, sends request 17408 and waits for 17409, and frees the same image ids when closed.
 * Replies 17409, 17412 and 17414 each decode into the shared lad_inf, which updateLadInf spreads
 * over the left column (own rank, rewards, top-award texts), the middle column (podium and stage
 * buttons) and the right column (opponents, cooldown, battle records). Clicking an opponent sends
 * 17410, clicking a record sends 17434, and a 17411 reply passes its battle result to DuelWindow.
 */
package game.ui.crossServerFight;

import android.graphics.Canvas;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.CountdownLabel;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.WaitOverlay;
import com.tooltip.LevelNames;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.GameActorDelegatge;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

import java.util.ArrayList;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import proto.battle.BattleMessage;
import data.ladder.LadderInfo;
import model.ladder.LadderMyInfo;
import proto.ladder.LadderNodeDetail;
import model.item.SkillEntry;

/**
 * The layout is built once in the private constructor; after that the content changes only through
 * updateLadInf, initRecords and the image load and release on open and close.
 */
public class FreeCompView extends Window {// 诸侯争霸起始界面
	/**
	 * Created when the class loads; the close button and watchCrossServerAction refer to this
	 * instance directly, so there is never a second copy of the view.
	 */
	public static final FreeCompView instance = new FreeCompView();

	/**
	 * Read once in the constructor; getBattaleRecordString compares its id with each record's
	 * attacker id to decide whose side a record is told from.
	 */
	private AccountActor accountActor;
	TextLabel lb_first_time;
	TextButton btn_watch_freeC_rank;
	TextButton btn_watch_16_rank;

	private TextLabel lb_my_rank_lv;
	private TextLabel lb_my_rank_lv_history;
	private RichTextView rt_my_rank_reward;// 我的官职奖励
	RichTextView rt_my_csf_info;

	FocusGroup lb_left_reward;// 左边奖励排行榜
	/**
	 * Raw list that setTop10RankList refills with the given actors in array order.
	 */
	private ArrayList list_top10 = new ArrayList();

	/**
	 * Podium slots from left to right; slot 1 is the wider centre slot built with the "No.1"
	 * label, so updateTop3Actor maps server entries 0, 1, 2 to slots 1, 0, 2.
	 */
	Top3Plan[] top3Plan = new Top3Plan[3];

	TextLabel lb_16_rank_text;

	FocusGroup lb_role5;// 挑战排行列表
	TextLabel lb_challenge_cd_text;
	CountdownLabel cd_challenge_time;
	CountdownLabel cd_CSF_end_time;

	TextLabel lb_battle_result_1;
	TextLabel lb_battle_result_2;
	/**
	 * Holds BattleMessage objects; entry 0 is shown in lb_battle_result_2 and entry 1 in
	 * lb_battle_result_1.
	 */
	ArrayList battle_record_list = new ArrayList();// 挑战记录，最多2条，新的替换旧的

	private Component c_mid_c1;
	private Component c_mid_c2;
	private Component c_mid_c3;
	private Panel cont_left;
	private Panel cont_mid;
	private Panel cont_right;
	TextButton helpButton;

	/**
	 * One handler for all four codes registered in the constructor; only the packet code decides
	 * which branch runs.
	 */
	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			NetEvent event = (NetEvent) touchEvent;
			Packet recv = event.packet;
			switch (recv.getCode()) {
			case 17409: // 天梯所有信息
			case 17414:
			case 17412:
				// lad_inf is replaced by a fresh object on every such reply, and updateLadInf
				// refreshes only the parts whose has-check passes, so widgets for parts absent
				// from this packet keep their earlier content.
				lad_inf = new LadderInfo();
				recv.read(lad_inf);
				updateLadInf();
				break;
			case 17411:
				LadderNodeDetail combat = new LadderNodeDetail();
				recv.read(combat);
				// Only a reply that carries a battle result updates DuelWindow; any other 17411
				// reply is read and dropped.
				if (combat != null && combat.hasBattleResult()) {
					DuelWindow.instance.setMessage(combat.getBattleResult());
				}
				break;
			}
		}
	};
	/**
	 * Bound to btn_watch_freeC_rank at build time and bound again by updateFirstStageState when
	 * the first-stage state is 2.
	 */
	private ClickAction watchFreeCRankAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			Top10View.instance.open();
			touchEvent.consume();
		}
	};
	/**
	 * Closes this view before opening CrossServerFightView with true; updateSecondStageState binds
	 * it to the button only for states 1 and 2.
	 */
	private ClickAction watchCrossServerAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			FreeCompView.instance.close();
			CrossServerFightView.instance.open(true);
			touchEvent.consume();
		}
	};

	/**
	 * Registers a wait from 17413 to 17414 and sends 17413; the 17414 reply goes through netAction
	 * like a full ladder update, so it refreshes whichever parts it carries.
	 */
	private ClickAction freeCompRolePrePageAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			WaitOverlay.addRequest((short) 17413, (short) 17414);
			Packet packet = Packet.create((short) 17413);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	};

	private ClickAction helpAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			HelpView.instance.open();
			touchEvent.consume();
		}
	};
	/**
	 * Runs when cd_challenge_time finishes: it hides the countdown and writes a zero-seconds text
	 * into the label beside it; updateMyLadInf makes the countdown visible again when a new
	 * cooldown arrives.
	 */
	private ClickAction challengeCDEndAction = new ClickAction() {
		@Override
		public void execute(BaseEvent touchEvent) {
			cd_challenge_time.setVisible(false);
			lb_challenge_cd_text.setText(GameActivityController.getInstance()
					.getString2(R.string.eR) + " 0秒 ");
		}
	};
	/**
	 * Latest decoded ladder state, null until the first reply; every update helper reads it, so
	 * they are only reached through updateLadInf after its null check.
	 */
	LadderInfo lad_inf;

	/**
	 * The three columns get width shares 28, 44 and 28 and are added before the init methods run,
	 * because those methods add their children to the column panels; netAction is registered last
	 * for the four reply codes.
	 */
	private FreeCompView() {
		setLayer(EffectLayer.Layer.mid);
		setFillParent(true);
		setContent(new ColorBox(0xa6000000));
		setLayoutManager(LayoutStrategies.stretchRow);
		// 左边
		cont_left = new Panel();
		cont_left.setFillParentWidth(28);
		cont_left.setFillParentHeight(true);
		cont_left.setLayoutManager(DockLayouts.dockFill);
		cont_left.setPadding(0, 5, 0, 5);
		addComponent(cont_left);
		// 中间
		cont_mid = new Panel();
		cont_mid.setFillParentWidth(44);
		cont_mid.setFillParentHeight(true);
		cont_mid.setLayoutManager(LayoutStrategies.stackColumn);
		addComponent(cont_mid);
		// 右边
		cont_right = new Panel();
		cont_right.setFillParentWidth(28);
		cont_right.setFillParentHeight(true);
		addComponent(cont_right);
		// 初始化界面

		initContLeft();
		initContMid();
		initContRight();
		// Must be set before any battle record is formatted, since getBattaleRecordString reads
		// its id.
		accountActor = AccountActorDelegate.instance.mAccountActor();
		setOnNetRcvAction((short) 17409, netAction);
		setOnNetRcvAction((short) 17412, netAction);
		setOnNetRcvAction((short) 17414, netAction);
		setOnNetRcvAction((short) 17411, netAction);
	}

	/**
	 * Returns one marker character ('w' or 'f', read by updateRecords for the color) followed by a
	 * result text and the opponent's name. If the player attacked, a win gives 'w' and a loss 'f',
	 * both with the defender's name; e.g. the player attacks "Bob" and loses, giving "f" + eX text
	 * + "Bob". A null record, or one without attacker or defender, gives an empty string, which
	 * updateRecords skips.
	 */
	private String getBattaleRecordString(BattleMessage record) {
		StringBuilder sb = new StringBuilder();
		String strRecord = "";
		if (record != null) {

			if (record.getAttacker() != null
					&& record.getDefender() != null
					&& record.getAttacker().getId() == accountActor
							.getId()) {
				if (record.isWin()) {
					sb.append("w").append(
							GameActivityController.getInstance().getString2(
									R.string.eW));
					sb.append(record.getDefender().getName());
				} else {
					sb.append("f").append(
							GameActivityController.getInstance().getString2(
									R.string.eX));
					sb.append(record.getDefender().getName());
				}
			} else if (record.getAttacker() != null && record.getDefender() != null) {
				if (record.isWin()) {
					sb.append("f").append(
							GameActivityController.getInstance().getString2(
									R.string.eX));
					sb.append(record.getAttacker().getName());
				} else {
					sb.append("w").append(
							GameActivityController.getInstance().getString2(
									R.string.eW));
					sb.append(record.getAttacker().getName());
				}
			}
			strRecord = sb.toString();
		}
		return strRecord;

	}

	/**
	 * Left column: a box 40 high (share) with the heading, current rank, history rank and reward
	 * text, and below it a box 70 high holding the three RewardPlan rows.
	 */
	private void initContLeft() {

		Panel lb_my_rank = new Panel();
		lb_my_rank.setFillParentWidth(true);
		lb_my_rank.setFillParentHeight(40);
		lb_my_rank.setSkin(XmlSkin.load(R.drawable.eh));
		lb_my_rank.setLayoutManager(DockLayouts.dockVertical);
		cont_left.addChild(lb_my_rank);
		TextLabel lb_head = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.eY), 0xffecd316, 20);
		lb_head.setStrokeColor(0xff110000);
		lb_head.setFillParentWidth(true);
		lb_head.setHeight(40);
		lb_head.setContentHAlign(HAlign.Center);
		lb_head.setContentVAlign(VAlign.Center);
		lb_my_rank.addChild(lb_head);
		lb_my_rank_lv = new TextLabel("", 0xffffffff, 18);
		lb_my_rank_lv.setFillParentWidth(true);
		lb_my_rank_lv.setHeight(30);
		lb_my_rank_lv.setContentHAlign(HAlign.Center);
		lb_my_rank_lv.setContentVAlign(VAlign.Center);
		lb_my_rank.addChild(lb_my_rank_lv);
		lb_my_rank_lv_history = new TextLabel("", 0xffffffff, 18);
		lb_my_rank_lv_history.setFillParentWidth(true);
		lb_my_rank_lv_history.setHeight(30);
		lb_my_rank_lv_history.setContentHAlign(HAlign.Center);
		lb_my_rank_lv_history.setContentVAlign(VAlign.Center);
		lb_my_rank.addChild(lb_my_rank_lv_history);
		TextLabel lb_reward = new TextLabel(GameActivityController
				.getInstance().getString2(R.string.rB), 0xffffda9c, 18);
		lb_reward.setFillParentWidth(true);
		lb_reward.setHeight(30);
		lb_reward.setContentHAlign(HAlign.Center);
		lb_reward.setContentVAlign(VAlign.Center);
		lb_my_rank.addChild(lb_reward);

		FocusGroup reward = new FocusGroup();
		reward.setFillParentWidth(true);
		reward.setHeight(50);
		reward.setPadding(5, 0, 5, 0);
		lb_my_rank.addChild(reward);
		rt_my_rank_reward = new RichTextView("", 0xffffda9c, 18);
		rt_my_rank_reward.setFillParentWidth(true);
		rt_my_rank_reward.setClipToContentHeight(true);
		reward.addItem(rt_my_rank_reward);

		Panel lb_left_rank_lv = new Panel();
		lb_left_rank_lv.setFillParentWidth(true);
		lb_left_rank_lv.setFillParentHeight(70);
		lb_left_rank_lv.setSkin(XmlSkin.load(R.drawable.eh));
		lb_left_rank_lv.setLayoutManager(DockLayouts.dockFill);
		lb_left_rank_lv.setPadding(5, 0, 5, 5);
		lb_left_rank_lv.setMargin(0, 5, 0, 0);
		cont_left.addChild(lb_left_rank_lv);
		TextLabel lb_head2 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.eZ), 0xfffecc00, 20);
		lb_head2.setStrokeColor(0xff110000);
		lb_head2.setFillParentWidth(true);
		lb_head2.setHeight(40);
		lb_head2.setContentHAlign(HAlign.Center);
		lb_head2.setContentVAlign(VAlign.Center);
		lb_left_rank_lv.addChild(lb_head2);

		lb_left_reward = new FocusGroup();
		lb_left_reward.setFillParentWidth(true);
		lb_left_reward.setFillParentHeight(96);
		lb_left_reward.setMargin(0, 0, 0, 5);
		lb_left_rank_lv.addChild(lb_left_reward);
		// Must run after lb_left_reward exists; updateTopAward later looks up the three rows by
		// child index 0 to 2.
		setRewardList();
	}

	/**
	 * Middle column: a title row of three image slots, the first-stage time label, the three
	 * podium panels and two label-and-button rows, one for each stage; images for the slots and
	 * podium are only attached in loadImage.
	 */
	private void initContMid() {
		Panel panelmid = new Panel();
		panelmid.setFillParent(100, 80);
		panelmid.setLayoutManager(LayoutStrategies.stackColumn);
		cont_mid.addChild(panelmid);
		Panel titlePlan = new Panel();
		titlePlan.setFillParentWidth(true);
		titlePlan.setHeight(60);
		titlePlan.setLayoutManager(LayoutStrategies.centerRow);
		panelmid.addChild(titlePlan);
		c_mid_c1 = new Component();
		c_mid_c1.setSize(58, 16);
		c_mid_c1.setMargin(0, 30, 0, 0);
		titlePlan.addChild(c_mid_c1);
		c_mid_c2 = new Component();
		c_mid_c2.setSize(157, 46);
		c_mid_c2.setVAlign(VAlign.Center);
		c_mid_c2.setMargin(5, 0, 5, 0);
		titlePlan.addChild(c_mid_c2);
		c_mid_c3 = new Component();
		c_mid_c3.setMargin(0, 30, 0, 0);
		c_mid_c3.setSize(58, 16);
		titlePlan.addChild(c_mid_c3);
		lb_first_time = new TextLabel("", 0xffe9c801, 20);
		lb_first_time.setStrokeColor(0xff110000);
		lb_first_time.setFillParentWidth(true);
		lb_first_time.setHeight(40);
		lb_first_time.setContentHAlign(HAlign.Center);
		lb_first_time.setContentVAlign(VAlign.Center);
		panelmid.addChild(lb_first_time);

		Panel top3Pannel = new Panel();
		top3Pannel.setFillParentWidth(true);
		top3Pannel.setHeight(280);
		top3Pannel.setLayoutManager(LayoutStrategies.centerRow);
		panelmid.addChild(top3Pannel);
		// Slots are added in index order 0, 1, 2 to a centred row, so slot 1 ends up in the
		// middle.
		for (int i = 0; i < 3; i++) {
			top3Plan[i] = new Top3Plan(i);
			top3Pannel.addChild(top3Plan[i]);
		}

		Panel btnPanel = new Panel();
		btnPanel.setFillParentWidth(true);
		btnPanel.setHeight(50);
		btnPanel.setLayoutManager(LayoutStrategies.centerRow);
		panelmid.addChild(btnPanel);
		TextLabel label1 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.fa), 0xff7cff00, 20);
		label1.setClipToContentWidth(true);
		label1.setFillParentHeight(true);
		label1.setStrokeColor(0xff0c0526);
		btnPanel.addChild(label1);
		btn_watch_freeC_rank = new TextButton(GameActivityController
				.getInstance().getString2(R.string.il), 0xfff8c222, 18);
		btn_watch_freeC_rank.setSize(80, 36);
		btn_watch_freeC_rank.setMargin(10, 0, 0, 0);
		btn_watch_freeC_rank.setVAlign(VAlign.Center);
		// Starts active; updateFirstStageState disables it and removes the action for states 0 and
		// 1.
		btn_watch_freeC_rank.setOnTouchClickAction(watchFreeCRankAction);
		btnPanel.addChild(btn_watch_freeC_rank);

		Panel btnPanel2 = new Panel();
		btnPanel2.setFillParentWidth(true);
		btnPanel2.setHeight(50);
		btnPanel2.setLayoutManager(LayoutStrategies.centerRow);
		panelmid.addChild(btnPanel2);
		lb_16_rank_text = new TextLabel("", 0xff7cff00, 20);
		lb_16_rank_text.setClipToContentWidth(true);
		lb_16_rank_text.setFillParentHeight(true);
		lb_16_rank_text.setStrokeColor(0xff0c0526);
		btnPanel2.addChild(lb_16_rank_text);
		btn_watch_16_rank = new TextButton(GameActivityController.getInstance()
				.getString2(R.string.il), 0xfff8c222, 18);
		btn_watch_16_rank.setSize(80, 36);
		btn_watch_16_rank.setMargin(10, 0, 0, 0);
		btn_watch_16_rank.setVAlign(VAlign.Center);
		// Starts active; updateSecondStageState disables it and removes the action for state 0.
		btn_watch_16_rank.setOnTouchClickAction(watchCrossServerAction);
		btnPanel2.addChild(btn_watch_16_rank);

	}

	/**
	 * Right column: close and help buttons, a cooldown line, a header row and list for opponents,
	 * the button that sends 17413, and two underlined labels for battle records.
	 */
	private void initContRight() {

		Panel panelRight = new Panel();
		panelRight.setFillParentWidth(true);
		panelRight.setFillParentHeight(95);
		panelRight.setLayoutManager(DockLayouts.dockVertical);
		panelRight.setMargin(0, 20, 5, 5);
		panelRight.setSkin(XmlSkin.load(R.drawable.eh));
		cont_right.addChild(panelRight);
		TextButton btn_close = new TextButton();
		btn_close.setSize(48, 48);
		btn_close.setHAlign(HAlign.Right);
		btn_close.setSkins(XmlSkin.load(R.drawable.bv),
				XmlSkin.load(R.drawable.bw), null);
		btn_close.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent touchEvent) {
				FreeCompView.instance.close();
				touchEvent.consume();
			}
		});
		cont_right.addChild(btn_close);
		helpButton = new TextButton();
		helpButton.setSize(46, 46);
		helpButton.setHAlign(HAlign.Right);
		helpButton.setMargin(0, 0, 53, 0);
		helpButton.setOnTouchClickAction(helpAction);
		cont_right.addChild(helpButton);

		TextLabel label1 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.fb), 0xffffd810, 20);
		label1.setFillParentWidth(true);
		label1.setHeight(40);
		label1.setMargin(0, 20, 0, 0);
		label1.setContentHAlign(HAlign.Center);
		label1.setContentVAlign(VAlign.Center);
		label1.setStrokeColor(0xff110000);
		panelRight.addChild(label1);

		Panel lb_state = new Panel();
		lb_state.setFillParentWidth(true);
		lb_state.setHeight(30);
		lb_state.setLayoutManager(LayoutStrategies.centerRow);
		panelRight.addChild(lb_state);
		lb_challenge_cd_text = new TextLabel(" ", 0xff4eb619, 18);
		lb_challenge_cd_text.setClipToContentWidth(true);
		lb_challenge_cd_text.setFillParentHeight(true);
		lb_challenge_cd_text.setVAlign(VAlign.Center);
		lb_state.addChild(lb_challenge_cd_text);
		cd_challenge_time = new CountdownLabel();
		cd_challenge_time.setWidth(72);
		cd_challenge_time.setFillParentHeight(true);
		cd_challenge_time.setLabelHAlign(HAlign.Center);
		cd_challenge_time.setTextColor(0xff4eb619);
		cd_challenge_time.setFontSize(18);
		cd_challenge_time.setVAlign(VAlign.Center);
		// Starts at zero; a real length is only set by updateMyLadInf when the player's info
		// carries a positive cooldown.
		cd_challenge_time.setDuration(0L);
		cd_challenge_time.setOnFinish(challengeCDEndAction);
		lb_state.addChild(cd_challenge_time);
		TextLabel label_1 = new TextLabel("）", 0xff4eb619, 18);
		label_1.setWidth(18);
		label_1.setFillParentHeight(true);
		label_1.setVAlign(VAlign.Center);
		lb_state.addChild(label_1);

		TextLabel label3 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.fc), 0xffa3a2a0, 18);
		label3.setFillParentWidth(true);
		label3.setHeight(30);
		label3.setContentHAlign(HAlign.Center);
		label3.setContentVAlign(VAlign.Center);
		label3.setStrokeColor(0xff060000);
		panelRight.addChild(label3);

		Panel role5 = new Panel();
		role5.setFillParentWidth(true);
		role5.setHeight(30);
		role5.setLayoutManager(LayoutStrategies.stackRow);
		panelRight.addChild(role5);

		TextLabel label5 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.rc), 0xfffbdc00, 18);
		label5.setFillParentWidth(30);
		label5.setFillParentHeight(true);
		label5.setContentHAlign(HAlign.Center);
		label5.setContentVAlign(VAlign.Center);
		role5.addChild(label5);

		TextLabel label6 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.fd), 0xfffbdc00, 18);
		label6.setFillParentWidth(40);
		label6.setFillParentHeight(true);
		label6.setContentHAlign(HAlign.Center);
		label6.setContentVAlign(VAlign.Center);
		role5.addChild(label6);

		TextLabel label7 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.ui), 0xfffbdc00, 18);
		label7.setFillParentWidth(30);
		label7.setFillParentHeight(true);
		label7.setContentHAlign(HAlign.Center);
		label7.setContentVAlign(VAlign.Center);
		role5.addChild(label7);

		// Filled with RoleList5Plan rows, which updateOppenents replaces as a whole on each
		// update.
		lb_role5 = new FocusGroup();
		lb_role5.setFillParentWidth(true);
		lb_role5.setHeight(150);
		lb_role5.setLayoutManager(DockLayouts.dockVertical);

		panelRight.addChild(lb_role5);

		TextButton btn_prePage = new TextButton(GameActivityController.getInstance()
				.getString2(R.string.jG), 0xfff3cf00, 18);
		btn_prePage.setSkins(XmlSkin.load(R.drawable.u),
				XmlSkin.load(R.drawable.v), XmlSkin.load(R.drawable.t));
		btn_prePage.setSize(100, 36);
		btn_prePage.setHAlign(HAlign.Center);
		btn_prePage.setOnTouchClickAction(freeCompRolePrePageAction);
		panelRight.addChild(btn_prePage);

		TextLabel label4 = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.fe), 0xfff0c700, 20);
		label4.setFillParentWidth(true);
		label4.setHeight(40);
		label4.setStrokeColor(0xff110000);
		label4.setContentHAlign(HAlign.Center);
		label4.setContentVAlign(VAlign.Center);
		panelRight.addChild(label4);

		// The starting green here and red on the next label are overwritten per record by
		// updateRecords.
		lb_battle_result_1 = new TextLabel("", 0xff00ff00, 18);
		lb_battle_result_1.setFillParentWidth(true);
		lb_battle_result_1.setHeight(30);
		lb_battle_result_1.setMargin(10, 5, 0, 0);
		lb_battle_result_1.setUnderLine(true);
		panelRight.addChild(lb_battle_result_1);

		lb_battle_result_2 = new TextLabel("", 0xffff0000, 18);
		lb_battle_result_2.setFillParentWidth(true);
		lb_battle_result_2.setHeight(30);
		lb_battle_result_2.setMargin(10, 5, 0, 0);
		lb_battle_result_2.setUnderLine(true);
		panelRight.addChild(lb_battle_result_2);

	}

	/**
	 * Blanks the reward text and both record labels and drops their click actions, so nothing left
	 * from an earlier opening can be shown or clicked before the next reply fills them.
	 */
	private void initRecords() {
		rt_my_rank_reward.setText("");
		battle_record_list.clear();
		lb_battle_result_1.setText("");
		lb_battle_result_2.setText("");
		lb_battle_result_1.setOnTouchClickAction(null);
		lb_battle_result_2.setOnTouchClickAction(null);
	}

	/**
	 * Loads the title slots (1610, 1608, 1609), the help button (1613), podium backgrounds (1612
	 * for slot 1, 1611 for the sides) and the sword frames: slots 0 and 2 share 1619 to 1626, slot
	 * 1 uses 1627 to 1634. releaseImage frees exactly these ids, so the two lists must change
	 * together.
	 */
	private void loadImage() {
		c_mid_c1.setSkin(new BitmapWidget(ResManager
				.loadBitmap_ImgUi(1610)));
		c_mid_c2.setSkin(new BitmapWidget(ResManager
				.loadBitmap_ImgUi(1608)));
		c_mid_c3.setSkin(new BitmapWidget(ResManager
				.loadBitmap_ImgUi(1609)));
		helpButton.setSkins(new BitmapWidget(ResManager
				.loadBitmap_ImgUi(1613)),
				new BitmapWidget(ResManager
						.loadBitmap_ImgUi(1613)), null);
		for (int i = 0; i < 3; i++) {
			top3Plan[i].skin = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(i == 1 ? 1612
							: 1611));
			top3Plan[i].skin.setAlign(HAlign.Center, VAlign.Center);
			top3Plan[i].setSkin(top3Plan[i].skin);
		}
		// Eight frames per animation, matching the length of SwordAnim.swordImages.
		for (int i = 0; i < 8; i++) {
			top3Plan[0].c_sword.swordImages[i] = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(1619 + i));
			top3Plan[2].c_sword.swordImages[i] = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(1619 + i));
		}
		for (int i = 0; i < 8; i++) {
			top3Plan[1].c_sword.swordImages[i] = new BitmapWidget(
					ResManager.loadBitmap_ImgUi(1627 + i));
		}

	}

	/**
	 * Frees every id loaded in loadImage and clears the references to those bitmaps; with the
	 * sword frames null, SwordAnim.onPaint returns early while the view is closed.
	 */
	private void releaseImage() {
		ResManager.freeUiImg(1610);
		ResManager.freeUiImg(1608);
		ResManager.freeUiImg(1609);
		c_mid_c1.setSkin(null);
		c_mid_c2.setSkin(null);
		c_mid_c3.setSkin(null);
		ResManager.freeUiImg(1613);
		helpButton.setSkin(null);
		ResManager.freeUiImg(1611);
		ResManager.freeUiImg(1612);
		for (Top3Plan plan : top3Plan) {
			plan.skin = null;
			plan.setSkin(null);
		}
		for (int i = 0; i < 8; i++) {
			ResManager.freeUiImg(1619 + i);
			top3Plan[0].c_sword.swordImages[i] = null;
			top3Plan[2].c_sword.swordImages[i] = null;
		}
		for (int i = 0; i < 8; i++) {
			ResManager.freeUiImg(1627 + i);
			top3Plan[1].c_sword.swordImages[i] = null;
		}
	}

	/**
	 * Bound to an opponent's name label; sends 17410 carrying the row's actor with its list
	 * position as slot and flag 134217728 added. A null actor sends nothing.
	 */
	private class ChallengeRoleAction implements ClickAction {
		private ActorInfo actor;
		int index;

		public ChallengeRoleAction(ActorInfo actor, int index) {
			this.actor = actor;
			this.index = index;
		}

		@Override
		public void execute(BaseEvent touchEvent) {
			if (actor != null) {
				Packet packet = Packet
						.create((short) 17410);
				// reset, setSlot and addFlag change the ActorInfo held by the row itself, so each
				// click works on the same object.
				actor.reset();
				actor.setSlot(index);
				actor.addFlag(134217728);
				packet.write(actor);
				GameActivityController.getInstance().getInputManager()
						.send(packet);
			}
		}
	}

	/**
	 * Bound to a record label; strResult is the record text without its marker character, as cut
	 * in updateRecords.
	 */
	private class WatchBattleAction implements ClickAction {
		private BattleMessage battle;

		public WatchBattleAction(BattleMessage battle, String strResult) {
			this.battle = battle;
			this.strResult = strResult;
		}

		String strResult;

		@Override
		public void execute(BaseEvent touchEvent) {
			// Only a battle with a watch count above zero shows the text in DuelWindow, registers
			// a wait from 17434 to 24578 and sends 17434 with the battle after prepareWatch; the
			// touch is consumed in every case.
			if (battle != null && battle.getWatchCount() > 0) {
				DuelWindow.instance.setMessage(strResult);
				// 倒计时等待
				WaitOverlay
						.addRequest(
								(short) 17434,
								(short) 24578);
				Packet packet = Packet
						.create((short) 17434);
				battle.prepareWatch();
				packet.write(battle);
				GameActivityController.getInstance().getInputManager()
						.send(packet);
			}
			touchEvent.consume();
		}
	}

	/**
	 * One opponent row with three columns of width shares 30, 40 and 30, matching the header
	 * labels built in initContRight.
	 */
	class RoleList5Plan extends Panel {
		private TextLabel lb_rank;
		private TextLabel lb_name;
		private TextLabel lb_lv;

		public RoleList5Plan() {
			setFillParentWidth(true);
			setHeight(30);
			setLayoutManager(LayoutStrategies.stackRow);
			lb_rank = new TextLabel("", 0xff00dcda, 18);
			lb_rank.setFillParentWidth(30);
			lb_rank.setFillParentHeight(true);
			lb_rank.setContentHAlign(HAlign.Center);
			lb_rank.setContentVAlign(VAlign.Center);
			addChild(lb_rank);
			lb_name = new TextLabel("", 0xff04eb00, 18);
			lb_name.setUnderLine(true);
			lb_name.setFillParentWidth(40);
			lb_name.setFillParentHeight(true);
			lb_name.setContentHAlign(HAlign.Center);
			lb_name.setContentVAlign(VAlign.Center);
			addChild(lb_name);
			lb_lv = new TextLabel("", 0xffffffff, 18);
			lb_lv.setFillParentWidth(30);
			lb_lv.setFillParentHeight(true);
			lb_lv.setContentHAlign(HAlign.Center);
			lb_lv.setContentVAlign(VAlign.Center);
			addChild(lb_lv);
		}

		/**
		 * index is the actor's position in the server array, which ChallengeRoleAction sends as
		 * the slot; actor must not be null, since its rank is read directly.
		 */
		public void setRole(ActorInfo actor, int index) {
			lb_rank.setText(actor.getRank() + "");
			lb_name.setText(actor.getName());
			lb_lv.setText((int) actor.getLevel() + "");
			lb_name.setOnTouchClickAction(new ChallengeRoleAction(actor, index));
		}
	}

	/**
	 * One podium column: idx decides the width (40 for slot 1, 30 otherwise), rank text, color and
	 * offset, icon size and sword position; its skin field is set by loadImage and cleared by
	 * releaseImage.
	 */
	class Top3Plan extends Panel {
		private TextLabel lb_name;
		private TextLabel lb_role_icon;
		BitmapWidget skin;

		int idx;
		SwordAnim c_sword;

		public Top3Plan(int idx) {
			this.idx = idx;
			switch (idx) {
			case 1:
				setFillParentWidth(40);
				break;
			default:
				setFillParentWidth(30);
				break;
			}
			setFillParentHeight(true);
			final int DRAW_FRAME_INDEX = 1;
			// Slot 1 passes 1 as the SwordAnim type and the side slots pass 0; which frames each
			// one shows is set in loadImage.
			c_sword = new SwordAnim(idx == 1 ? DRAW_FRAME_INDEX : 0);
			c_sword.setFillParentWidth(true);
			c_sword.setClipToContentHeight(true);
			// The sword sits 198 below the top in the centre slot and 180 in the side slots, below
			// the taller icon of the centre.
			c_sword.setMargin(0, idx == 1 ? 198 : 180, 0, 0);
			c_sword.setHAlign(HAlign.Center);
			addChild(c_sword);
			Panel cont = new Panel();
			cont.setFillParent(true);
			cont.setLayoutManager(DockLayouts.dockVertical);
			addChild(cont);
			lb_name = new TextLabel();
			TextLabel lb_rank = new TextLabel();
			switch (idx) {
			case 0:
				lb_rank.setText("No.2");
				lb_rank.setTextSize(18);
				lb_rank.setTextColor(0xff0ddcca);
				lb_rank.setMargin(0, 75, 0, 0);
				lb_name.setTextSize(18);
				break;
			case 1:
				lb_rank.setText("No.1");
				lb_rank.setTextSize(20);
				lb_rank.setTextColor(0xfffdd504);
				lb_rank.setMargin(0, 50, 0, 0);
				lb_name.setTextSize(20);
				break;
			case 2:
				lb_rank.setText("No.3");
				lb_rank.setTextSize(18);
				lb_rank.setTextColor(0xff0ddcca);
				lb_rank.setMargin(0, 75, 0, 0);
				lb_name.setTextSize(18);
				break;
			default:
				break;

			}
			lb_rank.setStrokeColor(0xff1e0c1a);
			lb_rank.setHAlign(HAlign.Center);
			cont.addChild(lb_rank);

			lb_name.setText("");
			lb_name.setTextColor(0xff8bfd08);
			lb_name.setStrokeColor(0xff1e0c1a);
			lb_name.setHAlign(HAlign.Center);
			cont.addChild(lb_name);
			lb_role_icon = new TextLabel();
			// Side icons are 50 square, the centre icon 65.
			if (idx == 0 || idx == 2) {
				lb_role_icon.setSize(50, 50);
			} else {
				lb_role_icon.setSize(65, 65);
			}
			lb_role_icon.setHAlign(HAlign.Center);
			lb_role_icon.setContentHAlign(HAlign.Center);
			lb_role_icon.setContentVAlign(VAlign.Center);
			cont.addChild(lb_role_icon);

		}

		/**
		 * Shows the head widget that GameActorDelegatge builds for the actor as the label's
		 * content.
		 */
		public void setIcon(ActorInfo actorInfo) {
			lb_role_icon.setContent(GameActorDelegatge.getHead(actorInfo));

		}

		public void setName(String name) {
			lb_name.setText(name);

		}
	}

	private void setRole5List() {

	}

	/**
	 * Replaces list_top10 with the given actors in order; a null array throws in the for-each.
	 */
	private void setTop10RankList(ActorInfo[] top10) {
		list_top10.clear();
		for (ActorInfo actorInfo : top10) {
			list_top10.add(actorInfo);
		}
	}

	/**
	 * Same handling as the 17411 branch of netAction: only a detail with a battle result reaches
	 * DuelWindow.
	 */
	private void updateBattleRecord(LadderNodeDetail combat) {
		if (combat != null && combat.hasBattleResult()) {
			DuelWindow.instance.setMessage(combat.getBattleResult());
		}
	}

	/**
	 * Only state 2 enables btn_watch_freeC_rank and binds its action; states 0 and 1 disable it
	 * and remove the action, and any other value leaves the button as it was.
	 */
	private void updateFirstStageState() {
		byte firstStageState = lad_inf.getFirstStageState();
		if (firstStageState == 0) {
			btn_watch_freeC_rank.setEnabled(false);
			btn_watch_freeC_rank.setOnTouchClickAction(null);
		} else if (firstStageState == 1) {
			btn_watch_freeC_rank.setEnabled(false);
			btn_watch_freeC_rank.setOnTouchClickAction(null);
		} else if (firstStageState == 2) {
			btn_watch_freeC_rank.setEnabled(true);
			btn_watch_freeC_rank.setOnTouchClickAction(watchFreeCRankAction);
		}
	}

	/**
	 * Appends the raw first-stage time value to a fixed prefix string without any formatting.
	 */
	private void updateFirstStageTime() {
		lb_first_time.setText(GameActivityController.getInstance()
				.getString2(R.string.eS)
				+ lad_inf.getFirstStageTime());
	}

	/**
	 * Each section of lad_inf is applied only when its has-check passes, so a partial reply
	 * refreshes just those widgets; the null check covers a call before any reply has arrived.
	 */
	final void updateLadInf() {
		if (lad_inf != null) {
			if (lad_inf.hasMyInfo()) {
				updateMyLadInf();
			}
			if (lad_inf.hasTopAward()) {
				updateTopAward();
			}
			if (lad_inf.hasFirstStageTime()) {
				updateFirstStageTime();
			}
			if (lad_inf.hasFirstStageState()) {
				updateFirstStageState();
			}
			if (lad_inf.hasTop3()) {
				updateTop3Actor();
			}
			if (lad_inf.hasSecondStage()) {
				updateSecondStageState();
			}
			if (lad_inf.hasOpponents()) {
				updateOppenents();
			}
			if (lad_inf.hasRecords()) {
				updateRecords();
			}

		}
	}

	/**
	 * Each field is shown only when present, so fields absent from a reply keep their earlier
	 * text.
	 */
	private void updateMyLadInf() {
		LadderMyInfo myInfo = lad_inf.getMyInfo();
		if (myInfo != null) {
			if (myInfo.hasRank()) {
				lb_my_rank_lv.setText(GameActivityController.getInstance()
						.getString2(R.string.eP)
						+ myInfo.getRank());
			}
			if (myInfo.hasHistoryRank()) {
				lb_my_rank_lv_history.setText(GameActivityController
						.getInstance().getString2(R.string.eQ)
						+ myInfo.getHistoryRank());
			}
			if (myInfo.hasRewards()) {
				StringBuffer sb = new StringBuffer();
				SkillEntry[] rewards = myInfo.getRewards();
				if (rewards != null) {
					// Each reward becomes its type name in white, then '+' and its value in green,
					// then a space; e.g. type 2 with value 50 gives "@{#FFFFFFFF}" + names[2] +
					// "+@{#FF00FF00}50 ". A type outside LevelNames.names throws.
					for (SkillEntry reward : rewards) {
						sb.append("@{#FFFFFFFF}").append(
								LevelNames.names[reward.getType()]);
						sb.append("+@{#FF00FF00}").append(reward.getValue())
								.append(' ');
					}
				}
				rt_my_rank_reward.setText(sb.toString());
			}
			// The countdown is made visible in both cases, which undoes challengeCDEndAction; a
			// cooldown of zero or less sets a zero length and keeps the label text, while a
			// positive one starts the countdown and restores the label's prefix text.
			if (myInfo.hasChallengeCd()) {

				cd_challenge_time.setVisible(true);
				if (myInfo.getChallengeCd() <= 0) {
					cd_challenge_time.setDuration(0L);
				} else {
					cd_challenge_time.setDuration(myInfo.getChallengeCd());
					lb_challenge_cd_text
							.setText(GameActivityController.getInstance()
									.getString2(R.string.eR));
				}
			}

		}
	}

	/**
	 * Rebuilds every row; each row is added to the group before setRole fills it, and a null array
	 * leaves the list empty.
	 */
	private void updateOppenents() {
		ActorInfo[] opponents = lad_inf.getOpponents();
		lb_role5.clearChild();
		if (opponents != null) {
			for (int i = 0; i < opponents.length; i++) {
				RoleList5Plan plan = new RoleList5Plan();
				lb_role5.addItem(plan);
				plan.setRole(opponents[i], i);
			}
		}
	}

	/**
	 * Merges server records into battle_record_list: two or more replace the list with the first
	 * two, one is appended after dropping the oldest if two are held, none empties it, and a null
	 * array changes nothing. E.g. list [A, B] and reply [C] gives [B, C], with B in
	 * lb_battle_result_2 and C in lb_battle_result_1.
	 */
	private void updateRecords() {
		BattleMessage[] records = lad_inf.getRecords();
		if (records != null) {
			if (records.length > 1) {
				battle_record_list.clear();
				battle_record_list.add(records[0]);
				battle_record_list.add(records[1]);
			} else if (records.length == 1) {
				if (battle_record_list.size() == 2) {
					battle_record_list.remove(0);
				}
				battle_record_list.add(records[0]);
			} else {
				battle_record_list.clear();
			}
			lb_battle_result_1.setText("");
			lb_battle_result_2.setText("");
			lb_battle_result_1.setOnTouchClickAction(null);
			lb_battle_result_2.setOnTouchClickAction(null);
			// Both labels were cleared just above, so a record that formats to an empty string
			// leaves its label blank and without a click action.
			for (int i = 0; i < battle_record_list.size(); i++) {
				String strRecord = "";
				int color = 0;
				if (i == 0) {
					strRecord = getBattaleRecordString((BattleMessage) battle_record_list
							.get(i));
					if (strRecord.length() == 0) {
						continue;
					}
					// The first character only chooses green for 'w' or red otherwise; it is cut
					// off before the text is shown and passed to WatchBattleAction.
					color = (strRecord.substring(0, 1).equals("w")) ? 0xff00ff00
							: 0xffff0000;
					lb_battle_result_2
							.setText(strRecord.substring(1, strRecord.length()));
					lb_battle_result_2.setTextColor(color);
					lb_battle_result_2
							.setOnTouchClickAction(new WatchBattleAction(
									(BattleMessage) battle_record_list.get(i),
									strRecord.substring(1, strRecord.length())));
				} else {
					strRecord = getBattaleRecordString((BattleMessage) battle_record_list
							.get(i));
					if (strRecord.length() == 0) {
						continue;
					}
					color = (strRecord.substring(0, 1).equals("w")) ? 0xff00ff00
							: 0xffff0000;
					lb_battle_result_1
							.setText(strRecord.substring(1, strRecord.length()));
					lb_battle_result_1.setTextColor(color);
					lb_battle_result_1
							.setOnTouchClickAction(new WatchBattleAction(
									(BattleMessage) battle_record_list.get(i),
									strRecord.substring(1, strRecord.length())));
				}

			}
		}
	}

	/**
	 * State 0 disables the button and shows one text; states 1 and 2 enable it with
	 * watchCrossServerAction and each show their own text; any other value changes nothing.
	 */
	private void updateSecondStageState() {
		byte secondState = lad_inf.getSecondStageState();
		if (secondState == 0) {
			btn_watch_16_rank.setEnabled(false);
			lb_16_rank_text.setText(GameActivityController.getInstance()
					.getString2(R.string.eT));
			btn_watch_16_rank.setOnTouchClickAction(null);
		} else if (secondState == 1) {
			btn_watch_16_rank.setEnabled(true);
			lb_16_rank_text.setText(GameActivityController.getInstance()
					.getString2(R.string.eU));
			btn_watch_16_rank.setOnTouchClickAction(watchCrossServerAction);
		} else if (secondState == 2) {
			btn_watch_16_rank.setEnabled(true);
			lb_16_rank_text.setText(GameActivityController.getInstance()
					.getString2(R.string.eV));
			btn_watch_16_rank.setOnTouchClickAction(watchCrossServerAction);
		}
	}

	/**
	 * Server order is rank order: entry 0 goes to the centre slot 1, entry 1 to slot 0, entry 2 to
	 * slot 2; a short array or a null entry leaves that slot's earlier name and icon.
	 */
	private void updateTop3Actor() {
		ActorInfo[] top3Actor = lad_inf.getTop3();
		if (top3Actor != null) {
			if (top3Actor.length > 0 && top3Actor[0] != null) {
				top3Plan[1].setName(top3Actor[0].getName());
				top3Plan[1].setIcon(top3Actor[0]);
			}
			if (top3Actor.length >= 2 && top3Actor[1] != null) {
				top3Plan[0].setName(top3Actor[1].getName());
				top3Plan[0].setIcon(top3Actor[1]);
			}
			if (top3Actor.length >= 3 && top3Actor[2] != null) {
				top3Plan[2].setName(top3Actor[2].getName());
				top3Plan[2].setIcon(top3Actor[2]);
			}
		}
	}

	/**
	 * Whenever the array is not null, indices 0 to 2 are read, so it must hold at least three
	 * entries.
	 */
	private void updateTopAward() {
		String[] top3Awards = lad_inf.getTopAwards();
		if (top3Awards != null) {
			for (int i = 0; i < 3; i++) {
				// The cast relies on setRewardList having filled lb_left_reward with RewardPlan
				// rows only.
				RewardPlan plan = (RewardPlan) lb_left_reward.getChild(i);
				if (plan != null) {
					plan.setRankName(i);
					plan.setRankDesc(top3Awards[i]);
				}
			}
		}
	}

	/**
	 * Two-line reward row: a rank title and a rich-text description 215 wide; setRankName accepts
	 * only 0 to 2, the three entries of STR_RANK_NAME, which are read when each row is built.
	 */
	class RewardPlan extends Panel {
		private TextLabel l_rank_name;
		private RichTextView rt_rank_desc;
		String[] STR_RANK_NAME = {
				GameActivityController.getInstance().getString2(R.string.ff),
				GameActivityController.getInstance().getString2(R.string.fg),
				GameActivityController.getInstance().getString2(R.string.eO) };

		public RewardPlan() {
			setFillParentWidth(true);
			setHeight(100);
			setLayoutManager(DockLayouts.dockVertical);
			l_rank_name = new TextLabel("", 0xfff9cd86, 18);
			l_rank_name.setFillParentWidth(true);
			l_rank_name.setHeight(30);
			l_rank_name.setContentHAlign(HAlign.Center);
			l_rank_name.setContentVAlign(VAlign.Center);
			addChild(l_rank_name);
			rt_rank_desc = new RichTextView("", 0xffffffff, 18);
			rt_rank_desc.setWidth(215);
			rt_rank_desc.setClipToContentHeight(true);
			addChild(rt_rank_desc);
		}

		public void setRankDesc(String rankDesc) {
			rt_rank_desc.setText(rankDesc);
		}

		public void setRankName(int rankNum) {
			l_rank_name.setText(STR_RANK_NAME[rankNum]);
		}
	}

	private void setRewardList() {
		lb_left_reward.clearChild();
		for (int i = 0; i < 3; i++) {
			RewardPlan plan = new RewardPlan();
			lb_left_reward.addItem(plan);
		}
	}

	/**
	 * Paints one of eight frame widgets on each paint call. The first frame comes from the low two
	 * bits of the clock, so it is 0 to 3; e.g. a time ending in binary 10 starts at frame 2.
	 */
	class SwordAnim extends Component {
		Widget[] swordImages = new Widget[8];
		int type;
		int iFrame;

		public SwordAnim(int type) {
			this.type = type;
			iFrame = (int) (System.currentTimeMillis() & 3);
			if (iFrame < 0 || iFrame >= swordImages.length) {
				iFrame = 0;
			}
		}

		@Override
		protected void onPaint(Canvas canvas) {
			// Null while images are released; then the method returns before super.onPaint, so the
			// component draws nothing.
			if (swordImages[iFrame] == null) {
				return;
			}
			swordImages[iFrame].onDraw(canvas, this);

			// The frame moves on only when the paint happens on an even millisecond, so the speed
			// follows paint timing, not a fixed rate; after frame 7 it wraps to 0.
			if ((System.currentTimeMillis() & 1) == 0) {
				if (++iFrame >= swordImages.length) {
					iFrame = 0;
				}
			}
			super.onPaint(canvas);
		}
	}

	/**
	 * Images are freed before the base close logic runs.
	 */
	@Override
	protected void onClosed() {
		releaseImage();
		super.onClosed();
	}

	/**
	 * Images are loaded first, then DuelWindow is pointed at this view with phase 1, the 17408
	 * request is sent with a wait for 17409, and the record labels are cleared, all before
	 * super.onOpened.
	 */
	@Override
	protected void onOpened() {
		loadImage();
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
		WaitOverlay.addRequest((short) 17408,
				(short) 17409);
		Packet packet = Packet.create((short) 17408);
		GameActivityController.getInstance().getInputManager().send(packet);
		initRecords();
		super.onOpened();
	}
}
