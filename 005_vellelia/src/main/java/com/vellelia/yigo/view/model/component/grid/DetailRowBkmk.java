/*
 * A Detail row whose identity is its int bookmark.
 */
package com.vellelia.yigo.view.model.component.grid;

public class DetailRowBkmk extends IRowBkmk {

	public DetailRowBkmk() {
	}

	public DetailRowBkmk(int index) {
		bookmark = index;
	}

	@Override
	public int getRowType() {
		return IRowBkmk.Detail;
	}

	/**
	 * Equality uses only bookmark, so new DetailRowBkmk(3) equals another new DetailRowBkmk(3).
	 * The ArrayList contains and remove calls in the other row classes therefore match these rows
	 * by index.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof DetailRowBkmk == false) {
			return false;
		}
		DetailRowBkmk rowBkmk = (DetailRowBkmk) obj;
		if (this.bookmark == rowBkmk.getBookmark()) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "Detail_" + this.bookmark;
	}
}
