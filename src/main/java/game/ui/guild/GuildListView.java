/*
 * Shows a paged table of guilds, one row each with rank, name, leader name, level, member counts
 * and a button cell, above a bottom bar for paging, creating a guild and searching. Opening the
 * dialog sends a page request with code 0x3101. The 0x3102 reply arrives through netAction, is
 * stored in listData, and drives refresh, which rebuilds every row from it. netAction also handles
 * three other bound codes: one hands a guild to GuildView and switches to it, one rebuilds a
 * single row's buttons in place, and one opens WatchGuildView. The page shown, and the pages asked
 * for by previous and next, come only from the last reply.
 */
package game.ui.guild;

import model.guild.GuildInfo;
import model.guild.GuildListData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import app.layout.LayoutStrategies;
import app.ui.widget.Panel;
import app.ui.widget.TextButton;
import app.ui.widget.TextInput;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;

import game.data.delegate.AccountActorDelegate;

public class GuildListView extends LinkedDialog
{

    /**
     * Header captions, one per data column; their count sets how many header labels the
     * constructor builds.
     */
    private static final String[] TITLES={GameActivityController.getInstance().getString2(R.string.jD), GameActivityController.getInstance().getString2(R.string.qe), GameActivityController.getInstance().getString2(R.string.jE), 
        GameActivityController.getInstance().getString2(R.string.ui), GameActivityController.getInstance().getString2(R.string.bV)};

    /**
     * Column widths in percent. Entries 0 to 4 size the header and data labels, and entry 5 sizes
     * each row's button cell, which has no header of its own.
     */
    private static final byte[] PERC={15,15,15,15,15,15};

    private Panel conts;

    /**
     * Button cell of each row, indexed like listData.getGuilds(); the 0x3126 branch of netAction
     * finds a guild's cell through that shared index.
     */
    Panel[] buttonConts;

    /**
     * Row panels from the last refresh, or null when the last reply held no guild array.
     */
    private Panel[] list;

    private Panel title;

    private Panel bottomCont;

    private Panel listCont;

    private TextButton previous;

    private TextInput guildIpt;

    private TextButton create;

    private TextInput playerIpt;

    private TextButton search;

    private TextButton next;

    private Panel guildInput;

    private Panel playerInput;

    private TextLabel pages;

    /**
     * Page shown, copied from the last reply; previous and next ask for the page one either side
     * of it.
     */
    int curPage=1;

    private int maxPage=1;

    /**
     * Shared instance; onOpened reads its page from here, not from this.
     */
    public static GuildListView instance=new GuildListView();

    /**
     * Last reply decoded from 0x3102, or null before the first reply and after clean; refresh does
     * nothing while it is null.
     */
    GuildListData listData;

    /**
     * Set by onOpened and cleared by onClosed.
     */
    boolean isOpened;

