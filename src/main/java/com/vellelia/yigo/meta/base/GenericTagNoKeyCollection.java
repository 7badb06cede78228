package com.vellelia.yigo.meta.base;

/**
 * A collection (without keys) whose items are the child elements of tag itemTagName, made by newItem.
 */
public abstract class GenericTagNoKeyCollection<T extends AbstractMetaObject> extends GenericNoKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	private final String itemTagName;

	/** Whether a new item goes through preProcessMetaObject before it is added. */
	private final boolean preProcess;

	protected GenericTagNoKeyCollection(String itemTagName) {
		this(itemTagName, true);
	}

	protected GenericTagNoKeyCollection(String itemTagName, boolean preProcess) {
		this.itemTagName = itemTagName;
		this.preProcess = preProcess;
	}

	protected abstract T newItem();

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (itemTagName.equals(tagName)) {
			T item = newItem();
			if (preProcess) {
				item.preProcessMetaObject(env, doc, node, flag, runType);
			}
			add(item);
			return item;
		}
		return null;
	}
}
