/*
 * Dialog that shows wallet figures, with the remaining count in the title and income and expense
 * in the description, plus one button that sends a use request. Pressing the button disables it
 * and sends packet 8230. The handler bound to dock event 8200 refreshes the figures, which
 * re-enables the button, posts a notice with the expense, and closes the dialog once the remaining
 * count is 0. Opening and closing load and free the top image.
 */
package game.ui.function;

import core.state.FunctionStates;
import model.state.Wallet;
import net.lorronia.OptionalShortData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.MessageBox;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.event.dock.DockEvent;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.action.func.GameFunction;
import game.res.ResManager;
import game.ui.view.NoticeView;

public class GBPView extends LinkedDialog{
	/**
	 * Static fields initialise in textual order, so this array must stay above instance: the
	 * constructor reads it, and placed below it would still be null.
	 */
	private static final String BUT_NAMES[]={
		GameActivityController.getInstance().getString2(R.string.gM), GameActivityController.getInstance().getString2(R.string.la)
};

private Panel butCont;
public static GBPView instance = new GBPView();

/**
 * Two buttons; only the first is wired, and the second is hidden.
 */
TextButton buts[];
private GBPView() {
	setFillParent( 70, 45 );
	setAlign( HAlign.Center, VAlign.Center );
	
	// panel show point count
	cont = new Panel();
	cont.setFillParent( 96, 96 );
	cont.setAlign( HAlign.Center, VAlign.Center );
	cont.setLayoutManager( LayoutStrategies.stretchColumn );
	addClientItem( cont );
	
	// Holds UI image 148, but only while the dialog is open.
	c = new Component();
	c.setSize( 70, 26 );
	c.setHAlign( HAlign.Center );
	c.setMargin( 0, 3, 0, 0 );
	cont.addChild( c );
	
	Panel p = new Panel();
	p.setFillParentWidth(true);
	p.setLayoutManager( LayoutStrategies.stretchRow );
	cont.addChild( p );
	
	// desc and count
	Panel tmp = new Panel();
	tmp.setFillParent( 70, 100 );
	tmp.setLayoutManager( LayoutStrategies.stackColumn );
	p.addChild( tmp );
	
	RichTextView rtv = new RichTextView( GameActivityController.getInstance().getString2(R.string.lb), 0xff00d2ff, 20 );
	rtv.setFillParentWidth(true);
	rtv.setClipToContentHeight(true);
	tmp.addChild( rtv );
				
	// 描述
	desc = new RichTextView();
	desc.setFillParentWidth(true);
	desc.setFillParentHeight(48);
	desc.setTextColor( 0xffffffff );
	desc.setMargin( 0, 5, 0, 0 );
	desc.setTextSize( 20 );
	tmp.addChild( desc );
	
	count = new RichTextView();
	count.setHAlign( HAlign.Right );
	count.setClipToContent( true );
	tmp.addChild( count );
	
	// icon
	tmp = new Panel();
	// Takes the remaining 30 of the row beside the 70-wide text column.
	tmp.setFillParent( 30, 100 );
	p.addChild( tmp );
	
	// 面板另一侧的图片
	Component cSanxian = new Component();
	cSanxian.setAlign( HAlign.Right, VAlign.Center );
	cSanxian.setSize( 146, 141 );
	cSanxian.setSkin( new BitmapWidget( ResManager.loadBitmap_ImgUi( 147 ) ) );
	cSanxian.setMargin( 0, 0, 15, 0 );
	addClientItem( cSanxian );
	
	// 按钮
	butCont = new Panel();
	butCont.setFillParent( 100, 15 );
	butCont.setLayoutManager( LayoutStrategies.centerRow );
	butCont.setMargin( 0, 0, 0, 10 );
	butCont.setVAlign( VAlign.Bottom );
	addClientItem( butCont );
	
	buts = new TextButton[2];
	
	for( int i = 0; i < buts.length; ++i ) {
		buts[i] = new TextButton( BUT_NAMES[i] );
		buts[i].setSize( 100, 36 );
		buts[i].setVAlign( VAlign.Center );
		
		// Leaves a 30 gap before the second button in the centred row.
		if( i == 1 ) {
			buts[i].setMargin( 30, 0, 0, 0 );
		}
		
		butCont.addChild( buts[i] );
	}
	buts[0].setOnTouchClickAction( clickUseAction );					
	buts[1].setVisible( false );
	
	// The refresh handler runs whenever the dock event with key 8200 arrives.
	bindAction( DockEvent.toKey( (short) 8200 ), refAction );
}
// 刷新
private ClickAction refAction = new ClickAction() {
	// refresh must run first: on its first call it creates view, which the next line uses.
	public void execute(BaseEvent event) {
		refresh();
		view.addNotice(GameActivityController.getInstance().getString2(R.string.hN)+FunctionStates.instance.wallet.getExpense()+ GameActivityController.getInstance().getString2(R.string.hM));
		// When no uses remain, the dialog closes and a message box explains why.
		if(FunctionStates.instance.wallet.getLeftCount() == 0){
			close();
			MessageBox.showText(GameActivityController.getInstance().getString2(R.string.lc));
		}
		event.consume();
	}
};

private Component c;
private RichTextView desc;
private RichTextView count;
private Panel cont;
NoticeView view;

// 单个使用
private ClickAction clickUseAction = new ClickAction() {
	public void execute(BaseEvent event) {
		// Ignores repeat taps while a request is pending; only refresh enables the button again.
		if( buts[0].isEnabled() == false ) {
			event.consume();
			return;
		}
		
		// The request body is one optional short set to 10 and marked as present.
		Packet req = Packet.create( (short) 8230 );
		
		OptionalShortData body = new OptionalShortData();
		body.setValue( (short) 10 );
		body.markValueSet();
		req.write( body );
		
		// Disabled before sending so that a second tap cannot send a duplicate.
		buts[0].setEnabled( false );
		
		GameActivityController.getInstance().getInputManager().send( req );
		
		event.consume();
	}
};

// 连续使用
private ClickAction clickMultiUseAction = new ClickAction() {
	public void execute(BaseEvent event) {
		event.consume();
	}
};

@Override
public void onClosed() {
	// Drops c's skin before image 148 is freed, so the component no longer references it.
	c.setSkin( null );
	
	super.onClosed();
	ResManager.freeUiImg( 148 );
}

@Override
public void onOpened() {
	super.onOpened();
	// Reloads image 148 on every opening, because onClosed frees it.
	c.setSkin( new BitmapWidget( ResManager.loadBitmap_ImgUi( 148 ) ) );
}

@Override
public void refresh() {
	Wallet wtmp = FunctionStates.instance.wallet;
	
	// 标题
	setTitle( GameFunction.NAME_FUNCS[9] 
	               + GameActivityController.getInstance().getString2(R.string.hc ) + (int)wtmp.getLeftCount()+ GameActivityController.getInstance().getString2(R.string.hd ) );
	
	// 描述
	StringBuffer sb = new StringBuffer();
	
	sb.append( GameActivityController.getInstance().getString2(R.string.he) );
	// These markup tags switch colour for the income and expense figures, then switch back to the
	// default.
	sb.append( "@{#ffffff00}" );
	sb.append( wtmp.getIncome() );
	sb.append( "@{#ffffffff}" );
	sb.append( GameActivityController.getInstance().getString2(R.string.ld) );
	sb.append( "@{#ffffff00}" );
	sb.append( wtmp.getExpense() );
	sb.append( "@{#ffffffff}" );
	sb.append( GameActivityController.getInstance().getString2(R.string.le) );
	
	desc.setText( sb.toString() );
	
	// Enabled again here after the use request.
	buts[0].setEnabled( true );
	// Created only once, on the first refresh, and placed over button 0's area.
	if(view==null){
		view=NoticeView.createNotice();
		view.setpos(buts[0].clientArea());
		addClientItem(view);
	}
}
}
