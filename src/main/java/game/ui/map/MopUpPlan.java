/*
 * Builds a vertical panel from a MopUpInfo: a header label showing its count, then one titled
 * block for each entry of its items, then a closing summary block. Each item block lists every
 * actor of the account's selected combat team with that item's amount, plus an optional chance
 * percentage and an equipment list. The summary block lists every actor with the sum of all item
 * amounts, followed by any attributes, the two percentages and any bonus equipment. The panel's
 * own height is set by hand from the summed heights of the header and blocks.
 */
package game.ui.map;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.SkillEntry;
import model.map.MopUpInfo;

import com.game.app.R;
import com.game.app.GameActivityController;
import com.tooltip.LevelNames;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;

import game.data.delegate.AccountActorDelegate;
import game.ui.content.StrokeContent;

public class MopUpPlan extends Panel {
    /**
     * One slot per item, plus a last slot that always holds the summary block.
     */
    private MopUpInfoCont[] infoConts;
    private TextLabel countLabel;

    /**
     * One titled block: a colored title, a rich-text body and a thin divider line, stacked in a
     * column.
     */
    private class MopUpInfoCont extends Panel {
        TextLabel title;
        RichTextView text;

        MopUpInfoCont(String title2, String text2) {
            setWidth(309);
            setLayoutManager(LayoutStrategies.stackColumn);
            setHAlign(HAlign.Center);

            this.title = new TextLabel(title2);
            this.title.setFillParentWidth(true);
            this.title.setClipToContentHeight(true);
            this.title.setTextColor(-6785212);
            this.title.setTextSize(20);
            addChild(this.title);

            this.text = new RichTextView(text2.toString());
            this.text.setWidth(309);
            this.text.setClipToContentHeight(true);
            this.text.setTextColor(-1);
            this.text.setTextSize(18);
            addChild(this.text);

            Component l = new Component();
            l.setFillParentWidth(true);
            l.setHeight(2);
            l.setMargin(0, 5, 0, 0);
            l.setSkin(new StrokeContent(-13425642, 0));
            addChild(l);
            // Title and text are clipped to their content height before this, so their heights are
            // known here; the extra 10 leaves room for the 2-high divider and its 5 top margin.
            setHeight(this.title.height() + this.text.height() + 10);
        }
    }

