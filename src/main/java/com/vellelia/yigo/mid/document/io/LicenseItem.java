/*
 * Holds one named license item with its session count and, from version 3 on, a list of feature
 * strings.
 */
package com.vellelia.yigo.mid.document.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

final class LicenseItem {
	String name = "";
	int count = 2;
	private ArrayList<String> features = null;

	/**
	 * Before version 3 only the name and count are read. Later versions also read a feature count,
	 * and when it is zero or less features stays null.
	 */
	public final void readFrom(ObjectInputStream in, int version) throws IOException {
		this.name = in.readUTF();
		this.count = in.readInt();
		int i = 0;
		if (version > 2) {
			int fcount = in.readInt();
			if (fcount > 0) {
				features = new ArrayList<String>();
				for (i = 0; i < fcount; i++) {
					String feature = in.readUTF();
					features.add(feature);
				}
			}
		}
	}
}
