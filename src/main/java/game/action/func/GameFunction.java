/*
 * Defines numeric function ids as short constants (1 to 99, plus 101 and 102) and turns those ids
 * into display material: getImgFunctionSkin maps an id to a newly loaded Widget, and NAME_FUNCS
 * holds one localized string per slot. The switch labels name the constants through the class, so
 * if a constant's value changes, its case changes with it. NAME_FUNCS is filled by the class's
 * static initializer, which calls GameActivityController.getInstance() for each entry. The first
 * call to getImgFunctionSkin or the first read of NAME_FUNCS must therefore happen after the
 * controller can supply strings. Reading a FUNC_ constant alone does not run that initializer,
 * because each is a compile-time constant that Java inlines where it is used.
 */
package game.action.func;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.res.ResManager;
import game.ui.skin.XmlSkin;

/**
 * 游戏功能模块
 * 
 */
public class GameFunction {

	//角色功能模块
	public static final short FUNC_ROLE = 1;
	//背包功能模块
	public static final short FUNC_BAG = 2;
	//打造功能模块
	public static final short FUNC_FORGE = 3;
	//布阵功能模块
	public static final short FUNC_DEPLOY = 4;
	//技能功能模块
	public static final short FUNC_SKILL = 5;
	//造化功能模块
	public static final short FUNC_FATE = 6;
	//元神功能模块
	public static final short FUNC_SOUL = 7;
	//好友功能模块
	public static final short FUNC_FRIEND = 8;
	//帮派功能模块
	public static final short FUNC_GUILD = 9;
	//购买金币功能模块
	public static final short FUNC_BUY_MONEY = 10;
	//炼药功能模块
	public static final short FUNC_MASTER_FEILD = 11;
	//竞技场功能模块
	public static final short FUNC_JJC = 12;
	//状态条功能模块
	public static final short FUNC_BAR = 13;
	//押镖功能模块
	public static final short FUNC_CONVOY = 14;
	//每日任务功能模块
	public static final short FUNC_EVERY_DAY_MISSION = 15;
	//帮派任务
	public static final short FUNC_GUILD_MISSION = 16;
	//种药功能模块
	public static final short FUNC_PLANT = 17;
	//镇妖塔模块
	public static final short FUNC_ZTZ = 18;
	//购买体力功能模块
	public static final short FUNC_BUY_VIGOUR = 19;
	//打坐功能模块
	public static final short FUNC_SIT = 20;
	//西游券商功能模块
	public static final short FUNC_XLQY = 21;
	//剑修乾坤功能模块
	public static final short FUNC_JXGZ = 22;
	//比个高
	public static final short FUNC_BGG = 23;
	//十二属相
	public static final short FUNC_12_ANIMAL = 24;
	//排行榜
	public static final short FUNC_NO1 = 25;
	//充值
	public static final short FUNC_PAY = 26;
	//招财神龙
	public static final short FUNC_DARGON = 27;
	//西游交易行
	public static final short FUNC_SM_TRAIDER = 28;
	//化仙庭院
	public static final short FUNC_EDUCATE = 29;
	//炼丹
	public static final short FUNC_MEDICINE = 30;
	//伙伴
	public static final short FUNC_PARTNER = 31;
	//遣散伙伴
	public static final short FUNC_PARTNER_LEAVE = 32;
	//传灵
	public static final short FUNC_INHERIT = 33;
	//渡劫功能
	public static final short FUNC_DUJIE = 34;
	//战队功能
	public static final short FUNC_TEAM_FIELD = 35;
	//营地
	public static final short FUNC_CAMP_WAR = 36;
	//比武胜利
	public static final short FUNC_MWSL = 37;
	//虚空异兽
	public static final short FUNC_BOSS = 38;
	//一般教育
	public static final short FUNC_EDUCATE_GOOD = 39;
	//中等教育
	public static final short FUNC_EDUCATE_BETTER = 40;
	//高级教育
	public static final short FUNC_EDUCATE_BEST = 41;
	//天劫丹（小）
	public static final short FUNC_MEDICINE_1_5 = 42;
	//天劫丹（大）
	public static final short FUNC_MEDICINE_6 = 43;
	//传灵货币转换
	public static final short FUNC_INHERIT_REAL_MONEY = 44;
	//妖魔战队单人挑战
	public static final short FUNC_HUNT_HUNTING_EASY = 45;
	//降妖服魔召集猎人
	public static final short FUNC_HUNT_CALL_HUNTER = 46;
	//魂魄提升
	public static final short FUNC_SOUL_BATCH_REFRESH = 47;
	//演武场次数增加
	public static final short FUNC_JJC_ADD_COUNT = 48;

