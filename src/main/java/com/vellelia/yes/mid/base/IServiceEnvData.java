package com.vellelia.yes.mid.base;

/**
 * 服务调用时交给服务的环境数据（如请求与响应）。
 */
public interface IServiceEnvData {
}
