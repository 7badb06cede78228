/*
 * Event-name strings, usable as keys for IForm's regEventCallback and getEventCallback.
 */
package com.vellelia.yigo.view.model;

public class FormEvent {
	public static final String Close = "Close";
	public static final String ShowDocument = "ShowDocument";
}
