/*
 * Runs a batch of IOpt operations in insertion order as a single IOpt, then empties itself so a
 * later doOpt runs nothing.
 */
package com.vellelia.yigo.view.opt;

import java.util.ArrayList;
import java.util.Iterator;

public class OptQueue implements IOpt {
	private ArrayList<IOpt> optArray = null;

	public OptQueue() {
		optArray = new ArrayList<IOpt>();
	}

	public OptQueue(IOpt... opts) {
		this();
		if (null != opts) {
			final int length = opts.length;
			for (int i = 0; i < length; ++i) {
				this.optArray.add(opts[i]);
			}
		}

	}

	@Override
	public void doOpt() throws Throwable {
		Iterator<IOpt> it = this.optArray.iterator();
		IOpt opt = null;
		while (it.hasNext()) {
			opt = it.next();
			opt.doOpt();
		}
		// Reached only when every operation succeeded; if one throws, the whole list, including
		// those already run, stays queued.
		this.optArray.clear();
	}
}
