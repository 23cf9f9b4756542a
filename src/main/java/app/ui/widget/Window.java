package app.ui.widget;

import app.layout.LayoutPlacement;
import app.layout.LayoutStrategy;
import app.ui.Container;
import app.action.ClickAction;
import app.event.touch.TouchEvent;
import app.ui.widget.EffectLayer.Layer;

/**
 * window in screen
 *
 */
public class Window extends Container
{
	/** close action */
    protected final ClickAction closeWndAction = new WindowCloseAction(this);
    private boolean isActived;
    /** layer, @see { app.ui.widget.EffectLayer.Layer } **/
    private Layer layer;
    private boolean bModal;

    /**
     * constructor
     */
    public Window()
    {
    	this(Layer.low, LayoutPlacement.defaultArranger);
    }
    
    /**
     * constructor
     * @param pos
     * @param layout
     */
    public Window(Layer pos, LayoutStrategy layout)
    {
    	setLayoutManager(layout);
        layer = pos;
    }

    /**
     * close
     */
    public final void close()
    {
        // A closed window is never closed again; prepareClose() can veto.
        if (isActived && prepareClose())
        {
            EffectLayer.getInstance(layer).removePopup(this);
            isActived = false;
            onClosed();
        }
    }
    
    @Override
	public void dispatchTouchDown(TouchEvent e)
    {
        super.dispatchTouchDown(e);
        
        // Runs after children handle the touch; a modal window then marks it consumed.
        if (bModal)
        	e.consume();
    }

    public final boolean isActive()
    {
        return isActived;
    }

    public final boolean isAlwaysOnTop()
    {
        return layer == Layer.top;
    }

    public final boolean isModal()
    {
        return bModal;
    }
    
    /**
     * called after the window has been closed
     */
    protected void onClosed()
    {
    }
    
    /**
     * called after the window has been opened
     */
    protected void onOpened()
    {
    }

    /**
     * @see #open(boolean)
     */
    public final void open()
    {
        // An open window is never added twice; prepareOpen() can veto. isActived is set only after
        // the popup is added.
        if (!isActived && prepareOpen())
        {
            EffectLayer.getInstance(layer).addPopup(this);
            isActived = true;
            onOpened();
        }
    }

    /**
     * open a the modal window
     * @param modal : whether is the modal window
     * @see { app.ui.widget.EffectLayer.Layer }
     * @see #open()
     */
    public final void open(boolean modal)
    {
        // The modal flag is updated even when the window is already open and open() does nothing.
        bModal = modal;
        open();
    }
    
    public boolean prepareClose()
    {
        return true;
    }
    
    public boolean prepareOpen()
    {
        return true;
    }

    /**
     * set to the highest window
     * @param alwaysOnTop
     */
    public final void setAlwaysOnTop(boolean alwaysOnTop)
    {
        if (alwaysOnTop)
            layer = Layer.top;
        else if (layer == Layer.top)
            layer = Layer.low;
    }
    
    /**
     * set Layer
     * @param layer
     * @see #close()
     * @see #open()
     */
    public final void setLayer(Layer layer)
    {
        // An open window is closed and reopened so it is removed from the old layer's EffectLayer
        // and added to the new one.
        if (isActived)
        {
            close();
            this.layer = layer;
            open();
        }
        else
        {
        	this.layer = layer;
        }
    }

    public final void setModal(boolean modal)
    {
    	bModal = modal;
    }
}
