package game.data.delegate;

import net.chat.ChatMessage;

import com.game.app.R;
import com.game.app.GameActivityController;

public class ChatDelegate {

	
	public static void generateRichTextInfo(ChatMessage chatMe) {

		// Skipped when j() is already set. Otherwise the prefix built here plus g() is passed to
		// b().
		if(null != chatMe && null == chatMe.j()){
			StringBuilder rich_text_info = new StringBuilder();
			switch(chatMe.f()){
			case 1:
				byte vip = chatMe.d();
				rich_text_info.append("@{#fffdab0c|<"+GameActivityController.getInstance().getString2(R.string.uZ)+">}");
				// The VIP tag has three colour tiers: 1–3, 4–6 and 7 and above. A level of 0 or
				// below gets no tag. Each else binds to the nearest if.
				if(vip > 0)
					if(vip <= 3)
						rich_text_info.append("@{#FF09f513|V" + vip +".}");
					else if(vip <= 6)
						rich_text_info.append("@{#FF1493ff|V" + vip +".}");
					else
						rich_text_info.append("@{#FFf01f3d|V" + vip +".}");						
				rich_text_info.append("@{#fffff600|" + chatMe.e()+":}");
				break;
			case 2:
				rich_text_info.append("@{#ff00fe30|<"+GameActivityController.getInstance().getString2(R.string.qe)+">}")
				.append(chatMe.e()).append(':');
				break;
			case 4:
				rich_text_info.append("@{#FF00FFFF}");
				// The text differs depending on whether the sender b() is this account's t().
				if(chatMe.b() == AccountActorDelegate.instance.mAccountActor().t())
				{
					rich_text_info.append("[").append(chatMe.e()).append(GameActivityController.getInstance().getString2(R.string.cQ));
				}
				else
				{
					rich_text_info.append(GameActivityController.getInstance().getString2(R.string.cS)).append(chatMe.a()).append(GameActivityController.getInstance().getString2(R.string.cU));
				}
				break;
			case 5:
				rich_text_info.append("@{#FF00FF00|<" + GameActivityController.getInstance().getString2(R.string.pM) + ">}");
				break;
			default:
				break;
			}
			// Unknown kinds still get g(), with no prefix.
			chatMe.b(rich_text_info.append(chatMe.g()).toString());
		}
	}
	
}