	//灵瑶晶石
	public static final short FUNC_PLANT_MONEY = 49;
	//灵瑶购买种子碎片
	public static final short FUNC_PLANT_BUY_MONEY_SEED = 50;
	//灵瑶一键升级规则
	public static final short FUNC_PLANT_UPGRADE = 51;
	//灵瑶一键最佳品质
	public static final short FUNC_PLANT_BEST_LEVEL = 52;
	//灵瑶后续配种
	public static final short FUNC_PLANT_BATCH_PLANT = 53;
	//召唤如来
	public static final short FUNC_CONVOY_CALL_RULAI = 54;
	//召唤唐僧
	public static final short FUNC_CONVOY_CALL_TANGSENG = 55;
	//玄奘加成
	public static final short FUNC_CONVOY_INSPIRE = 56;
	//押镖加速
	public static final short FUNC_CONVOY_SPEED_UP = 57;
	//通天塔自动战斗
	public static final short FUNC_BOSS_AUTO = 58;
	//镇妖妖力购买
	public static final short FUNC_BOSS_INSPIRE_REAL = 59;
	//虚空异兽易伤刺杀验证
	public static final short FUNC_BOSS_YHCS = 60;
	//虚空异兽挑战AI
	public static final short FUNC_SUBSTITUTE = 61;
	//演武场自动战斗
	public static final short FUNC_WAR_AUTO = 62;
	//演武场妖力购买
	public static final short FUNC_WAR_INSPIRE_REAL = 63;
	//西游商城魔币刷新
	public static final short FUNC_SM_TRADER_REFRESH = 64;
	//招财神龙扫荡
	public static final short FUNC_MOP_UP = 65;
	//金币仙晶自动购买
	public static final short FUNC_BUY_MONEY_AUTO = 66;
	//体力自动购买
	public static final short FUNC_BUY_VIGOUR_AUTO = 67;
	//剑修乾坤手动刷新
	public static final short FUNC_JXGZ_REFRESH = 68;
	//招财神龙加速刷怪
	public static final short FUNC_DARGON_SPEED = 69;
	//装备成长
	public static final short FUNC_COMPOSE_MAKE_UP = 70;
	//自动魂魄收集
	public static final short FUNC_COLLECT_SOULS = 71;
	//猎命
	public static final short FUNC_REWARD = 72;
	//东海龙宫灵瑶刷新
	public static final short FUNC_MASTER_FEILD_REFRESH = 73;
	//帮派祈福洗免
	public static final short FUNC_GUILD_MISSION_PRAY_SH = 74;
	//帮派祈福提名
	public static final short FUNC_GUILD_MISSION_PRAY_TM = 75;
	//金乌丹快速锻造最高品质金乌丹
	public static final short FUNC_ALCHEMY_BEST = 76;
	//金乌丹一键祈福
	public static final short FUNC_GUILD_MISSION_PRAY = 77;
	//金乌丹一键乾坤
	public static final short FUNC_GUILD_MISSION_QXFM = 78;
	//比武招亲自动战斗
	public static final short FUNC_GUILD_MISSION_WAR = 79;
	//金乌丹一像拜年
	public static final short FUNC_GUILD_MISSION_BANQUTE = 80;
	//金乌丹一像寄养规则
	public static final short FUNC_GUILD_MISSION_JXGZ = 81;
	//帮派Boss
	public static final short FUNC_GUILD_MISSION_BOSS = 82;
	//系统
	public static final short FUNC_SYSTEM = 83;
	//西游社交
	public static final short FUNC_SOCIAL = 84;
	//交易功能
	public static final short FUNC_TRAIDER = 85;
	//云雾乾坤转换功能
	public static final short FUNC_CONVERT = 86;
	//充值功能
	public static final short FUNC_RECHARGE = 87;
	//领取
	public static final short FUNC_RECEIVE = 88;
	//宝物洐变
	public static final short FUNC_BAOWU = 89;
	//宝物合成
	public static final short FUNC_COMPOSE = 90;
	//西游杂货铺
	public static final short FUNC_STORE = 91;
	//取经强攻
	public static final short FUNC_STRENGTH = 92;
	//竞技场奖励
	public static final short FUNC_JJC_REWARD = 93;
	//功法转换功能
	public static final short FUNC_CONVERT_CARD = 94;
	//新手转生认证奖励
	public static final short FUNC_REWARD_NEW_PLAYER = 95;
	//大世界打怪界面
	public static final short FUNC_WORLD = 96;
	//经脉界面
	public static final short FUNC_MERIDIAN = 97;
	//心法页面
	public static final short FUNC_ARTS = 98;
	//心法页面打开后功能
	public static final short FUNC_ARTS_IM = 99;
	//跨服沙场
	public static final short FUNC_CROSS_SERVER_FIGHT = 102;

