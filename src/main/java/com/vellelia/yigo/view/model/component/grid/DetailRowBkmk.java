/*
 * Bookmark of a detail row, identified only by its integer bookmark number.
 */
package com.vellelia.yigo.view.model.component.grid;

/**
 * 明细行的行号
 * 
 *
 */
public class DetailRowBkmk extends IRowBkmk {
	/**
	 * Leaves bookmark at the base-class default of -1.
	 */
	public DetailRowBkmk() {
		super();
	}
	
	public DetailRowBkmk(int bookmark) {
		super();
		this.bookmark = bookmark;
	}

	@Override
	public int getRowType() {
		return IRowBkmk.Detail;
	}

	/**
	 * Two DetailRowBkmk objects are equal when their bookmark numbers match, whatever their
	 * identity. The contains and remove calls in the container bookmarks rely on this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (! (obj instanceof DetailRowBkmk)){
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
		// For example, bookmark 5 prints as "Detail_5".
		return "Detail_" + bookmark;
	}
}
