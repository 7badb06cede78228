/*
 * Producer contract that sends text messages and releases its resources on close.
 */
package com.vellelia.yigo.mq.producer.interfaces;

public interface IMQProducer {
	void send(String message) throws Throwable;
	void close() throws Throwable;
}
