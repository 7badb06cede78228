/*
 * Holds the fields decoded from a license. readFrom fills them in a fixed order in which each
 * newer version appends fields. Fields a version does not carry keep their defaults: -1 limits,
 * authType 0 and strictPortCheck false.
 */
package com.vellelia.yigo.mid.document.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class LicenseInfo {
	int version = 6;
	boolean neverExpired = false;
	Date expiredDate = null;
	String host = "";
	String port = "";
	private ArrayList<LicenseItem> items = null;

	ArrayList<LicenseHost> hosts = null;
	int authType = 0;
	String authHost = "";
	String authPort = "";

	int maxDataMaps = -1;
	int maxDataMigrations = -1;
	boolean strictPortCheck = false;

	LicenseInfo(LicenseChecker checker) {}

	/**
	 * Searches the items in order and returns the first one whose name equals the argument, or
	 * null if none does.
	 */
	public final LicenseItem findItem(String name) {
		LicenseItem item = null;
		int count = this.items.size();
		for (int i = 0; i < count; i++) {
			LicenseItem vitem = this.items.get(i);
			if (name.equals(vitem.name)) {
				item = vitem;
				break;
			}
		}
		return item;
	}

	public final void readFrom(ObjectInputStream in) throws IOException {
		int version = in.readInt();
		this.version = version;
		// These three values are read only to keep the stream aligned with the fields that follow,
		// and are then discarded.
		in.readBoolean();
		in.readUTF();
		in.readUTF();
		this.neverExpired = in.readBoolean();
		String dateStr = in.readUTF();
		// Dates use the yyyy-MM-dd form. An unparseable date is ignored and leaves expiredDate as
		// it was, and an empty one sets it to null.
		if (dateStr != null && !dateStr.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				this.expiredDate = sdf.parse(dateStr);
			} catch (ParseException e) {
			}
		} else {
			this.expiredDate = null;
		}
		host = in.readUTF();
		port = in.readUTF();

		int i = 0;

		// Item Count
		int count = in.readInt();
		// The items list is created only when at least one item is read, so a count of zero leaves
		// it null.
		for (i = 0; i < count; i++) {
			LicenseItem item = new LicenseItem();
			item.readFrom(in, version);
			if (items == null) {
				items = new ArrayList<LicenseItem>();
			}
			items.add(item);
		}

		// Each version gate reads more trailing fields. A version 4 license reads the hosts, the
		// three skipped strings and the auth fields, but no limits, so maxDataMaps stays at -1.
		if (version > 1) {
			count = in.readInt();
			for (i = 0; i < count; i++) {
				LicenseHost item = new LicenseHost();
				item.host = in.readUTF();
				item.port = in.readUTF();
				if (hosts == null) {
					hosts = new ArrayList<LicenseHost>();
				}
				hosts.add(item);
			}
		}

		if (version > 3) {
			// 跳过三个未使用的字段
			in.readUTF();
			in.readUTF();
			in.readUTF();

			authType = in.readInt();
			authHost = in.readUTF();
			authPort = in.readUTF();
		}

		if (version > 4) {
			maxDataMaps = in.readInt();
			maxDataMigrations = in.readInt();
		}

		if (version > 5) {
			strictPortCheck = in.readBoolean();
		}
	}
}