    public GuildListView()
    {
        setTitle(GameActivityController.getInstance().getString2( R.string.jF));
        setFillParent(90,90);
        setHAlign(HAlign.Center);
        setVAlign(VAlign.Center);

        conts=new Panel();
        conts.setFillParent(true);
        conts.setLayoutManager(LayoutStrategies.stackColumn);
        addClientItem(conts);

        title=new Panel();
        title.setFillParentWidth(true);
        title.setHeight(30);
        title.setLayoutManager(LayoutStrategies.stackRow);
        conts.addChild(title);

        for(int i=0;i<TITLES.length;i++)
        {
            TextLabel temp=new TextLabel(TITLES[i]);
            temp.setFillParent(PERC[i],100);
            temp.setContentHAlign(HAlign.Center);
            temp.setTextColor(-1);
            temp.setTextSize(20);
            title.addChild(temp);
        }

        listCont=new Panel();
        listCont.setFillParent(100,85);
        listCont.setLayoutManager(LayoutStrategies.stackColumn);
        conts.addChild(listCont);

        bottomCont=new Panel();
        bottomCont.setFillParent(100,10);
        bottomCont.setLayoutManager(LayoutStrategies.stackRow);
        conts.addChild(bottomCont);

        previous=new TextButton(GameActivityController.getInstance().getString2(R.string.jG));
        previous.setSize(80,30);
        previous.setVAlign(VAlign.Center);
        previous.setMargin(15,0,0,0);
        previous.setOnTouchClickAction(perviousAction);
        bottomCont.addChild(previous);
        // The paging and create buttons start hidden, and refresh decides on them once a reply is
        // present.
        previous.setVisible(false);

        create=new TextButton(GameActivityController.getInstance().getString2(R.string.eD));
        create.setSize(80,30);
        create.setVAlign(VAlign.Center);
        create.setMargin(15,0,0,0);
        create.setOnTouchClickAction(createAction);
        bottomCont.addChild(create);
        create.setVisible(false);

        guildInput=new Panel();
        guildInput.setSize(150,30);
        guildInput.setMargin(15,0,0,0);
        guildInput.setLayoutManager(LayoutStrategies.stretchRow);
        bottomCont.addChild(guildInput);

        TextLabel guildNameT=new TextLabel(GameActivityController.getInstance().getString2( R.string.qe));
        guildNameT.setClipToContent(true);
        guildNameT.setVAlign(VAlign.Center);
        guildNameT.setTextColor(-1);
        guildNameT.setTextSize(20);
        guildInput.addChild(guildNameT);

        guildIpt=new TextInput("",20);
        guildIpt.setFillParentHeight(true);
        guildIpt.setMargin(5,0,0,0);
        guildInput.addChild(guildIpt);

        playerInput=new Panel();
        playerInput.setSize(150,30);
        playerInput.setMargin(15,0,0,0);
        playerInput.setLayoutManager(LayoutStrategies.stretchRow);
        bottomCont.addChild(playerInput);

        TextLabel playerNameT=new TextLabel(GameActivityController.getInstance().getString2( R.string.jE));
        playerNameT.setClipToContent(true);
        playerNameT.setVAlign(VAlign.Center);
        playerNameT.setTextColor(-1);
        playerNameT.setTextSize(20);
        playerInput.addChild(playerNameT);

        playerIpt=new TextInput("",20);
        playerIpt.setFillParentHeight(true);
        playerIpt.setMargin(5,0,0,0);
        playerInput.addChild(playerIpt);

        search=new TextButton(GameActivityController.getInstance().getString2(R.string.jH));
        search.setSize(80,30);
        search.setVAlign(VAlign.Center);
        search.setMargin(15,0,0,0);
        bottomCont.addChild(search);

        next=new TextButton(GameActivityController.getInstance().getString2(R.string.qg));
        next.setSize(80,30);
        next.setVAlign(VAlign.Center);
        next.setMargin(15,0,0,0);
        next.setOnTouchClickAction(nextAction);
        bottomCont.addChild(next);
        next.setVisible(false);

        // Shows current/max page; starts at 1/1 to match the field defaults.
        pages=new TextLabel("1/1");
        pages.setSize(80,30);
        pages.setContentHAlign(HAlign.Center);
        pages.setContentVAlign(VAlign.Center);
        pages.setTextColor(-256);
        pages.setTextSize(20);
        bottomCont.addChild(pages);

        // All four codes go to the same netAction, which picks its branch from the packet code.
        bindAction(NetEvent.toKey((short)0x3102),netAction);
        bindAction(NetEvent.toKey((short)0x3124),netAction);
        bindAction(NetEvent.toKey((short)0x3126),netAction);
        bindAction(NetEvent.toKey((short)0x3104),netAction);
    }

    /**
     * Once listData is dropped, later refresh calls leave the table unchanged until the next
     * 0x3102 reply is decoded.
     */
    public void clean()
    {
        listData=null;
    }

    public int getCurPage()
    {
        return curPage;
    }

    @Override
    public void onClosed()
    {
        // When GuildView reports itself open, its flag is reset and then open(true) is called on
        // it, so closing this list brings GuildView up again.
        if(GuildView.instance.isOpened())
        {
            GuildView.instance.setOpened(false);
            GuildView.instance.open(true);
        }
        isOpened=false;
    }

    @Override
    public void onOpened()
    {
        // Asks for the page held by the singleton, which is 1 on first use; finish is called on
        // the payload before it is written, as in both paging actions.
        Packet pack=Packet.create((short)0x3101);
        GuildListData info=new GuildListData();
        info.setPage((short)GuildListView.instance.getCurPage());
        info.finish();
        pack.write(info);
        GameActivityController.getInstance().getInputManager().send(pack);
        isOpened=true;
    }

