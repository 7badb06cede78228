/*
 * Composite operation that runs its queued operations in insertion order, then empties itself.
 */
package com.vellelia.yigo.view.opt;

import java.util.ArrayList;

public class OptQueue implements IOpt {

	private ArrayList<IOpt> optArray = null;

	public OptQueue() {
		this.optArray = new ArrayList<IOpt>();
	}

	public OptQueue(IOpt... opts) {
		this();

		if (opts != null) {
			for (int i = 0, size = opts.length; i < size; i++) {
				this.optArray.add(opts[i]);
			}
		}
	}

	@Override
	public void doOpt() throws Throwable {
		for (IOpt opt : optArray) {
			opt.doOpt();
		}

		// Reached only if no operation threw, so a second call does nothing.
		optArray.clear();
	}
}
