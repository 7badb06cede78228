package com.vellelia.myerp.dev.common;

/** 运行环境：当前操作员、数据库类型、集团 */
public interface IEnv {
	int getOperatorID() throws Throwable;

	/** 数据库类型，1 为 Oracle 类（SQL 中用 nvl 等写法），其余为 0 */
	int getDBType() throws Throwable;

	int getClusterID() throws Throwable;
}
