/*
 * Callback given each received message as text with its destination name.
 */
package com.vellelia.yigo.mq.listener;

public interface IMQListener {
	boolean onMessageReceived(String destination, String message) throws Throwable;
}
