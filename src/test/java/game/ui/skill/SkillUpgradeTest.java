/*
 * Opens the skill view from the strength bar, upgrades the first skill, and checks both the
 * request and the refreshed level. The 8228 reply raises the skill to level 2, with hero and
 * account levels 6 and 5. After it, the first skill's up button is still valid and the second's is
 * not.
 */
package game.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillUpgradeTest
{
	@Test
	public void upgradeSendsTheSkillAndShowsItsNewLevel() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8228: model.actor.Skill 15: id 1, level 2, hero level 6, account level 5
			s.on(8227, "send 8228 int 15 byte 1 byte 2 byte 6 short 5");
			Device d = Heroes.enter(s);
			Heroes.strengthBar(d, 5);
			d.await("SkillView", true);
			Device.eventually(() -> Heroes.texts(SkillView.instance).contains("fist (1gv)"));
			d.tap(160, 229); // "ug" under the first skill
			// model.actor.Skill 1: id 1
			DataInputStream in = Heroes.expect(s, 8227);
			// The request names only the skill: the leading 1, then its id as one byte.
			assertEquals(1, in.readInt());
			assertEquals(1, in.readByte());
			d.waitMs(300);
			Device.eventually(() -> Heroes.texts(SkillView.instance).contains("fist (2gv)"));
			SkillView.SkillPlan fist = (SkillView.SkillPlan) SkillView.instance.sView.originalChildren().get(0);
			assertTrue(fist.btnUp.isValid());
			assertFalse(((SkillView.SkillPlan) SkillView.instance.sView.originalChildren().get(1)).btnUp.isValid());
		}
	}
}
