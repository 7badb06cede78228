package com.vellelia.yigo.mq.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.mq.InMemoryBroker.LogListener;
import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.tools.util.ReflectHelper;
import com.vellelia.yigo.meta.enhance.MetaStartListener;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.start.IStartListener;
import com.vellelia.yigo.mq.producer.interfaces.IMQProducer;

class MQFactoryCreatorTest {

	@Test
	void producerFromShippedConfigReachesConsumerStartedAtTheStart() throws Throwable {
		PlatformTestSupport.start();
		// the test solution enables messaging; its Enhance.xml starts the module plugins (MQBoot among them)
		IMetaFactory solution = PlatformTestSupport.testSolution();
		MidGlobalEnv.setInstance(new MidGlobalEnv(solution, null, 0));
		try {
			for (MetaStartListener listener : solution.getEnhance("").getStartListener()) {
				((IStartListener) ReflectHelper.newInstance(null, listener.getImpl())).invoke(null);
			}
		} finally {
			PlatformTestSupport.start(); // the platform's own global environment again
		}
		IMQProducer producer = MQFactoryCreator.getInstance().createProducerFactory("yigoProducer").createProducer();
		for (String m : new String[] { "a", "b", "c" }) {
			producer.send(m);
		}
		for (long end = System.currentTimeMillis() + 5000; LogListener.received.size() < 3
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertEquals(List.of("yigo:a", "yigo:b", "yigo:c"), LogListener.received);
	}

	@Test
	void unknownOrInvalidConfigGivesNoFactory() throws Throwable {
		MQFactoryCreator creator = MQFactoryCreator.getInstance();
		assertNull(creator.getMQProperties("nope"));
		assertNull(creator.createProducerFactory("nope"));
	}
}
