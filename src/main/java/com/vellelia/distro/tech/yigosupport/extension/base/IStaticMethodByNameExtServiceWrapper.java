package com.vellelia.distro.tech.yigosupport.extension.base;

/**
 * Each public static method of the class is a command named like the method; its parameters get the
 * context (DefaultContext) and the call's arguments (a Map), by type.
 */
public interface IStaticMethodByNameExtServiceWrapper extends IExtServiceWrapper {
}
