package game.data.delegate;

import net.chat.ChatMessage;

import com.game.app.R;
import com.game.app.GameActivityController;

public class ChatDelegate {

	
	public static void generateRichTextInfo(ChatMessage chatMe) {

		// Skipped when the rich text is already set. Otherwise the prefix built here plus the text
		// becomes the rich text.
		if(null != chatMe && null == chatMe.getRichText()){
			StringBuilder rich_text_info = new StringBuilder();
			switch(chatMe.getChanel()){
			case 1:
				byte vip = chatMe.getVipLevel();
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
				rich_text_info.append("@{#fffff600|" + chatMe.getSenderName()+":}");
				break;
			case 2:
				rich_text_info.append("@{#ff00fe30|<"+GameActivityController.getInstance().getString2(R.string.qe)+">}")
				.append(chatMe.getSenderName()).append(':');
				break;
			case 4:
				rich_text_info.append("@{#FF00FFFF}");
				// The text differs depending on whether the sender is this account.
				if(chatMe.getSenderId() != AccountActorDelegate.instance.mAccountActor().getId())
				{
					rich_text_info.append("[").append(chatMe.getSenderName()).append(GameActivityController.getInstance().getString2(R.string.cQ));
				}
				else
				{
					rich_text_info.append(GameActivityController.getInstance().getString2(R.string.cS)).append(chatMe.getTargetName()).append(GameActivityController.getInstance().getString2(R.string.cU));
				}
				break;
			case 5:
				rich_text_info.append("@{#FF00FF00|<" + GameActivityController.getInstance().getString2(R.string.pM) + ">}");
				break;
			default:
				break;
			}
			// Unknown kinds still get the text, with no prefix.
			chatMe.setRichText(rich_text_info.append(chatMe.getText()).toString());
		}
	}
	
}
