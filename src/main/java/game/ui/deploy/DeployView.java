/*
 * Shows the team-formation dialog: one tab per formation the account holds, each with a list of
 * spare heroes and a 9-cell deploy grid. refresh() builds and fills the tabs from the account
 * actor, and drag-and-drop between cells swaps RoleGrid contents. The player can also pick which
 * tab becomes the active combat formation. onClosed() compares the edited grids and the chosen tab
 * with the account actor, copies any change into it, and sends one packet carrying only the
 * changed fields. selCombat is the shared state tying the tab listener, the select button and
 * onClosed together.
 */
package game.ui.deploy;

import android.graphics.Color;

import model.actor.AccountActor;
import model.actor.ActorInfo;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.TabView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.ui.dock.Dock;
import game.ui.skin.XmlSkin;

/**
 *编队
 */
public final class DeployView extends LinkedDialog {

	/**
	 * Single shared dialog built eagerly; the private constructor keeps it the only instance.
	 */
	public static final DeployView instance = new DeployView();
	public static final short ROLE_LIST_GRID_H = 56;
	/**
	 * DockRoleAction also uses this width to tell a role-list cell from a deploy cell, because
	 * deploy cells are 90 wide.
	 */
	public static final short ROLE_LIST_GRID_W = 56;
	public static final short DEPLOY_LIST_GRID_H = 90;
	public static final short DEPLOY_LIST_GRID_W = 90;  
	/**战斗编队名称*/
	private static String[] DEPLOY_NAME = { "",
		GameActivityController.getInstance().getString2(R.string.fA), 
			GameActivityController.getInstance().getString2(R.string.fE),  
			GameActivityController.getInstance().getString2(R.string.fF),  
			GameActivityController.getInstance().getString2(R.string.fG),  
			GameActivityController.getInstance().getString2(R.string.fH),  
			GameActivityController.getInstance().getString2(R.string.fI),  
			GameActivityController.getInstance().getString2(R.string.fJ),  "" };

