/*
 * Arranges pairs of head and body components into a tabbed container: heads sit in a strip barSize
 * pixels thick along the edge chosen by position, and each body fills the rest of the client area.
 * addTab registers a pair and gives its head a SwitchTabAction. When that head gains focus, the
 * action shows only the matching body, records selectedIndex and reports the new and old index to
 * the select listener. doLayout places heads one after another along the strip and drops the
 * cached outline. buildOutline then rebuilds a path that runs round the body area and notches out
 * round the selected head, and TabPainter fills and strokes that path.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import app.ui.Component;
import app.ui.Container;
import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.ui.event.tab.TabSwitchEvent;
import app.widget.Widget;

/**
 * Positions 0 to 3 put the bar on the top, bottom, left or right edge, and both doLayout and
 * buildOutline have one case for each; any other value lays nothing out and leaves a non-empty tab
 * set with an empty closed outline.
 */
public final class TabView extends Container {
	/**
	 * painter for draw outline
	 * @see TabView#setSkin(app.widget.Widget)
	 **/
    public static final class TabPainter extends Widget
    {
        /**
         * Colors are packed ARGB; onDraw skips the fill or the stroke when its alpha byte is zero.
         */
        private int strokeColor;
        private int fillColor;
        private int strokeWidth;

        public TabPainter()
        {
        	this(0xff775d3c);
        }
        
        public TabPainter(int strokeColor)
        {
            this.strokeColor = strokeColor;
            // Fill defaults to an opaque dark color and the stroke to one pixel, so by default
            // both passes of onDraw run.
            fillColor = 0xff111111;
            strokeWidth = 1;
        }
        
        @Override
        public final void onDraw(Canvas canvas, Component target)
        {
            assert target instanceof TabView: Log.e(getClass().toString(), "only used to TabView");
            // The cast throws ClassCastException if this painter is attached to a component that
            // is not a TabView.
            TabView tabView = (TabView)target;
            // The path is cached inside the TabView, so repeated draws reuse it until doLayout
            // clears the cache.
            Path outline = tabView.buildOutline();

            Paint p = new Paint();
            // Fill is drawn before the stroke so the edge line lies on top; one Paint serves both
            // passes by switching its style.
            if ((fillColor & 0xff000000) != 0)
            {
                p.setStyle(Paint.Style.FILL);
                p.setColor(fillColor);
                canvas.drawPath(outline, p);
            }

            if ((strokeColor & 0xff000000) != 0)
            {
                p.setStyle(Paint.Style.STROKE);
                p.setColor(strokeColor);
                p.setStrokeWidth(strokeWidth);
                canvas.drawPath(outline, p);
            }
        }
    }

    /**
     * Tab head that draws one of two bitmaps, chosen by focus and stretched to its area, with the
     * title centred on top; its size comes from the normal bitmap.
     */
    public static final class TabHead extends Component
    {
        Bitmap normalImage = null;
        Bitmap focusedImage = null;
        String text = null;
        int textSize;
        int textColor;
        /**
         * textWidth and textHeight are measured once in the constructor and used by onPaint to
         * centre the title.
         */
        int textWidth;
        int textHeight;
        int focusedTextColor;

        /**
         * constructor
         * @param title : title text
         * @param normal	normal
         * @param focused	focused
         */
        public TabHead(String title, Bitmap normal, Bitmap focused)
        {
            normalImage = normal;
            focusedImage = focused;
            text = title;
            // A null normal bitmap throws NullPointerException here; the focused bitmap is later
            // scaled into the same rectangle whatever its own size.
            setWidth(normalImage.getWidth());
            setHeight(normalImage.getHeight());
                
            // textSize is still 0 at this point, so this block runs on every construction and
            // fixes the title size at 18.
            if (textSize != 18)
            {
                textSize = 18;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(textSize);
                Rect bounds = new Rect();
                // getTextBounds gives the tight glyph box, so title must be non-null.
                paint.getTextBounds(text, 0, text.length(), bounds);
                textWidth = bounds.width();
                textHeight = bounds.height();
            }
            
            textColor = 0xffffffff;
            focusedTextColor = 0xffe5965d;
        }

