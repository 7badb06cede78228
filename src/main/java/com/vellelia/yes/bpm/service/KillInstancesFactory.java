package com.vellelia.yes.bpm.service;

/**
 * 删除单据后结束其流程实例的处理工厂，登记在 MidProcessFlowHandler（DeleteData 的 Post）。
 */
public class KillInstancesFactory {
}
