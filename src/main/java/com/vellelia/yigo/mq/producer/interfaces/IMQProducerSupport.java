/*
 * Extends the producer with configuration from a properties file or map and with sending to a
 * named queue or topic.
 */
package com.vellelia.yigo.mq.producer.interfaces;

import java.util.Map;

public interface IMQProducerSupport extends IMQProducer {
	void config(String propertiesFullFileName) throws Throwable;
	void config(Map<String, String> config) throws Throwable;
	/**
	 * This form takes only the destination, with no message argument.
	 */
	void sendByQueue(String destinationQueue) throws Throwable;
	void sendByQueue(String destinationQueue, String message) throws Throwable;
	void sendByTopic(String destinationTopic) throws Throwable;
	void sendByTopic(String destinationTopic, String message) throws Throwable;
}
