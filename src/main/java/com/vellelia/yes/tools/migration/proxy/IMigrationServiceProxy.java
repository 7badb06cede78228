package com.vellelia.yes.tools.migration.proxy;

/**
 * 数据迁移服务(由IMigrationServiceProxyFactory按运行环境创建)。
 */
public interface IMigrationServiceProxy {
}
