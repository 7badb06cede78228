/*
 * Builds producers, configured from a string map through init.
 */
package com.vellelia.yigo.mq.producer.interfaces;

import java.util.Map;

public interface IMQProducerFactory {
	IMQProducer createProducer() throws Throwable;
	void init(Map<String, String> config);
}
