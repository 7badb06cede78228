package com.vellelia.yes.bpm.service;

/**
 * 载入和保存单据后附上流程信息的处理工厂，登记在 MidProcessFlowHandler（LoadData、SaveData 的 Post）。
 */
public class LoadBPMFactory {
}
