package game.ui.pay;

import java.util.ArrayList;
import java.util.List;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.TextLabel;
import server.ReplyServer;
import start.Device;

/** Replies of the pay area shared by the recharge job tests, and what the recharge dialog shows. */
final class Pay
{
	/**
	 * 13058 proto.pay.MyPayInfo, flags 255: 1 VIP level 1, 2 next level 2, 4 recharged 30, 8 target
	 * 120, 16 and 32 the two levels' descriptions, 64 a VIP reward waiting, 128 not the top level.
	 */
	static final String INFO = "send 13058 int 255 byte 1 byte 2 int 30 int 120 utf vip1 utf vip2 bool true bool false";
	/**
	 * 13060 proto.pay.PayRewards, flags 3: 1 description, 2 rewards: one proto.pay.RewardItem, flags
	 * 63: 1 id 11, 2 not received, 4 receivable, 8 title, 16 reward text, 32 extra text.
	 */
	static final String REWARDS = "send 13060 int 3 utf paid rep 1 { int 63 short 11 bool false bool true utf t11 utf r11 utf e11 }";
	/** 13061 proto.pay.PayVipReward, flags 1: one RewardItem as above, id 21. */
	static final String VIP_REWARDS = "send 13061 int 1 rep 1 { int 63 short 21 bool false bool true utf t21 utf r21 utf e21 }";

	/** Enters the world (the server pushes the pay info with the world) and opens the recharge dialog. */
	static Device open(ReplyServer server) throws Exception
	{
		server.on(4101, INFO, REWARDS, VIP_REWARDS);
		Device d = Device.enterWorld(server);
		d.waitMs(1000); // the menu bars lay out
		d.tap(252, 33); // top bar: recharge (87)
		d.await("RechargeView", true);
		d.waitMs(300); // it lays out
		return d;
	}

	/** The first component of this class under c, or null. */
	static Component find(Component c, Class<?> type)
	{
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
			for (Object k : ((Container) c).originalChildren()) {
				Component f = find((Component) k, type);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The texts of the visible labels under c, in drawing order. */
	static List<String> texts(Component c)
	{
		List<String> out = new ArrayList<>();
		if (!c.isVisible())
			return out;
		if (c instanceof TextLabel)
			out.add(((TextLabel) c).getText());
		if (c instanceof Container)
			for (Object k : ((Container) c).originalChildren())
				out.addAll(texts((Component) k));
		return out;
	}
}
