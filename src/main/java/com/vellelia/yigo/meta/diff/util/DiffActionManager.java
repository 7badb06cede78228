/*
 * Applies the actions of a MetaDiff to a loaded object tree through three handlers kept in one
 * array. doDiffMergeAction runs the actions in the diff's order, choosing each handler by the
 * action's type. find searches the tree depth first and returns the pair { parent, object } for a
 * key. Add loads new content under the parent through AbstractDiffLoad.addContent. Modify rewrites
 * the target's attributes through its content action. Delete removes the target from its parent
 * collection.
 */
package com.vellelia.yigo.meta.diff.util;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.GenericKeyCollectionWithKey;
import com.vellelia.yigo.meta.base.GenericKeyPairCompositeCollection;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.diff.MetaDiff;
import com.vellelia.yigo.meta.diff.MetaDiffAction;
import com.vellelia.yigo.meta.diff.load.AbstractDiffLoad;

import java.util.LinkedList;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Applies diffs to loaded objects. Objects of the diffed tree are found by key anywhere below the root.
 */
public class DiffActionManager {

	/** Applies one kind of diff action. */
	interface IDiffAction {
		void apply(AbstractMetaObject root, MetaDiffAction action, AbstractDiffLoad loader);
	}

	/**
	 * Created on first use by getInstance, under the class lock.
	 */
	private static DiffActionManager instance = null;

	/**
	 * The position in this array is the action type: 0 add, 1 modify, 2 delete.
	 */
	private IDiffAction[] actions = null;

	public static synchronized DiffActionManager getInstance() {
		if (instance == null) {
			instance = new DiffActionManager();
			instance.init();
		}
		return instance;
	}

	private void init() {
		IDiffAction add = (root, action, loader) -> {
			// An empty Parent means the root itself. The pair { null, root } has the same shape as
			// a result of find.
			AbstractMetaObject[] found = action.getParent().isEmpty() ? new AbstractMetaObject[] { null, root }
					: find(null, root, action.getParent());
			AbstractMetaObject parent = required(found, action.getParent())[1];
			Element element = action.getElement();
			Document doc = element.getOwnerDocument();
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element child = (Element) n;
					// Each element child is added to the same parent in document order. The first
					// one that the parent refuses throws, and the children added before it stay in
					// the tree.
					if (loader.addContent(doc, child, parent) == null) {
						throw new MetaException(MetaException.LOAD_ERROR, "Diff: " + child.getTagName() + " can not be added to " + parent.getTagName());
					}
				}
			}
		};
		IDiffAction modify = (root, action, loader) -> {
			AbstractMetaObject[] found = required(find(null, root, action.getTarget()), action.getTarget());
			AbstractMetaObject target = found[1];
			// The parent tag is empty when the target is the root itself, matching the parent tag
			// used for a root element at load time.
			String parentTag = found[0] == null ? "" : found[0].getTagName();
			IMetaAction<AbstractMetaObject> metaAction = loader.getContentAction(parentTag, target.getTagName());
			Document doc = action.getElement().getOwnerDocument();
			// the action reads every attribute: start from the current ones and set those of the diff on them
			Element merged = doc.createElement(target.getTagName());
			metaAction.save(doc, merged, target, 1);
			// Attributes are taken from every element child of the action element, and a later
			// child overrides an earlier one for the same name. For example, a saved Caption="A"
			// Length="10" with a diff child Caption="B" gives Caption="B" Length="10" when
			// reloaded.
			for (Node n = action.getElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					NamedNodeMap attrs = n.getAttributes();
					for (int i = 0; i < attrs.getLength(); i++) {
						Attr attr = (Attr) attrs.item(i);
						merged.setAttribute(attr.getName(), attr.getValue());
					}
				}
			}
			metaAction.load(doc, merged, target, 1);
		};
		IDiffAction delete = (root, action, loader) -> {
			AbstractMetaObject[] found = required(find(null, root, action.getTarget()), action.getTarget());
			// Keyed collections remove by the Target key. A no-key collection removes the found
			// object itself.
			if (found[0] instanceof GenericKeyCollection) {
				((GenericKeyCollection<?>) found[0]).remove(action.getTarget());
			} else if (found[0] instanceof GenericKeyCollectionWithKey) {
				((GenericKeyCollectionWithKey<?>) found[0]).remove(action.getTarget());
			} else if (found[0] instanceof GenericKeyPairCompositeCollection) {
				((GenericKeyPairCompositeCollection) found[0]).remove(action.getTarget());
			} else if (found[0] instanceof GenericNoKeyCollection) {
				removeItem((GenericNoKeyCollection<?>) found[0], found[1]);
			} else {
				// Also reached when the target is the root, because found[0] is then null.
				throw new MetaException(MetaException.LOAD_ERROR, "Diff: " + action.getTarget() + " can not be deleted");
			}
		};
		// This order fixes the type numbers that doDiffMergeAction indexes with.
		this.actions = new IDiffAction[] { add, modify, delete };
	}

	public boolean isInited() {
		return actions != null;
	}

	/** Applies the actions of diff to meta in order; loader is the diff load of meta's kind. */
	@SuppressWarnings("rawtypes")
	public void doDiffMergeAction(AbstractMetaObject meta, MetaDiff diff, AbstractLoad loader) {
		// A null object or a null diff makes the call do nothing.
		if (meta == null || diff == null) {
			return;
		}
		for (MetaDiffAction action : diff) {
			// A type outside 0 to 2 throws ArrayIndexOutOfBoundsException. A loader that is not an
			// AbstractDiffLoad throws ClassCastException.
			actions[action.getType()].apply(meta, action, (AbstractDiffLoad) loader);
		}
	}

	private static <T extends AbstractMetaObject> void removeItem(GenericNoKeyCollection<T> collection, Object item) {
		// List.remove(Object) removes only the first element equal to item.
		collection.getList().remove(item);
	}

	private static AbstractMetaObject[] required(AbstractMetaObject[] found, String key) {
		if (found == null) {
			throw new MetaException(MetaException.LOAD_ERROR, "Diff: no object of key " + key);
		}
		return found;
	}

	/** { parent, object } of the first object of key below meta (depth first), or null. */
	private static AbstractMetaObject[] find(AbstractMetaObject parent, AbstractMetaObject meta, String key) {
		// Only key-pair objects can match, and the root itself can match with a null parent. With
		// duplicate keys the first one in depth-first order wins.
		if (meta instanceof KeyPairMetaObject && key.equals(((KeyPairMetaObject) meta).getKey())) {
			return new AbstractMetaObject[] { parent, meta };
		}
		LinkedList<Object> children = new LinkedList<Object>();
		meta.getChildMetaObjects(children);
		// Items reached by iteration are added as well, because collections such as
		// MetaDomainCollection report no child objects. contains keeps an item that both paths
		// return from being searched twice.
		if (meta instanceof Iterable) {
			for (Object item : (Iterable<?>) meta) {
				if (!children.contains(item)) {
					children.add(item);
				}
			}
		}
		for (Object child : children) {
			// Children that are not meta objects are skipped.
			if (child instanceof AbstractMetaObject) {
				AbstractMetaObject[] found = find(meta, (AbstractMetaObject) child, key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
