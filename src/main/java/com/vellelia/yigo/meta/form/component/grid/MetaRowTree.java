/*
 * Stores the tree settings of a grid row: parent and foreign strings, a tree type defaulting to 0,
 * an expand flag that is off by default, and an image. It is a leaf with the tag RowTree;
 * MetaGridRow creates one when it reads that tag, keeps it in rowTree, and post-processes it along
 * with the row. The setters store values as given, without checks.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaRowTree extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "RowTree";

	private String parent = "";
	private String foreign = "";
	private int treeType = 0;
	private boolean expand = false;
	private String image = "";

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getForeign() {
		return foreign;
	}

	public void setForeign(String foreign) {
		this.foreign = foreign;
	}

	public int getTreeType() {
		return treeType;
	}

	public void setTreeType(int treeType) {
		this.treeType = treeType;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRowTree();
	}
}
