/*
 * Declares a consumer that starts listening, with or without a supplied listener.
 */
package com.vellelia.yigo.mq.consumer.interfaces;

import com.vellelia.yigo.mq.listener.IMQListener;

public interface IMQConsumer {
	void onListening() throws Throwable;
	void onListening(IMQListener listener) throws Throwable;
}
