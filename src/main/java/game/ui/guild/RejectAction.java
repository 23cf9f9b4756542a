/*
 * Sends packet 12553 carrying an ActorInfo with the member's actor id and flag 1, then removes the
 * member from the given GuildReview and consumes the event. The removal happens right after the
 * send, without waiting for a reply.
 */
package game.ui.guild;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import model.actor.ActorInfo;
import proto.guild.GuildMember;

import com.game.app.GameActivityController;

public class RejectAction implements ClickAction {

	private GuildMember member;

	private GuildReview review;

	public RejectAction(GuildMember member, GuildReview review) {
		this.member = member;
		this.review = review;
	}

	@Override
	public void execute(BaseEvent event) {
		Packet p = Packet.create((short) 12553);
		ActorInfo ai = new ActorInfo();
		ai.setId(member.getActorId());
		ai.addFlag(1);
		p.write(ai);
		GameActivityController.getInstance().getInputManager().send(p);

		review.delMember(member);
		event.consume();
	}

}
