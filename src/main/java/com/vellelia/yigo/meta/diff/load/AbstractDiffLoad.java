/*
 * Reads diff files and, while a diff is applied, reads new content elements into objects of the
 * diffed kind. DIFF_ACTIONS reads the Diff root and its Add, Modify and Delete children.
 * addContent asks the parent object to create a child for an element, then walks the element's
 * subtree with loadContent. The identity set contentNodes lives only for one addContent call. It
 * is shared with preProcessMetaObject, so an element read there while its object is being created
 * is not read a second time by loadContent.
 */
package com.vellelia.yigo.meta.diff.load;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.diff.MetaDiff;
import com.vellelia.yigo.meta.diff.MetaDiffAction;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loads a diff file (root tag Diff) and, when the diff is applied, reads its content elements into objects
 * of the diffed kind with the actions of that kind (getContentActionMap).
 */
public abstract class AbstractDiffLoad extends AbstractLoad<MetaDiff> {

	/**
	 * One static map serves every diff load. Missing attributes read as the empty string, and the
	 * empty string is also the default passed to writeAttr on save.
	 */
	private static final MetaActionMap DIFF_ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			// Add, Modify and Delete carry the same two attributes, so one action instance serves
			// all three tags.
			BaseDomAction<MetaDiffAction> action = new BaseDomAction<MetaDiffAction>() {
				@Override
				public void load(Document doc, Element ele, MetaDiffAction o, int runType) {
					o.setTarget(DomHelper.readAttr(ele, "Target", ""));
					o.setParent(DomHelper.readAttr(ele, "Parent", ""));
				}

				@Override
				public void save(Document doc, Element ele, MetaDiffAction o, int runType) {
					DomHelper.writeAttr(ele, "Target", o.getTarget(), "");
					DomHelper.writeAttr(ele, "Parent", o.getParent(), "");
				}
			};
			return new Object[][] {
				{ MetaDiff.TAG_NAME, new BaseDomAction<MetaDiff>() {
					@Override
					public void load(Document doc, Element ele, MetaDiff o, int runType) {
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setTag(DomHelper.readAttr(ele, "Tag", ""));
					}

					@Override
					public void save(Document doc, Element ele, MetaDiff o, int runType) {
						DomHelper.writeAttr(ele, "Key", o.getKey(), "");
						DomHelper.writeAttr(ele, "Tag", o.getTag(), "");
					}
				} },
				{ "Add", action },
				{ "Modify", action },
				{ "Delete", action },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	// content elements read while a diff is applied
	private Set<Object> contentNodes = null;

	public AbstractDiffLoad(int runType) {
		super(runType);
	}

	/** The actions of the tags of the diffed objects. */
	protected abstract IMetaActionMap getContentActionMap();

	@Override
	protected MetaDiff newRootMetaObject(Element rootTag) {
		// Any other root tag yields null here, so no MetaDiff is made for such a file.
		return MetaDiff.TAG_NAME.equals(rootTag.getTagName()) ? new MetaDiff() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return DIFF_ACTIONS;
	}

	/** The action of tag (under parentTag) among the content actions; MetaException when there is none. */
	public IMetaAction<AbstractMetaObject> getContentAction(String parentTag, String tag) {
		IMetaAction<AbstractMetaObject> action = getContentActionMap().getAction(parentTag, tag);
		if (action == null) {
			throw new MetaException(MetaException.LOAD_ERROR, "No diff action for tag " + tag);
		}
		return action;
	}

	/**
	 * Makes the object of element as a new child of parent and reads element and its descendants into it;
	 * null when parent has no child object of that tag.
	 */
	public AbstractMetaObject addContent(Document doc, Element element, AbstractMetaObject parent) {
		// A new set for each call, comparing nodes by reference, so only the very DOM nodes of
		// this subtree count as read.
		contentNodes = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		try {
			// This loader is passed as the environment, so creating the child may reach
			// preProcessMetaObject below while contentNodes is set. That call reads the element's
			// attributes and marks it as read.
			AbstractMetaObject meta = parent.createChildMetaObject(this, doc, element, element.getTagName(), parent, runType);
			if (meta != null) {
				// The parent's tag is the first key of the content action lookup for the new
				// element.
				loadContent(doc, element, parent.getTagName(), meta);
			}
			return meta;
		} finally {
			// Resetting to null in finally sends later preProcessMetaObject calls back to the
			// normal load path, even when loading the content threw.
			contentNodes = null;
		}
	}

	/**
	 * Reads element into meta unless it is already marked, then recurses into each element child
	 * that meta accepts. A child for which meta returns null is skipped together with its whole
	 * subtree. The tag of element becomes the parent tag for its children's lookup.
	 */
	private void loadContent(Document doc, Element element, String parentTag, AbstractMetaObject meta) {
		if (!contentNodes.contains(element)) {
			readContent(doc, element, parentTag, meta);
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element) n;
				AbstractMetaObject childMeta = meta.createChildMetaObject(this, doc, child, child.getTagName(), meta, runType);
				if (childMeta != null) {
					loadContent(doc, child, element.getTagName(), childMeta);
				}
			}
		}
	}

	private void readContent(Document doc, Element element, String parentTag, AbstractMetaObject meta) {
		// With no action for this parent and tag, no attributes are read, but the element is still
		// marked as read.
		IMetaAction<AbstractMetaObject> action = getContentActionMap().getAction(parentTag, element.getTagName());
		if (action != null) {
			action.load(doc, element, meta, runType);
		}
		contentNodes.add(element);
	}

	@Override
	public void preProcessMetaObject(AbstractMetaObject metaObject, Object doc, Object node, Object parent,
			int runType) throws MetaException {
		// Outside addContent the set is null, so ordinary loading is unchanged.
		if (contentNodes == null) {
			super.preProcessMetaObject(metaObject, doc, node, parent, runType);
		} else if (!contentNodes.contains(node)) {
			Node parentNode = ((Element) node).getParentNode();
			// For the document's root element the parent node is not an Element, so the lookup
			// uses an empty parent tag.
			String parentTag = parentNode instanceof Element ? ((Element) parentNode).getTagName() : "";
			readContent((Document) doc, (Element) node, parentTag, metaObject);
		}
	}
}
