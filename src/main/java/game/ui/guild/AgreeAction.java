/*
 * Approves a guild applicant by sending packet 12552, which carries a new ActorInfo with only the
 * member's actor id and flag 1, then removing that member from the GuildReview list.
 */
package game.ui.guild;

import model.actor.ActorInfo;
import proto.guild.GuildMember;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

public class AgreeAction implements ClickAction{
	
	private GuildMember member;
	private GuildReview review;
	
	public AgreeAction(GuildMember member,GuildReview review){
		this.member = member;
		this.review = review;
	}
	
	@Override
	public void execute(BaseEvent e) {
		Packet p = Packet.create((short) 12552);
		ActorInfo info = new ActorInfo();
		info.setId(member.getActorId());
		info.addFlag(1);
		p.write(info);
		GameActivityController.getInstance().getInputManager().send(p);
		// The member is removed from the list right after the send, without waiting for any reply.
		review.delMember(member);
		e.consume();
	}

}
