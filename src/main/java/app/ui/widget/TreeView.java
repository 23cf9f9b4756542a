/*
 * A scrollable tree of collapsible items stacked in one column. Each TreeItem is a container whose
 * first child is its head; added children are indented by the item's indent through their left
 * margin. Touching a head runs a TreeItemToggleAction, which flips expanded if the head already
 * has focus, and every flip requests layout. height() reports only the head when collapsed, or the
 * head plus each visible child with vertical margins when expanded, and the item clips to that
 * height.
 */
package app.ui.widget;

import android.graphics.Rect;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.Container;
import app.action.ClickAction;
import app.event.touch.TouchEvent;

public final class TreeView extends ScrollContainer
{
	public static final class TreeItem extends Container
    {
		Component child;
        private int indent;
        /**
         * Each item owns its own toggle action, bound to this item and set as its head's
         * touch-down action.
         */
        private final ClickAction toggleAction = new TreeItemToggleAction(this);
        boolean expanded;

        public TreeItem()
        {
        	// Defaults: text "treeItem", size 18, indent 16 and opaque black.
        	this("treeItem", 18, 16, 0xff000000);
        }
        
        /**
         * constructor
         * @param comp : the head component
         * @param startX : the left indent of child items
         */
        private TreeItem(Component comp, int startX)
        {
            indent = startX;
            // The head is added first, so it is child 0, which height() counts separately.
            addComponent(comp);
            setClipArea(true);
            setLayoutManager(LayoutStrategies.stackColumn);
            child = comp;
            child.setFocusable(true);
            child.setPadding(2, 3);
            child.setOnTouchDownAction(toggleAction);
            setFillParentWidth(true);
        }

        /**
         * constructor
         * @param text
         * @param textSize
         * @param startX
         * @param color
         */
        public TreeItem(String text, int textSize, int startX, int color)
        {
        	this(new TextLabel(text), startX);
        	
            TextLabel label = (TextLabel)child;
            label.setTextSize(textSize);
            label.setTextColor(color);
            label.setFillParentWidth(true);
            label.setClipToContentHeight(true);
        }
        
        public final String getText()
        {
        	return ((TextLabel)child).getText();
        }

        public final void setTextColor(int color)
        {
        	((TextLabel)child).setTextColor(color);
        }

        /**
         * add child
         * @param child
         */
        public final void addChild(Component child)
        {
            // setMargin replaces all four margins, so a child's own margins become the indent on
            // the left and zero on the other sides.
            child.setMargin(indent, 0, 0, 0);
            addComponent(child);
            // Layout is requested only when expanded, since a collapsed height ignores the
            // children.
            if (expanded)
            	requestLayout();
        }
        
        public final void setText(String text)
        {
        	((TextLabel)child).setText(text);
        }

        public final void setExpanded(boolean expand)
        {
            if (expanded != expand)
            {
            	expanded = expand;
                requestLayout();
            }
        }
        
        public final Component getChild()
        {
        	return child;
        }

        public final void removeChild(Component child)
        {
        	removeComponent(child);
        }

        public final void refreshChildren()
        {
        	// Removes every child and re-adds only the head, so all added children are dropped.
        	clearChild();
        	addComponent(child);
            if (expanded)
            	requestLayout();
        }

        @Override
        public final int height()
        {
            int h = 0;
            if (expanded)
            {
                // Example: a head of 20 and two visible children of 18, all with zero margins,
                // give 56 when expanded; hidden children add nothing.
                Object childs[] = originalChildren().toArray();
                Rect margin = child.getLayout().margin;
                h += child.height() + margin.top + margin.bottom;
                for (int i = 1; i < childs.length; ++i)
                {
                    Component item = (Component) childs[i];
                    margin = item.getLayout().margin;
                    if (item.isVisible())
                        h += item.height() + margin.top + margin.bottom;
                }
            }
            else
            {
                // Collapsed height is the head alone, without its margins.
                h = child.height();
            }
            
            return h;
        }

    }

    public TreeView()
    {
        setLayoutManager(LayoutStrategies.stackColumn);
        setFocusScope(true);
    }
    
    public final void setScopeAction(ClickAction scopeFocusAction)
    {
    	setOnScopeFocusChangedAction(scopeFocusAction);
    }
    
    public final void addItem(TreeItem item)
    {
        addComponent(item);
    }
    
    @Override
    public final void dispatchTouchDown(TouchEvent e)
    {
        super.dispatchTouchDown(e);
    }
}
