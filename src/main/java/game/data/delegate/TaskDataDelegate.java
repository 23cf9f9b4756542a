/*
 * Keeps one shared task list and answers queries over it by state and kind, in stored order.
 * initData replaces the whole list, and updateTask patches, appends or removes single tasks.
 * autoMove turns a task into a movement order. It walks the player's actor on the current map, or
 * opens the move dialog for another map, and records the task in TaskItemClickAction's static
 * fields.
 */
package game.data.delegate;

import model.actor.NpcActor;
import model.map.JumpTarget;
import model.task.BattleInfo;
import model.task.TaskListData;
import model.task.TaskUpdate;
import model.task.TaskUpdateItem;

import com.game.duel.MoveDialog;

import app.ui.dispatch.UiRoot;
import app.event.dock.DockEvent;
import game.map.Camera;
import game.scene.Scene;
import game.ui.map.MapListScreen;
import game.ui.task.TaskItemClickAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskDataDelegate
{
  /**
   * Switches on the task state. State 0 heads for the NPC from getNpcId on getTargetMapId, and
   * state 1 heads for the map target. State 2 falls out of the switch into the code below, which
   * uses getNpcMapId and getSubNpcId. Any other state does nothing. Screen coordinates are map
   * coordinates minus the camera's left and top: an NPC at (500, 300) with the camera at left 200,
   * top 100 gives pointerEvent(300, 200).
   */
  public static void autoMove(BattleInfo paramBattleInfo)
  {
    short word2 = Scene.curMapData.getMapId();
    byte b = paramBattleInfo.getState();
    JumpTarget localMapTarget;
    NpcActor npc;
    switch (b)
    {
    default: 
      return;
    case 0: 
      short n = paramBattleInfo.getTargetMapId();
      if (word2 == n)
      {
        NpcActor localNpcActor = Scene.getIns().getNpcActorAt(paramBattleInfo.getNpcId());
        int k = localNpcActor.getX();
        int m = localNpcActor.getY() ;
        Scene.getIns().getMyActor().pointerEvent(k - Camera.instance.left(), m - Camera.instance.top());
        Scene.getIns().setTargetNpc(localNpcActor.getNpcId());
        TaskItemClickAction.hasAuto = true;
        TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
        return;
      }
      // When the target is on another map, the move dialog is refreshed, pointed at that map id
      // and opened, and the auto flags are set in this branch too.
      MoveDialog.instance.refresh();
      MoveDialog.instance.moveToActor(n);
      MoveDialog.instance.open();
      TaskItemClickAction.hasAuto = true;
      TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
      return;
    case 1: 
      if (paramBattleInfo.getMapTarget() == null) {
        return;
      }
      localMapTarget = paramBattleInfo.getMapTarget();
      if (word2 == localMapTarget.getMapId())
      {
        // Kind 2 on the target map issues no move. Other kinds walk to the point from getTp(0) and
        // record the task map id on MapListScreen.
        if (paramBattleInfo.getKind() != 2) {
          short[] arrayOfShort = Scene.getIns().getMapInfo().getTp(0);
          Scene.getIns().getMyActor().pointerEvent(arrayOfShort[0] - Camera.instance.left(), arrayOfShort[1] - Camera.instance.top());
          MapListScreen.instance.setTaskMapID(localMapTarget.getTaskMapId());
          TaskItemClickAction.hasAuto = true;
          TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
          // Target NPC 0 replaces any NPC target, because this move goes to a point and not to an
          // NPC.
          Scene.getIns().setTargetNpc((short) 0);
        }
        return;
      }
      MoveDialog.instance.refresh();
      MoveDialog.instance.moveToActor(localMapTarget.getMapId());
      MoveDialog.instance.open();
      TaskItemClickAction.hasAuto = true;
      TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
      Scene.getIns().setTargetNpc((short) 0);
      return;
    // State 2 has no body here, so control leaves the switch and reaches the sub-NPC handling
    // below.
    case 2: 
    }
    short i1 = paramBattleInfo.getNpcMapId();
    if (word2 == i1)
    {
      npc = Scene.getIns().getNpcActorAt(paramBattleInfo.getSubNpcId());
      int k = npc.getX();
      int m = npc.getY();
      Scene.getIns().getMyActor().pointerEvent(k - Camera.instance.left(), m - Camera.instance.top());
      Scene.getIns().setTargetNpc(npc.getNpcId());
      TaskItemClickAction.hasAuto = true;
      TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
      return;
    }
    MoveDialog.instance.refresh();
    MoveDialog.instance.moveToActor(i1);
    MoveDialog.instance.open();
    TaskItemClickAction.hasAuto = true;
    TaskItemClickAction.autoTaskID = paramBattleInfo.getTaskId();
  }

   /**
    * Holds BattleInfo entries in display order; updateTask moves tasks that reach state 2 to index
    * 0.
    */
   private List taskList = new ArrayList();
   public static final TaskDataDelegate instance = new TaskDataDelegate();

  /**
   * Removes only the first entry with this id and then stops; an id that is not present leaves the
   * list unchanged.
   */
  public void delTaskAt(short taskId){
    for(int i=0;i<taskList.size();i++){
      BattleInfo task=(BattleInfo)taskList.get(i);
      if(task.getTaskId()==taskId){
        taskList.remove(i);
        return;
      }
    }
  }

  /**
   * Makes two passes: the first counts kind 0 entries, and the second fills an array of exactly
   * that size in list order. Kinds [0, 1, 0] give a two-element array; with no match the result is
   * null, not an empty array.
   */
  public BattleInfo[] getMainTasks(){
    int count=0;
    int mainTaskLen=taskList.size();
    for(int i=0;i<mainTaskLen;i++){
      BattleInfo task=(BattleInfo)taskList.get(i);
      if(task.getKind()==0)
      count++;
    }
    int j=0;
    BattleInfo just[]=null;
    if(count>0){
      just=new BattleInfo[count];
      for(int i=0;i<mainTaskLen;i++){
        BattleInfo task=(BattleInfo)taskList.get(i);
        if(task.getKind()==0){
          just[j]=task;
          j++;
        }
      }
    }
    return just;
  }

  /**
   * Uses the same two-pass pattern, selecting states 0 and 3; returns null when none match.
   */
  public BattleInfo[] getNotReceiveTask(){
    int count=0;
    int mainTaskLen=taskList.size();
    for(int i=0;i<mainTaskLen;i++){
      BattleInfo task =(BattleInfo)taskList.get(i);
      if(task.getState()==3||task.getState()==0)
        count++;
    }
    int j=0;
    BattleInfo just[]=null;
    if(count>0){
      just=new BattleInfo[count];
      for(int i=0;i<mainTaskLen;i++){
        BattleInfo task=(BattleInfo)taskList.get(i);
        if(task.getState()==3||task.getState()==0){
          just[j]=task;
          j++;
        }
      }
    }
    return just;
  }

  /**
   * Selects states 1 and 2 with the same two-pass pattern; returns null when none match.
   */
  public BattleInfo[] getReceivedTask(){
    int count=0;
    int mainTaskLen=taskList.size();
    for(int i=0;i<mainTaskLen;i++){
      BattleInfo battleInfo = (BattleInfo)taskList.get(i);
      if(battleInfo.getState()==2||battleInfo.getState()==1)
        count++;
    }
    int j=0;
    BattleInfo just[] =null;
    if(count>0){
      just = new BattleInfo[count];
      for(int i=0;i<mainTaskLen;i++){
        BattleInfo battleInfo=(BattleInfo)taskList.get(i);
          if(battleInfo.getState()==2||battleInfo.getState()==1){
            just[j]=battleInfo;
            j++;
        }
      }
    }
    return just;
  }

  /**
   * Unlike the methods above, returns an empty array, never null, when nothing matches both state
   * and kind.
   */
  public BattleInfo[] getTask(byte state,byte kind){
    ArrayList listArray = new ArrayList();
    Iterator items = taskList.iterator();
    while(items.hasNext()){
      BattleInfo battleInfo = (BattleInfo)items.next();
      if(battleInfo.getState()==state && battleInfo.getKind()==kind )
        listArray.add(battleInfo);
    }
    BattleInfo just[] = new BattleInfo[listArray.size()];
    listArray.toArray(just);
    return just;
  }

  /**
   * Linear search by id; returns the first match, or null.
   */
  public BattleInfo getTaskAt(short taskId){
    int taskLen=taskList.size();
    for(int i=0;i<taskLen;i++){
      BattleInfo battleInfo=(BattleInfo)taskList.get(i);
      if(battleInfo.getTaskId()==taskId)
        return battleInfo;
    }
    return null;
  }

  /**
   * Returns the stored list itself, so changes made by the caller act on this delegate's data.
   */
  public List getTaskList(){
    return taskList;
  }

  /**
   * Each of these checks stops at the first entry in the wanted state: 2 here, and 0 and 1 in the
   * two below.
   */
  public boolean hasCompleteTask(){
    Iterator items = taskList.iterator();
    while(items.hasNext()){
      BattleInfo battleInfo = (BattleInfo)items.next();
      if(battleInfo.getState()==2)
        return true;
    }
    return false;
  }

  public boolean hasNoReceiveTask(){
    Iterator items = taskList.iterator();
    while(items.hasNext()){
      BattleInfo battleInfo = (BattleInfo)items.next();
      if(battleInfo.getState()==0)
        return true;
    }
    return false;
  }

  public boolean hasReceiveTask(){
    Iterator items =taskList.iterator();
    while(items.hasNext()){
      BattleInfo battleInfo = (BattleInfo)items.next();
      if(battleInfo.getState()==1)
        return true;
    }
    return false;
  }

  /**
   * Clears before copying, so a null TaskListData leaves the list empty instead of keeping the old
   * tasks.
   */
  public void initData(TaskListData taskList){
    if(!this.taskList.isEmpty())
      this.taskList.clear();
    if(taskList!=null){
      BattleInfo tasks[]=taskList.getTasks();
      for(int i=0;i<tasks.length;i++){
        this.taskList.add(tasks[i]);
      }
    }
  }

  /**
   * Applies a batch of updates: type 0 patches a stored task, 1 appends, 2 deletes, and other
   * types are skipped. One dock event 8245 is sent per non-empty batch, after all items are
   * applied.
   */
  public void updateTask(TaskUpdate taskUpdate){
    if(taskUpdate!=null){
      TaskUpdateItem taskUpdateItem[] =taskUpdate.getItems();
      if(taskUpdateItem!=null&&taskUpdateItem.length>0){
        for(int i=0;i<taskUpdateItem.length;i++){
          BattleInfo battleInfo = taskUpdateItem[i].getTask();
          short taskId = taskUpdateItem[i].getTask().getTaskId();
          switch(taskUpdateItem[i].getUpdateType()){
            case 0: {
              // Copies onto the stored task only the fields the patch marks as present, so an
              // absent state, progress or reward keeps its old value.
              BattleInfo task=getTaskAt(taskId);
              if(battleInfo.hasState()){
                task.setState(battleInfo.getState());
                if(task.getState()==2){
                  // Removing and then inserting at index 0 moves the same task object to the front
                  // of the list.
                  delTaskAt(taskId);
                  taskList.add(0,task);
                }
                if(task.getState()==2){
                  // A task patched to state 2 with kind 0 calls autoMove only when the current map
                  // type is 0. State 1 with kind 0 calls it on any map.
                  if(task.getKind()==0&&Scene.curMapData.getMapType()==0)
                    autoMove(task);
                }
                if((task.getState()==1)&&(task.getKind()==0))
                  autoMove(task);
              }
              if(battleInfo.hasProgress())
                task.setProgress(battleInfo.getProgress());

              if(battleInfo.hasReward())
                task.setReward(battleInfo.getReward());
              break;
            }
            case 1:{
              // Appends without looking for an entry with the same id, so duplicates are kept.
              taskList.add(battleInfo);
              break;
            }
            case 2:{
              delTaskAt(taskId);
              break;
            }
          }
        }
        UiRoot.getInstance().dispatchDock(new DockEvent((short) 8245));
      }
    }
  }

  private TaskDataDelegate() {
  }

}
