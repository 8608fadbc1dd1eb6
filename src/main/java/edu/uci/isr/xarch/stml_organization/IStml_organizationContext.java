/*
 * Declares the factory for the stml_organization namespace. Each element type it can make has a
 * create method for a fresh element and a recontextualize method that takes an existing one.
 * GroupSet and Group come from this namespace, while Description and XMLLink, which groups embed,
 * come from the instance namespace.
 */
package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;

/**
 * Context for the stml_organization namespace. Its create and recontextualize methods pair with the
 * action entries in its metadata.
 */
public interface IStml_organizationContext extends IXArchContext{
	/**
	 * Each of the four types gets two entries: one with a null first argument and one naming the
	 * type twice, listed in the same order as the method pairs below. Unlike the element metadata,
	 * this one has no type name and no parent.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_organization", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, IGroupSet.TYPE_METADATA),
			new XArchActionMetadata(8, IGroupSet.TYPE_METADATA, IGroupSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IGroup.TYPE_METADATA),
			new XArchActionMetadata(8, IGroup.TYPE_METADATA, IGroup.TYPE_METADATA),
			new XArchActionMetadata(1, null, IDescription.TYPE_METADATA),
			new XArchActionMetadata(8, IDescription.TYPE_METADATA, IDescription.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA)
			}
		);

	public IGroupSet createGroupSet();
	public IGroupSet recontextualizeGroupSet(IGroupSet groupSet);
	public IGroup createGroup();
	public IGroup recontextualizeGroup(IGroup group);
	public IDescription createDescription();
	public IDescription recontextualizeDescription(IDescription description);
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink);
}