	/**战斗编队描述[战斗编队类型][编队等级]*/
	private static String[][] DEPLOY_DESC = {
		new String[] {},
		{ "", GameActivityController.getInstance().getString2(R.string.fK)+"20", GameActivityController.getInstance().getString2(R.string.fK)+"40",  GameActivityController.getInstance().getString2(R.string.fK)+"60",
			GameActivityController.getInstance().getString2(R.string.fK)+"80",   GameActivityController.getInstance().getString2(R.string.fK)+"100" },
			{ "", GameActivityController.getInstance().getString2(R.string.fL)+"10,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fL)+"20,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fL)+"30,"+GameActivityController.getInstance().getString2(R.string.fv),
				GameActivityController.getInstance().getString2(R.string.fL)+"40,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fL)+"50,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fL)+"60,"+GameActivityController.getInstance().getString2(R.string.fw),
				GameActivityController.getInstance().getString2(R.string.fL)+"70,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fL)+"80,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fL)+"90,"+GameActivityController.getInstance().getString2(R.string.fx),
				GameActivityController.getInstance().getString2(R.string.fL)+"100" },
				{ "", GameActivityController.getInstance().getString2(R.string.fq)+"50,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fq)+"100,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fq)+"150,"+GameActivityController.getInstance().getString2(R.string.fv),
					GameActivityController.getInstance().getString2(R.string.fq)+"200,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fq)+"250,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fq)+"300,"+GameActivityController.getInstance().getString2(R.string.fw),
					GameActivityController.getInstance().getString2(R.string.fq)+"350,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fq)+"400,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fq)+"450,"+GameActivityController.getInstance().getString2(R.string.fx),
					GameActivityController.getInstance().getString2(R.string.fq)+"500" },
					{ "", GameActivityController.getInstance().getString2(R.string.fr)+"50,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fr)+"100,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fr)+"150,"+GameActivityController.getInstance().getString2(R.string.fv),
						GameActivityController.getInstance().getString2(R.string.fr)+"200,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fr)+"250,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fr)+"300,"+GameActivityController.getInstance().getString2(R.string.fw),
						GameActivityController.getInstance().getString2(R.string.fr)+"350,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fr)+"400,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fr)+"450,"+GameActivityController.getInstance().getString2(R.string.fx),
						GameActivityController.getInstance().getString2(R.string.fr)+"500" },
						{ "", GameActivityController.getInstance().getString2(R.string.fs)+"50,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fs)+"100,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fs)+"150,"+GameActivityController.getInstance().getString2(R.string.fv),
							GameActivityController.getInstance().getString2(R.string.fs)+"200,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fs)+"250,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fs)+"300,"+GameActivityController.getInstance().getString2(R.string.fw),
							GameActivityController.getInstance().getString2(R.string.fs)+"350,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fs)+"400,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fs)+"450,"+GameActivityController.getInstance().getString2(R.string.fx),
							GameActivityController.getInstance().getString2(R.string.fs)+"500" },
							{ "", GameActivityController.getInstance().getString2(R.string.ft)+"50,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.ft)+"100,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.ft)+"150,"+GameActivityController.getInstance().getString2(R.string.fv),
								GameActivityController.getInstance().getString2(R.string.ft)+"200,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.ft)+"250,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.ft)+"300,"+GameActivityController.getInstance().getString2(R.string.fw),
								GameActivityController.getInstance().getString2(R.string.ft)+"350,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.ft)+"400,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.ft)+"450,"+GameActivityController.getInstance().getString2(R.string.fx),
								GameActivityController.getInstance().getString2(R.string.ft)+"500" },
								{ "", GameActivityController.getInstance().getString2(R.string.fu)+"50,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fu)+"100,"+GameActivityController.getInstance().getString2(R.string.fv), GameActivityController.getInstance().getString2(R.string.fu)+"150,"+GameActivityController.getInstance().getString2(R.string.fv),
									GameActivityController.getInstance().getString2(R.string.fu)+"200,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fu)+"250,"+GameActivityController.getInstance().getString2(R.string.fw), GameActivityController.getInstance().getString2(R.string.fu)+"300,"+GameActivityController.getInstance().getString2(R.string.fw),
									GameActivityController.getInstance().getString2(R.string.fu)+"350,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fu)+"400,"+GameActivityController.getInstance().getString2(R.string.fx), GameActivityController.getInstance().getString2(R.string.fu)+"450,"+GameActivityController.getInstance().getString2(R.string.fx),
									GameActivityController.getInstance().getString2(R.string.fu)+"500" },

									new String[] {},
	};

	/**
	 * Only sets the dialog frame, a fixed 600x420 box centered on screen; child widgets are
	 * created later in initialize().
	 */
	private DeployView() {

		setClientLayoutManager(DockLayouts.dockFill);
		setSize(600, 420);
		setTitle(GameActivityController.getInstance().getString2(R.string.fy));
		setAlign(HAlign.Center, VAlign.Center);
	}

	/**
	 * Deploy cell skin, applied to each deploy cell in setDeploy().
	 */
	private Widget dGridSkin = null;
	/**
	 * Role cell skin, read by the Deploy constructor, so tabs must be built (in refresh) only
	 * after initialize() has loaded it.
	 */
	private Widget rGridSkin = null;
	TabView deployTabView = null;
	private TextLabel prompting = null;
	ThemeButton selectDeployBtn = null;
	/**
	 * Runs whenever the viewed tab changes, showing the select button only when that tab is not
	 * already the combat formation.
	 */
	private final ClickAction deployChangedSelectAction = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			selectDeployBtn.setVisible(selCombat != deployTabView
					.getSelectedIndex());
			return;
		}
	};

	///< 处理拖动事件
	private static class DockRoleAction extends HostedClickAction {

		/**
		 * host is the component this action is bound to; its grid is treated as the drag source.
		 */
		DockRoleAction(Component host) {
			super(host);
		}

		/**
		 * Swaps the RoleGrids of the host and the drop target, but first refuses three cases with
		 * a toast. It refuses when the source is locked (-2), and when role 0 would end up in a
		 * role-list cell, from either direction. Only a swap that passes all checks consumes the
		 * event.
		 */
		@Override
		public void execute(BaseEvent e) {
			DockEvent de = (DockEvent) e;
			Component cmp = de.target;
			RoleGrid toRl = (RoleGrid) cmp.content();
			RoleGrid fromRl = (RoleGrid) host.content();
			do {
				if (fromRl.getRoleIdx() == -2) {
					GameActivityController.showToast(GameActivityController
							.getInstance().getString2(R.string.fC));
					break;
				}
				// A target exactly ROLE_LIST_GRID_W wide is a role-list cell, so role 0 may not be
				// dropped into the spare list.
				if (fromRl.getRoleIdx() == 0
						&& cmp.width() == ROLE_LIST_GRID_W) {
					GameActivityController.showToast(GameActivityController
							.getInstance().getString2(R.string.fD));
					break;
				}
				// The reverse case: dragging a role-list cell onto role 0 would also move role 0
				// into the spare list.
				if (toRl.getRoleIdx() == 0 && host.width() == ROLE_LIST_GRID_W) {
					GameActivityController.showToast(GameActivityController
							.getInstance().getString2(R.string.fD));
					break;
				}
				cmp.setContent(fromRl);
				host.setContent(toRl);
				e.consume();
			} while (false);
			
			return;
		}

	}

	/**处理英雄格子的拖动事件*/
	private static class BegainDragRoleAction extends HostedClickAction {

		BegainDragRoleAction(Component cmp) {
			super(cmp);
		}

		/**
		 * Starts a dock drag of type 1 at the touch point, but only for cells holding a real role,
		 * meaning an index of 0 or more. Empty (-1) and locked (-2) cells never start a drag. The
		 * event is consumed in every case.
		 */
		@Override
		public void execute(BaseEvent e) {
			do {
				RoleGrid rl = (RoleGrid) host.content();
				if (rl.getRoleIdx() < 0) {
					break;
				}
				TouchEvent te = (TouchEvent) e;
				Dock.Instance().show(host, (short) 1, te.x,
						te.y);
			} while (false);
			e.consume();
		}
	}
	/**
	 * Makes the tab being viewed the combat formation; the button hides because the two now match.
	 */
	private final ClickAction changeSelectDeploy = new ClickAction() {
		@Override
		public void execute(BaseEvent e) {
			selCombat = (byte) deployTabView.getSelectedIndex();
			selectDeployBtn.setVisible(false);
		}
	};
	/**判断角色出战栏和后备栏是否有变化*/
	public static boolean arrayEquals(byte[][] b1, byte[][] b2) {
		boolean b = false;
		do {
			if (b2 == b1) {
				b = true;
				break;
			}
			if (b1 == null || b2 == null) {
				break;
			}
			if (b2.length != b1.length) {
				break;
			}
			for (int i = 0; i < b1.length; i++) {
				byte[] row2 = b1[i];
				byte[] row1 = b2[i];
				for (int j = 0; j < row2.length; j++) {
					if (row2[j] != row1[j]) {
						b = false;  
						return b;
					}
				}

			}
			b = true;
		} while (false);

		return b;
	}

	/**
	 * Index of the tab chosen as the combat formation. It is loaded in refresh(), changed by the
	 * select button, and compared with the account actor in onClosed().
	 */
	byte selCombat;
	/**
	 * Builds one row per account formation from the matching tab's deploy cells, so it needs at
	 * least that many tabs, which refresh() ensures. Each row is copied into a new array before it
	 * is returned.
	 */
	private byte[][] getDeployData() {
		Deploy del;
		int n = AccountActorDelegate.instance.mAccountActor().getDeploys().length;
		byte[][] deployData = new byte[n][];
		for (int i = 0; i < deployData.length; i++) {
			del = (Deploy) deployTabView.getBody(i);
			byte[] data = del.getDeployData();
			byte[] r = new byte[data.length];
			deployData[i] = r;
			System.arraycopy(data, 0, r, 0, data.length);
		}
		return deployData;
	}

	/**
	 * Returns the tab being viewed, which can differ from selCombat until the select button is
	 * pressed.
	 */
	public final byte getEnableCombatIndex() {
		return (byte) deployTabView.getSelectedIndex();
	}

	@Override
	protected final void initialize() {
		// Skins are loaded before any Deploy page exists, since Deploy's constructor and setDeploy
		// read them.
		dGridSkin = XmlSkin.load(R.drawable.eU, R.drawable.eV);
		rGridSkin = XmlSkin.load(R.drawable.eS, R.drawable.eT);
		// Bottom bar 40 high holding the prompt text and the select button. The button starts
		// hidden until the viewed tab differs from selCombat.
		Panel p = new Panel();
		p.setFillParentWidth(true);
		p.setHeight(40);
		p.setVAlign(VAlign.Bottom);
		prompting = new TextLabel(GameActivityController.getInstance().getString2(R.string.fz),
				Color.WHITE, 18);
		prompting.setVAlign(VAlign.Center);
		prompting.setClipToContent(true);
		p.addChild(prompting);
		selectDeployBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.fB),
				Color.WHITE, 18);
		selectDeployBtn.setVisible(false);
		selectDeployBtn.setAlign(HAlign.Right, VAlign.Center);
		selectDeployBtn.setOnTouchClickAction(changeSelectDeploy);
		p.addChild(selectDeployBtn);
		this.addClientItem(p);
		deployTabView = new TabView();
		deployTabView.setSkin(new TabView.TabPainter(-10067624));
		deployTabView.setFillParentWidth(true);
		deployTabView.setPosition((byte) 3);
		deployTabView.setBarSize(100);
		deployTabView.setSelectListener(this.deployChangedSelectAction);
		this.addClientItem(deployTabView);
	}

	/**
	 * Sends at most one packet and only when something changed. The packet carries a fresh
	 * AccountActor holding just the changed fields, each tagged with its own flag. The local
	 * account actor is updated at the same time so later refreshes match what was sent.
	 */
	@Override
	public final void onClosed() {
		boolean sync = false;
		do {
			AccountActor self = AccountActorDelegate.instance
					.mAccountActor();
			AccountActor ac = new AccountActor();
			// 出战编队变更
			if (selCombat != self.getSelCombat()) {
				ac.addFlag(65536);
				ac.setSelCombat(selCombat);
				self.setSelCombat(selCombat);  
				sync = true;
			}
			//发包，包含角色出战信息
			byte[][] deploy = self.getDeploys() == null ? null : getDeployData();
			if (!arrayEquals(deploy, self.getDeploys())) {
				ac.addFlag(2048);
				ac.setDeploys(deploy);
				self.setDeploys(deploy);
				sync = true;
			}
			if (!sync) {
				break;
			}

			// Sent only after at least one of the two checks above set sync.
			Packet p = Packet
					.create((short) 8226);
			p.write(ac);
			GameActivityController.getInstance().getInputManager().send(p);
		} while (false);

	}

	/**
	 * Adds tabs until there is one per formation, then fills each visible tab with its name, its
	 * deploy cells and its description. Tabs are never removed; surplus heads are hidden instead.
	 * types[i] indexes DEPLOY_NAME, so it must stay within 0..8. selCombat is reloaded even when
	 * deploys is null, but then no tab is touched or selected.
	 */
	@Override
	protected final void refresh() {
		Deploy deploy;
		AccountActor mMovie = AccountActorDelegate.instance
				.mAccountActor();
		byte[][] deploys = mMovie.getDeploys();
		byte[] types = mMovie.getDeployTypes();
		selCombat = mMovie.getSelCombat();
		if (deploys != null) {
			while (deployTabView.getTabCount() < deploys.length) {
				deployTabView.addTab(new TextLabel("", Color.WHITE, 20),
						new Deploy());
			}
			for (int i = 0; i < deployTabView.getTabCount(); i++) {
				TextLabel head = (TextLabel) deployTabView.getHead(i);
				deploy = (Deploy) deployTabView.getBody(i);
				if (i < deploys.length) {
					head.setContentHAlign(HAlign.Center);
					head.setContentVAlign(VAlign.Center);
					head.setText(DEPLOY_NAME[types[i]]);
					head.setHeight(45);
					deploy.setDeploy(deploys[i], types[i]);
					head.setVisible(true);
				} else {
					head.setVisible(false);
				}
			}
			// Reselects the stored combat tab so the view opens on it.
			deployTabView.selectTab(selCombat);
		}

	}

	/**编队页*/
	private class Deploy extends Panel {
		/** 组队列表，格子索引0-8对应服务端列表0-8*/ 
		Component[] deployList = new Component[9];
		/** 角色列表*/
		Component[] roleList = new Component[8];
		/** 编队描述*/
		TextLabel combatDesc = null;

		/**
		 * Builds 8 role-list cells and 9 deploy cells. All of them share the same dock and drag
		 * actions, so heroes can be swapped within or between the two lists. Deploy cells are
		 * skinned later, in setDeploy.
		 */
		Deploy() {
			setFocusScope(true);
			setPadding(5);
			//角色列表
			Panel p2 = new Panel(LayoutStrategies.flowRow);
			p2.setSize(136, 300);
			p2.setPadding(0, 14);
			p2.setAlign(HAlign.Left, VAlign.Top);
			for (int i = 0; i < 8; i++) {
				Component cmp = roleList[i] = new Component();
				cmp.setSize(ROLE_LIST_GRID_W, ROLE_LIST_GRID_H);
				cmp.setPadding(4);
				cmp.setMargin(6);
				cmp.setFocusable(true);
				cmp.setContent(new RoleGrid());
				cmp.setSkin(rGridSkin);
				cmp.setOnDockAction((short) 1, new DockRoleAction(
						cmp));
				cmp.setOnTouchMoveAction(new BegainDragRoleAction(cmp));
				p2.addChild(cmp);
			}
			addComponent(p2);
			//出战列表
			Panel p3 = new Panel(LayoutStrategies.flowColumn);
			p3.setSize(330, 300);
			p3.setAlign(HAlign.Right, VAlign.Top);
			for (int i = 0; i < 9; i++) {
				Component cmp = deployList[i] = new Component();
				cmp.setSize(DEPLOY_LIST_GRID_W, DEPLOY_LIST_GRID_H);
				cmp.setPadding(4);
				cmp.setMargin(5);
				cmp.setFocusable(true);
				cmp.setContent(new RoleGrid());
				cmp.setOnDockAction((short) 1, new DockRoleAction(
						cmp));
				cmp.setOnTouchMoveAction(new BegainDragRoleAction(cmp));
				p3.addChild(cmp);
			}
			addComponent(p3);
			combatDesc = new TextLabel("", Color.GREEN, 16);
			combatDesc.setAlign(HAlign.Center, VAlign.Bottom);
			addComponent(combatDesc);

		}

		/** 获取对应服务器端的出战角色*/
		byte[] getDeployData() {
			// One byte per deploy cell in grid order: a role index, or a negative value for an
			// empty or locked cell.
			byte[] data = new byte[deployList.length];
			for (int i = 0; i < deployList.length; i++) {
				RoleGrid rl = (RoleGrid) deployList[i].content();
				data[i]= rl.getRoleIdx();
			}
			return data;
		}
	
		/**
		 * The description is DEPLOY_DESC[type][level], with the level from getCombatLev for the
		 * formation's name. Type 1 has levels 0..5 and types 2..7 have levels 0..10, each with an
		 * empty entry at 0. Deploy cells take idx in order, and a bitmask records which role
		 * indices are placed. Negative entries are left out of the mask. The role list then gets
		 * every unplaced role in index order and -1 for the rest. Example: 4 roles,
		 * idx={0,2,-1,...}, mask 0b101, role list 1,3,-1,-1,...
		 */
		void setDeploy(byte[] idx, byte type) {
			String r = DEPLOY_DESC[type][AccountActorDelegate.instance
					.getCombatLev(DEPLOY_NAME[type])];
			combatDesc.setText(r);
			ActorInfo[] roles = AccountActorDelegate.instance
					.mAccountActor().getActors();
			int r2 = 0;
			// idx may hold at most 9 entries, one per deploy cell.
			for (int i = 0; i < idx.length; i++) {
				deployList[i].setSkin(dGridSkin);
				RoleGrid rl = (RoleGrid) deployList[i].content();
				rl.setRoleIdx(idx[i]);
				if (idx[i] >= 0) {
					r2 |= (1 << idx[i]);
				}
			}
			//设置 角色列表
			int m = 0;
			// At most 8 roles can be unplaced, since roleList has 8 cells.
			for (int i = 0; i < roles.length; i++) {
				final int j = 1 << i;
				if ((j & r2) != 0) {
					continue;
				}
				RoleGrid rl = (RoleGrid) roleList[m].content();
				rl.setRoleIdx((byte) i);
				m++;
			}
			while(m<roleList.length) { 
				RoleGrid rl2 = (RoleGrid) roleList[m].content();
				rl2.setRoleIdx((byte) -1);
				m++;
			}
			
		}
	}

}
