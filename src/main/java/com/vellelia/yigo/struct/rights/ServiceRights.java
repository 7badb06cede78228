/*
 * Stores the service IDs a user may call, plus a separate all-rights flag.
 */
package com.vellelia.yigo.struct.rights;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 操作员可调用的服务(服务权限ID)
 */
public class ServiceRights {
	private boolean hasAllRights;
	private LinkedHashSet<String> serviceIDs = new LinkedHashSet<String>();

	public void setHasAllRights(boolean hasAllRights) {
		this.hasAllRights = hasAllRights;
	}

	public boolean hasAllRights() {
		return hasAllRights;
	}

	public void addServiceID(String serviceID) {
		// Adding an ID that is already present has no effect, and the set keeps insertion order.
		serviceIDs.add(serviceID);
	}

	public Set<String> getServiceIDs() {
		return serviceIDs;
	}
}
