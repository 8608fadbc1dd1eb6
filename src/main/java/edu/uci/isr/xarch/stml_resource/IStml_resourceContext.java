/*
 * Declares the factory for the stml_resource namespace and for the elements its resources embed.
 * Each element type has a create and a recontextualize method. The resource node and each resource
 * kind also have a promoteTo method. That method's argument is the type named as the target's
 * parent in its metadata. The embedded types come from other namespaces: XMLLink from instance,
 * and ArchStructure and ArchTypes from types, which the xADL resources hold as required children.
 */
package edu.uci.isr.xarch.stml_resource;

import edu.uci.isr.xarch.IXArchContext;
import edu.uci.isr.xarch.XArchActionMetadata;
import edu.uci.isr.xarch.XArchPropertyMetadata;
import edu.uci.isr.xarch.XArchTypeMetadata;
import edu.uci.isr.xarch.instance.IXMLLink;
import edu.uci.isr.xarch.stml_graph.INode;
import edu.uci.isr.xarch.types.IArchStructure;
import edu.uci.isr.xarch.types.IArchTypes;

/**
 * Context for the stml_resource namespace. Its create and recontextualize methods pair with the
 * action entries in its metadata.
 */
public interface IStml_resourceContext extends IXArchContext{
	/**
	 * Ten types with two entries each, in the same order as the create and recontextualize pairs
	 * below. The first entry of each pair has a null first argument and the second names the type
	 * twice.
	 */
	XArchTypeMetadata TYPE_METADATA =
		new XArchTypeMetadata(2, "stml_resource", null, null, new XArchPropertyMetadata[]{
		},
		new XArchActionMetadata[]{
			new XArchActionMetadata(1, null, IResourceSet.TYPE_METADATA),
			new XArchActionMetadata(8, IResourceSet.TYPE_METADATA, IResourceSet.TYPE_METADATA),
			new XArchActionMetadata(1, null, IResource.TYPE_METADATA),
			new XArchActionMetadata(8, IResource.TYPE_METADATA, IResource.TYPE_METADATA),
			new XArchActionMetadata(1, null, IResourceNode.TYPE_METADATA),
			new XArchActionMetadata(8, IResourceNode.TYPE_METADATA, IResourceNode.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(8, IXMLLink.TYPE_METADATA, IXMLLink.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXADLStructureResource.TYPE_METADATA),
			new XArchActionMetadata(8, IXADLStructureResource.TYPE_METADATA, IXADLStructureResource.TYPE_METADATA),
			new XArchActionMetadata(1, null, IArchStructure.TYPE_METADATA),
			new XArchActionMetadata(8, IArchStructure.TYPE_METADATA, IArchStructure.TYPE_METADATA),
			new XArchActionMetadata(1, null, IXADLTypesResource.TYPE_METADATA),
			new XArchActionMetadata(8, IXADLTypesResource.TYPE_METADATA, IXADLTypesResource.TYPE_METADATA),
			new XArchActionMetadata(1, null, IArchTypes.TYPE_METADATA),
			new XArchActionMetadata(8, IArchTypes.TYPE_METADATA, IArchTypes.TYPE_METADATA),
			new XArchActionMetadata(1, null, ISourceFileResource.TYPE_METADATA),
			new XArchActionMetadata(8, ISourceFileResource.TYPE_METADATA, ISourceFileResource.TYPE_METADATA),
			new XArchActionMetadata(1, null, IVersionedSourceFileResource.TYPE_METADATA),
			new XArchActionMetadata(8, IVersionedSourceFileResource.TYPE_METADATA, IVersionedSourceFileResource.TYPE_METADATA)
			}
		);

	public IResourceSet createResourceSet();
	public IResourceSet recontextualizeResourceSet(IResourceSet resourceSet);
	public IResource createResource();
	public IResource recontextualizeResource(IResource resource);
	/**
	 * ResourceNode extends INode from stml_graph, so its promotion takes an INode rather than an
	 * IResource.
	 */
	public IResourceNode createResourceNode();
	public IResourceNode recontextualizeResourceNode(IResourceNode resourceNode);
	/**
	 * Promotions retype the element in place and return a wrapper of the new type.
	 */
	public IResourceNode promoteToResourceNode(INode node);
	/**
	 * XMLLink is listed here because resource nodes and source file resources each hold one as
	 * their required link child.
	 */
	public IXMLLink createXMLLink();
	public IXMLLink recontextualizeXMLLink(IXMLLink xmlLink);
	/**
	 * This type's promotion accepts any IResource. The result then needs an ArchStructure, which
	 * createArchStructure below can supply.
	 */
	public IXADLStructureResource createXADLStructureResource();
	public IXADLStructureResource recontextualizeXADLStructureResource(IXADLStructureResource xADLStructureResource);
	public IXADLStructureResource promoteToXADLStructureResource(IResource resource);
	/**
	 * ArchStructure and ArchTypes belong to the types namespace. They are offered here so that the
	 * xADL resources can be filled from this one context.
	 */
	public IArchStructure createArchStructure();
	public IArchStructure recontextualizeArchStructure(IArchStructure archStructure);
	public IXADLTypesResource createXADLTypesResource();
	public IXADLTypesResource recontextualizeXADLTypesResource(IXADLTypesResource xADLTypesResource);
	/**
	 * Like the structure resource, the types resource is promoted from a plain IResource, its
	 * metadata parent.
	 */
	public IXADLTypesResource promoteToXADLTypesResource(IResource resource);
	public IArchTypes createArchTypes();
	public IArchTypes recontextualizeArchTypes(IArchTypes archTypes);
	public ISourceFileResource createSourceFileResource();
	public ISourceFileResource recontextualizeSourceFileResource(ISourceFileResource sourceFileResource);
	/**
	 * Source file promotion also starts from a plain IResource.
	 */
	public ISourceFileResource promoteToSourceFileResource(IResource resource);
	public IVersionedSourceFileResource createVersionedSourceFileResource();
	public IVersionedSourceFileResource recontextualizeVersionedSourceFileResource(IVersionedSourceFileResource versionedSourceFileResource);
	/**
	 * Versioned promotion takes an ISourceFileResource, not an IResource, because the versioned
	 * type's metadata names ISourceFileResource as its parent. A plain resource must therefore
	 * already be a source file resource before it can take this step.
	 */
	public IVersionedSourceFileResource promoteToVersionedSourceFileResource(ISourceFileResource sourceFileResource);
}
