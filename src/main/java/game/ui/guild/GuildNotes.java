/*
 * Builds a panel with a two-column header row, fixed at height 26, above a vertically scrolling
 * list that takes the full width.
 */
package game.ui.guild;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.widget.HAlign;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;
import app.ui.widget.FocusGroup;
import app.layout.LayoutStrategies;

public class GuildNotes extends Panel
{
	private static final String[] TITLES = { GameActivityController.getInstance().getString2(R.string.iL), GameActivityController.getInstance().getString2(R.string.uL) };
	/**
	 * Header widths, summing to 80 + 20 = 100.
	 */
	private static final byte[] PERC = { 80, 20 };
	
	private Panel title;
	private FocusGroup listBox;
	
	public GuildNotes( )
	{
		this.setFillParent( 100, 90 );
		this.setLayoutManager( LayoutStrategies.stretchColumn );
		
		this.title = new Panel(  );
		this.title.setFillParentWidth( true );
		// The title uses a fixed height instead of a share of the parent, with the list placed
		// below it.
		this.title.setHeight( 26 );
		this.title.setLayoutManager( LayoutStrategies.stackRow );
		this.addChild( this.title );
		for( int i = 0; i < TITLES.length; ++i ){
			TextLabel t = new TextLabel( TITLES[i] );
			t.setFillParent( PERC[i], 100 );
			t.setTextColor( -1 );
			t.setTextSize( 18 );
			t.setContentHAlign( HAlign.Center );
			this.title.addChild( t );
		}
		
		this.listBox = new FocusGroup(  );
		this.listBox.setFillParentWidth( true );
		this.listBox.setHorizontalScrollable( false );
		this.addChild( this.listBox );
	}
	
	public void refresh(  )
	{
	}
}
