package com.vellelia.yes.mid.module;

/**
 * 模块插件：由模块装载者实例化，在构造时完成自己的登记和初始化。
 */
public interface IModulePlugin {
}
