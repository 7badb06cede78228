package com.vellelia.yigo.commons.slnbase.service.right.util;

import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.commons.slnbase.service.right.enums.TargetType;
import com.vellelia.yigo.commons.slnbase.service.right.struct.DictRight;
import com.vellelia.yigo.commons.slnbase.service.right.struct.FormRight;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rights edited in a client's rights view and not saved yet, by client and by role or operator:
 * form rights by form key, dictionary rights by dictionary key. RightIOUtil.Save writes them all and
 * then drops the view's edits; the edits of clients that logged out are dropped by ClearRightCacheJob.
 */
public class RightCacheUtil {

	private static final Map<String, Map<String, Edits>> cache = new ConcurrentHashMap<String, Map<String, Edits>>();

	private static class Edits {
		final Map<String, FormRight> formRights = new LinkedHashMap<String, FormRight>();
		final Map<String, DictRight> dictRights = new LinkedHashMap<String, DictRight>();
	}

	private static Edits edits(DefaultContext ctx, TargetType targetType, Long relatedId) {
		Map<String, Edits> client = cache.computeIfAbsent(String.valueOf(ctx.getVE().getClientID()), k -> new ConcurrentHashMap<String, Edits>());
		return client.computeIfAbsent(targetType + ":" + relatedId, k -> new Edits());
	}

	/** The unsaved dictionary rights of the role or operator in the caller's client (changes go into the cache). */
	public static Map<String, DictRight> getDictRights(DefaultContext ctx, TargetType targetType, Long relatedId) {
		return edits(ctx, targetType, relatedId).dictRights;
	}

	/** The unsaved form rights of the role or operator in the caller's client (changes go into the cache). */
	public static Map<String, FormRight> getFormRights(DefaultContext ctx, TargetType targetType, Long relatedId) {
		return edits(ctx, targetType, relatedId).formRights;
	}

	/** Drops the edits of the client's rights view (a client has one rights view's edits at a time). */
	public static void clearCacheByViewId(String clientID, String viewId) {
		if (clientID != null) {
			cache.remove(clientID);
		}
	}

	/** Drops the edits of the clients that have no session any more. */
	public static void clearCacheOffline() {
		Iterator<String> it = cache.keySet().iterator();
		while (it.hasNext()) {
			String clientID = it.next();
			if (!online(SessionInfoProviderHolder.getSimpleProvider(), clientID)
					&& !online(SessionInfoProviderHolder.getMobileProvider(), clientID)) {
				it.remove();
			}
		}
	}

	private static boolean online(ISessionInfoProvider provider, String clientID) {
		return provider != null && provider.getSessionInfoMap().get(clientID) != null;
	}
}
