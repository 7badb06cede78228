/*
 * Builds producer and consumer factories selected by a factory name; either call may throw.
 */
package com.vellelia.yigo.mq.creator;

import com.vellelia.yigo.mq.consumer.interfaces.IMQConsumerFactory;
import com.vellelia.yigo.mq.producer.interfaces.IMQProducerFactory;

public interface IMQFactoryCreator {
	IMQProducerFactory createProducerFactory(String factoryName) throws Throwable;
	IMQConsumerFactory createConsumerFactory(String factoryName) throws Throwable;
}
