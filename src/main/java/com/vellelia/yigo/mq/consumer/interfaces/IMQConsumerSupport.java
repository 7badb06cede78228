/*
 * Extends the consumer contract with configuration from a properties file path or a string map,
 * and with listening on queues or topics, optionally naming the destination and the listener.
 */
package com.vellelia.yigo.mq.consumer.interfaces;

import com.vellelia.yigo.mq.listener.IMQListener;

import java.util.Map;

public interface IMQConsumerSupport extends IMQConsumer {
	void config(String propertiesFullFileName) throws Throwable;
	void config(Map<String, String> config) throws Throwable;
	void onListeningQueue() throws Throwable;
	void onListeningQueue(IMQListener listener) throws Throwable;
	void onListeningQueue(String queueName, IMQListener listener) throws Throwable;
	void onListeningTopic() throws Throwable;
	void onListeningTopic(IMQListener listener) throws Throwable;
	void onListeningTopic(String topicName, IMQListener listener) throws Throwable;
	/**
	 * Binds listeners described in the properties file at the given full path.
	 */
	void bindListeners(String propertiesFullFileName) throws Throwable;
    /**
     * Reports whether received messages are acknowledged automatically.
     */
    boolean isAutoAck();
}