    @Override
    public void refresh()
    {
        if(listData!=null)
        {
            // Paging state comes from the reply, not from the page that was asked for.
            curPage=listData.getCurPage();
            maxPage=listData.getMaxPage();
            pages.setText(curPage+"/"+maxPage);
            // Example: a reply of page 1 of 3 shows "1/3", hides previous and shows next. Page 3
            // of 3 shows previous and hides next, and 1 of 1 hides both.
            if(curPage>1)
            {
                previous.setVisible(true);
            }
            else
            {
                previous.setVisible(false);
            }
            if(curPage<maxPage)
            {
                next.setVisible(true);
            }
            else
            {
                next.setVisible(false);
            }

            // Create appears only when the account's guild ID is 0, and this is checked again on
            // every refresh.
            if(AccountActorDelegate.instance.mAccountActor().getGuildId()==0)
            {
                create.setVisible(true);
            }
            else
            {
                create.setVisible(false);
            }

            GuildInfo[] guilds=listData.getGuilds();
            // The whole table is rebuilt on every refresh, dropping the old row panels and their
            // actions. A reply whose guild array is null leaves the table empty and list null.
            listCont.clearChild();
            list=null;
            if(guilds!=null)
            {
                list=new Panel[guilds.length];
                buttonConts=new Panel[guilds.length];
                for(int i=0;i<guilds.length;i++)
                {
                    list[i]=new Panel();
                    list[i].setLayoutManager(LayoutStrategies.stackRow);
                    list[i].setFillParent(100,10);
                    listCont.addChild(list[i]);

                    short rank=guilds[i].getRank();
                    TextLabel rank2=new TextLabel(rank+"");
                    rank2.setTextColor(-256);
                    rank2.setTextSize(20);
                    rank2.setContentHAlign(HAlign.Center);
                    rank2.setFillParent(PERC[0],100);
                    list[i].addChild(rank2);

                    TextLabel name=new TextLabel(guilds[i].getName());
                    name.setTextColor(-256);
                    name.setTextSize(20);
                    name.setContentHAlign(HAlign.Center);
                    name.setFillParent(PERC[1],100);
                    list[i].addChild(name);

                    TextLabel leader=new TextLabel(guilds[i].getLeaderName());
                    leader.setTextColor(-256);
                    leader.setTextSize(20);
                    leader.setContentHAlign(HAlign.Center);
                    leader.setFillParent(PERC[2],100);
                    list[i].addChild(leader);

                    TextLabel level=new TextLabel(guilds[i].getLevel()+"");
                    level.setTextColor(-256);
                    level.setTextSize(20);
                    level.setContentHAlign(HAlign.Center);
                    level.setFillParent(PERC[3],100);
                    list[i].addChild(level);

                    TextLabel members=new TextLabel(guilds[i].getMemberCount()+"/"+guilds[i].getMaxMembers());
                    members.setTextColor(-256);
                    members.setTextSize(20);
                    members.setContentHAlign(HAlign.Center);
                    members.setFillParent(PERC[4],100);
                    list[i].addChild(members);

                    buttonConts[i]=new Panel();
                    buttonConts[i].setFillParent(PERC[5],100);
                    buttonConts[i].setLayoutManager(LayoutStrategies.stackRow);
                    list[i].addChild(buttonConts[i]);

                    // The action captures this guild's ID and status now; if the status changes
                    // later, a new action is needed, which the 0x3126 branch builds.
                    GuildListAction guildAction=new GuildListAction(guilds[i].getGuildId(),guilds[i].getStatus());
                    // Status 1 and 2 each add a request button with its own caption, both wired to
                    // getReqAction, which sends a different packet for each status; status 0, 3
                    // and any other value add none.
                    switch(guilds[i].getStatus())
                    {
                        case 0:
                            break;
                        case 1:
                            TextButton button3=new TextButton(GameActivityController.getInstance().getString2( R.string.jI));
                            button3.setSize(80,30);
                            button3.setOnTouchClickAction(guildAction.getReqAction());
                            buttonConts[i].addChild(button3);
                            break;
                        case 2:
                            TextButton button4=new TextButton(GameActivityController.getInstance().getString2( R.string.jJ));
                            button4.setSize(80,30);
                            button4.setOnTouchClickAction(guildAction.getReqAction());
                            buttonConts[i].addChild(button4);
                            break;
                        case 3:
                            break;
                    }

                    // Every row gets this info button whatever its status, placed after any
                    // request button.
                    TextButton button2=new TextButton(GameActivityController.getInstance().getString2( R.string.il));
                    button2.setSize(80,30);
                    button2.setMargin(5,0,0,0);
                    button2.setOnTouchClickAction(guildAction.getInfoAction());
                    buttonConts[i].addChild(button2);
                }
            }

        }
    }

    /**
     * Stores the data without redrawing; the caller must call refresh to show it.
     */
    public void setListData(GuildListData listData)
    {
        this.listData=listData;
    }

