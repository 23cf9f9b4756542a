/*
 * Shows a modal travel map that draws each of the account's map points as a bitmap, with the
 * player's sprite walking toward a tapped point. refresh places the sprite at the current scene's
 * point and builds or reloads MoveView. A tap calls moveToActor, which sets the target and
 * direction bits. MoveView.update then steps the sprite each frame; on arrival it sends packet
 * 12289 and opens MapInitView.
 */
package com.game.duel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.app.GameActivityController;
import com.game.app.R;

import model.actor.AccountActor;
import data.account.MapPoint;
import model.map.MapData;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;
import app.ui.widget.Window;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.res.animi.CSprite;
import game.scene.Scene;
import game.ui.map.MapInitView;

public final class MoveDialog extends Window {
  public static MoveDialog instance = new MoveDialog();
  private Component closeButton;
  private int actorId;
  private CSprite sprite;
  private int spriteX;
  private int spriteY;
  private int targetX;
  private int targetY;
  private ClickAction closeAction;
  private ClickAction keyCloseAction;

  private MoveDialog() {
    this.closeButton = new Component();
    // -100 means there is no target. It is restored on close, on arrival, and when moveToActor
    // gets a non-positive id.
    this.targetX = -100;
    this.targetY = -100;
    this.closeAction = new CloseAndCompleteAction(this);
    this.keyCloseAction = new CloseAction(this);
    setModal(true);
    setSize(MainHud.instance.width(), MainHud.instance.height());
    this.closeButton.setSize(56, 56);
    this.closeButton.setHAlign(HAlign.Right);
    this.closeButton.setVAlign(VAlign.Top);
    this.closeButton.setOnTouchClickAction(this.closeAction);
    addComponent(this.closeButton);
    bindAction(NetEvent.toKey((short) 12288), this.keyCloseAction);
  }

  public final void createSprite() {
    AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
    // Uses the animation of the account's first actor. onOpened and setMoveDirection also create
    // the sprite lazily, because onClosed drops it.
    this.sprite = new CSprite(accountActor.getActors()[0].getAnimId());
    this.sprite.setAction(0, 0, null);
    this.sprite.setFlipX(true);
  }

  /**
   * Turns a map id into a map-point index, stores that point as the target, and sets direction
   * bits from the sprite's offset with a 10-pixel dead zone per axis: 1 left, 2 right, 4 up, 8
   * down. For example, a sprite at (300,200) with a target at (100,205) gives 1.
   */
  public final void moveToActor(int i) {
    int vertical = 0;
    this.actorId = i;
    if(this.actorId > 0) {
      int index = MoveDialog.findActorIndex(this.actorId);
      if(index >= 0) {
        MapPoint[] points = AccountActorDelegate.instance.mAccountActor().getMapPoints();
        this.targetX = points[index].getPosition()[0];
        this.targetY = points[index].getPosition()[1];
        MoveDialog.MoveView moveView = (MoveDialog.MoveView)this.content();
        // MoveView.update measures the remaining distance against startX and startY to choose its
        // step sizes.
        moveView.startX = this.targetX;
        moveView.startY = this.targetY;
        byte direction;
        if(this.spriteX > this.targetX + 10) {
          byte left = 1;
          if(this.spriteY > this.targetY + 10) {
            left = (byte)(left | 4);
          } else if(this.spriteY < this.targetY - 10) {
            left = (byte)(left | 8);
          }

          direction = left;
        } else if(this.spriteX < this.targetX - 10) {
          byte right = 2;
          if(this.spriteY > this.targetY + 10) {
            right = (byte)(right | 4);
          } else if(this.spriteY < this.targetY - 10) {
            right = (byte)(right | 8);
          }

          direction = right;
        } else if(this.spriteY > this.targetY + 10) {
          direction = 4;
        } else {
          if(this.spriteY < this.targetY - 10) {
            vertical = 8;
          }

          direction = (byte) vertical;
        }

        moveView.setMoveDirection(direction);
      } else {
        // A map id with no matching point shows the R.string.mo text and leaves the current target
        // and movement as they are.
        MessageBox.showText(GameActivityController.getInstance().getString2(R.string.mo));
      }
    } else {
      this.targetX = -100;
      this.targetY = -100;
      MoveDialog.MoveView moveView1 = (MoveDialog.MoveView)this.content();
      moveView1.setMoveDirection((byte) 0);
    }
  }

  public final void refresh() {
    if(this.skin() == null) {
      // The background skin comes from UI image 85, which onClosed frees, so each open loads it
      // again.
      BitmapWidget bitmapWidget = new BitmapWidget(ResManager.loadBitmap_ImgUi(85));
      bitmapWidget.setTileMode((byte) 0);
      this.setSkin(bitmapWidget);
    }

    MapPoint[] points = AccountActorDelegate.instance.mAccountActor().getMapPoints();
    // Places the sprite at the current map's point. With no match, index stays -1: the sprite
    // keeps its old position and no bitmap is drawn as selected.
    int index = findActorIndex(Scene.curMapData.getMapId());
    if(index >= 0) {
      this.spriteX = points[index].getPosition()[0];
      this.spriteY = points[index].getPosition()[1];
    }

    // The first refresh creates MoveView and registers it as this window's touch handler. Later
    // calls reload its bitmaps, so a changed list of map points is picked up.
    if(this.content() == null) {
      MoveDialog.MoveView moveView = new MoveDialog.MoveView();
      this.setOnTouchClickAction(moveView);
      this.setContent(moveView);
      moveView.selectedIndex = (byte) index;
    } else {
      MoveDialog.MoveView moveView1 = (MoveDialog.MoveView)this.content();
      moveView1.loadBitmaps();
      moveView1.selectedIndex = (byte) index;
    }
  }

