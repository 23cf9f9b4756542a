package game.ui.guild;

import com.game.app.GameApp;
import com.game.app.R;

import app.widget.HAlign;
import app.ui.Container;
import engine.widget.Label;
import engine.widget.ScrollList;
import engine.widget.layout.FillLayout;
import engine.widget.layout.Layouts;

/**
 * Notice table with a two-column header whose widths, 80 and 20 percent, come from PERC by title
 * index.
 */
public class GuildNotes extends Container
{
	private static final String[] TITLES = { GameApp.getInstance().getString(R.string.iL), GameApp.getInstance().getString(R.string.uL) };
	private static final byte[] PERC = { 80, 20 };
	
	private Container title;
	private ScrollList listBox;
	
	public GuildNotes( )
	{
		this.setFillParent( 100, 90 );
		this.setLayoutManager( FillLayout.VERTICAL );
		
		this.title = new Container(  );
		this.title.setFillParentWidth( true );
		// The header height is fixed at 26 rather than a share of the parent, unlike the other
		// guild tables.
		this.title.setHeight( 26 );
		this.title.setLayoutManager( Layouts.HORIZONTAL );
		this.addChild( this.title );
		for( int i = 0; i < TITLES.length; ++i ){
			Label t = new Label( TITLES[i] );
			t.setFillParent( PERC[i], 100 );
			t.setTextColor( -1 );
			t.setTextSize( 18 );
			t.setContentHAlign( HAlign.Center );
			this.title.addChild( t );
		}
		
		this.listBox = new ScrollList(  );
		this.listBox.setFillParentWidth( true );
		this.listBox.setHorizontalScrollable( false );
		this.addChild( this.listBox );
	}
	
	public void refresh(  )
	{
	}
}
