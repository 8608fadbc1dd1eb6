package edu.uci.isr.xarch;

/**
 * A change to one element. The event type is 100 set, 200 clear, 300 add, 400 remove or
 * 500 promote; the source type is 1100 attribute, 1200 element or 1300 simple value. The target
 * is the new or old value under the target name, and isAttached tells whether the source sits in
 * the document. An extra event is the removal half of a set that replaces a value.
 */
public class XArchEvent{
	protected IXArchElement source;
	protected int eventType;
	protected int sourceType;
	protected String targetName;
	protected Object target;
	protected boolean attached;
	protected boolean extra;

	public XArchEvent(IXArchElement source, int eventType, int sourceType, String targetName, Object target,
		boolean attached){
		this(source, eventType, sourceType, targetName, target, attached, false);
	}

	public XArchEvent(IXArchElement source, int eventType, int sourceType, String targetName, Object target,
		boolean attached, boolean extra){
		this.source = source;
		this.eventType = eventType;
		this.sourceType = sourceType;
		this.targetName = targetName;
		this.target = target;
		this.attached = attached;
		this.extra = extra;
	}

	public IXArchElement getSource(){
		return source;
	}

	public int getEventType(){
		return eventType;
	}

	public String getTargetName(){
		return targetName;
	}

	public Object getTarget(){
		return target;
	}

	public boolean isAttached(){
		return attached;
	}

	public boolean isExtra(){
		return extra;
	}
}
