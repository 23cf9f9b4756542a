/*
 * Click action tied to a host component and a function ID that opens or closes the matching game
 * screen. execute first clears any notice for the ID and the host Menu's content, and closes
 * closeView if it is active. It then switches on the ID. Most cases toggle a singleton view, often
 * only after FunctionStates reports the function open; others show a message, place a menu bar
 * above the host, or send a request packet. Finally the event is marked consumed.
 */
package game.action.func;

import net.lorronia.OptionalShortData;
import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MessageBox;
import com.game.duel.MoveDialog;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;
import app.ui.Component;
import app.ui.widget.Window;

import game.data.delegate.AccountActorDelegate;
import game.ui.JJC.JJCView;
import game.ui.arts.ArtsView;
import game.ui.bag.RoleBag;
import game.ui.bag.StoreView;
import game.ui.bloodBattle.BloodBattleView;
import game.ui.campFight.CampFightView;
import game.ui.card.ExchangeCard;
import game.ui.convoy.ConvoyView;
import game.ui.crossServerFight.FreeCompView;
import game.ui.deploy.DeployView;
import game.ui.everyDayMission.EveryDayMissionView;
import game.ui.fate.FateView;
import game.ui.friend.FriendsView;
import game.ui.function.FunctionBuyVigourView;
import game.ui.function.GBPView;
import game.ui.garden.GardenView;
import game.ui.guild.GuildActionSacrifice;
import game.ui.guild.GuildActsView;
import game.ui.guild.GuildListView;
import game.ui.guild.GuildView;
import game.ui.guild.match.GuildMatchView;
import game.ui.map.MapInitView;
import game.ui.master.MasterView;
import game.ui.menuBar.Menu;
import game.ui.menuBar.SocialMenuBar;
import game.ui.menuBar.StrengthMenuBar;
import game.ui.meridians.MeridiansView;
import game.ui.pay.RechargeView;
import game.ui.role.PubView;
import game.ui.role.RecruitPartnerView;
import game.ui.role.role.MedicinalView;
import game.ui.role.role.PartnerSmriti;
import game.ui.role.role.RoleView;
import game.ui.role.role.TrainView;
import game.ui.shop.PersonalShop;
import game.ui.shop.TraderView;
import game.ui.skill.SkillView;
import game.ui.strengthen.ForgeItemView;
import game.ui.system.SystemView;
import game.ui.tip.Tip;
import game.ui.tyroReward.RewardView;
import game.ui.tyroReward.TyroRewardView;

/**
 * 功能入口
 */
public class FuncAction extends HostedClickAction {

	/**
	 * Selects the switch branch; it stays 0 with the host-only constructor, and 0 matches no case.
	 */
	private short activityID;
	/**
	 * Window shut before the switch runs; may be null.
	 */
	private Window closeView;

	/**
	 * With activityID 0 and no closeView, execute only runs the notice and consume steps.
	 */
	public FuncAction(Component host) {
		super(host);
	}

	public FuncAction(Component host, short activityID, Window closeView) {
		super(host);
		this.activityID = activityID;
		this.closeView = closeView;
	}

