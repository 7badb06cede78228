package com.vellelia.yes.mid.service.datamap;

/**
 * 保存和删除单据前检查数据映射关系的处理工厂，登记在 MidProcessFlowHandler（SaveData、DeleteData 的 Pre）。
 */
public class DataMapLogicCheckFactory {
}
