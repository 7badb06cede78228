/*
 * Stand-in for a message broker: the project names no broker, so this in-process provider keeps one
 * FIFO queue a name in memory. InMemoryProducerFactory and InMemoryConsumerFactory are the providers
 * that the shipped <name>.properties files name; their setting `queue` names the queue, and a
 * consumer's setting `listener` names its IMQListener class.
 */
package com.vellelia.stubs.mq;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.vellelia.yigo.mq.listener.IMQListener;

public class InMemoryBroker {

	private static final Map<String, BlockingQueue<String>> queues = new ConcurrentHashMap<>();

	public static BlockingQueue<String> queue(String name) {
		return queues.computeIfAbsent(name, k -> new LinkedBlockingQueue<>());
	}

	/** The listener of the shipped consumer: it logs what arrives and keeps it in received. */
	public static class LogListener implements IMQListener {
		private static final Logger log = LoggerFactory.getLogger(LogListener.class);

		public static final List<String> received = new CopyOnWriteArrayList<>();

		@Override
		public boolean onMessageReceived(String destination, String message) {
			log.info("{}: {}", destination, message);
			received.add(destination + ":" + message);
			return true;
		}
	}
}
