/* Stand-in for a message broker's producer factory: see InMemoryBroker. */
package com.vellelia.stubs.mq;

import java.util.HashMap;
import java.util.Map;

import com.vellelia.yigo.mq.producer.interfaces.IMQProducer;
import com.vellelia.yigo.mq.producer.interfaces.IMQProducerFactory;

public class InMemoryProducerFactory implements IMQProducerFactory {

	private Map<String, String> config = new HashMap<>();

	@Override
	public void init(Map<String, String> config) {
		this.config = config;
	}

	@Override
	public IMQProducer createProducer() {
		String queue = config.get("queue");
		return new IMQProducer() {
			@Override
			public void send(String message) throws Throwable {
				InMemoryBroker.queue(queue).put(message);
			}

			@Override
			public void close() {
			}
		};
	}
}
