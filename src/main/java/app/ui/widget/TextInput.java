/*
 * A text field component whose text, caret and drawing live in a nested TextInputContent widget
 * set as its content. Setters forward text, caret and font size to that widget, which recomputes
 * its metrics, and they request layout when the layout params fill width or height. A touch-down
 * action moves the caret under the touch point and hands the field to the static ime listener;
 * submit runs the submit action. When passwordMode is set the content draws one line that scrolls
 * to the caret with a blinking caret mark; otherwise it wraps the text over several lines.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.layout.LayoutParams;
import app.ui.Component;
import app.action.ClickAction;
import app.ui.action.HostedClickAction;
import app.ui.dispatch.ActionListener;
import app.widget.VAlign;
import app.widget.Widget;

/**
 * text input
 */
public final class TextInput extends Component {
    
	/**
	 * Read only by the constructors that take no skin, so it must be set before such fields are
	 * created.
	 */
	static private Widget defaultSkin = null;
	/**
	 * Shared by all fields; the touch action calls it without a null check, so it must be set
	 * before any editable field is touched.
	 */
	static ActionListener ime = null;
	
	/**
	 * Checked only by the touch action; setText still changes the text when this is false.
	 */
	boolean editable = true;
	final TextInputContent content = new TextInputContent();
	
	/** text mode */  
	private int mode;
    private boolean passwordMode;
    /** click action */
    private ClickAction submitAction = null;
    /** touch action */
    private final HostedClickAction touchDownAction = new TextInputTouchAction(this, this);

    public TextInput()
    {
    	this("textInput");
    }

    /**
     * @see #setIme(ActionListener)
     */
    public TextInput(Widget skin, String text, int fontSize, boolean pwdMode)
    {
        setSkin(skin);
        mode = 1;
        setClipArea(true);

        content.setColor(0xffffffff);
        setPadding(3, 2);
        content.setText(text);
        if (getLayout().fillWidth)
        	requestLayout();
        
        // Text is set before the font size because updateMetrics measures the current text.
        content.setFontSize(fontSize);
        LayoutParams layout = getLayout();
        if (layout.fillWidth || layout.fillHeight)
        	requestLayout();
        
        setContent(content);
        setFocusable(true);
        setOnTouchDownAction(touchDownAction);
        // onDraw reads passwordMode on every draw, so changing it takes effect on the next frame.
        passwordMode = pwdMode;
        setClipToContentHeight(true);
        content.setVAlign(VAlign.Center);
    }
    
    public TextInput(String text)
    {
    	// Both short constructors pass true, so fields built with them use the single-line caret
    	// drawing.
    	this(text, 16, true);
    }
    
    public TextInput(String text, int fontSize)
    {
    	this(text, fontSize, true);
    }
    
    public TextInput(String text, int fontSize, boolean pwd)
    {
    	this(defaultSkin, text, fontSize, pwd);
    }
    
    /**
     * set input method editor
     */
    public static void setIme(ActionListener action)
    {
        ime = action;
    }

    /**
     * set default skin
     */
    public static void setDefaultSkin(Widget skin)
    {
    	defaultSkin = skin;
    }
    
    public final void markSubmitted()
    {
        mode = 2;
    }
    
    /**
     * @see #setText(String)
     * @see #getCaretPosition()
     */
    public final void setCaretPosition(int postionIndex)
    {
    	// Positions outside 0 to the text length are ignored.
    	content.setCaretPosition(postionIndex);
    }
    
    public final void setSubmitAction(ClickAction action)
    {
    	submitAction = action;
    }

    public final void setText(String text)
    {
        // Caret and scroll reset only when the text actually changes.
        content.setText(text);
        if (getLayout().fillWidth)
        	requestLayout();
    }

    public final void setEditable(boolean value)
    {
        editable = value;
    }

    public final int getMode()
    {
        return mode;
    }
    
    public final void setPasswordMode()
    {
        passwordMode = true;
    }

    public final boolean isPasswordMode()
    {
        return passwordMode;
    }

    public final void resetFontSize()
    {
        content.setFontSize(18);
        LayoutParams layout = getLayout();
        if (layout.fillWidth || layout.fillHeight)
	    	requestLayout();
    }

    public final void submit()
    {
        // The submit action receives a null event.
        if (submitAction != null)
        	submitAction.execute(null);
    }

    /**
     * get text
     * @return
     */
    public final String getText()
    {
        return content.text;
    }

    /**
     * get the caret postion
     * @return
     */
    public final int getCaretPosition()
    {
        return content.caretPosition;
    }
    
    public final void setHighlightColor()
    {
        content.setColor(0xff00f0ff);
    }
    
    /**
     * Widget that keeps the text state, sets the inherited width and height from font metrics, and
     * draws itself in the host's client area.
     */
    static final class TextInputContent extends Widget
    {
        String text;
        // caret position
        int caretPosition;
        // line height
        int lineHeight;
        // base line
        int baseline;
        // scroll offset
        int scrollOffset;
        // text color
        int textColor;
        // font size
        int textSize;
        /**
         * Measured width of one reference character; onDraw uses an eighth of it as the gap after
         * the caret.
         */
        int charWidth;
        /**
         * Counts focused draws to time the caret blink.
         */
        byte blinkCounter;

