package game.data.delegate;

import proto.actor.ActorInfo;
import proto.actor.ActorSkills;
import proto.actor.ActorUpdate;
import proto.item.ItemGrid;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.ui.dispatch.UiRoot;
import app.widget.Widget;

import core.event.message.Packet;

import game.scene.Scene;
import game.ui.skin.XmlSkin;
import game.ui.view.UserHeadView;

public class GameActorDelegatge {

	/**
	 * Each type 1 to 6 maps to its own skin. Any other value fails the assert when assertions are
	 * enabled; otherwise it falls through and null is returned.
	 */
	public static Widget getHead(ActorInfo actor) {
		Widget ret = null;
		switch(actor.a()){
		case 1:
			ret = XmlSkin.load(R.drawable.bW);
			break;
		case 2:
			ret = XmlSkin.load(R.drawable.bX);
			break;
		case 3:
			ret = XmlSkin.load(R.drawable.bY);
			break;
		case 4:
			ret = XmlSkin.load(R.drawable.bZ);
			break;
		case 5:
			ret = XmlSkin.load(R.drawable.ca);
			break;
		case 6:
			ret = XmlSkin.load(R.drawable.cb);
			break;
		default:
			assert false;
		}
		return ret;
	}
	
	
	public static void update(ActorInfo actItem, ActorUpdate item) {
		boolean self = false;
		// Only the first entry of f() on the account actor is compared, so notices and the dock
		// packet fire only for that actor.
		if(item.s() == AccountActorDelegate.instance.mAccountActor().f() [0].u()){
			self = true;
		}
		boolean bool_exp=false;
		if(item.Q()){
			actItem.c(item.u());
			if(self){
				UiRoot.getInstance().dispatchDock(new Packet((short) 4098));
			}
		}
		
		// 玩家部分更新
		if(item.M()){
			actItem.c(item.p());
		}
		if(item.N()){
			actItem.d(item.r());
		}
		if(item.O()){
			actItem.b(item.y());
		}
		if(item.U()){
			actItem.f(item.v());
		}
		if(item.V()){
			actItem.i(item.o());
		}
		if(item.W()){
			actItem.h(item.f());
		}
		if(com.game.app.R()){
			actItem.k(item.g());
		}
		if(item.S()){
			actItem.j(item.a());
		}
		if(item.T()){
			actItem.e(item.b());
		}
		if(item.C()){
			actItem.d(item.c());
		}
		if(item.D()){
			actItem.f(item.m());
		}
		if(item.E()){
			actItem.g(item.n());
		}
		if(item.z()){
			// temp holds q() from before the write. The notice shows the difference, e.g. 120
			// before and 150 after shows 30.
			int temp = actItem.q();
			actItem.g(item.h());
			
			if(self){
				// When Q arrived in the same update, the v() notice is shown instead of the gain.
				if(item.Q()){
					Scene.getIns().addNotice(GameActivityController.getInstance().getString2(R.string.lK)+actItem.v()+GameActivityController.getInstance().getString2(R.string.aR));
				}else{
					Scene.getIns().addNotice(GameActivityController.getInstance().getString2(R.string.hN)+(actItem.q()-temp)+GameActivityController.getInstance().getString2(R.string.gj));
				}
			}
			
			bool_exp=true;
		}
		if(item.A()){
			actItem.a(item.i());
			bool_exp=true;
		}

		// Both z and A set the flag, so the head view refreshes at most once per update, and only
		// while it is visible.
		if(bool_exp && UserHeadView.instance.isVisible()){
			UserHeadView.instance.refreshExp();
		}
		
		if(item.B()){
			actItem.a(item.j());
		}
		if(item.F()){
			// Each entry's b() is its slot index in the existing array. Slots not in the update
			// keep their values. An index outside the array throws ArrayIndexOutOfBoundsException.
			ItemGrid [] items = actItem.j();
			ItemGrid [] update = item.k();
			for (ItemGrid i : update) {
				items[i.b()] = i;
			}
		}
		if (item.J()) {
			ItemGrid [] items = actItem.m();
			ItemGrid [] update = item.l();
			for ( ItemGrid i : update) {
				items[i.b()] = i;
			}
			// Only this grid dispatches packet 12299 after patching.
			UiRoot.getInstance().dispatchDock(new Packet((short) 12299));
		}
		if(item.K()){
			ItemGrid [] items = actItem.k();
			ItemGrid [] update = item.q();
			for (ItemGrid i : update) {
				items[i.b()] = i;
			}
		}
		
		if(item.L()){
			ActorSkills skills = item.d();
			ActorSkills skills1 = actItem.d();
			// The existing skills object is updated in place; its reference is not replaced.
			skills1.a(skills);
			
		}

		if(item.G()){
			actItem.b(item.e());
		}
		
		if(item.H()){
			actItem.b(item.w());
		}
		if(item.I()){
			actItem.b(item.x());
		}
		
		if(item.P()){
			actItem.a(item.t());
		}

	}

}