        @Override
        protected final void onPaint(Canvas canvas)
        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            
            Rect bounds = actualArea();
            paint.setTextSize(textSize);
            // Focus marks the selected tab, because SwitchTabAction runs when a head gains focus.
            if (hadFocus())
            {
                canvas.drawBitmap(focusedImage, null, bounds, paint);
                paint.setColor(focusedTextColor);
            }
            else
            {
            	canvas.drawBitmap(normalImage, null, bounds, paint);
                paint.setColor(textColor);
            }
            // Example: bounds left 10, right 110, textWidth 40 gives x = (120 - 40) >> 1 = 40, so
            // the text spans 40 to 80 around the centre 60; top 0, bottom 30, textHeight 12 puts
            // the baseline at 42 >> 1 = 21, half the text height below the middle.
            canvas.drawText(text, (bounds.left + bounds.right - textWidth) >> 1, (bounds.top + bounds.bottom + textHeight) >> 1, paint);
        }
    }

    /**
     * Installed as the got-focus action of each head; host is the head it was built for.
     */
    private final class SwitchTabAction extends HostedClickAction
    {
        public SwitchTabAction(Component host)
        {
        	super(host);
        }
        
        @Override
        public final void execute(BaseEvent e)
        {
            // The previous index is kept so the event can carry both; it is -1 before the first
            // switch.
            int selectedIndex = TabView.this.selectedIndex;
            int i = 0;
            // Walks every pair so that only the body paired with host stays visible, and that
            // pair's position becomes the selection; if host matches no pair, all bodies are
            // hidden and selectedIndex keeps its old value.
            for (TabPair pair : (List<TabPair>) pairs)
            {
            	if (host == pair.head)
                {
                    pair.body.setVisible(true);
                    TabView.this.selectedIndex = i;
                }
                else
                	pair.body.setVisible(false);
                
                i++;
            }
            
            // The listener fires on every switch, even when the same tab is chosen again, with the
            // new index first and the previous one second.
            if (selectListener != null)
                selectListener.execute(new TabSwitchEvent(TabView.this.selectedIndex, selectedIndex));
        }
    }

    /**
     * Insertion order in pairs is the tab index used by getHead, getBody, selectTab and the
     * outline.
     */
    private final class TabPair
    {
    	Component head = null;
        Component body = null;
        
        /**
         * constructor
         * @param head
         * @param body
         */
        public TabPair(Component head, Component body)
        {
            assert head != null && body != null;
            this.head = head;
            this.body = body;
        }
    }

    /**
     * Thickness of the head strip in pixels: its height for top or bottom bars, its width for left
     * or right bars.
     */
    private int barSize = 30;
    private byte position = 0;
    /**
     * Stays -1 until some head gains focus.
     */
    private int selectedIndex = -1;
    private List pairs = null;
    /**
     * Cached outline; null means buildOutline rebuilds it on its next call.
     */
    private Path outline = null;
    private ClickAction selectListener = null;

    /**
     * get selected tab index
     * @return
     */
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public TabView()
    {
    	this((byte)0);
    }

    /**
     * constructor
     * @param position : bar position, 0 top, 1 bottom, 2 left, 3 right
     */
    public TabView(byte position)
    {
    	setFocusScope(true);
        this.position = position;
        reLayoutContainer();
        // pairs holds TabPair objects in the order tabs were added.
        pairs = new LinkedList();
    }
    
    /**
     * set tab position
     * @param position : 
     */
    public final void setPosition(byte position)
    {
        // Each of these setters re-runs the container layout, so heads and bodies move to the new
        // edge or strip size.
        this.position = position;
        reLayoutContainer();
    }
    
    /**
     * set bar size
     * @param size
     */
    public final void setBarSize(int size)
    {
    	barSize = size;
        reLayoutContainer();
    }

    /**
     * selected listener
     * @param action
     */
    public final void setSelectListener(ClickAction action)
    {
    	selectListener = action;
    }
    
    public final void addTab(Component head, Component body)
    {
        // Both go into the container's children, so a body is part of the container even while it
        // is hidden.
        addComponent(head);
        addComponent(body);
        pairs.add(new TabPair(head, body));
        head.setFocusable(true);
        // New bodies start hidden; only SwitchTabAction makes a body visible.
        body.setVisible(false);
        head.setGotFocusAction(new SwitchTabAction(head));

        // While nothing is selected, focus is requested on head 0, not the new head, so the first
        // tab is the one its focus action selects.
        if (selectedIndex == -1)
        	getHead(0).tryGetFocus();
    }
    
    public final int getTabCount()
    {
    	return pairs.size();
    }
    
    /** 
     * selected the specify index
     * @param index
     */
    public final void selectTab(int index)
    {
    	// Selection goes through focus, so the same SwitchTabAction updates visibility, the index
    	// and the listener.
    	getHead(index).tryGetFocus();
    }
    
    /**
     * Returns the cached path, building it from the current actual area on the first call after a
     * layout.
     */
    public final Path buildOutline()
    {
        if (outline == null)
        {
            Rect area = new Rect();
            getActualArea(area);
            // Right and bottom are pulled in by one pixel so lines on those edges fall on the last
            // pixel inside the rectangle rather than just past it.
            area.bottom--;
            area.right--;

            outline = new Path();
            // With no tabs the path covers the left, bottom and right sides, and close() adds the
            // top, giving a plain rectangle.
            if (pairs.size() == 0)
            {
                outline.moveTo(area.left, area.top);
                outline.lineTo(area.left, area.bottom);
                outline.lineTo(area.right, area.bottom);
                outline.lineTo(area.right, area.top);
            }
            else
            {
                // With tabs present, selectedIndex must be a valid index; at -1 the list lookup
                // throws IndexOutOfBoundsException.
                Rect headArea = ((TabPair)pairs.get(selectedIndex)).head.actualArea();
                switch (position)
                {
                    // Example with area 0,0 to 199,99, barSize 30 and a selected head from x 40 to
                    // 80: l = 30, and the points run (199,99), (199,30), (80,30), (80,0), (40,0),
                    // (40,30), (0,30), (0,99); close() then adds the bottom edge.
                    case 0:
                    {
                        int l = area.top + barSize;
                        outline.moveTo(area.right, area.bottom);
                        outline.lineTo(area.right, l);
                        outline.lineTo(headArea.right, l);
                        outline.lineTo(headArea.right, area.top);
                        outline.lineTo(headArea.left, area.top);
                        outline.lineTo(headArea.left, l);
                        outline.lineTo(area.left, l);
                        outline.lineTo(area.left, area.bottom);
                        break;
                    }

                    // Mirror of the top case: the bar line sits barSize above the bottom and the
                    // notch drops down round the selected head.
                    case 1:
                    {
                        int l = area.bottom - barSize;
                        outline.moveTo(area.left, area.top);
                        outline.lineTo(area.left, l);
                        outline.lineTo(headArea.left, l);
                        outline.lineTo(headArea.left, area.bottom);
                        outline.lineTo(headArea.right, area.bottom);
                        outline.lineTo(headArea.right, l);
                        outline.lineTo(area.right, l);
                        outline.lineTo(area.right, area.top);
                        break;
                    }

                    // Left bar: the bar line is a vertical line at left plus barSize, and the
                    // notch reaches out to the left edge between the head's top and bottom.
                    case 2:
                    {
                        int l = area.left + barSize;
                        outline.moveTo(area.right, area.bottom);
                        outline.lineTo(area.right, area.top);
                        outline.lineTo(l, area.top);
                        outline.lineTo(l, headArea.top);
                        outline.lineTo(area.left, headArea.top);
                        outline.lineTo(area.left, headArea.bottom);
                        outline.lineTo(l, headArea.bottom);
                        outline.lineTo(l, area.bottom);
                        break;
                    }

                    // Right bar: mirror of the left case, with the notch reaching the right edge.
                    case 3:
                    {
                        int l = area.right - barSize;
                        outline.moveTo(area.left, area.top);
                        outline.lineTo(area.left, area.bottom);
                        outline.lineTo(l, area.bottom);
                        outline.lineTo(l, headArea.bottom);
                        outline.lineTo(area.right, headArea.bottom);
                        outline.lineTo(area.right, headArea.top);
                        outline.lineTo(l, headArea.top);
                        outline.lineTo(l, area.top);
                        break;
                    }
                }
            }
            outline.close();
        }
        return outline;
    }
    
	/**
	 * get tab head according to index
	 * @param index
	 * @return
	 */
	public final Component getHead(int index)
    {
		assert index < pairs.size() : Log.e(getClass().getName(), "getHead over");
		return ((TabPair)pairs.get(index)).head;
    }

    /**
     * Same lookup as getHead, but it returns the body of the pair.
     */
    public final Component getBody(int index)
    {
    	assert index < pairs.size() : Log.e(getClass().getName(), "getBody over");
        return ((TabPair)pairs.get(index)).body;
    }
    
    /**
     * Places heads in the strip and bodies in the remaining space, then drops the cached outline;
     * when the client area is empty nothing is placed and the cache is kept.
     */
    @Override
    protected final void doLayout()
    {
        Rect clientArea = clientArea();
        if (!clientArea.isEmpty())
        {
            Rect barArea = new Rect();
            switch (position)
            {
                case 0:
                {
                	// The strip is the top barSize rows of the client area.
                	barArea.set(clientArea.left, clientArea.top, clientArea.right, clientArea.top + barSize);
                	
                    int curX = barArea.left;
                    int curY = barArea.top;
                    // Heads go left to right in list order; a hidden head is skipped, takes no
                    // space, and its body is not laid out on this pass either.
                    for (TabPair pair : (List<TabPair>) pairs)
                    {
                        Component head = pair.head;
                        if (!head.isVisible())
                            continue;
                        
                        Rect margin = head.getLayout().margin;
                        curY = barArea.top + margin.top;
                        int bottom = barArea.bottom - margin.bottom;
                        curX += margin.left;
                        // Example: strip left 0 with margins of 2 on each side and head widths 40
                        // and 50 gives spans 2 to 42 and 46 to 96, with curX ending at 98.
                        int right = curX + head.width();
                        head.setActualArea(curX, curY, right, bottom);
                        curX = right + margin.right;
                        
                        Component body = pair.body;
                        Rect margin2 = body.getLayout().margin;
                        // The body rectangle starts below the strip at the client's left edge,
                        // offset by the body's own margins.
                        int x = clientArea.left + margin2.left;
                        int y = barArea.bottom + margin2.top;
                        int right2 = clientArea.right + margin2.right;
                        bottom = clientArea.bottom + margin2.bottom;
                        body.setActualArea(x, y, right2, bottom);
                    }
                    break;
                }

                case 1:
                {
                	// The strip is the bottom barSize rows, and heads run left to right as in the
                	// top case.
                	barArea.set(clientArea.left, clientArea.bottom - barSize, clientArea.right, clientArea.bottom);
                	
                    int curX = barArea.left;
                    int curY = barArea.top;
                    for (TabPair pair : (List<TabPair>) pairs)
                    {
                        Component head = pair.head;
                        if (!head.isVisible())
                            continue;
                        
                        Rect margin = head.getLayout().margin;
                        //get the top point of the tab head
                        curY = barArea.top + margin.top;
                        //get the bottom point of the tab head
                        int bottom = barArea.bottom - margin.bottom;
                        //left point, calc right point according to left point
                        curX += margin.left;
                        int right = curX + head.width();
                        //resize head
                        head.setActualArea(curX, curY, right, bottom);
                        curX = right + margin.right;
                        
                        Component body = pair.body;
                        margin = body.getLayout().margin;
                        int left = clientArea.left + margin.left;
                        int top = clientArea.top + margin.top;
                        right = clientArea.right + margin.right;
                        // The body's bottom is taken from the strip's top edge, so bodies sit
                        // above the bar.
                        bottom = barArea.top + margin.bottom;
                        body.setActualArea(left, top, right, bottom);
                    }
                    break;
                }

                case 2:
                {
                	// The strip is the left barSize columns; heads stack top to bottom using
                	// height() instead of width().
                	barArea.set(clientArea.left, clientArea.top, clientArea.left + barSize, clientArea.bottom);
                	
                    int curX = barArea.left;
                    int curY = barArea.top;
                    for (TabPair pair : (List<TabPair>) pairs)
                    {
                        Component head = pair.head;
                        if (!head.isVisible())
                            continue;
                        
                        Rect margin = head.getLayout().margin;
                        curX = barArea.left + margin.left;
                        int right = barArea.right - margin.right;
                        curY += margin.top;
                        // Example: strip top 0, vertical margins of 3, head heights 20 and 24
                        // gives spans 3 to 23 and 26 to 50, with curY ending at 53.
                        int bottom = curY + head.height();
                        head.setActualArea(curX, curY, right, bottom);
                        curY = bottom + margin.bottom;
                        
                        Component body = pair.body;
                        Rect margin3 = body.getLayout().margin;
                        // The body starts at the strip's right edge.
                        int x = barArea.right + margin3.left;
                        int y = clientArea.top + margin3.top;
                        right = clientArea.right + margin3.right;
                        bottom = clientArea.bottom + margin3.bottom;
                        body.setActualArea(x, y, right, bottom);
                    }
                    break;
                }

                case 3:
                {
                	// The strip is the right barSize columns; heads stack top to bottom as in the
                	// left case.
                	barArea.set(clientArea.right - barSize, clientArea.top, clientArea.right, clientArea.bottom);
                	
                    int curX = barArea.left;
                    int curY = barArea.top;
                    for (TabPair pair : (List<TabPair>) pairs)
                    {
                        Component head = pair.head;
                        if (!head.isVisible())
                            continue;
                        
                        Rect margin = head.getLayout().margin;
                        curX = barArea.left + margin.left;
                        int right = barArea.right - margin.right;
                        curY += margin.top;
                        int bottom = curY + head.height();
                        head.setActualArea(curX, curY, right, bottom);
                        curY = bottom + margin.bottom;
                        
                        Component body = pair.body;
                        margin = body.getLayout().margin;
                        int x = clientArea.left + margin.left;
                        int y = clientArea.top + margin.top;
                        // The body's right edge is taken from the strip's left edge.
                        right = barArea.left + margin.right;
                        bottom = clientArea.bottom + margin.bottom;
                        body.setActualArea(x, y, right, bottom);
                    }
                    break;
                }
            }

            // Cleared only after a real layout, so the next buildOutline uses the new head and
            // area positions.
            outline = null;
        }
    }
}
