package com.vellelia.yigo.mid.base;

/**
 * 引起权限计算等处理的服务事件（服务名、命令等由实现给出）。
 */
public interface IServiceEvent {
}