  @Override
  public final void onClosed() {
    // Resets the sprite, target and movement, so the next open starts idle with a freshly created
    // sprite.
    super.onClosed();
    this.sprite = null;
    this.targetX = -100;
    this.targetY = -100;
    MoveDialog.MoveView moveView = (MoveDialog.MoveView)this.content();
    moveView.setMoveDirection((byte) 0);
    if(this.skin() != null) {
      this.setSkin(null);
      ResManager.freeUiImg(85);
    }
  }

  @Override
  public final void onOpened() {
    if(this.sprite == null) {
      this.createSprite();
    }

    super.onOpened();
  }

  /**
   * Searches the account's map points in order for the first one with the given map id and returns
   * -1 if none matches. For example, ids [3,7,9] with 7 give 1.
   */
  private static int findActorIndex(int i) {
    MapPoint[] points = AccountActorDelegate.instance.mAccountActor().getMapPoints();
    int index = -1;
    int j = 0;

    while(j < points.length) {
      if(points[j].getMapId() == i) {
        index = j;
        break;
      }

      ++j;
    }

    return index;
  }

  /**
   * Draws the map-point bitmaps and the sprite, maps taps to points, and animates travel.
   * moveFlags holds the active direction bits and drives update.
   */
  private final class MoveView extends Widget implements ClickAction {
    private short[][] positions;
    private Bitmap[] normalBitmaps;
    private Bitmap[] selectedBitmaps;
    private byte moveFlags;
    private byte facing;
    private int startX;
    private int startY;
    private int stepX;
    private int stepY;
    private byte selectedIndex;
    private Paint paint;

    public MoveView() {
      this.paint = new Paint();
      this.loadBitmaps();
    }

    /**
     * Rebuilds all three arrays from the current map points, index for index. Image name 0 gives
     * the normal bitmap, image name 1 gives the selected one, and positions holds each point's
     * top-left corner.
     */
    public final void loadBitmaps() {
      MapPoint[] points = AccountActorDelegate.instance.mAccountActor().getMapPoints();
      this.normalBitmaps = new Bitmap[points.length];
      this.selectedBitmaps = new Bitmap[points.length];
      this.positions = new short[points.length][];

      for(int i = 0; i < points.length; ++i) {
        this.normalBitmaps[i] = ResManager.loadBitmap_mapName(points[i].getImageNames()[0]);
        this.selectedBitmaps[i] = ResManager.loadBitmap_mapName(points[i].getImageNames()[1]);
        this.positions[i] = points[i].getPosition();
      }

    }

    /**
     * Clears moveFlags and sets facing and the walk animation for the first bit found in the order
     * left, right, up, down, then ORs in all of i. A value of 0 idles the sprite and resets the
     * start point to -100.
     */
    public final void setMoveDirection(byte i) {
      this.moveFlags = 0;
      if(MoveDialog.this.sprite == null) {
        MoveDialog.this.createSprite();
      }

      if((i & 1) != 0) {
        if((this.moveFlags & 2) != 0) {
          this.moveFlags -= 2;
        }

        this.facing = 0;
        MoveDialog.this.sprite.setFlipX(this.facing == 0);
        // The walk action is set only when it is not already running, so repeated taps do not
        // restart the animation.
        if(MoveDialog.this.sprite.m_nAction != 1) {
          MoveDialog.this.sprite.setAction(1, 0, null);
        }
      } else if((i & 2) != 0) {
        if((this.moveFlags & 1) != 0) {
          --this.moveFlags;
        }

        this.facing = 1;
        MoveDialog.this.sprite.setFlipX(this.facing == 0);
        if(MoveDialog.this.sprite.m_nAction != 1) {
          MoveDialog.this.sprite.setAction(1, 0, null);
        }
      } else if((i & 4) != 0) {
        if((this.moveFlags & 8) != 0) {
          this.moveFlags -= 8;
        }

        if(MoveDialog.this.sprite.m_nAction != 1) {
          MoveDialog.this.sprite.setAction(1, 0, null);
        }
      } else if((i & 8) != 0) {
        if((this.moveFlags & 4) != 0) {
          this.moveFlags -= 4;
        }

        if(MoveDialog.this.sprite.m_nAction != 1) {
          MoveDialog.this.sprite.setAction(1, 0, null);
        }
      } else if(i == 0) {
        this.moveFlags = 0;
        MoveDialog.this.sprite.setAction(0, 0, null);
        this.startX = -100;
        this.startY = -100;
      }

      this.moveFlags |= i;
    }

