/* Stand-in for a message broker's consumer factory: see InMemoryBroker. */
package com.vellelia.stubs.mq;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.vellelia.yigo.mq.consumer.interfaces.IMQConsumer;
import com.vellelia.yigo.mq.consumer.interfaces.IMQConsumerFactory;
import com.vellelia.yigo.mq.listener.IMQListener;

public class InMemoryConsumerFactory implements IMQConsumerFactory {

	private static final Logger log = LoggerFactory.getLogger(InMemoryConsumerFactory.class);

	private Map<String, String> config = new HashMap<>();

	@Override
	public void init(Map<String, String> config) {
		this.config = config;
	}

	@Override
	public IMQConsumer createConsumer() {
		String queueName = config.get("queue");
		String listenerClass = config.get("listener");
		return new IMQConsumer() {
			@Override
			public void onListening() throws Throwable {
				onListening((IMQListener) Class.forName(listenerClass).getDeclaredConstructor().newInstance());
			}

			@Override
			public void onListening(IMQListener listener) {
				BlockingQueue<String> queue = InMemoryBroker.queue(queueName);
				Thread t = new Thread(() -> {
					try {
						while (true) {
							listener.onMessageReceived(queueName, queue.take());
						}
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (Throwable e) {
						log.error("listener of " + queueName + " failed", e);
					}
				}, "mq-" + queueName);
				t.setDaemon(true);
				t.start();
			}
		};
	}

	@Override
	public void registConsumer() throws Throwable {
		createConsumer().onListening();
	}
}
