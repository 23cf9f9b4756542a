/*
 * Click action that, for a battle with a positive id, registers a wait overlay, calls
 * prepareWatch, sends packet 8293 carrying the battle and clears BattleRewardView.showLoseDetail.
 */
package game.ui.JJC;

import proto.battle.BattleMessage;

import com.game.app.GameActivityController;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.ui.map.BattleRewardView;

public class WatchBattleAction implements ClickAction {
	private BattleMessage battle;
	
	public WatchBattleAction( BattleMessage battle ) {
		this.battle = battle;
	}
	@Override
	public void execute( BaseEvent event ) {
		if ( battle != null && battle.getId() > 0 ){
			WaitOverlay.addRequest( ( short ) 8293, ( short ) 0x6002 );
			Packet p = Packet.create( ( short ) 8293 );
			battle.prepareWatch();
			p.write( battle );
			GameActivityController.getInstance().getInputManager().send( p );
			BattleRewardView.showLoseDetail = false;
		}		

		// Consumed even when no request was sent.
		event.consume();
	}
}