	//血战灭妖
	public static final short FUNC_BLOOD_BATTLE = 101;

	/**
	 * Returns the icon widget for a function id, or null when the id has no picture. Most ids with
	 * art go through XmlSkin.load with a drawable resource. FUNC_GUILD_MISSION_PRAY,
	 * FUNC_GUILD_MISSION_QXFM and FUNC_BLOOD_BATTLE instead wrap a bitmap from
	 * ResManager.loadBitmap_ImgUi in a new BitmapWidget. The method keeps no cache of its own, so
	 * every call does its own load. For example, getImgFunctionSkin(FUNC_BAG) yields
	 * XmlSkin.load(R.drawable.cK), while getImgFunctionSkin(FUNC_ZTZ) yields null.
	 */
	public static Widget getImgFunctionSkin(final short funcId) {
		// Starts as null and is replaced only by a case that loads something. Any id that reaches
		// an empty case, or matches no case at all, comes back as null, so callers must be ready
		// for a null result.
		Widget fun = null;
		// There is no default branch. Ids outside the listed cases fall straight through to the
		// return with fun still null: for example 0, 100, negative values, or constants with no
		// case such as FUNC_MASTER_FEILD (11) and FUNC_BAR (13). Every case ends in break, so at
		// most one assignment runs per call.
		switch (funcId) {
			// Ids 1 through 17, except 11 and 13, each load their own XML skin. Keep each drawable
			// paired with its constant when editing, since nothing else in this method checks the
			// pairing.
			case GameFunction.FUNC_ROLE:
				fun = XmlSkin.load(R.drawable.dd);
				break;
			case GameFunction.FUNC_BAG:
				fun = XmlSkin.load(R.drawable.cK);
				break;
			case GameFunction.FUNC_FORGE:
				fun = XmlSkin.load(R.drawable.cQ);
				break;
			case GameFunction.FUNC_DEPLOY:
				fun = XmlSkin.load(R.drawable.cO);
				break;
			case GameFunction.FUNC_SKILL:
				fun = XmlSkin.load(R.drawable.dg);
				break;
			case GameFunction.FUNC_FATE:
				fun = XmlSkin.load(R.drawable.cP);
				break;
			case GameFunction.FUNC_SOUL:
				fun = XmlSkin.load(R.drawable.di);
				break;
			case GameFunction.FUNC_FRIEND:
				fun = XmlSkin.load(R.drawable.cR);
				break;
			case GameFunction.FUNC_GUILD:
				fun = XmlSkin.load(R.drawable.cT);
				break;
			case GameFunction.FUNC_BUY_MONEY:
				fun = XmlSkin.load(R.drawable.cY);
				break;
			case GameFunction.FUNC_JJC:
				fun = XmlSkin.load(R.drawable.cV);
				break;
			case GameFunction.FUNC_CONVOY:
				fun = XmlSkin.load(R.drawable.cN);
				break;
			case GameFunction.FUNC_EVERY_DAY_MISSION:
				fun = XmlSkin.load(R.drawable.cI);
				break;
			case GameFunction.FUNC_GUILD_MISSION:
				fun = XmlSkin.load(R.drawable.cS);
				break;
			case GameFunction.FUNC_PLANT:
				fun = XmlSkin.load(R.drawable.cU);
				break;
			// A case that only breaks returns null, just like an id with no case. To give such an
			// id an icon, assign fun here before the break.
			case GameFunction.FUNC_ZTZ:
				break;
			case GameFunction.FUNC_BUY_VIGOUR:
				fun = XmlSkin.load(R.drawable.da);
				break;
			case GameFunction.FUNC_SIT:
				fun = XmlSkin.load(R.drawable.df);
				break;
			// From FUNC_XLQY (21) up to FUNC_ALCHEMY_BEST (76), most cases are empty. The only ids
			// in that range that load a skin are FUNC_PAY, FUNC_TEAM_FIELD and FUNC_CAMP_WAR.
			case GameFunction.FUNC_XLQY:
				break;
			case GameFunction.FUNC_JXGZ:
				break;
			case GameFunction.FUNC_BGG:
				break;
			case GameFunction.FUNC_12_ANIMAL:
				break;
			case GameFunction.FUNC_NO1:
				break;
			// FUNC_PAY (26) and FUNC_RECHARGE (87) both have cases and load different drawables,
			// cZ and db. Changing the art for one leaves the other unchanged.
			case GameFunction.FUNC_PAY:
				fun = XmlSkin.load(R.drawable.cZ);
				break;
			case GameFunction.FUNC_DARGON:
				break;
			case GameFunction.FUNC_SM_TRAIDER:
				break;
			case GameFunction.FUNC_EDUCATE:
				break;
			case GameFunction.FUNC_MEDICINE:
				break;
			case GameFunction.FUNC_PARTNER:
				break;
			case GameFunction.FUNC_PARTNER_LEAVE:
				break;
			case GameFunction.FUNC_INHERIT:
				break;
			case GameFunction.FUNC_DUJIE:
				break;
			// FUNC_TEAM_FIELD (35) and FUNC_CAMP_WAR (36) are the only consecutive pair in the
			// 21-to-76 span that load skins. Every id between FUNC_PAY and here returns null.
			case GameFunction.FUNC_TEAM_FIELD:
				fun = XmlSkin.load(R.drawable.cM);
				break;
			case GameFunction.FUNC_CAMP_WAR:
				fun = XmlSkin.load(R.drawable.dn);
				break;
			case GameFunction.FUNC_MWSL:
				break;
			case GameFunction.FUNC_BOSS:
				break;
			case GameFunction.FUNC_EDUCATE_GOOD:
				break;
			case GameFunction.FUNC_EDUCATE_BETTER:
				break;
			case GameFunction.FUNC_EDUCATE_BEST:
				break;
			case GameFunction.FUNC_MEDICINE_1_5:
				break;
			case GameFunction.FUNC_MEDICINE_6:
				break;
			case GameFunction.FUNC_INHERIT_REAL_MONEY:
				break;
			case GameFunction.FUNC_HUNT_HUNTING_EASY:
				break;
			case GameFunction.FUNC_HUNT_CALL_HUNTER:
				break;
			case GameFunction.FUNC_SOUL_BATCH_REFRESH:
				break;
			case GameFunction.FUNC_JJC_ADD_COUNT:
				break;
			case GameFunction.FUNC_PLANT_MONEY:
				break;
			case GameFunction.FUNC_PLANT_BUY_MONEY_SEED:
				break;
			case GameFunction.FUNC_PLANT_UPGRADE:
				break;
			case GameFunction.FUNC_PLANT_BEST_LEVEL:
				break;
			case GameFunction.FUNC_PLANT_BATCH_PLANT:
				break;
			case GameFunction.FUNC_CONVOY_CALL_RULAI:
				break;
			case GameFunction.FUNC_CONVOY_CALL_TANGSENG:
				break;
			case GameFunction.FUNC_CONVOY_INSPIRE:
				break;
			case GameFunction.FUNC_CONVOY_SPEED_UP:
				break;
			case GameFunction.FUNC_BOSS_AUTO:
				break;
			case GameFunction.FUNC_SUBSTITUTE:
				break;
			case GameFunction.FUNC_WAR_AUTO:
				break;
			case GameFunction.FUNC_WAR_INSPIRE_REAL:
				break;
			case GameFunction.FUNC_SM_TRADER_REFRESH:
				break;
			case GameFunction.FUNC_MOP_UP:
				break;
			case GameFunction.FUNC_BUY_MONEY_AUTO:
				break;
			case GameFunction.FUNC_BUY_VIGOUR_AUTO:
				break;
			case GameFunction.FUNC_JXGZ_REFRESH:
				break;
			case GameFunction.FUNC_COLLECT_SOULS:
				break;
			case GameFunction.FUNC_GUILD_MISSION_PRAY_SH:
				break;
			case GameFunction.FUNC_GUILD_MISSION_PRAY_TM:
				break;
			case GameFunction.FUNC_ALCHEMY_BEST:
				break;
			case GameFunction.FUNC_GUILD_MISSION_PRAY:
				// This id and the next take a different path. The argument is a numeric image id
				// passed straight to ResManager.loadBitmap_ImgUi, and the resulting bitmap is
				// wrapped in a new BitmapWidget instead of loading a skin from an XML drawable.
				// Each call therefore creates a separate BitmapWidget object.
				fun = new BitmapWidget(ResManager.loadBitmap_ImgUi(160));
				break;
			case GameFunction.FUNC_GUILD_MISSION_QXFM:
				fun = new BitmapWidget(ResManager.loadBitmap_ImgUi(161));
				break;
			// FUNC_GUILD_MISSION_WAR (79) goes back to XmlSkin loading, and every case from here
			// to the end assigns fun. Ids in this span that have no case at all still return null:
			// 80 to 82, 85, 86, 89 to 91, 94 and 99.
			case GameFunction.FUNC_GUILD_MISSION_WAR:
				fun = XmlSkin.load(R.drawable.cL);
				break;
			// Every id from 83 to 98 that has a case here (83, 84, 87, 88, 92, 93 and 95 to 98)
			// loads an XML skin with its own drawable.
			case GameFunction.FUNC_SYSTEM:
				fun = XmlSkin.load(R.drawable.dk);
				break;
			case GameFunction.FUNC_SOCIAL:
				fun = XmlSkin.load(R.drawable.dh);
				break;
			case GameFunction.FUNC_RECHARGE:
				fun = XmlSkin.load(R.drawable.db);
				break;
			case GameFunction.FUNC_RECEIVE:
				fun = XmlSkin.load(R.drawable.dc);
				break;
			case GameFunction.FUNC_STRENGTH:
				fun = XmlSkin.load(R.drawable.dj);
				break;
			case GameFunction.FUNC_JJC_REWARD:
				fun = XmlSkin.load(R.drawable.de);
				break;
			case GameFunction.FUNC_REWARD_NEW_PLAYER:
				fun = XmlSkin.load(R.drawable.dm);
				break;
			case GameFunction.FUNC_WORLD:
				fun = XmlSkin.load(R.drawable.do_);
				break;
			case GameFunction.FUNC_MERIDIAN:
				fun = XmlSkin.load(R.drawable.cX);
				break;
			case GameFunction.FUNC_ARTS:
				fun = XmlSkin.load(R.drawable.cJ);
				break;
			// Cases match by value, not by position. Listing 101 before 102 here changes nothing,
			// even though the constant declarations give them in the other order.
			// FUNC_BLOOD_BATTLE is the third id served by a BitmapWidget built from a ResManager
			// image id rather than by an XML skin.
			case GameFunction.FUNC_BLOOD_BATTLE:
				fun = new BitmapWidget(ResManager.loadBitmap_ImgUi(1607));
				break;
			// FUNC_CROSS_SERVER_FIGHT (102) is the highest id handled and loads its skin like the
			// other XML-backed cases.
			case GameFunction.FUNC_CROSS_SERVER_FIGHT:
				fun = XmlSkin.load(R.drawable.cW);
				break;
		}
		// Returns whatever the matched case assigned, or null. This method adds no error of its
		// own for an unknown id, so a bad id shows up only as a null result.
		return fun;
	}

