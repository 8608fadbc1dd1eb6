package edu.uci.isr.xarch.stml_task;

import edu.uci.isr.xarch.IXArchElement;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;

/**
 * A comment on a task.
 */
public interface IComment extends IXArchElement{
	public static final XArchTypeMetadata TYPE_METADATA = new XArchTypeMetadata(1, "stml_task", "Comment",
		IXArchElement.TYPE_METADATA, new XArchPropertyMetadata[]{}, new XArchActionMetadata[]{});

	public boolean isEquivalent(IComment other);
}
