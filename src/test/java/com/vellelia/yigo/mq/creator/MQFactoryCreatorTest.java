package com.vellelia.yigo.mq.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.vellelia.yigo.mq.producer.interfaces.IMQProducer;

class MQFactoryCreatorTest {

	@Test
	void producerFromShippedConfigReachesConsumerInOrder() throws Throwable {
		MQFactoryCreator creator = MQFactoryCreator.getInstance();
		List<String> got = new CopyOnWriteArrayList<>();
		CountDownLatch latch = new CountDownLatch(3);
		creator.createConsumerFactory("yigoConsumer").createConsumer().onListening((dest, msg) -> {
			got.add(dest + ":" + msg);
			latch.countDown();
			return true;
		});
		IMQProducer producer = creator.createProducerFactory("yigoProducer").createProducer();
		for (String m : new String[] { "a", "b", "c" }) {
			producer.send(m);
		}
		latch.await(5, TimeUnit.SECONDS);
		assertEquals(List.of("yigo:a", "yigo:b", "yigo:c"), got);
	}

	@Test
	void unknownOrInvalidConfigGivesNoFactory() throws Throwable {
		MQFactoryCreator creator = MQFactoryCreator.getInstance();
		assertNull(creator.getMQProperties("nope"));
		assertNull(creator.createProducerFactory("nope"));
	}
}
