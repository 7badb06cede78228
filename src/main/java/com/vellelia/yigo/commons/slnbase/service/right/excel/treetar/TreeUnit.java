package com.vellelia.yigo.commons.slnbase.service.right.excel.treetar;

/** A node of a tree given by parent links; the root's parent is 0. Equal by ID. */
public class TreeUnit {
	private final long id;
	private final long parentId;

	public TreeUnit(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public long getParentId() {
		return parentId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TreeUnit && ((TreeUnit) o).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