    @Override
    public final void execute(BaseEvent touchEvent) {
      int x = ((TouchEvent)touchEvent).x;
      int y = ((TouchEvent)touchEvent).y;

      for(int i = 0; i < this.normalBitmaps.length; ++i) {
        // The hit test uses strict bounds on each bitmap's rectangle, and the first match in list
        // order wins. A tap outside every point is still consumed.
        if(x > this.positions[i][0] && x < this.positions[i][0] + this.normalBitmaps[i].getWidth() && y > this.positions[i][1] && y < this.positions[i][1] + this.normalBitmaps[i].getHeight()) {
          short mapId = AccountActorDelegate.instance.mAccountActor().getMapPoints()[i].getMapId();
          this.selectedIndex = (byte)i;
          MoveDialog.this.moveToActor(mapId);
          break;
        }
      }

      touchEvent.consume();
    }

    @Override
    public final void onDraw(Canvas canvas, Component component) {
      for(int i = 0; i < this.normalBitmaps.length; ++i) {
        if(this.selectedIndex == i) {
          canvas.drawBitmap(this.selectedBitmaps[i], this.positions[i][0], this.positions[i][1], this.paint);
        } else {
          canvas.drawBitmap(this.normalBitmaps[i], this.positions[i][0], this.positions[i][1], this.paint);
        }
      }

      if(MoveDialog.this.sprite != null) {
        MoveDialog.this.sprite.paint(canvas, MoveDialog.this.spriteX, MoveDialog.this.spriteY, 0, 0, null);
      }

    }

    @Override
    public final void update() {
      if(MoveDialog.this.sprite != null) {
        MoveDialog.this.sprite.nextFrame(0);
      }

      int x;
      int y;
      if(this.moveFlags > 0) {
        int dx = Math.abs(MoveDialog.this.spriteX - this.startX);
        int dy = Math.abs(MoveDialog.this.spriteY - this.startY);
        // the longer axis moves 8 per frame, the other one in proportion
        if(dx / 8 < dy / 8) {
          this.stepY = 8;
          this.stepX = (byte)(this.stepY * dx / dy);
          if(dx > 7 && this.stepX <= 0) {
            this.stepX = 1;
          }
        } else {
          this.stepX = 8;
          this.stepY = (byte)(this.stepX * dy / dx);
          // A short axis with more than 7 pixels left still moves at least 1 per frame. For
          // example, dx 400 and dy 30 give 8*30/400 = 0, which is raised to 1.
          if(dy > 7 && this.stepY <= 0) {
            this.stepY = 1;
          }
        }

        x = MoveDialog.this.spriteX;
        y = MoveDialog.this.spriteY;
        if((this.moveFlags & 1) != 0) {
          // A zero step clears that axis's bit instead of moving, which ends travel on that axis.
          if(this.stepX > 0) {
            x = x - this.stepX;
          } else {
            --this.moveFlags;
          }
        } else if((this.moveFlags & 2) != 0) {
          if(this.stepX > 0) {
            x = x + this.stepX;
          } else {
            this.moveFlags -= 2;
          }
        }

        if((this.moveFlags & 4) != 0) {
          if(this.stepY > 0) {
            y = y - this.stepY;
          } else {
            this.moveFlags -= 4;
          }
        } else if((this.moveFlags & 8) != 0) {
          if(this.stepY > 0) {
            y = y + this.stepY;
          } else {
            this.moveFlags -= 8;
          }
        }

        MoveDialog.this.spriteX = x;
        MoveDialog.this.spriteY = y;
        // Arrival means being strictly within 15 pixels of the target on both axes. That makes a
        // 29-pixel window, which an 8-pixel step cannot jump over.
        if(MoveDialog.this.spriteX > MoveDialog.this.targetX - 15 && MoveDialog.this.spriteX < MoveDialog.this.targetX + 15 && MoveDialog.this.spriteY > MoveDialog.this.targetY - 15 && MoveDialog.this.spriteY < MoveDialog.this.targetY + 15) {
          this.moveFlags = 0;
        }

        // On arrival, or when every bit has been cleared, the sprite idles and all positions reset
        // to -100. Packet 12289 then carries the chosen map id through the input manager. After
        // that, MapInitView opens, the HUD is closed and hidden, and this dialog closes.
        if(this.moveFlags == 0) {
          MoveDialog.this.sprite.setAction(0, 0, null);
          MoveDialog.this.targetX = MoveDialog.this.targetY = this.startY = this.startX = -100;
          this.stepY = 0;
          this.stepX = 0;
          Packet packet = Packet.create((short)12289);
          MapData mapData = new MapData();
          mapData.setMapId((short)MoveDialog.this.actorId);
          mapData.finish();
          packet.write(mapData);
          GameActivityController.getInstance().getInputManager().send(packet);
          MapInitView.instance.initlized();
          MapInitView.instance.open();
          MainHud.closeAll();
          MainHud.instance.setVisible(false);
          MoveDialog.this.close();
        }
      }
    }
  }
}