    /**
     * Handles the four bound codes and consumes every event it receives, whether or not its code
     * matched a case.
     */
    private ClickAction netAction=new ClickAction(){

        public void execute(BaseEvent evt)
        {
            NetEvent event=(NetEvent)evt;
            switch(event.packet.getCode())
            {
                case 0x3102:
                    // A fresh GuildListData is decoded for each reply, replacing the previous one
                    // before the table is rebuilt.
                    listData=new GuildListData();
                    event.packet.read(listData);
                    GuildListView.this.refresh();
                    break;
                case 0x3124:
                    // The decoded guild becomes GuildView's own guild info. GuildView is refreshed
                    // with it, this list is closed, and then GuildView is opened.
                    GuildInfo gInfo=new GuildInfo();
                    event.packet.read(gInfo);
                    GuildView.instance.setMyGuildInfo(gInfo);
                    GuildView.instance.refresh();
                    GuildListView.this.close();
                    GuildView.instance.open(true);
                    break;
                case 0x3126:
                    GuildInfo gInfo2=new GuildInfo();
                    event.packet.read(gInfo2);
                    // Rebuilds only the matching row's button cell with the new status instead of
                    // doing a full refresh. The loop stops at the first guild with the same ID,
                    // and an ID not on this page changes nothing. This depends on listData and
                    // buttonConts coming from the same refresh.
                    GuildInfo[] guilds=listData.getGuilds();
                    for(int i=0;i<guilds.length;i++)
                    {
                        if(guilds[i].getGuildId()==gInfo2.getGuildId())
                        {
                            // The new status is written back into listData, so a later refresh
                            // draws the same buttons.
                            guilds[i].setStatus(gInfo2.getStatus());
                            buttonConts[i].clearChild();
                            GuildListAction action=new GuildListAction(guilds[i].getGuildId(),guilds[i].getStatus());
                            switch(guilds[i].getStatus())
                            {
                                case 0:
                                    break;
                                case 1:
                                    TextButton button3=new TextButton(GameActivityController.getInstance().getString2( R.string.jI));
                                    button3.setSize(80,30);
                                    button3.setOnTouchClickAction(action.getReqAction());
                                    buttonConts[i].addChild(button3);
                                    break;
                                case 2:
                                    TextButton button4=new TextButton(GameActivityController.getInstance().getString2( R.string.jJ));
                                    button4.setSize(80,30);
                                    button4.setOnTouchClickAction(action.getReqAction());
                                    buttonConts[i].addChild(button4);
                                    break;
                                case 3:
                                    break;
                            }

                            TextButton button2=new TextButton(GameActivityController.getInstance().getString2( R.string.il));
                            button2.setSize(80,30);
                            button2.setMargin(5,0,0,0);
                            button2.setOnTouchClickAction(action.getInfoAction());
                            buttonConts[i].addChild(button2);
                            break;
                        }
                    }
                    break;
                case 0x3104:
                    // The decoded guild is handed to WatchGuildView, which is refreshed before it
                    // is opened.
                    GuildInfo gInfo3=new GuildInfo();
                    event.packet.read(gInfo3);
                    WatchGuildView.instance.setInfo(gInfo3);
                    WatchGuildView.instance.refresh();
                    WatchGuildView.instance.open(true);
                    break;
            }
            event.consume();
        }
    };

    /**
     * Asks for the page before curPage, e.g. curPage 2 asks for page 1. curPage changes only when
     * the 0x3102 reply reaches refresh, so two clicks before a reply ask for the same page twice.
     */
    private ClickAction perviousAction=new ClickAction()
    {

        public void execute(BaseEvent evt)
        {
            Packet pack=Packet.create((short)0x3101);
            GuildListData info=new GuildListData();
            info.setPage((short)(curPage-1));
            info.finish();
            pack.write(info);
            GameActivityController.getInstance().getInputManager().send(pack);
            // Registered after the send; it pairs request code 0x3101 with reply code 0x3102.
            WaitOverlay.addRequest((short)0x3101,(short)0x3102);
            evt.consume();
        }
    };

    /**
     * Same as perviousAction but for the following page, e.g. curPage 2 asks for page 3; refresh
     * shows next only while curPage is below maxPage.
     */
    private ClickAction nextAction=new ClickAction()
    {

        public void execute(BaseEvent evt)
        {
            Packet pack=Packet.create((short)0x3101);
            GuildListData info=new GuildListData();
            info.setPage((short)(curPage+1));
            info.finish();
            pack.write(info);
            GameActivityController.getInstance().getInputManager().send(pack);
            WaitOverlay.addRequest((short)0x3101,(short)0x3102);
            evt.consume();
        }
    };

    /**
     * Only opens CreateGuild; no request is sent here, and refresh shows the button only while the
     * account's guild ID is 0.
     */
    private ClickAction createAction=new ClickAction()
    {

        public void execute(BaseEvent evt)
        {
            CreateGuild.instance.open();
            evt.consume();
        }
    };

}
