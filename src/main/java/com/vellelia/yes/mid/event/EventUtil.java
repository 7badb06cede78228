/*
 * Dispatches middle-tier events synchronously, in registration order, on the posting thread.
 */
package com.vellelia.yes.mid.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * 中间层事件的分发：事件依次交给登记的监听者。
 */
public class EventUtil {
	/**
	 * Copy-on-write, so listeners can be added while an event is being posted without disturbing
	 * the iteration.
	 */
	private static final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<Consumer<Object>>();

	public static void addListener(Consumer<Object> listener) {
		listeners.add(listener);
	}

	public static void postEvent(Object event) {
		for (Consumer<Object> listener : listeners) {
			listener.accept(event);
		}
	}
}
