/*
 * Decodes changes to one NPC: a flags word, then under bit 1 a short NPC id, under bit 2 a full
 * NpcActor record and under bit 4 a count-prefixed list of TaskUpdateItem changes, in that order.
 */
package proto.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.NpcActor;
import model.task.TaskUpdateItem;

/** Changes to one NPC (12297): its data and its task list. */
public final class NpcUpdate implements NetData
{
	private int flags;
	private short npcId;
	private NpcActor actorInfo;
	private TaskUpdateItem[] taskUpdates;

	public short getNpcId() { return npcId; }
	public boolean hasActorInfo() { return (flags & 2) != 0; }
	public NpcActor getActorInfo() { return actorInfo; }
	public boolean hasTaskUpdates() { return (flags & 4) != 0; }
	public TaskUpdateItem[] getTaskUpdates() { return taskUpdates; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) npcId = dis.readShort();
		if ((flags & 2) != 0)
		{
			actorInfo = new NpcActor();
			actorInfo.read(dis);
		}
		if ((flags & 4) != 0)
		{
			// TaskUpdateItem.readArray is package-private to model.task, so this loop repeats the
			// same count-then-elements layout here.
			taskUpdates = new TaskUpdateItem[dis.readShort()];
			for (int i = 0; i < taskUpdates.length; i++)
			{
				taskUpdates[i] = new TaskUpdateItem();
				taskUpdates[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(npcId);
		if ((flags & 2) != 0) actorInfo.write(dos);
		if ((flags & 4) != 0)
		{
			// A null list is written as count 0, which keeps the stream readable when bit 4 is set
			// with nothing to send.
			dos.writeShort(taskUpdates == null ? 0 : taskUpdates.length);
			for (int i = 0; taskUpdates != null && i < taskUpdates.length; i++)
				taskUpdates[i].write(dos);
		}
	}
}
