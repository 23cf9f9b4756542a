/*
 * A guild panel that shows the player's guild level, an experience bar with a remaining-experience
 * line, and a flowing grid of function entries. The constructor builds a hidden entry for each id
 * in MENUS. refresh() reads GuildView's guild info to fill the texts and bar, and shows only the
 * entries FunctionStates reports as open. refresh() dereferences that info without a null check,
 * so it needs GuildView to hold guild info first.
 */
package game.ui.guild;

import core.state.FunctionStates;
import model.guild.GuildInfo;

import com.game.app.R;
import com.game.app.GameActivityController;

import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.ui.Component;
import app.layout.LayoutStrategies;
import app.widget.HAlign;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;

public class GuildActivity extends Panel {

	/**
	 * Function ids, 1-based, since names come from GameFunction.NAME_FUNCS[id - 1]; only 77, 78
	 * and 79 get an icon skin in the constructor.
	 */
	public static final short[] MENUS = 
		{ 77,
			78,
			82,
			80,
			81,
			79,
		};

	private Panel[] menus = new Panel[MENUS.length];

	private RichTextView level;

	private Panel cont1;
	private Panel cont2;
	private ProgressInsideSkin skin;
	private TextLabel progress;

	private RichTextView guildDesc;

    public GuildActivity() {
    	setFillParent(100, 90);
    	setLayoutManager(LayoutStrategies.stackColumn);

    	cont1 = new Panel();
    	cont1.setFillParent(90, 35);
    	cont1.setHAlign(HAlign.Center);
    	cont1.setLayoutManager(LayoutStrategies.stackColumn);
    	addChild(cont1);
    	
    	cont2 = new Panel();
    	cont2.setFillParent(90, 60);
    	cont2.setMargin(0, 10, 0, 0);
    	cont2.setHAlign(HAlign.Center);
    	// With flowRow and entries at 20% width, entries wrap onto further lines.
    	cont2.setLayoutManager(LayoutStrategies.flowRow);
    	addChild(cont2);
    	
    	level = new RichTextView();
    	level.setFillParentWidth(true);
    	level.setClipToContentHeight(true);
    	level.setTextSize(24);
    	cont1.addChild(level);
    	
    	
    	Panel body = new Panel();
    	body.setFillParentWidth(true);
    	body.setHeight(30);
    	body.setMargin(0, 5, 0, 0);
        skin = new ProgressInsideSkin();
    	// The maximum of 100 is only a starting value; refresh() replaces it with the guild's max
    	// experience.
    	skin.setMaxCount(100);
        skin.setSkin(XmlResManager.load(R.drawable.fK));
    	body.setSkin(skin);
    	body.setContent(XmlSkin.load(R.drawable.fL));
        cont1.addChild(body);
        
        progress = new TextLabel();
        progress.setFillParent(true);
        progress.setTextColor(0xffffffff);
        progress.setTextSize(16);
        progress.setContentHAlign(HAlign.Center);
        body.addChild(progress);
        
    	guildDesc = new RichTextView();
    	guildDesc.setFillParentWidth(true);
    	guildDesc.setClipToContentHeight(true);
    	guildDesc.setTextSize(18);
    	cont1.addChild(guildDesc);

    	TextLabel label = new TextLabel(GameActivityController.getInstance().getString2(R.string.if_), 0xff9d652c, 20);
    	label.setMargin(0, 30, 0, 0);
    	label.setClipToContent(true);
    	cont1.addChild(label);
    	
    	
        int size = menus.length;
        Panel p1;
        Component comp;
        for (int i = 0; i < size; i++) {
            menus[i] = (p1 = new Panel());
            p1.setFillParent(20, 50);
            p1.setLayoutManager(LayoutStrategies.stackColumn);

            comp = new Component();
            comp.setSize(56, 56);
            comp.setHAlign(HAlign.Center);
            // The icon goes in as child 0 and the name label as child 1, the order refresh()
            // relies on when it fetches the label by index.
            p1.addChild(comp);
            
            label = new TextLabel(GameFunction.NAME_FUNCS[MENUS[i]-1]);
            label.setTextSize(18);
            label.setTextColor(0xff9d652c);
            label.setFillParentWidth(true);
            label.setClipToContentHeight(true);
            label.setContentHAlign(HAlign.Center);
            p1.addChild(label);

            switch(MENUS[i]) {
            case 77: // 祭祀功能
            	comp.setSkin(GameFunction.getImgFunctionSkin((short) 77));
            	break;
            case 78:
            	comp.setSkin(GameFunction.getImgFunctionSkin((short) 78));
            	break;
            case 79:
            	comp.setSkin(GameFunction.getImgFunctionSkin((short) 79));
            	break;
            }
            

            p1.setSkin(null);
            // The click action carries the entry's function id and null as its third argument.
            p1.setOnTouchClickAction(new FuncAction(p1, MENUS[i], null));
            p1.setMargin(25, 15, 0, 0);
            cont2.addChild(p1);
            // Every entry starts hidden and appears only once refresh() finds its function open.
            p1.setVisible(false);
        }
        
    }
    
    public void refresh() {

    	GuildInfo g = GuildView.instance.getMyGuildInfo();
        // For example, exp 40 of max 100 shows ig + "40/100".
        progress.setText(GameActivityController.getInstance().getString2(R.string.ig) + g.getExp() + "/" + g.getMaxExp());
    	String str = GameActivityController.getInstance().getString2(R.string.ih) + "@{#ffffff00}" + (int) g.getLevel() + GameActivityController.getInstance().getString2(R.string.gv);
    	level.setText(str);
    	skin.setMaxCount(g.getMaxExp());
    	skin.setCurCount(g.getExp());
		// The line gives the experience still needed and the next level, e.g. level 3 at 40 of 100
		// gives ii + "60" + ij + "4" + gv.
		StringBuffer buffer = new StringBuffer();
		buffer.append(GameActivityController.getInstance().getString2(R.string.ii))
		.append(g.getMaxExp() - g.getExp())
		.append(GameActivityController.getInstance().getString2(R.string.ij))
		.append(g.getLevel()+1)
		.append(GameActivityController.getInstance().getString2(R.string.gv));

    	guildDesc.setText(buffer.toString());
    	

        for (int i = 0; i < MENUS.length; i++) {
        	if (FunctionStates.instance.isOpen(MENUS[i])) {
        		menus[i].setVisible(true);
        		
        		switch(MENUS[i]) {
        		case 77:
        			// second child of the menu entry is its name label
        			TextLabel label = (TextLabel) menus[i].originalChildren().get(1);
        			// With a left count of 2 the label reads name + "(2" + hd; at zero it reads
        			// name + ik.
        			if (FunctionStates.instance.sacrifice.getLeftCount() > 0) {
        				label.setText(GameFunction.NAME_FUNCS[MENUS[i] - 1] + "(" + (int) FunctionStates.instance.sacrifice.getLeftCount() + GameActivityController.getInstance().getString2(R.string.hd));
        			} else {
        				label.setText(GameFunction.NAME_FUNCS[MENUS[i] - 1] + GameActivityController.getInstance().getString2(R.string.ik));
        			}
        			break;
        		default:
        			break;
        		}
        		

        	} else {
        		// Closed functions are hidden again on each refresh, so an entry shown earlier
        		// disappears if its function closes.
        		menus[i].setVisible(false);
        	}
        }

    }

}
