/*
 * Typed view of a Material bill. It gives access to the bill structure through a static lookup,
 * and lists three kinds of detail rows (units, MRP and inventory), each through the inherited rows
 * lookup.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.dev.mid.MidContextTool;

import java.util.List;

/** 单据（数据对象）Material */
public class Material extends AbstractBillEntity {
	/** 数据对象 Material 的单据结构 */
	public static BillMetaLinkedTable metaTable() throws Throwable {
		// Looks the structure up by the name "Material" in the mid context, so no instance is
		// needed to call it.
		return MidContextTool.getMetaTable("Material");
	}

	public List<EGS_Material_Unit> egs_material_Units() throws Throwable {
		return rows(EGS_Material_Unit.class);
	}

	public List<EGS_Material_MRP> egs_material_MRPs() throws Throwable {
		return rows(EGS_Material_MRP.class);
	}

	public List<EMM_Material_Inventory> emm_material_Inventorys() throws Throwable {
		return rows(EMM_Material_Inventory.class);
	}
}
