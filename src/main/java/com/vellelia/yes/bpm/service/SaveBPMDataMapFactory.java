package com.vellelia.yes.bpm.service;

/**
 * 保存单据后按流程执行数据映射的处理工厂，登记在 MidProcessFlowHandler（SaveData 的 Post）。
 */
public class SaveBPMDataMapFactory {
}