	/**
	 * 请求功能开放
	 */
	private void sendReqActivity(short activityID) {
		// Builds the request with its fixed opcode and writes the ID as an optional short, flagged
		// as set before it is written.
		Packet packet = Packet.create((short) 8230);
		OptionalShortData activity = new OptionalShortData();
		activity.setValue(activityID);
		activity.markValueSet();
		packet.write(activity);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	@Override
	public void execute(BaseEvent e) {
		// A Menu host holding content loses it, and this ID's notice is cleared with it.
		if (host != null && host instanceof Menu) {
			Menu menu = (Menu) host;
			if (menu.content() != null) {
				FunctionStates.instance.clearNotice(activityID);
				menu.setContent(null);
			}
		}

		// A pending notice is cleared even when the menu had no content, and a Menu host's content
		// is removed too.
		if (FunctionStates.instance.hasNotice(activityID)) {
			FunctionStates.instance.clearNotice(activityID);
			if (host != null && host instanceof Menu) {
				Menu menu = (Menu) host;
				menu.setContent(null);
			}
		}

		// Closed before the switch, so it shuts even when the ID matches no case.
		if (closeView != null) {
			if (closeView.isActive()) {
				closeView.close();
			}
		}

		// Most cases toggle: an active view closes and an inactive one opens. Where isOpen gates a
		// case, a closed function either shows a message string or, for 10, 15, 16, 17, 19, 20,
		// 101 and 102, does nothing.
		switch (activityID) {
		case 85:// 商人
			// Bag and trader are opened together here and never closed by this case.
			RoleBag.instance.open();
			TraderView.instance.open();

			break;
		case 31:// 伙伴招募
			if (FunctionStates.instance.isOpen((short) 31)) {
				if (RecruitPartnerView.instance.isActive()) {
					RecruitPartnerView.instance.close();
				} else {
					RecruitPartnerView.instance.open(true);
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hH));
			}
			break;
		case 1:// 角色
			if (RoleView.instance.isActive()) {
				RoleView.instance.close();
			} else {
				RoleView.instance.open();
			}

			break;
		case 2:// 背包
			if (RoleBag.instance.isActive()) {
				RoleBag.instance.close();
			} else {
				RoleBag.instance.open();
			}

			break;

		case 3:// 锻造
			if (FunctionStates.instance.isOpen((short) 3)) {
				if (ForgeItemView.instance.isActive()) {
					ForgeItemView.instance.close();
				} else {
					ForgeItemView.instance.open(true);
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hB));
			}
			break;
		case 4:// 布阵
			if (FunctionStates.instance.isOpen((short) 4)) {
				if (DeployView.instance.isActive()) {
					DeployView.instance.close();
				} else {
					DeployView.instance.open();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hz));
			}
			break;
		case 5:// 技能
			if (FunctionStates.instance.isOpen((short) 5)) {
				if (!SkillView.instance.isActive()) {
					SkillView.instance.open();
				} else {
					SkillView.instance.close();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hJ));
			}
			break;
		case 6: // 天道
			if (FateView.instance.isActive()) {
				FateView.instance.close();
			} else {
				FateView.instance.open(true);
			}
			break;
		case 7:
			// Cases 7, 11 and 26 only show a message.
			MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hL));

			break;
		case 8:// 好友
			if (FunctionStates.instance.isOpen((short) 8)) {
				if (FriendsView.instance.isActive()) {
					FriendsView.instance.close();
				} else {
					// The friends view is refreshed only on the opening path.
					FriendsView.instance.refresh();
					FriendsView.instance.open();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hC));
			}
			break;
		case 9:// 宗派
			if (FunctionStates.instance.isOpen((short) 9)) {
				// 打开宗派主界面 
				if (AccountActorDelegate.instance.mAccountActor().getGuildId() == 0) {// 没有宗派
					// A guild ID of 0 toggles the guild list; any other ID toggles the guild's own
					// screen.
					if (GuildListView.instance.isActive()) {
						GuildListView.instance.close();
					} else {
						GuildListView.instance.open(true);
					}
				} else {
					if (GuildView.instance.isActive()) {
						GuildView.instance.close();
					} else {
						GuildView.instance.open(true);
					}
				}

			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hD));
			}
			break;
		case 10:
			if (FunctionStates.instance.isOpen((short) 10)) {
				// Only opens, never closes.
				GBPView.instance.open(true);
			}
			break;
		case 11:
			MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hF));
			break;
		case 12:// 竞技
			if (FunctionStates.instance.isOpen((short) 12)) {
				if (JJCView.instance.isActive()) {
					JJCView.instance.close();
				} else {
					JJCView.instance.refresh();
					JJCView.instance.open();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hE));
			}
			break;
		case 13:// 酒馆
			if (PubView.instance.isActive()) {
				PubView.instance.close();
			} else {
				PubView.instance.open(true);
			}
			break;
		case 14:// 镖
			if (ConvoyView.instance.isActive()) {
				ConvoyView.instance.close();
			} else {
				ConvoyView.instance.refresh();
				ConvoyView.instance.open(true);
			}
			break;
		case 15:// 每日任务
			if (FunctionStates.instance.isOpen((short) 15)) {
				if (EveryDayMissionView.instance.isActive()) {
					EveryDayMissionView.instance.close();
				} else {
					EveryDayMissionView.instance.open(true);
				}
			}
			break;
		case 16:// 宗派活动
			if (FunctionStates.instance.isOpen((short) 16)) {
				if (GuildActsView.instance.isActive()) {
					GuildActsView.instance.close();
				} else {
					GuildActsView.instance.open(true);
				}
			}
			break;
		case 17:// 后园
			if (FunctionStates.instance.isOpen((short) 17)) {
				if (GardenView.Instance.isActive()) {
					GardenView.Instance.close();
				} else {
					GardenView.Instance.open(true);
				}
			}
			break;
		case 19:// 购买体力
			if (FunctionStates.instance.isOpen((short) 19)) {
				FunctionBuyVigourView.instance.open(true);
			}
			break;
		case 20:
			if (FunctionStates.instance.isOpen((short) 20)) {
				// Opens nothing locally; it sends the request packet instead.
				sendReqActivity((short) 20);
			}
			break;
		case 26:
			MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hI));
			break;
		case 28:// 商店
			if (FunctionStates.instance.isOpen((short) 28)) {
				if (PersonalShop.instance.isActive()) {
					PersonalShop.instance.close();
				} else {
					PersonalShop.instance.open(true);
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hK));
			}
			break;

		case 29:// 修炼
			if (FunctionStates.instance.isOpen((short) 29)) {
				if (!TrainView.instance.isActive()) {
					TrainView.instance.open();
				} else {
					TrainView.instance.close();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hA));
			}
			break;
		case 30:// 药园
			if (FunctionStates.instance.isOpen((short) 30)) {
				if (!MedicinalView.instance.isActive()) {
					MedicinalView.instance.open();
				} else {
					MedicinalView.instance.close();
				}
			} else {
				MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hG));
			}
			break;
		case 91:// 仓库
			StoreView.instance.open();

			break;

		case 33:// 门客回忆录
			if (PartnerSmriti.instance.isActive()) {
				PartnerSmriti.instance.close();
			} else {
				PartnerSmriti.instance.open(true);
			}
			break;

		case 35:// 门客
			if (MasterView.instance.isActive()) {
				MasterView.instance.close();
			} else {
				MasterView.instance.open(true);
			}
			break;
		case 36:// 阵营战
			if (CampFightView.instance.isActive()) {
				CampFightView.instance.close();
			} else {
				CampFightView.instance.refresh();
				CampFightView.instance.open(true);
			}
			break;
		case 38:// 大地图
			// The map view is initialized and refreshed with fixed arguments before opening, then
			// an empty packet with its own opcode is sent.
			MapInitView.instance.initlized();
			MapInitView.instance.refresh(0, 9, 0, 0);
			MapInitView.instance.open();
			Packet p1218 = Packet.create((short) 13824);
			GameActivityController.getInstance().getInputManager().send(p1218);
			break;
		case 77:// 祭坛
			GuildActionSacrifice.instance.open(true);
			break;
		case 79:// 宗派赛
			GuildMatchView.instance.open(true);
			break;
		case 83:// 系统设置
			SystemView.instance.open(true);
			// Consumed early; the final check then sees it consumed and skips it.
			if (e != null) {
				e.consume();
			}
			break;
		case 84:// 社交
			// Refreshed before its width and height are read for placement.
			SocialMenuBar.instance.refresh();
			// Centers the bar over the host with its bottom 10 px above the host's top. A host
			// centerX of 400 and bar width 200 give x 300; a host top of 600 and bar height 80
			// give y 510.
			int socialX = this.host.clientArea().centerX() - SocialMenuBar.instance.width() / 2;
			int socialY = this.host.clientArea().top - 10  - SocialMenuBar.instance.height();
			Tip.Instance().show(SocialMenuBar.instance, socialX, socialY);
			// Showing the bar clears pending notices for every function ID in its MENUS list.
			for (int i = 0; i < SocialMenuBar.MENUS.length; i++) {
				if (FunctionStates.instance.hasNotice(SocialMenuBar.MENUS[i])) {
					FunctionStates.instance.clearNotice(SocialMenuBar.MENUS[i]);
				}
			}
			break;
		case 87: // 充值
			if (RechargeView.instance.isActive()) {
				RechargeView.instance.close();
			} else {
				RechargeView.instance.open(true);
			}
			break;
		case 88: // 奖励
			if (RewardView.instance.isActive()) {
				RewardView.instance.close();
			} else {
				RewardView.instance.open(true);
			}
			break;

		case 89: // 宝物
			RoleBag.instance.open();
			TraderView.instance.open();
			// Opens the bag and trader like case 85, then asks the trader for its BaoWu items.
			TraderView.instance.reqBaoWuItems();
			break;
		case 90: // 合成
			RoleBag.instance.open();
			TraderView.instance.open();
			// Same opening as 85, followed by the compose item request.
			TraderView.instance.reqComposeItems();
			break;
		case 92: // 强化
			StrengthMenuBar.instance.refresh();
			// Placed like the social bar: centered, 10 px above the host.
			int strengthX = this.host.clientArea().centerX() - StrengthMenuBar.instance.width() / 2;
			int strengthY = this.host.clientArea().top -10  - StrengthMenuBar.instance.height();
				
			Tip.Instance().show(StrengthMenuBar.instance, strengthX, strengthY);
			for (int i = 0; i < StrengthMenuBar.MENUS.length; i++) {
				if (FunctionStates.instance.hasNotice(StrengthMenuBar.MENUS[i])) {
					FunctionStates.instance.clearNotice(StrengthMenuBar.MENUS[i]);
				}
			}
			break;
		case 93:
			// Sends the request without an isOpen check, unlike case 20.
			sendReqActivity((short) 93);
			break;
		case 94: // 卡牌兑换
			ExchangeCard.instance.open(true);
			break;
		case 95: // 新手奖励
			TyroRewardView.instance.open(true);
			break;
		case 96: // 跳转
			// Refreshed before it is shown.
			MoveDialog.instance.refresh();
			MoveDialog.instance.open();
			break;
		case 97: // 经络界面
			MeridiansView.instance.open();
			break;
		case 98: // 武学界面
			ArtsView.instance.open();
			break;
		case 101: // 血战
			// A closed function is ignored without a message.
			if (FunctionStates.instance.isOpen((short) 101)) {
				if (BloodBattleView.instance.isActive()) {
					BloodBattleView.instance.close();
				} else {
					BloodBattleView.instance.refresh();
					BloodBattleView.instance.open(true);
				}
			}
			break;
		case 102:
			if (FunctionStates.instance.isOpen((short) 102)) {
				if (FreeCompView.instance.isActive()) {
					FreeCompView.instance.close();
				} else {
					FreeCompView.instance.open(true);
				}
			}
			break;
		}

		// Every path ends here, marking the event consumed unless a case already did.
		if (e != null) {
			if (!e.isConsumed()) {
				e.consume();
			}
		}
	}

}
