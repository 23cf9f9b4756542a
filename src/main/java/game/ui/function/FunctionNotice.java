/*
 * Shows one pop-up notice at the bottom right of the top layer, made of an icon, rich text and a
 * button that runs a game function. Callers store a message with setMessage, call refresh to copy
 * its icon and texts into the parts, and then open the window. createLoseBattleMessage does all
 * three itself for a paged list of hints, one for each open function, and wires the << and >>
 * buttons to step through that list. The constructor is private, so all of this works on the one
 * shared instance.
 */
package game.ui.function;

import core.state.FunctionStates;
import model.state.NoticeMessage;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.action.func.FuncAction;
import game.action.func.GameFunction;
import game.res.ResManager;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

import java.util.ArrayList;

/**
 * 功能提示窗口。
 */
public class FunctionNotice extends Window {
	/**
	 * Cleared whenever the window opens; nothing in this class sets it to true.
	 */
	public static boolean isNewNotice = false;
	/**
	 * Created during class initialisation, before the static arrays below are filled; this works
	 * because the constructor reads none of them.
	 */
	public static FunctionNotice instance = new FunctionNotice();
	
	private Component comp_icon;
	private RichTextView text;
	TextButton button;
	TextLabel label;
	private TextButton next,previous;
	/**
	 * Index into loseMessageList of the hint on screen; reset to 0 on every rebuild.
	 */
	byte page;
	/**
	 * Raw list of NoticeMessage objects, cast back on each read.
	 */
	ArrayList loseMessageList = new ArrayList();
	/**
	 * Closed just before the function runs; cleared on close, and set to null by the paging code.
	 */
	Window closeWnd;
	/**
	 * Read by refresh and again at click time by clickAction, so it must be set before either one
	 * runs.
	 */
	NoticeMessage message;
	/**
	 * Details, button labels and function ids are parallel arrays: index i of each describes the
	 * same hint. Each detail starts with a colour markup prefix for the rich text view.
	 */
	private static final String MESSAGE_LOSE_DETAILS[]={
		"@{#FFFFFFFF}"+ GameActivityController.getInstance().getString2(R.string.hp),
		"@{#FFFFFFFF}"+ GameActivityController.getInstance().getString2(R.string.hq),
		"@{#FFFFFF00}"+ GameActivityController.getInstance().getString2(R.string.hr),
		"@{#FFFFFF00}"+ GameActivityController.getInstance().getString2(R.string.hs),
		"@{#FFFFFF00}"+ GameActivityController.getInstance().getString2(R.string.ht),
		"@{#FFFFFFFF}"+ GameActivityController.getInstance().getString2(R.string.hu),
		"@{#FFFFFF00}"+ GameActivityController.getInstance().getString2(R.string.hv),
		"@{#FFFFFF00}"+ GameActivityController.getInstance().getString2(R.string.hw),
	};
	private static final String MESSAGE_LOSE_BUTTON[]={
		GameActivityController.getInstance().getString2(R.string.hx),
		GameActivityController.getInstance().getString2(R.string.hi),
		GameActivityController.getInstance().getString2(R.string.hj),
		GameActivityController.getInstance().getString2(R.string.hk),
		GameActivityController.getInstance().getString2(R.string.hl),
		GameActivityController.getInstance().getString2(R.string.hm),
		GameActivityController.getInstance().getString2(R.string.hn),
		GameActivityController.getInstance().getString2(R.string.ho),
	};
	/**
	 * Function id stored in each hint and passed to FuncAction when that hint's button is pressed.
	 */
	private static final short MESSAGE_LOSE_FUNCID[]={
		1,
		2,
		3,
		5,
		6,
		4,
		98,
		97,
		};
	/**
	 * Rebuilds the defeat hints from scratch, one block per array index in order, each appending a
	 * hint only if its function is open. The first block tests function 29; the others test the
	 * same id they store. For example, if only 2 and 5 are open, the list holds indices 1 and 3
	 * and shows page 1 of 2.
	 */
	public void createLoseBattleMessage(){
		loseMessageList.clear();
		page=0;
		if(FunctionStates.instance.isOpen((short) 29)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[0]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[0]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[0]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 2)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[1]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[1]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[1]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 3)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[2]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[2]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[2]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 5)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[3]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[3]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[3]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 6)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[4]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[4]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[4]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 4)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[5]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[5]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[5]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 98)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[6]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[6]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[6]);
			loseMessageList.add(nm);
		}
		if(FunctionStates.instance.isOpen((short) 97)){
			NoticeMessage nm=new NoticeMessage();
			nm.setButtonText(MESSAGE_LOSE_BUTTON[7]);
			nm.setDetail(MESSAGE_LOSE_DETAILS[7]);
			nm.setFuncId(MESSAGE_LOSE_FUNCID[7]);
			loseMessageList.add(nm);
		}
		// With no open function, the window is neither filled nor opened.
		if(loseMessageList.size()>0){
			// A null window means nothing extra is closed when the hint button is pressed.
			this.setMessage((NoticeMessage) loseMessageList.get(page), null);
			
				if(loseMessageList.size()>1){
					 // With three hints on page 0, the counter reads " (1/3)".
					 label.setText(GameActivityController.getInstance().getString2(R.string.ul) + " ("+(page+1)+"/"+loseMessageList.size()+")");
					 next.setVisible(true);
					 next.setOnTouchClickAction(new ClickAction( ){
							@Override
							public void execute(BaseEvent event) {
								// Stops at the last page without wrapping: with three hints, page
								// stays at 2. The handler reads the list size at click time.
								if(page<loseMessageList.size()-1){
									page++;
									label.setText(GameActivityController.getInstance().getString2(R.string.ul) + " ("+(page+1)+"/"+loseMessageList.size()+")");
									setMessage((NoticeMessage) loseMessageList.get(page), null);
									refresh();
								}
								event.consume();
							}
						});
					 previous.setVisible(true);
					 previous.setOnTouchClickAction(new ClickAction(){
							@Override
							public void execute(BaseEvent event) {
								// Stops at page 0 without wrapping.
								if(page>0){
									page--;
									label.setText(GameActivityController.getInstance().getString2(R.string.ul) + " ("+(page+1)+"/"+loseMessageList.size()+")");
									setMessage((NoticeMessage) loseMessageList.get(page), null);
									refresh();
								}
								event.consume();
							}
						});
				}else{
					 // A single hint gets no counter, and both handlers are removed so the hidden
					 // buttons do nothing.
					 label.setText(GameActivityController.getInstance().getString2(R.string.ul));
					 next.setVisible(false);
					 next.setOnTouchClickAction(null);
					 previous.setVisible(false);
					 previous.setOnTouchClickAction(null);
				}
				
				// This refresh must follow setMessage, since refresh reads message.
				refresh();
			open();
		}
	}
	private FunctionNotice() {
		super();
		
		setLayer( Layer.top );
		setAlign( HAlign.Right, VAlign.Bottom );
		// Keeps the notice 10 from the right edge and 80 from the bottom of its parent.
		setMargin( 0, 0, 10, 80 );
		setPadding( 10 );
		setSkin( XmlSkin.load( R.drawable.eh ) );
		
		// Fixed 290 by 160; the layout offsets below depend on this width.
		super.setSize( 290, 160 );
		
		label = new TextLabel( GameActivityController.getInstance().getString2(R.string.ul), 0xffff6000, 20 );
		label.setClipToContent( true );
		addComponent( label );
		
		TextButton button_close = new TextButton();
		button_close.setHAlign( HAlign.Right );
		button_close.setSize( 48, 48 );
		// The negative margins push the close button partly past the frame's top-right corner.
		button_close.setMargin( 0, -24, -12, 0 );
		button_close.setSkins( XmlSkin.load( R.drawable.bv ), XmlSkin.load( R.drawable.bw ), null );
		button_close.setOnTouchClickAction( new ClickAction() {
			@Override
			public void execute( BaseEvent event ) {
				// Closing runs onClosed, which hides the content and resets the label.
				close();
				event.consume();
			}
		});
		addComponent( button_close );
		
		// 图标
		comp_icon = new Component();
		comp_icon.setSize( 56, 56 );
		comp_icon.setMargin( 0, 30, 0, 0 );
		comp_icon.setContent( new StrokeContent( 0, 0xff896505 ) );
		addComponent( comp_icon );
		
		// 文本
		text = new RichTextView("",0xffffffff , 20);
		// Starts 10 past the 56-wide icon at 66; with 204 it fills the 270 left inside the 10
		// padding of the 290 width.
		text.setWidth( 204 );
		text.setClipToContentHeight( true );
		text.setMargin( 66, 30, 0, 0 );
		addComponent( text );
		
		// 按钮
		button = new TextButton();
		button.setSize( 100, 36 );
		button.setAlign( HAlign.Right, VAlign.Bottom );
		button.setMargin( 0, 0, 10, 5 );
		addComponent( button );
		 // next and previous share the bottom-left row: previous at 10 and next at 75, each 50
		 // wide.
		 next=new TextButton(">>");
		 next.setTextSize(30);
		next.setSize( 50, 36 );
		next.setAlign( HAlign.Left, VAlign.Bottom );
		next.setMargin( 75, 0, 0, 5 );
		addComponent( next );
		previous=new TextButton("<<");
		previous.setTextSize(30);
		previous.setSize( 50, 36 );
		previous.setAlign( HAlign.Left, VAlign.Bottom );
		previous.setMargin( 10, 0, 0, 5 );
		addComponent( previous );
		
	}
	
	/**
	 * Instance field initialisers run before the constructor body, so this action already exists
	 * when refresh assigns it. It reads message when clicked, so it runs the function of whichever
	 * page is showing.
	 */
	private ClickAction clickAction = new ClickAction()
	{
		
		@Override
		public void execute(BaseEvent event)
		{
			if( closeWnd != null ){
				closeWnd.close();
			}
			// The button and this window are handed to FuncAction along with the message's
			// function id.
			new FuncAction(button,message.getFuncId(),instance).execute(null);
		}
	};
	
	/**
	 * Only stores the values; the caller must still call refresh and open to show them.
	 */
	public  void setMessage( NoticeMessage nm,Window wnd ) {
		message=nm;
		closeWnd = wnd;
	}
	
	@Override
	public void onClosed() {
		super.onClosed();
		comp_icon.setVisible(false);
		text.setVisible(false);
		button.setVisible(false);
		label.setText(GameActivityController.getInstance().getString2(R.string.ul));
		next.setVisible(false);
		previous.setVisible(false);
		closeWnd= null;
	}
	
	@Override
	public void onOpened() {
		comp_icon.setVisible(true);
		text.setVisible(true);
		button.setVisible(true);
		isNewNotice = false;
		super.onOpened();
	}
	
	/**
	 * The message type picks the icon source: 0 uses the function skin for funcId, 1 and 3 the
	 * item icon and 2 the head icon for iconId. Any other type leaves the previous icon in place.
	 */
	public  void refresh() {
		
		switch( message.getType() ) {
		case 0: {// 功能性提示
			Widget bi = GameFunction.getImgFunctionSkin( message.getFuncId() );
			comp_icon.setSkin( bi );
			break;
		}
		case 1: {// 道具
			BitmapWidget bw = new BitmapWidget( ResManager.loadBitmap_IconItem( message.getIconId() ) );
			comp_icon.setSkin( bw );
			break;
		}
		case 2: {
			BitmapWidget bw = new BitmapWidget( ResManager.loadBitmap_IconHead( message.getIconId() ) );
			comp_icon.setSkin( bw );
			break;
		}
		case 3: {
			BitmapWidget bw = new BitmapWidget(ResManager.loadBitmap_IconItem(message.getIconId()));
			comp_icon.setSkin(bw);
			break;
		}
		}
		
		text.setText( message.getDetail() );
		button.setText( message.getButtonText() );
		// The same shared action is assigned on every refresh.
		button.setOnTouchClickAction( clickAction );
		
		NoticeMessage.current = null;
	}
	
}