	/**
	 * Localized names, built once during class initialization through
	 * GameActivityController.getString2. The array has 102 entries, so index id - 1 exists for
	 * every id from 1 to 102. Index 99 is the only slot whose id (100) has no constant, and it
	 * holds a literal instead of a resource lookup. Indexes 100 and 101 then line up with
	 * FUNC_BLOOD_BATTLE (101) and FUNC_CROSS_SERVER_FIGHT (102). Initialization calls getInstance
	 * and getString2 101 times, once for each non-literal entry. The resource field names do not
	 * follow id order, so any code that reads this array by id - 1 depends on each string staying
	 * at its slot.
	 */
	public static final String NAME_FUNCS[] = {
												GameActivityController.getInstance().getString2( R.string.ou ),
												GameActivityController.getInstance().getString2( R.string.oF ),
												GameActivityController.getInstance().getString2( R.string.oQ ),
												GameActivityController.getInstance().getString2( R.string.pb ),
												GameActivityController.getInstance().getString2( R.string.pm ),
												GameActivityController.getInstance().getString2( R.string.px ),
												GameActivityController.getInstance().getString2( R.string.pI ),
												GameActivityController.getInstance().getString2( R.string.pT ),
												GameActivityController.getInstance().getString2( R.string.qe ),
												GameActivityController.getInstance().getString2( R.string.ok ),
												GameActivityController.getInstance().getString2( R.string.ol ),
												GameActivityController.getInstance().getString2( R.string.om ),
												GameActivityController.getInstance().getString2( R.string.on ),
												GameActivityController.getInstance().getString2( R.string.oo ),
												GameActivityController.getInstance().getString2( R.string.op ),
												GameActivityController.getInstance().getString2( R.string.oq ),
												GameActivityController.getInstance().getString2( R.string.or ),
												GameActivityController.getInstance().getString2( R.string.os ),
												GameActivityController.getInstance().getString2( R.string.ot ),
												GameActivityController.getInstance().getString2( R.string.ov ),
												GameActivityController.getInstance().getString2( R.string.ow ),
												GameActivityController.getInstance().getString2( R.string.ox ),
												GameActivityController.getInstance().getString2( R.string.oy ),
												GameActivityController.getInstance().getString2( R.string.oz ),
												GameActivityController.getInstance().getString2( R.string.oA ),
												GameActivityController.getInstance().getString2( R.string.oB ),
												GameActivityController.getInstance().getString2( R.string.oC ),
												GameActivityController.getInstance().getString2( R.string.oD ),
												GameActivityController.getInstance().getString2( R.string.oE ),
												GameActivityController.getInstance().getString2( R.string.oG ),
												GameActivityController.getInstance().getString2( R.string.oH ),
												GameActivityController.getInstance().getString2( R.string.oI ),
												GameActivityController.getInstance().getString2( R.string.oJ ),
												GameActivityController.getInstance().getString2( R.string.oK ),
												GameActivityController.getInstance().getString2( R.string.oL ),
												GameActivityController.getInstance().getString2( R.string.oM ),
												GameActivityController.getInstance().getString2( R.string.oN ),
												GameActivityController.getInstance().getString2( R.string.oO ),
												GameActivityController.getInstance().getString2( R.string.oP ),
												GameActivityController.getInstance().getString2( R.string.oR ),
												GameActivityController.getInstance().getString2( R.string.oS ),
												GameActivityController.getInstance().getString2( R.string.oT ),
												GameActivityController.getInstance().getString2( R.string.oU ),
												GameActivityController.getInstance().getString2( R.string.oV ),
												GameActivityController.getInstance().getString2( R.string.oW ),
												GameActivityController.getInstance().getString2( R.string.oX ),
												GameActivityController.getInstance().getString2( R.string.oY ),
												GameActivityController.getInstance().getString2( R.string.oZ ),
												GameActivityController.getInstance().getString2( R.string.pa ),
												GameActivityController.getInstance().getString2( R.string.pc ),
												GameActivityController.getInstance().getString2( R.string.pd ),
												GameActivityController.getInstance().getString2( R.string.pe ),
												GameActivityController.getInstance().getString2( R.string.pf ),
												GameActivityController.getInstance().getString2( R.string.pg ),
												GameActivityController.getInstance().getString2( R.string.ph ),
												GameActivityController.getInstance().getString2( R.string.pi ),
												GameActivityController.getInstance().getString2( R.string.pj ),
												GameActivityController.getInstance().getString2( R.string.pk ),
												GameActivityController.getInstance().getString2( R.string.pl ),
												GameActivityController.getInstance().getString2( R.string.pn ),
												GameActivityController.getInstance().getString2( R.string.po ),
												GameActivityController.getInstance().getString2( R.string.pp ),
												GameActivityController.getInstance().getString2( R.string.pq ),
												GameActivityController.getInstance().getString2( R.string.pr ),
												GameActivityController.getInstance().getString2( R.string.ps ),
												GameActivityController.getInstance().getString2( R.string.pt ),
												GameActivityController.getInstance().getString2( R.string.pu ),
												GameActivityController.getInstance().getString2( R.string.pv ),
												GameActivityController.getInstance().getString2( R.string.pw ),
												GameActivityController.getInstance().getString2( R.string.py ),
												GameActivityController.getInstance().getString2( R.string.pz ),
												GameActivityController.getInstance().getString2( R.string.pA ),
												GameActivityController.getInstance().getString2( R.string.pB ),
												GameActivityController.getInstance().getString2( R.string.pC ),
												GameActivityController.getInstance().getString2( R.string.pD ),
												GameActivityController.getInstance().getString2( R.string.pE ),
												GameActivityController.getInstance().getString2( R.string.pF ),
												GameActivityController.getInstance().getString2( R.string.pG ),
												GameActivityController.getInstance().getString2( R.string.pH ),
												GameActivityController.getInstance().getString2( R.string.pJ ),
												GameActivityController.getInstance().getString2( R.string.pK ),
												GameActivityController.getInstance().getString2( R.string.pL ),
												GameActivityController.getInstance().getString2( R.string.pM ),
												GameActivityController.getInstance().getString2( R.string.pN ),
												GameActivityController.getInstance().getString2( R.string.pO ),
												GameActivityController.getInstance().getString2( R.string.pP ),
												GameActivityController.getInstance().getString2( R.string.pQ ),
												GameActivityController.getInstance().getString2( R.string.pR ),
												GameActivityController.getInstance().getString2( R.string.pS ),
												GameActivityController.getInstance().getString2( R.string.pU ),
												GameActivityController.getInstance().getString2( R.string.pV ),
												GameActivityController.getInstance().getString2( R.string.pW ),
												GameActivityController.getInstance().getString2( R.string.pX ),
												GameActivityController.getInstance().getString2( R.string.pY ),
												GameActivityController.getInstance().getString2( R.string.pZ ),
												GameActivityController.getInstance().getString2( R.string.qa ),
												GameActivityController.getInstance().getString2( R.string.qb ),
												GameActivityController.getInstance().getString2( R.string.qc ),
												GameActivityController.getInstance().getString2( R.string.qd ),
												"",
												GameActivityController.getInstance().getString2( R.string.oi ),
												GameActivityController.getInstance().getString2( R.string.oj )
												};
}
