package com.vellelia.yes.bpm.service;

/**
 * 保存单据后按流程执行数据迁移的处理工厂，登记在 MidProcessFlowHandler（SaveData 的 Post）。
 */
public class BPMDataMigrationFactory {
}