        /**
         * height and lineHeight both take the full font extent (bottom minus top); baseline is the
         * extent below the baseline, and width is the text advance rounded to the nearest pixel
         * (41.6 becomes 42). text must be non-null here.
         */
        private void updateMetrics()
        {
            Paint paint = new Paint(1);
            paint.setTextSize(textSize);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            height = metrics.bottom - metrics.top;
            charWidth = (int)paint.measureText("\u5b57");
            lineHeight = metrics.bottom - metrics.top;
            baseline = metrics.bottom;
            width = (int)(paint.measureText(text) + 0.5D);
        }
        
        /**
         * set text color
         * @param color
         */
        final void setColor(int color)
        {
        	textColor = color;
        }


        /**
         * set text
         * @param text
         * @return
         */
        final boolean setText(String text)
        {
        	boolean updated = false;
        	// The first call always assigns, since text starts null; equal text leaves caret and
        	// scroll untouched.
        	if (this.text == null || !this.text.equals(text))
        	{
        		this.text = text;
                updateMetrics();
                // The caret is set after the new text is stored, so the range check uses the new
                // length and the caret lands at the end.
                setCaretPosition(this.text.length());
                scrollOffset = 0;
                updated = true;
        	}
        	
        	return updated;
        }
        
        /**
         * set font size
         * @param size
         * @return
         */
        final boolean setFontSize(int size)
        {
        	boolean updated = false;
        	if (textSize != size)
        	{
        		textSize = size;
                updateMetrics();
                updateMetrics();
                updated = true;
        	}
        	
        	return updated;
        }

        /**
         * @param startX the start x 
         */
        final void fitText(int startX)
        {
            Paint paint = new Paint(1);
            paint.setTextSize(textSize);
            float[] advances = null;
            // breakText counts how many characters from scrollOffset fit in startX pixels, and
            // adding scrollOffset turns that count into an index; for example, with scrollOffset 3
            // and characters 10 px wide, startX 30 gives 3 + 3 = 6.
            caretPosition = paint.breakText(text, scrollOffset, text.length(), true, startX, advances);
            caretPosition += scrollOffset;
        }
        
        final void setCaretPosition(int postionIndex)
        {
            // Accepts 0 through length inclusive, the position after the last character being
            // valid.
            if (postionIndex >= 0 & postionIndex <= text.length())
            	caretPosition = postionIndex;
        }

        @Override
        public final void onDraw(Canvas canvas, Component host)
        {
            Paint paint = new Paint(1);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            Rect bounds = host.clientArea();
            
            if (!bounds.isEmpty())
            {
                int x = bounds.left;
                int y = 0;
                int length = text.length();
                // Single-line mode: the visible slice ends at the caret, the caret mark follows,
                // then the rest of the text.
                if (((TextInput)host).passwordMode)
                {
                    switch (vAlign)
                    {
                        case Center:
                            // + binds tighter than >>, so this is (top + bottom + height) >> 1;
                            // top 0, bottom 30 and height 20 give 25, the bottom of a box centred
                            // in the area.
                            y = bounds.top + bounds.bottom + height >> 1;
                            break;

                        case Top:
                            y = bounds.top + height;
                            break;

                        case Bottom:
                            y = bounds.bottom;
                            break;

                        default:
                            assert false;
                            break;
                    }

                    // y so far is the bottom of the text box; subtracting the part below the
                    // baseline gives the baseline that drawText expects.
                    y -= baseline;
                    if (length > 0)
                    {
                    	float[] advances = new float[1];
                        // Measuring backwards from the caret counts the characters that fit in the
                        // width, so the slice ends at the caret; for example caret 20 with 12
                        // fitting gives scrollOffset 8 and draws characters 8 to 19, while
                        // advances[0] moves x to the caret.
                        int o = paint.breakText(text, 0, caretPosition, false, bounds.width(), advances);
                        scrollOffset = caretPosition - o;
                        canvas.drawText(text.substring(scrollOffset, caretPosition), x, y, paint);
                        x += advances[0];
                    }
                    
                    // The counter advances only while focused; comparing the old value, the mark
                    // shows when it was 5, 6 or 7, and the reset after 7 gives three shown draws
                    // in every eight.
                    if (host.hadFocus() && blinkCounter++ > 4)
                    {
                        canvas.drawText("|", x, y, paint);
                        if (blinkCounter == 8)
                            blinkCounter = 0;
                    }

                    x += charWidth >> 3;
                    canvas.drawText(text.substring(caretPosition), x, y, paint);
                }
                else
                {
                    // Wrapped mode: the first baseline is one line height below the top, and each
                    // piece goes one line lower.
                    y = bounds.top + lineHeight;
                    if (length > 0)
                    {
                        float advances[] = new float[1];
                        int p = 0;
                        do
                        {
                            if (p >= length)
                                break;
                            int e = p;
                            e += paint.breakText(text, e, length, true, bounds.width(), advances);
                            // If not even one character fits the width, one is forced so the loop
                            // always advances instead of repeating forever.
                            if (e == p)
                                e = p + 1;
                            canvas.drawText(text.substring(p, e), x, y, paint);
                            y += lineHeight;
                            x = bounds.left;
                            p = e;
                        } while (true);
                    }
                }
            }
        }
    }
}
