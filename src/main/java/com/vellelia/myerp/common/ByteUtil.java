/*
 * Round-trips serializable objects through byte arrays with Java serialization; toObject returns
 * an Object that the caller must cast.
 */
package com.vellelia.myerp.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 对象与字节串的转换（Java 序列化），用于界面向中间层传参 */
public class ByteUtil {
	public static byte[] toBytes(Serializable o) throws Throwable {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(o);
		// Closing before toByteArray flushes the object stream's buffered bytes into bos.
		out.close();
		return bos.toByteArray();
	}

	public static Object toObject(byte[] bytes) throws Throwable {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
