/*
 * Checks the message queue factories: a producer made from the config named yigoProducer sends
 * three messages that a consumer started by MQBoot must receive. It also checks that an unknown
 * config name yields no properties and no factory. metaFactory wraps the parsed settings in a
 * proxy meta factory. Installing it in MidGlobalEnv before MQBoot is created lets the boot see
 * Message Enable="true".
 */
package com.vellelia.yigo.mq.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.mq.InMemoryBroker.LogListener;
import com.vellelia.yes.meta.persist.dom.setting.MetaSettingLoad;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.mq.producer.interfaces.IMQProducer;

class MQFactoryCreatorTest {

	/** A meta factory that offers only the settings of the given setting.xml text. */
	static IMetaFactory metaFactory(String settingXml) throws Exception {
		// The setting XML is parsed into a DOM and loaded. Every IMetaFactory method on the proxy
		// other than getSetting returns null, so only the settings can be relied on.
		MetaSettingLoad load = new MetaSettingLoad(1);
		load.load(DomHelper.createDocument(new ByteArrayInputStream(settingXml.getBytes(StandardCharsets.UTF_8))));
		MetaSetting setting = load.getRootMetaObject();
		return (IMetaFactory) Proxy.newProxyInstance(IMetaFactory.class.getClassLoader(),
				new Class<?>[] { IMetaFactory.class }, (p, m, a) -> "getSetting".equals(m.getName()) ? setting : null);
	}

	@Test
	void producerFromShippedConfigReachesConsumerStartedByMQBoot() throws Throwable {
		MidGlobalEnv.setInstance(new MidGlobalEnv(metaFactory("<Setting><Message Enable=\"true\"/></Setting>"), null, 0));
		new MQBoot();
		IMQProducer producer = MQFactoryCreator.getInstance().createProducerFactory("yigoProducer").createProducer();
		for (String m : new String[] { "a", "b", "c" }) {
			producer.send(m);
		}
		// Delivery is asynchronous. The loop polls every 20 ms until three messages arrive or 5
		// seconds pass, and the assertion then reports whatever did arrive.
		for (long end = System.currentTimeMillis() + 5000; LogListener.received.size() < 3
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		// LogListener.received is a static field, so this list also holds anything received
		// earlier in the same JVM. The expected order follows the send order.
		assertEquals(List.of("yigo:a", "yigo:b", "yigo:c"), LogListener.received);
	}

	@Test
	void unknownOrInvalidConfigGivesNoFactory() throws Throwable {
		MQFactoryCreator creator = MQFactoryCreator.getInstance();
		assertNull(creator.getMQProperties("nope"));
		assertNull(creator.createProducerFactory("nope"));
	}
}
