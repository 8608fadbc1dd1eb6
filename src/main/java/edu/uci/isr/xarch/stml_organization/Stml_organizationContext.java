/*
 * Implements the organization context by handing each create call to the inherited create, with a
 * namespace, an element type name and the constructor of the matching wrapper. Each
 * recontextualize call goes straight to the inherited recontextualize. NS_URI is passed to the
 * superclass constructor and also places GroupSet and Group. Description and XMLLink use the
 * inherited instance namespace instead.
 */
package edu.uci.isr.xarch.stml_organization;

import edu.uci.isr.xarch.DOMBasedContext;
import edu.uci.isr.xarch.IXArch;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.DescriptionImpl;
import edu.uci.isr.xarch.instance.IDescription;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.instance.XMLLinkImpl;

/**
 * Factory for stml_organization elements bound to one xArch document: group sets and their groups. Every element it creates or
 * recontextualizes lives in the document that owns the xArch's DOM node.
 */
public class Stml_organizationContext extends DOMBasedContext implements IStml_organizationContext{
	public static final String NS_URI = "http://schemas.example/stml/stml_organization.xsd";

	public Stml_organizationContext(IXArch xArch){
		super(xArch, NS_URI);
	}

	public XArchTypeMetadata getTypeMetadata(){
		return TYPE_METADATA;
	}

	public IGroupSet createGroupSet(){
		return create(NS_URI, "GroupSet", GroupSetImpl::new);
	}

	public IGroupSet recontextualizeGroupSet(IGroupSet groupSet){
		return recontextualize(groupSet);
	}

	public IGroup createGroup(){
		return create(NS_URI, "Group", GroupImpl::new);
	}

	public IGroup recontextualizeGroup(IGroup group){
		return recontextualize(group);
	}

	/**
	 * Description is made in the instance namespace with the instance package's wrapper, which
	 * matches the "instance" entries in IGroup's metadata.
	 */
	public IDescription createDescription(){
		return create(INSTANCE_NSURI, "Description", DescriptionImpl::new);
	}

	public IDescription recontextualizeDescription(IDescription description){
		return recontextualize(description);
	}

	public IXMLLink createXMLLink(){
		return create(INSTANCE_NSURI, "XMLLink", XMLLinkImpl::new);
	}

	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink){
		return recontextualize(xmlLink);
	}
}
