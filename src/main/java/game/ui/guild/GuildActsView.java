/*
 * Shows a centred dialog with one row for each entry of GuildActivity.MENUS. Each row is an
 * ActPlan, built once in the private constructor and kept by the singleton instance. refresh does
 * one of two things. When GuildActsData.current is still null, it asks the server for activity
 * data. Otherwise it walks the rows in step with MENUS: it refreshes and shows each row whose
 * function FunctionStates reports open, and hides the others. A row's fixed texts are set from its
 * function ID when it is built, and its changing texts and button state are set by its own refresh
 * from GuildActsData.current.
 */
package game.ui.guild;

import core.state.FunctionStates;
import proto.guild.GuildActsData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;

import app.ui.Component;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;

import app.core.net.Packet;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.ui.content.StrokeContent;

public class GuildActsView extends LinkedDialog
{

    /**
     * Scrollable container that holds every ActPlan row in MENUS order.
     */
    private FocusGroup list;

    /**
     * Built eagerly; the constructor is private, so every caller shares this one dialog and its
     * rows.
     */
    public static GuildActsView instance = new GuildActsView();

    /**
     * Indexed like GuildActivity.MENUS, so plans[i] always belongs to MENUS[i]; refresh depends on
     * this parallel order.
     */
    private ActPlan[] plans;

    private GuildActsView()
    {
        plans=new ActPlan[GuildActivity.MENUS.length];
        setFillParent(60,70);
        setAlign(HAlign.Center, VAlign.Center);
        setTitle(GameActivityController.getInstance().getString2( R.string.in));
        
        list=new FocusGroup();
        list.setFillParent(98,96);
        list.setAlign(HAlign.Center, VAlign.Center);
        list.setVerticalScrollable(true);
        addClientItem(list);
        
        // Rows are created once here and then reused. refresh only changes their visibility and
        // texts, so a row hidden now can appear again later without being rebuilt.
        for(int i=0;i<plans.length;i++)
        {
            plans[i]=new ActPlan(GuildActivity.MENUS[i]);
            list.addItem(plans[i]);
        }
    }

    @Override
    public void refresh()
    {
        
        // ActPlan.refresh reads GuildActsData.current, so the rows cannot be filled without it.
        // Instead, a request with packet code 0x3129 is sent and a wait is registered for 0x312a.
        // The rows keep their previous state until a later refresh finds data.
        if(GuildActsData.current==null)
        {
            WaitOverlay.addRequest((short)0x3129,(short)0x312a);
            Packet pack=Packet.create((short)0x3129);
            GameActivityController.getInstance().getInputManager().send(pack);
            return;
        }
        
        // Example: if MENUS holds three functions and only the second is open, plans[1] is
        // refreshed and shown while plans[0] and plans[2] are hidden; hidden rows are not
        // refreshed at all.
        for(int i=0;i<GuildActivity.MENUS.length;i++)
        {
            if(FunctionStates.instance.isOpen(GuildActivity.MENUS[i]))
            {
                plans[i].refresh();
                plans[i].setVisible(true);
            }
            else
            {
                plans[i].setVisible(false);
            }
        }
        
    }

    /**
     * One dialog row: the function icon on the left, a column with name, status text and
     * description in the middle, and a cell on the right holding the action button and overLabel.
     */
    private class ActPlan extends Panel
    {

        TextButton button;

        RichTextView text;

        /**
         * Function ID this row stands for; it picks the icon, the name, the fixed texts and the
         * branch taken in refresh.
         */
        short funcID;

        /**
         * Takes the button's place once case 77 sees a count of zero; starts hidden.
         */
        TextLabel overLabel;

