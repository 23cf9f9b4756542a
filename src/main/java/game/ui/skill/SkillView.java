package game.ui.skill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import model.actor.AccountActor;
import model.actor.Skill;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.event.dock.DockEvent;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

import java.util.List;

public class SkillView extends LinkedDialog{
	/**
	 * Every SkillPlan takes its skin from this instance, so all plans share one PlanDrawer bitmap.
	 */
	public static SkillView instance = new SkillView();
	ScrollContainer sView; // 计划列表
	
	private SkillView() {
		this.setAlign(HAlign.Center, VAlign.Center);
		this.setFillParent(90, 90);
	}
	
	/**
	 * Re-evaluates button states and the title level only; skill texts are left as they are.
	 */
	private final ClickAction refreshExperienceAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event0) {
			AccountActor actor = AccountActorDelegate.instance.mAccountActor();
			setTitle(GameActivityController.getInstance().getString2(R.string.uf) + actor.getLevel() + ")");
			for(Component item: (List<Component>) sView.originalChildren()){
				SkillPlan plan = (SkillPlan)item;
				plan.refreshBtnStatus();
			}
			event0.consume();
		}
	};
	
	final void setAllPlansButton(boolean valid) {
		List<Component> children = sView.originalChildren();
		for(Component item: children){
			SkillPlan plan = (SkillPlan)item;
			plan.setButtonUse(false);
		}
	}
	
	/**
	 * Finds the skill by id and refreshes the child at the same index. This relies on refresh()
	 * placing skills[i] in child i. Refreshing that plan also re-enables its own button, which
	 * upgradeAction had disabled.
	 */
	private final ClickAction upgradePacketAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event0) {
			AccountActor actor = AccountActorDelegate.instance.mAccountActor();
			Packet event = ((NetEvent)event0).packet;
			Skill skill = new Skill();
			event.read(skill);
			List<Component> childs = sView.originalChildren();
			
			final byte id = skill.getId();
			Skill[] skills = actor.getSkills();
			for(int i = 0; i < skills.length; i++){
				if(skills[i].getId() == id) {
					skills[i].setLevel(skill.getLevel());
					skills[i].setRequiredLevel(skill.getRequiredLevel());
					skills[i].setRequiredAccountLevel(skill.getRequiredAccountLevel());
					((SkillPlan)childs.get(i)).refresh();
				}
			}
		}
	};

	@Override
	protected void initialize() {
		sView = new ScrollContainer();
		sView.setLayoutManager(LayoutStrategies.flowRow);
		sView.setHorizontalScrollable(false);
		sView.setFillParent(true);
		sView.setHAlign(HAlign.Center);
		addClientItem(sView);
		
		// 8227 is both the upgrade request code and the experience packet bound below. Experience
		// and update events re-enable the remaining buttons after an upgrade.
		this.bindAction(NetEvent.toKey((short) 8228), upgradePacketAction);
		this.bindAction(DockEvent.toKey((short) 8227), refreshExperienceAction);
		this.bindAction(DockEvent.toKey((short) 8191), refreshExperienceAction);
	}

	@Override
	public void onClosed() {
		// The skin bitmap is only held while the dialog is open; onOpened loads it again.
		planSkin.free();
	}

	@Override
	public void onOpened() {
		planSkin.load();
	}

	@Override
	protected void refresh() {
		AccountActor actor = AccountActorDelegate.instance.mAccountActor();
		Skill[] skills = actor.getSkills();
		setTitle(GameActivityController.getInstance().getString2(R.string.uf) + actor.getLevel() + ")"); //修改主题，等级
		List<Component> childs = sView.originalChildren();
		// The plan pool only grows. With 5 plans and 3 skills, plans 3 and 4 stay in the list but
		// are hidden.
		while (childs.size() < skills.length) {
			sView.addItem(new SkillPlan());
		}
		for(int i = 0; i < childs.size(); i++) {
			SkillPlan plan = (SkillPlan)childs.get(i);
			if( i < skills.length) {
				plan.setSkill(skills[i]);
				plan.setVisible(true);
			} else {
				plan.setVisible(false);
			}
		}
	}

	static class SkillPlan extends Panel {
		Skill skill;
		Component icon;
		TextLabel name;
		RichTextView desc;
		ThemeButton btnUp;
		
		SkillPlan() {
			setSkin(SkillView.instance.planSkin);
			setLayoutManager(DockLayouts.dockVertical);
			setFillParentWidth(32);
			setPadding(5);
			setMargin(2);
			setHeight(190);
			Panel titleBar = new Panel(LayoutStrategies.stretchRow);
			titleBar.setFillParentWidth(true);
			titleBar.setHeight(50);
			
			icon = new Component();
			icon.setClipToContent(true);
			icon.setSkin(XmlSkin.load(R.drawable.fa));
			icon.setPadding(5);
			icon.setMargin(2);
			titleBar.addChild(icon);
			
			name = new TextLabel("", Color.WHITE, 20);
			name.setAlign(HAlign.Center, VAlign.Center);
			titleBar.addChild(name);

			this.addChild(titleBar);
			
			desc = new RichTextView("", 0xff00eb61, 18);
			desc.setFillParentWidth(true);
			desc.setClipToContent(true);
			this.addChild(desc);
			
			btnUp = new ThemeButton(GameActivityController.getInstance().getString2(R.string.ug), Color.WHITE, 20);
			btnUp.setAlign(HAlign.Center, VAlign.Bottom);
			btnUp.setPadding(12, 6);
			btnUp.setOnTouchClickAction(upgradeAction);
			this.addChild(btnUp);
		}
		
		final ClickAction upgradeAction = new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				if(btnUp.isValid()) {
					// Every button is disabled after sending so no second request goes out. The
					// buttons come back on the response or on the next experience or update event.
					Packet packet = Packet.create((short) 8227);
					skill.reset();
					skill.markUpgrading();
					packet.write(skill);
					GameActivityController.getInstance().getInputManager().send(packet);
					SkillView.instance.setAllPlansButton(false);
				}
			    event.consume();
			}
		};
		void refresh() {
			AccountActor actor = AccountActorDelegate.instance.mAccountActor();
			// A required level of 0 or less makes this false, so such a skill can never be
			// upgraded from here.
			boolean meetHeroLevel = skill.getRequiredLevel() > 0 && actor.getActors()[0].getLevel() >= skill.getRequiredLevel();
			boolean meetActorLevel = actor.getLevel() >= skill.getRequiredAccountLevel();
			
			
			icon.setContent(new BitmapWidget(ResManager.loadBitmap_IconItem(skill.getIconId())));
			name.setText(skill.getName() + " (" + (int) skill.getLevel()+ GameActivityController.getInstance().getString2(R.string.gv)+")");
			StringBuilder tdesc = new StringBuilder(skill.getDescription());
			// @{#AARRGGBB} switches the text colour. An unmet level is shown in red, then white
			// resumes. A negative required level adds neither block.
			if(skill.getRequiredLevel() > 0) {
				tdesc.append("\n@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.uh) + "\n");
				tdesc.append(" "+GameActivityController.getInstance().getString2(R.string.ui));
				if(meetHeroLevel) {
					tdesc.append(skill.getRequiredLevel()).append(GameActivityController.getInstance().getString2(R.string.gv));
				} else {
					tdesc.append("@{#FFFF0000}").append(skill.getRequiredLevel()).append("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.gv));
				}
				tdesc.append("," + GameActivityController.getInstance().getString2(R.string.gk));
				if(meetActorLevel) {
					tdesc.append(skill.getRequiredAccountLevel()).append(GameActivityController.getInstance().getString2(R.string.uj));
				} else {
					tdesc.append("@{#FFFF0000}").append(skill.getRequiredAccountLevel()).append("@{#FFFFFFFF}"+GameActivityController.getInstance().getString2(R.string.uj));
				}
			} else if (skill.getRequiredLevel() == 0) {
				tdesc.append("\n@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.uk));
			}
			desc.setText(tdesc.toString());
			//满足技能升级的等级要求
			this.btnUp.setValid(meetHeroLevel && meetActorLevel);
		}
	
		/**
		 * Uses the same rule as refresh() without rebuilding the text, so both conditions must be
		 * kept in step.
		 */
		void  refreshBtnStatus() {
			AccountActor actor = AccountActorDelegate.instance.mAccountActor();
			boolean meetHeroLevel = skill.getRequiredLevel() > 0 && actor.getActors()[0].getLevel() >= skill.getRequiredLevel();
			boolean meetActorLevel = actor.getLevel() >= skill.getRequiredAccountLevel();
			this.btnUp.setValid(meetHeroLevel && meetActorLevel);
		}
		
		void setButtonUse(boolean valid) {
			this.btnUp.setValid(false);
		}
		
		void setSkill(Skill skill) {
			this.skill = skill;
			this.refresh();
		}
	};
	
	private PlanDrawer planSkin = new PlanDrawer();
	private static class PlanDrawer extends Widget{
		private Bitmap bm = null;
		void free() {
			// The null check keeps a second close from freeing image 11 twice.
			if(bm!= null) {
				ResManager.freeUiImg(11);
				// let the next load fetch the image again
				bm = null;
			}
		}
		void load() {
			if(bm == null) {
				bm = ResManager.loadBitmap_ImgUi(11);
			}
		}
		@Override
		public void onDraw(Canvas canvas, Component widget) {
			canvas.drawBitmap(bm, null, widget.actualArea(), null);
		};
	};
}