    public MopUpPlan(MopUpInfo mopUp) {
        setFillParentWidth(true);
        setLayoutManager(LayoutStrategies.stackColumn);
        // The count is cast to int before being placed between the two localized strings.
        this.countLabel = new TextLabel(GameActivityController.getInstance().getString2(R.string.ro) + (int) mopUp.getCount() + GameActivityController.getInstance().getString2(R.string.nM));
        this.countLabel.setFillParentWidth(true);
        this.countLabel.setHeight(35);
        this.countLabel.setSkin(new StrokeContent(-13425387, -12044252));
        this.countLabel.setTextColor(-662369);
        this.countLabel.setTextSize(20);
        addChild(this.countLabel);
        // Starts at the header's fixed height of 35; each block's height is added to it so the
        // final setHeight covers every child.
        int totalHeight = 35;
        this.infoConts = new MopUpInfoCont[(mopUp.getItems().length + 1)];
        AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
        // Every block repeats this same actor list, so the team is read once up front.
        ActorInfo[] actodArray = accountActor.getActors(accountActor.getSelCombat());
        // Running total of every item's amount, shown per actor in the summary.
        int costes = 0;
        int next = 0;
        // Walks the item slots, then builds the summary once index reaches the last slot and
        // returns. With 3 items the array has length 4: slots 0 to 2 get item blocks and slot 3
        // the summary. With no items the summary is built at once with a total of 0.
        while (true) {
            int index = next;
            if (index < this.infoConts.length - 1) {
                StringBuffer str2 = new StringBuffer();
                costes += mopUp.getItems()[index].getAmount();
                for (ActorInfo actorInfo : actodArray) {
                    // The "@{#AARRGGBB}" markers switch the color for the text after them; every
                    // actor, the last one included, ends with a comma.
                    str2.append("@{#FFFFFFFF}").append(actorInfo.getName());
                    str2.append("@{#FF00FF00}").append(GameActivityController.getInstance().getString2(R.string.bb)).append(mopUp.getItems()[index].getAmount());
                    str2.append("@{#FFFFFFFF}").append(',');
                }
                // Shown only when positive, truncated to a whole percent.
                if (mopUp.getItems()[index].getChance() > 0) {
                    str2.append("\n");
                    str2.append("@{#FFFFFF00}").append(GameActivityController.getInstance().getString2(R.string.nN) + ((int) mopUp.getItems()[index].getChance())).append('%');
                }
                if (mopUp.getItems()[index].getEquips() != null) {
                    str2.append("\n");
                    str2.append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.nO));
                    for (int equipIndex = 0; equipIndex < mopUp.getItems()[index].getEquips().length; equipIndex++) {
                        // The equip's quality indexes QUALITY_COLOR_CODES directly, so it must be
                        // a valid index into that array.
                        str2.append("@{#").append(EquipItem.QUALITY_COLOR_CODES[mopUp.getItems()[index].getEquips()[equipIndex].getQuality()]).append('}');
                        str2.append(mopUp.getItems()[index].getEquips()[equipIndex].getName());
                        // A "*n" suffix appears only for counts above one.
                        if (mopUp.getItems()[index].getEquips()[equipIndex].getCount() > 1) {
                            str2.append("*" + ((int) mopUp.getItems()[index].getEquips()[equipIndex].getCount()));
                        }
                        if (mopUp.getItems()[index].getEquips()[equipIndex].getFlags() > 0) {
                            str2.append("@{#FF0000FF}").append(GameActivityController.getInstance().getString2(R.string.nP));
                        }
                        // A space goes between equips but not after the last one.
                        if (equipIndex < mopUp.getItems()[index].getEquips().length - 1) {
                            str2.append(' ');
                        }
                    }
                }
                // The title puts the 1-based item number between two localized strings, so index 0
                // is shown as 1.
                this.infoConts[index] = new MopUpInfoCont(GameActivityController.getInstance().getString2(R.string.ro) + (index + 1) + GameActivityController.getInstance().getString2(R.string.nQ), str2.toString());
                addChild(this.infoConts[index]);
                totalHeight += this.infoConts[index].height();
                next = index + 1;
            } else {
                StringBuffer str3 = new StringBuffer();
                ActorInfo[] actorInfoArr = actodArray;
                int nextActor = 0;
                while (true) {
                    int actorIndex = nextActor;
                    if (actorIndex >= actorInfoArr.length) {
                        break;
                    }
                    ActorInfo actorInfo2 = actorInfoArr[actorIndex];
                    str3.append("@{#FFFFFFFF}").append(actorInfo2.getName());
                    // Each actor gets the same total; for item amounts 10, 20 and 30 this shows
                    // 60.
                    str3.append("@{#FF00FF00}").append(GameActivityController.getInstance().getString2(R.string.bb)).append(costes);
                    str3.append("@{#FFFFFFFF}").append(',');
                    nextActor = actorIndex + 1;
                }
                if (mopUp.getAttributes() != null) {
                    str3.append("\n").append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.nR));
                    for (int attrIndex = 0; attrIndex < mopUp.getAttributes().length; attrIndex++) {
                        // The attribute type indexes both SkillEntry.colors and LevelNames.names,
                        // so it must be valid for both arrays; each entry reads as a name, '+',
                        // its value and a trailing space.
                        str3.append("@{#").append(SkillEntry.colors[mopUp.getAttributes()[attrIndex].getType()]).append('}');
                        str3.append(LevelNames.names[mopUp.getAttributes()[attrIndex].getType()]).append('+').append(mopUp.getAttributes()[attrIndex].getValue()).append(' ');
                    }
                }
                // The line's label appears if either percentage is positive, and each part is
                // added only when its own value is positive.
                if (mopUp.getPercentA() > 0 || mopUp.getPercentB() > 0) {
                    str3.append("\n");
                    str3.append("@{#FFFFFF00}").append(GameActivityController.getInstance().getString2(R.string.nU));
                    if (mopUp.getPercentA() > 0) {
                        str3.append(GameActivityController.getInstance().getString2(R.string.bb)).append(mopUp.getPercentA()).append('%').append(' ');
                    }
                    if (mopUp.getPercentB() > 0) {
                        str3.append(GameActivityController.getInstance().getString2(R.string.nS)).append(mopUp.getPercentB()).append('%');
                    }
                }
                // Bonus equipment uses the same color, count and flag format as the per-item
                // equips.
                if (mopUp.getBonusEquips() != null) {
                    str3.append("\n");
                    str3.append("@{#FFFFFFFF}").append(GameActivityController.getInstance().getString2(R.string.nO));
                    int equipIndex = 0;
                    while (equipIndex < mopUp.getBonusEquips().length) {
                        str3.append("@{#").append(EquipItem.QUALITY_COLOR_CODES[mopUp.getBonusEquips()[equipIndex].getQuality()]).append('}');
                        str3.append(mopUp.getBonusEquips()[equipIndex].getName());
                        if (mopUp.getBonusEquips()[equipIndex].getCount() > 1) {
                            str3.append("*" + ((int) mopUp.getBonusEquips()[equipIndex].getCount()));
                        }
                        if (mopUp.getBonusEquips()[equipIndex].getFlags() > 0) {
                            str3.append("@{#FF0000FF}").append(GameActivityController.getInstance().getString2(R.string.nP));
                        }
                        if (equipIndex < mopUp.getBonusEquips().length - 1) {
                            str3.append(' ');
                        }
                        equipIndex++;
                    }
                }
                this.infoConts[this.infoConts.length - 1] = new MopUpInfoCont(GameActivityController.getInstance().getString2(R.string.nT), str3.toString());
                addChild(this.infoConts[this.infoConts.length - 1]);
                // The final height is 35 plus every item block plus the summary block.
                setHeight(totalHeight + this.infoConts[this.infoConts.length - 1].height());
                return;
            }
        }
    }
}