        ActPlan(short func)
        {
            this.funcID=func;
            setFillParent(100,33);
            setMargin(0,5,0,0);
            setSkin(new StrokeContent(0xFF000000,0xFF5D482C));
            setLayoutManager(LayoutStrategies.stretchRow);

            Component image=new Component();
            image.setSize(54,54);
            image.setMargin(10,0,0,0);
            image.setVAlign(VAlign.Center);
            image.setSkin(GameFunction.getImgFunctionSkin(func));
            addChild(image);

            Panel panel=new Panel();
            panel.setFillParent(60,80);
            panel.setMargin(5,0,0,0);
            panel.setVAlign(VAlign.Center);
            panel.setLayoutManager(LayoutStrategies.stackColumn);
            addChild(panel);

            // Function IDs index NAME_FUNCS one-based, so function 77 reads NAME_FUNCS[76].
            TextLabel name=new TextLabel(GameFunction.NAME_FUNCS[func-1]);
            name.setTextSize(20);
            name.setTextColor(0xFFF7941D);
            name.setClipToContent(true);
            panel.addChild(name);

            text=new RichTextView();
            text.setFillParentWidth(true);
            text.setClipToContent(true);
            // -1 is the ARGB value 0xFFFFFFFF, opaque white.
            text.setTextColor(-1);
            text.setTextSize(18);
            panel.addChild(text);

            RichTextView desc=new RichTextView();
            desc.setFillParentWidth(true);
            desc.setClipToContent(true);
            desc.setTextColor(0xFF9D652C);
            desc.setTextSize(18);
            panel.addChild(desc);

            Panel panel2=new Panel();
            panel2.setFillParentHeight(true);
            addChild(panel2);

            button=new TextButton();
            button.setSize(80,30);
            button.setAlign(HAlign.Center,VAlign.Center);
            // The click action is given the button, this row's function ID and the enclosing
            // dialog.
            button.setOnTouchClickAction(new FuncAction(button,func, GuildActsView.this));
            panel2.addChild(button);

            overLabel=new TextLabel();
            overLabel.setTextSize(18);
            overLabel.setTextColor(0xFF888888);
            overLabel.setAlign(HAlign.Center,VAlign.Center);
            overLabel.setClipToContent(true);
            overLabel.setVisible(false);
            panel2.addChild(overLabel);

            // Fixed texts for each function. Only 77 gets overLabel text, and only 77 and 78 get a
            // button caption here. 80 and 82 share one description, and any ID outside 77 to 82
            // keeps empty texts.
            switch(this.funcID)
            {
                case 77:
                {
                    desc.setText(GameActivityController.getInstance().getString2( R.string.io));
                    button.setText(GameActivityController.getInstance().getString2( R.string.pF));
                    overLabel.setText(GameActivityController.getInstance().getString2( R.string.ip));
                    break;
                }
                case 78:
                {

                    desc.setText(GameActivityController.getInstance().getString2( R.string.iq));
                    // Same caption that refresh uses when the applied flag is false.
                    button.setText(GameActivityController.getInstance().getString2( R.string.ir));
                    break;
                }
                case 79:
                {
                    desc.setText(GameActivityController.getInstance().getString2( R.string.iu));
                    break;
                }
                case 80:
                {
                    desc.setText(GameActivityController.getInstance().getString2( R.string.is));
                    break;
                }
                case 81:
                {
                    desc.setText(GameActivityController.getInstance().getString2( R.string.it));
                    break;
                }
                case 82:
                {
                    desc.setText(GameActivityController.getInstance().getString2( R.string.is));
                    break;
                }
            }

        }

        /**
         * Precondition: GuildActsData.current is non-null, because cases 77 and 78 dereference
         * it. The outer refresh checks this before calling.
         */
        void refresh()
        {
            switch(this.funcID)
            {
                case 77:
                {
                    // The status line puts the count between two strings; for a count of 3 it
                    // reads prefix + "3" + suffix.
                    text.setText(GameActivityController.getInstance().getString2( R.string.iv)+GuildActsData.current.getCount()+GameActivityController.getInstance().getString2( R.string.et));
                    // A count of zero swaps the button for overLabel. Any other value shows the
                    // button again, so the row recovers once the count is no longer zero.
                    if(GuildActsData.current.getCount()==0)
                    {
                        button.setVisible(false);
                        overLabel.setVisible(true);
                    }
                    else
                    {
                        button.setVisible(true);
                        overLabel.setVisible(false);
                    }
                    break;
                }
                case 78:
                {
                    // The caption follows the applied flag on every refresh, so it goes back to
                    // the constructor's caption when the flag clears.
                    if(GuildActsData.current.isApplied())
                    {
                        button.setText(GameActivityController.getInstance().getString2( R.string.il));
                    }
                    else
                    {
                        button.setText(GameActivityController.getInstance().getString2( R.string.ir));
                    }
                    break;
                }
                case 79:
                {
                    // Functions 79 to 82 all show this same status string.
                    text.setText(GameActivityController.getInstance().getString2( R.string.im));
                    break;
                }
                case 80:
                {
                    text.setText(GameActivityController.getInstance().getString2( R.string.im));
                    break;
                }
                case 81:
                {
                    text.setText(GameActivityController.getInstance().getString2( R.string.im));
                    break;
                }
                case 82:
                {
                    text.setText(GameActivityController.getInstance().getString2( R.string.im));
                    break;
                }
            }
        }

    }

}
