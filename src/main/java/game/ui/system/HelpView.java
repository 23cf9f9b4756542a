/*
 * Builds, once, the single shared help window: a centered window sized to 80 by 80 percent of its
 * parent on the top effect layer, with a header panel holding a title and a close button, and
 * below it a scroll container whose only item is a rich-text view of a localized help string.
 * Callers open and close it through the static instance.
 */
package game.ui.system;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.layout.DockLayouts;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.ui.skin.XmlSkin;

public class HelpView extends Window {
    /**
     * Created eagerly when the class loads, so the whole widget tree below is built only once; the
     * close button's handler refers back to this field.
     */
    public static HelpView instance = new HelpView();


    private ScrollContainer listBox;
    private RichTextView richText;

    private HelpView() {
        this.setFillParent(80, 80);
        setLayoutManager(DockLayouts.dockFill);
        setSkin(XmlSkin.load(R.drawable.eh));
        setLayer(EffectLayer.Layer.top);
        this.setAlign(HAlign.Center, VAlign.Center);

        //标题
        Panel panel = new Panel();
        panel.setFillParentWidth(true);
        panel.setFillParentHeight(10);
        addComponent(panel);

        TextLabel label = new TextLabel("游戏帮助", -1, 24);
        label.setClipToContent(true);
        label.setMargin(10, 10, 0, 0);
        panel.addChild(label);

        TextButton button = new TextButton();
        button.setHAlign(HAlign.Right);
        button.setSize(48, 48);
        // Negative top and right margins push the 48 by 48 close button partly past the header's
        // top-right corner.
        button.setMargin(0, -12, -12, 0);
        button.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
        button.setOnTouchClickAction(new ClickAction() {
            @Override
            public void execute(BaseEvent event) {
                instance.close();
                event.consume();
            }
        });
        panel.addChild(button);

        listBox = new FocusGroup();
        listBox.setFillParentWidth(true);
        addComponent(listBox);
        listBox.setPadding(10);
        richText = new RichTextView(GameActivityController.getInstance().getString2(R.string.jK), -1, 20);
        richText.setFillParentWidth(true);
        // The text view takes the container's width but grows to its content's height, so a long
        // help text is scrolled by the container rather than clipped.
        richText.setClipToContentHeight(true);
        listBox.addItem(richText);
    }

}
