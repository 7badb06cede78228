/*
 * Takes string key-value configuration through init, then creates or registers consumers.
 */
package com.vellelia.yigo.mq.consumer.interfaces;

import java.util.Map;

public interface IMQConsumerFactory {
	void init(Map<String, String> config);
	IMQConsumer createConsumer() throws Throwable;
	void registConsumer() throws Throwable;
}
