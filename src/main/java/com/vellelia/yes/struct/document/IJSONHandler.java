/*
 * JSONHandlerReader drives these callbacks, and a null from newHandler makes it skip that child
 * value.
 */
package com.vellelia.yes.struct.document;

/**
 * JSON反序列化的处理器：对象的每个属性以putAttr传入，子对象(或数组)由newHandler生成的处理器接收，
 * 子处理器完成后回调endChildHandler，本对象完成后回调endHandler。
 */
public interface IJSONHandler {

	public IJSONHandler newHandler(String token);

	public void putAttr(String name, String value);

	public void endHandler();

	public void endChildHandler(IJSONHandler handler);
}
