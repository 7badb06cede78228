/*
 * Provides form formula actions for materials management: cached master-data lookups, unit
 * conversion, posting-period checks, stock picking into grid rows, BOM component expansion and
 * building a return purchase order. Lookups share the singleton Setting.INSTANCE, keyed by SQL
 * text, company code, plant, material or move type. The first call queries the database and later
 * calls read the stored result until one of the clear methods empties it. Grid-writing methods
 * read cells from the viewer, look up master data through those caches, then write results back
 * with setCellValue. Physical inventory document creation is handed to a mid-tier method as
 * serialized parameters.
 */
package com.vellelia.yigo.eap.mm.ui;

import com.vellelia.myerp.billmeta.BillHelper;
import com.vellelia.myerp.billmeta.BillMetaData;
import com.vellelia.myerp.billmeta.BillMetaField;
import com.vellelia.myerp.billmeta.BillMetaFieldCollection;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.billmeta.BillMetaTablePropItem;
import com.vellelia.myerp.billmeta.BillMetaTablePropItemCollection;
import com.vellelia.myerp.common.DateUtil;
import com.vellelia.myerp.common.DebugUtil;
import com.vellelia.myerp.common.StringUtil;
import com.vellelia.myerp.common.datatype.VarUtil;
import com.vellelia.myerp.common.datatype.VariantConvertor;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.ui.ViewerTool;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.common.ui.EntityViewerAction;
import com.vellelia.yigo.eap.mm.MMError;
import com.vellelia.yigo.eap.mm.Utils;
import com.vellelia.yigo.eap.mm.physicalinventory.ABCAnalysis4CycleCounting;
import com.vellelia.yigo.eap.mm.physicalinventory.ICCIdentityIDProcess;
import com.vellelia.yigo.eap.mm.physicalinventory.InventoryDocumentPara;
import com.vellelia.yigo.eap.mm.ui.setting.Setting;
import com.vellelia.yigo.entity.AbstractBillEntity;
import com.vellelia.yigo.entity.EGS_Material_MRP;
import com.vellelia.yigo.entity.EGS_Material_Unit;
import com.vellelia.yigo.entity.EMM_Material_Inventory;
import com.vellelia.yigo.entity.EMM_OpenClosePostPeriod;
import com.vellelia.yigo.entity.EMM_PurchaseOrderHead;
import com.vellelia.yigo.entity.EMM_PurchaseOrderMaterialDtl;
import com.vellelia.yigo.entity.EMM_SettingsOfCycleCounting;
import com.vellelia.yigo.entity.EPP_MaterialBomDtl;
import com.vellelia.yigo.entity.EPP_MaterialBomHead;
import com.vellelia.yigo.entity.EPP_Plant;
import com.vellelia.yigo.entity.EntityUtil;
import com.vellelia.yigo.entity.IEntityCallback;
import com.vellelia.yigo.entity.MM_PurchaseOrder;
import com.vellelia.yigo.entity.Material;
import com.vellelia.yigo.entity.MoveType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F extends EntityViewerAction {
	/**
	 * Returns the document's row set at the given table index; rstCount treats a null result as an
	 * empty table.
	 */
	BKRowSet getRst(int tableIndex) throws Throwable {
		return getDocument().getRst(tableIndex);
	}

	/**
	 * Positions the cursor on the first row so callers can read columns at once without calling
	 * bkNext, as getConsignmentMaterialNetPrice does.
	 */
	BKRowSet getResultSet(String sql) throws Throwable {
		BKRowSet rst = ViewerTool.getResultSet(getEnv(), sql);
		rst.bkFirst();
		return rst;
	}

	/**
	 * The boolean is not read; the cursor is left before the first row so a while(bkNext()) loop
	 * visits every row, as autoDeliver relies on.
	 */
	BKRowSet getResultSet(String sql, boolean beforeFirst) throws Throwable {
		BKRowSet rst = ViewerTool.getResultSet(getEnv(), sql);
		rst.bkBeforeFirst();
		return rst;
	}

	int getClusterID() throws Throwable {
		return getEnv().getClusterID();
	}

	BillMetaLinkedTable getMetaTable(String tableKey) throws Throwable {
		return ViewerTool.getMetaTable(tableKey);
	}


	BillMetaLinkedTable getCurMetaTable() throws Throwable {
		return getBillMetaLinkedTable();
	}

	public BillMetaData getBillMetaData() throws Throwable {
        return ViewerTool.getBillMetaData();
    }
    
	// #region 缓存区
	BKRowSet getResultSet(boolean cache, String sql) throws Throwable {
		if (!Setting.INSTANCE.existGlobalSettingRowSet(sql)) {
			BKRowSet rst = this.getResultSet(sql);
			Setting.INSTANCE.setGlobalSettingRowSet(sql, rst);
		}
		return Setting.INSTANCE.getGlobalSettingRowSet(sql);
	}

	/**
	 * Same as the global cache but scoped by company code ID; clearCompanyCodeCache drops these
	 * entries.
	 */
	BKRowSet getCompanyCodeResultSet(boolean cache, String sql, int companyCodeID) throws Throwable {
		if (!Setting.INSTANCE.existCompanyCodeSettingRowSet(companyCodeID, sql)) {
			BKRowSet rst = this.getResultSet(sql);
			Setting.INSTANCE.setCompanyCodeSettingRowSet(companyCodeID, sql, rst);
		}
		return Setting.INSTANCE.getCompanyCodeSettingRowSet(companyCodeID, sql);
	}

	/**
	 * Same as the global cache but scoped by plant ID; clearPlantCache drops these entries.
	 */
	BKRowSet getPlantResultSet(boolean cache, String sql, int plantID) throws Throwable {
		if (!Setting.INSTANCE.existPlantSettingRowSet(plantID, sql)) {
			BKRowSet rst = this.getResultSet(sql);
			Setting.INSTANCE.setPlantSettingRowSet(plantID, sql, rst);
		}
		return Setting.INSTANCE.getPlantSettingRowSet(plantID, sql);
	}

	/**
	 * Empties every cache area, so the next call to any lookup here goes back to the database.
	 */
	public void clearCache() throws Throwable {
		Setting.INSTANCE.clear();
		DebugUtil.debug("eap公式clearCache 清除缓存完成");
	}

	public void clearPlantCache() throws Throwable {
		Setting.INSTANCE.clearPlantSetting();
		DebugUtil.debug("eap公式clearPlantIDCache 清除缓存完成");
	}

	public void clearCompanyCodeCache() throws Throwable {
		Setting.INSTANCE.clearCompanyCodeSetting();
		DebugUtil.debug("eap公式clearCompanyCodeCache 清除缓存完成");
	}

	/**
	 * Drops the cached entries for one material so later lookups reload it after its master data
	 * changes.
	 */
	public void clearMaterialCache(int materialID) throws Throwable {
		Setting.INSTANCE.clearMaterialSetting(materialID);
		DebugUtil.debug("eap公式clearMaterialCache 清除缓存完成 " + materialID);
	}

	// #endregion

	// #region 接口
	public static int getCCIntervalDay(int abcCode) {
		return InventoryDocumentPara.getCCIntervalDay(abcCode);
	}

	/**
	 * Builds the analysis from the viewer, loads the cycle-counting settings of the analysis'
	 * plant, lets genProcess choose a processing object and returns the row set that object
	 * produces.
	 */
	public BKRowSet abcAnalysis4CycleCounting() throws Throwable {
		ABCAnalysis4CycleCounting abcAnalysis = new ABCAnalysis4CycleCounting(this.getViewer());
		List<EMM_SettingsOfCycleCounting> settings = this.findList(EMM_SettingsOfCycleCounting.class,
				EntityUtil.toMap("PlantID", abcAnalysis.getPlantID()));
		abcAnalysis.setSettings(settings);
		ICCIdentityIDProcess processType = abcAnalysis.genProcess();
		return processType.process();
	}

	public void setRst(int tableIndex, BKRowSet rst) throws Throwable {
		this.getDocument().setRst(tableIndex, rst);
	}

	public int rstCount(int tableIndex) throws Throwable {
		BKRowSet rst = this.getRst(tableIndex);
		if (rst == null) {
			return 0;
		}
		return rst.bkSize();
	}

	/**
	 * Serializes the inventory parameters read from the viewer into bytes and calls the mid-tier
	 * action by its full method name; the document is created there, not in this class.
	 */
	public void createPhysicalInventoryDocument() throws Throwable {
		DebugUtil.debug("创建盘点单开始 createPhysicalInventoryDocument");
		final byte[] paras = new InventoryDocumentPara(this.getViewer()).toBytes();
		// 后台处理
		ViewerTool.callMidMethod(this.getViewer(), "com.vellelia.yigo.eap.mm.mid.MaterialDocumentAction.createPhysicalInventoryDocument", new Object[] { paras });
		DebugUtil.debug("创建盘点单结束 createPhysicalInventoryDocument");
	}

	/**
	 * Loads a material with only its plant-dependent sub-tables filtered to one plant, cached per
	 * plant and material pair. Example: plant 10 and material 55 give the MRP table the filter
	 * "MRP_PlantID=10 and ID=55".
	 */
	private Material findPlantMaterial(int plantID, int materialID) throws Throwable {
		if (!Setting.INSTANCE.existMaterialPlantSetting(plantID, materialID)) {
			String where = " and ID=" + materialID;
			// Slot 0 holds the head-table filter; slots 1 onward follow the order of PropItems, so
			// index i must match the i-th prop item.
			String[] filters = new String[Material.metaTable().GetTableCount() + 1];
			filters[0] = "";
			BillMetaTablePropItemCollection propItems = Material.metaTable().PropItems;
			for (int i = 1; i <= propItems.Count(); i++) {
				BillMetaTablePropItem prop = propItems.Item(i);
				String tableName = prop.TableName;
				// Each plant-scoped table names its plant column differently, so the column is
				// chosen per table name.
				if (tableName.equalsIgnoreCase("EGS_Material_FI")) {
					filters[i] = "FIPlantID=" + plantID + where;
				} else if (tableName.equalsIgnoreCase("EGS_Material_CO")) {
					filters[i] = "COPlantID=" + plantID + where;
				} else if (tableName.equalsIgnoreCase("EGS_Material_Purchase")) {
					filters[i] = "PlantID=" + plantID + where;
				} else if (tableName.equalsIgnoreCase("EGS_Material_MRP")) {
					filters[i] = "MRP_PlantID=" + plantID + where;
				} else if (tableName.equalsIgnoreCase("EMM_Material_Inventory")) {
					filters[i] = "PlantID=" + plantID + where;
				} else {
					// Any sub-table not listed gets null instead of a condition.
					filters[i] = null;
				}
			}
			Material material = this.find(Material.class, filters);
			// The error is thrown before caching, so a failed lookup is not stored and is retried
			// on the next call.
			if (material == null) {
				throw new BKError("获取工厂物料数据出错！");
			}
			Setting.INSTANCE.setMaterialPlantSetting(plantID, materialID, material);
		}
		return Setting.INSTANCE.getMaterialPlantSetting(plantID, materialID);
	}

	/**
	 * Works like findPlantMaterial but without a plant: it filters only the base, unit and Rep
	 * tables by material ID and caches by material ID alone.
	 */
	private Material findMaterial(int materialID) throws Throwable {
		if (!Setting.INSTANCE.existMaterialSetting(materialID)) {
			String where = "ID="+materialID;
			String[] filters = new String[Material.metaTable().GetTableCount() + 1];
			filters[0] = "";
			BillMetaTablePropItemCollection propItems = Material.metaTable().PropItems;
			for (int i = 1; i <= propItems.Count(); i++) {
				BillMetaTablePropItem prop = propItems.Item(i);
				String tableName = prop.TableName;
				if (tableName.equalsIgnoreCase("EGS_Material")) {
					filters[i] = where;
				} else if (tableName.equalsIgnoreCase("EGS_Material_Unit")) {
					filters[i] = where;
				} else if (tableName.equalsIgnoreCase("EGS_Material_Rep")) {
					filters[i] = where;
				}else {
					filters[i] = null;
				}
			}
			Material material = this.find(Material.class,filters);
			if (material == null) {
				throw new BKError("获取物料数据出错！");
			}
			Setting.INSTANCE.setMaterialSetting(materialID, material);
		}
		return Setting.INSTANCE.getMaterialSetting(materialID);
	}
	
	
	/**
	 * Returns the conversion factor of a unit for a material. Non-positive IDs yield 1, so unset
	 * cells don't raise. Exactly one unit row must match the unit ID; zero or duplicate rows
	 * throw. Example: a box row whose result value is 12 returns 12.
	 */
	public BigDecimal getUnitConvertPer(int materialID, int unitID) throws Throwable {
		if(materialID<=0 || unitID<=0) {
			return BigDecimal.ONE;
		}
		Material material = findMaterial(materialID);
		List<EGS_Material_Unit> units = EntityUtil.filter(material.egs_material_Units(), EntityUtil.toMap("UnitID",unitID));
		if(units.size()!=1) {
			throw new BKError("请正确设置物料计量单位转换率");
		}
		return units.get(0).getResultValue();
	}

	/**
	 * Passes when the company code is not set. Otherwise the open-close period entity is loaded
	 * once and cached, and the value Setting returns for it must equal the given period. A missing
	 * entity or a mismatch throws, so a normal return is always true.
	 */
	public boolean checkPeriod(int companyCodeID, String period) throws Throwable {
		if (companyCodeID <= 0) {
			return true;
		}
		if (!Setting.INSTANCE.existMMCurPeriod(companyCodeID)) {
			EMM_OpenClosePostPeriod postPeriod = this.find(EMM_OpenClosePostPeriod.class,
					EntityUtil.toMap("CompanyCodeID", companyCodeID));
			if (postPeriod == null) {
				throw new BKError("请正确开启MM会计期" + period);
			}
			Setting.INSTANCE.setMMCurPeriod(companyCodeID, postPeriod);
		}
		if (!Setting.INSTANCE.getMMCurPeriod(companyCodeID).equals(period)) {
			throw new BKError("请正确开启MM会计期" + period);
		}
		return true;
	}
	
	/**
	 * For the active row it reads plant and material, requires exactly one MRP view, and scales
	 * BaseAmount by 1 plus the assembly scrap rate. It then writes each BOM component into the
	 * rows below. Example: BaseAmount 100 with scrap 0.05 gives 105; a component of quantity 2
	 * with loss rate 0.1 gets 2 × 105 × 1.1 = 231.
	 */
	public void genExternalMaterial(String moveTypeCode,String otherKeys) throws Throwable {
		DebugUtil.debug("外协分包出库公式genExternalMaterial 开始");
		int rowIndex = getViewer().getActiveRow();
		int plantID = VarUtil.toInt(getViewer().getCellValue("PlantID", rowIndex));
		int materialID = VarUtil.toInt(getViewer().getCellValue("MaterialID", rowIndex));
		Material matterial = findPlantMaterial(plantID, materialID);
		if(matterial.egs_material_MRPs().size()!=1) {
			throw new MMError("请先设置物料的MRP视图数据");
		}
		BigDecimal PPAssemblyScrapRate = ((EGS_Material_MRP) matterial.egs_material_MRPs().get(0)).getPPAssemblyScrapRate();
		
		int curBillDtlID = VarUtil.toInt(getViewer().getCellValue("BillDtlID", rowIndex));
		// Comma-separated column keys whose active-row values are copied onto every component row.
		String[] otherKey = otherKeys.split(",");
		Object[] otherValue = new Object[otherKey.length];
		for(int i=0;i<otherKey.length;i++) {
			otherValue[i] = getViewer().getCellValue(otherKey[i], rowIndex);
		}
		BigDecimal quantity = VarUtil.toBigDecimal(getViewer().getCellValue("BaseAmount", rowIndex));
		// A non-positive quantity stops before any component row is written, but the MRP check
		// above has already run and can still throw.
		if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		quantity = quantity.multiply((PPAssemblyScrapRate.add(BigDecimal.ONE)));
		int moveTypeID = getMoveTypeByCode(moveTypeCode).getID();
		EPP_MaterialBomHead bomHead = find(EPP_MaterialBomHead.class, EntityUtil.toMap("PlantID",plantID,"MaterialID",materialID));
		if (bomHead == null) {
			throw new BKError("公式 genExternalMaterial 物料BOM不存在出错！");
		}
		List<EPP_MaterialBomDtl> bomDtls = findList(EPP_MaterialBomDtl.class, EntityUtil.toMap("BillID",bomHead.getID()));
		// BOM details are walked from last to first while the row index rises, so components land
		// in reverse list order. Cells are set on rowIndex+1, +2 and so on; no rows are inserted
		// here.
		for(int index = bomDtls.size()-1; index>=0;index--){
			EPP_MaterialBomDtl dtl = bomDtls.get(index);
			rowIndex++;
			for(int i=0;i<otherKey.length;i++) {
				getViewer().setCellValue(otherKey[i], rowIndex, otherValue[i], true);
			}
			getViewer().setCellValue("Tree", rowIndex, 2, false);
			// Links each component row back to the source row through its BillDtlID.
			getViewer().setCellValue("ReferBillDtlID", rowIndex, curBillDtlID, false);
			getViewer().setCellValue("MoveTypeid", rowIndex, moveTypeID, true);
			getViewer().setCellValue("MaterialID", rowIndex, dtl.getSubmaterialID(), true);
			getViewer().setCellValue("SpecialIdentity", rowIndex, "O", false);
			BigDecimal qty = BigDecimal.ZERO;
			// A fixed-quantity component keeps its BOM quantity regardless of the header quantity
			// and loss rate.
			if (dtl.getFixQuantity() == 1) {
				qty = dtl.getQuantity();
			} else {
				qty = dtl.getQuantity().multiply(quantity)
						.multiply((dtl.getAssemblyLossRate().add(BigDecimal.ONE)));
			}
			getViewer().setCellValue("BaseAmount", rowIndex, qty, true);
		}
		DebugUtil.debug("外协分包出库公式genExternalMaterial 结束");
	}

	/**
	 * setMoveType receives only the entity, so Setting derives the key itself; getMoveType by ID
	 * reads the same store.
	 */
	MoveType getMoveTypeByCode(String moveTypeCode) throws Throwable {
		if(!Setting.INSTANCE.existMoveType(moveTypeCode)) {
			MoveType moveType = findByCode(MoveType.class, moveTypeCode);
			Setting.INSTANCE.setMoveType(moveType);
		}
		return Setting.INSTANCE.getMoveType(moveTypeCode);
	}

	MoveType getMoveType(int ID) throws Throwable {
		if(!Setting.INSTANCE.existMoveType(ID)) {
			MoveType moveType = find(MoveType.class, ID);
			Setting.INSTANCE.setMoveType(moveType);
		}
		return Setting.INSTANCE.getMoveType(ID);
	}
	
	/**
	 * Walks the grid rows bottom up. For each issuing row whose quantity is positive and whose
	 * material has deliver style 1 or 2, it queries storage balances for that client, material,
	 * plant and grouping values. It then splits the row's quantity across those balances, reusing
	 * the source row first and inserting a new row for each further balance. Style 2 takes the
	 * highest batch code first, style 1 the lowest.
	 */
	public void autoDeliver(String directionKey, String plantKey, String materialKey, String groupKeys,
			String balanceGroupColNames, String quantityKey, String otherKeys, int tableIndex) throws Throwable {
		BillMetaFieldCollection metaFields = this.getCurMetaTable().MetaFields;
		BillMetaField directionField = metaFields.Item(directionKey);
		// When direction is a header field (GridIndex -1) with value 1, the whole bill is a
		// receipt and nothing is picked.
		if(directionField.GridIndex==-1 && VarUtil.toInt(getViewer().getHeadFieldValue(directionKey))==1) {
			return;
		}
		String[] groupKey = groupKeys.split(",");
		String[] balanceGroupColName = balanceGroupColNames.split(",");
		// The two lists are parallel: the n-th grid key is matched against the n-th storage
		// column.
		if (groupKey.length != balanceGroupColName.length) {
			throw new BKError("自动拣货autoDeliver公式错误，请检查配置");
		}
		DebugUtil.debug("autoDeliver 自动拣货 开始");

		String[] otherKey = StringUtil.splitEx2(otherKeys, ",");
		Map<String,Object> others = new HashMap<>(otherKey.length);
		int gridIndex = this.getCurMetaTable().GetGridIndexByTableIndex(tableIndex);
		BKRowSet rst = getRst(tableIndex);
		// Going from the last row upward means rows inserted after the current row never shift
		// rows still to be visited.
		for (int rowIndex = getViewer().getGridLastDataRow(gridIndex); rowIndex >= getViewer().getGridFirstDataRow(gridIndex); rowIndex--) {
			// 非发货行
			int direction = VarUtil.toInt(getViewer().getCellValue(directionKey, rowIndex));
			if (direction == 1) {
				continue;
			}
			int materialID = VarUtil.toInt(getViewer().getCellValue(materialKey, rowIndex));
			int plantID = VarUtil.toInt(getViewer().getCellValue(plantKey, rowIndex));
			Material material = findPlantMaterial(plantID, materialID);
			// Only the first inventory row is read; findPlantMaterial has already filtered it to
			// this plant.
			int autoDeliver = ((EMM_Material_Inventory) material.emm_material_Inventorys().get(0)).getDeliverStyle();
			if (!(autoDeliver==1 || autoDeliver==2)) {
				continue;
			}
			BigDecimal quantity = VarUtil.toBigDecimal(getViewer().getCellValue(quantityKey, rowIndex));
			// compareTo below 1 means zero or negative, so such rows are skipped.
			if (quantity.compareTo(BigDecimal.ZERO) < 1) {
				continue;
			}
			// 取数
			StringBuilder sWhere = new StringBuilder();
			// Every condition ends with " and ", and the substring below cuts the final five
			// characters. Example: "... PlantID=3 and " becomes "... PlantID=3". A grouping column
			// narrows the query only when isNeedJoinSQL accepts the row's value.
			String tmp = "QuantityBalance>0 and ClientID=" + this.getClusterID() + " and MaterialID="+materialID+" and PlantID="+plantID+" and ";
			for (int n = 0; n < groupKey.length; n++) {
				BillMetaField field = metaFields.Item(groupKey[n]);
				Object value = getViewer().getCellValue(groupKey[n], rowIndex);
				if (Utils.isNeedJoinSQL(value, field)) {
					tmp += balanceGroupColName[n] + "=" + Utils.getFldDataPart(rst, field.DBColumnName, BillHelper.ConvertValue(value, field)) + " and ";
				}
			}
			DebugUtil.debug("autoDeliver 正在拣货物料" + materialID + " 行号 " + rowIndex);
			sWhere.append(tmp.substring(0, tmp.length() - 5));
			String sql = "select * from EMM_MaterialStorage where "+sWhere+(autoDeliver==2?" order by BatchCode desc":" order by BatchCode asc");
			BKRowSet storage = getResultSet(sql, true);



			boolean addRow = false;
			int curRow = rowIndex;
			BigDecimal curQty;
			// Each pass takes the smaller of the remaining need and the storage balance. Example:
			// need 30 with balances 20 and 15 gives the source row 20 and a new row 10. If the
			// balances run out first, the rest stays unassigned.
			while (storage.bkNext() && quantity.compareTo(BigDecimal.ZERO) > 0) {
				curQty = quantity.min(storage.bkGetBigDecimal("QuantityBalance"));
                // The first balance overwrites the source row; each later one inserts a row after
                // the previous one written.
                if (addRow) {
                	curRow = getViewer().addNewRow(gridIndex, curRow);
                }

                // Other values are captured from the source row once, before its first overwrite,
                // and then copied onto every split row.
                if(!addRow) {
        			for (int i = 0; i < otherKey.length; i++) {
            			others.put(otherKey[i], getViewer().getCellValue(otherKey[i], rowIndex));
            		}
                }

				addRow = true;
				for(int i=0;i<otherKey.length;i++) {
					getViewer().setCellValue(otherKey[i], curRow, others.get(otherKey[i]), true);
				}
				getViewer().setCellValue(plantKey, curRow, plantID, true);
				getViewer().setCellValue(materialKey, curRow, materialID, true);
				// Direction is written as -1 on split rows only when it is a grid column.
				if(directionField.GridIndex!=-1) {
					getViewer().setCellValue(directionKey, curRow, -1, true);
				}
				for (int i = 0; i < groupKey.length; i++) {
					getViewer().setCellValue(groupKey[i], curRow, storage.bkGetObject(balanceGroupColName[i]), true);
				}
				getViewer().setCellValue(quantityKey, curRow, curQty, true);
				quantity = quantity.subtract(curQty);
			}
		}
		DebugUtil.debug("autoDeliver 拣货完成");
	}

	/**
	 * Uses table index 2 when none is given.
	 */
	public void autoDeliver(String directionKey, String plantKey, String materialKey, String groupKeys,
			String balanceGroupColNames, String quantityKey,String otherKeys) throws Throwable {
		this.autoDeliver(directionKey, plantKey, materialKey, groupKeys, balanceGroupColNames, quantityKey, otherKeys, 2);
	}
	/**
	 * Looks up the consignment net price in the purchasing info record for the plant's default
	 * purchasing organization, vendor and material, under condition type A_M_PB00 valid today.
	 * Missing IDs, a missing plant or no matching record return zero. A plant without a purchasing
	 * organization throws.
	 */
	public BigDecimal getConsignmentMaterialNetPrice(int PlantID,int VendorID,int MaterialID) throws Throwable {
		BigDecimal netprice = BigDecimal.ZERO;
		if(PlantID<=0 || VendorID<=0 || MaterialID<=0) {
			return netprice;
		}
		int PurchasingOrganizationID=-1;
		List<EPP_Plant> plants = this.findList(EPP_Plant.class, EntityUtil.toMap("ID",PlantID));
		if(plants==null || plants.size()==0) {
			return netprice;
		}
		PurchasingOrganizationID = plants.get(0).getPurchasingOrganizationID();
		if(PurchasingOrganizationID<=0) {
			throw new BKError("请先维护好工厂的默认采购组织！");
		}

		String sql = "SELECT B.netPrice from "+
                " EMM_purchaseInfoRecordHead H,EMM_purchaseInfoRecordDtl A, "+
                " EMM_purchaseInfoRecordCondDtl B  WHERE H.ID=A.ID AND h.ID=b.ID "+
                " AND A.plantID=%s AND A.PurchasingOrganizationID=%s AND H.VendorID=%s  "+
                " AND H.MaterialID=%s AND H.consignment=1 AND B.conditionTypeID=  "+
                " (SELECT ID from EGS_ConditionType WHERE Code='A_M_PB00' "+
                " AND %s>=ValidDateFrom AND %s<=ValidDateTo)";
		// Today's date as an integer fills both the lower and upper validity bounds.
		sql = String.format(sql, PlantID,PurchasingOrganizationID,VendorID,MaterialID,
				DateUtil.getDateInt(DateUtil.getCurrDate()),
				DateUtil.getDateInt(DateUtil.getCurrDate()) 
				);
		BKRowSet rstdata = this.getResultSet(sql);
		if(rstdata==null  || rstdata.bkSize()<=0) {
			return netprice;
		}
		// Reads the first row only, since getResultSet has already positioned the cursor there.
		netprice = rstdata.bkGetBigDecimal("netPrice");
		return netprice;
	}
	
	/**
	 * For each purchase order item of category L, it finds a BOM by material ID alone, without
	 * plant, and appends one grid-0 row per component. Its quantity is the item base amount times
	 * the component quantity; example: 50 × 3 = 150. An empty number returns, while an unknown
	 * order, unset plant or missing BOM throws.
	 */
	public void listBomMltDtlByPurchaseOrderNo(String pono) throws Throwable {
		if(pono.isEmpty()) {
			return;
		}
		EMM_PurchaseOrderHead pohead = this.find(EMM_PurchaseOrderHead.class, EntityUtil.toMap("No",pono));
		if(pohead==null) {
			throw new BKError("不存在的采购订单编号！");
		}
		int PlantID = VariantConvertor.toInt(this.getDocument().getFieldValueByKey("PlantID"));
		if(PlantID<=0) {
			throw new BKError("请先选择好工厂！");
		}
		List<EMM_PurchaseOrderMaterialDtl> podtls =  this.findList(EMM_PurchaseOrderMaterialDtl.class, EntityUtil.toMap("BillID",pohead.get_BillID(),"ItemCategory","L"));
		if(podtls==null || podtls.size()==0) {
			return;
		}
		int lastrowindex = this.getViewer().getGridLastDataRow(0);
		for(EMM_PurchaseOrderMaterialDtl podtl:podtls) {
			int materialID= podtl.getMaterialID();
			BigDecimal BaseAmount = podtl.getBaseAmount();
			EPP_MaterialBomHead bomhead = this.find(EPP_MaterialBomHead.class, EntityUtil.toMap("MaterialID",materialID));
			if(bomhead==null) {
				throw new BKError("分包物料未定义物料BOM！");
			}
			List<EPP_MaterialBomDtl> bomdtls = this.findList(EPP_MaterialBomDtl.class, EntityUtil.toMap("BillID",bomhead.get_BillID()));
			for(EPP_MaterialBomDtl bomdtl:bomdtls) {
				int submtl = bomdtl.getSubmaterialID();
				BigDecimal subAmount = bomdtl.getQuantity();
				BigDecimal Amount = BaseAmount.multiply(subAmount);
				// A row is inserted after lastrowindex and filled at lastrowindex+1, then the
				// index advances so the next component follows it.
				this.getViewer().getGrid(0).addNewRow(lastrowindex);
				int currowindex = lastrowindex+1;
				this.getViewer().setCellValue("MaterialID", currowindex, submtl, true);
				this.getViewer().setCellValue("Quantity", currowindex, Amount, true);
				this.getViewer().setCellValue("SpecialIdentity_In", currowindex, "O", true);
				lastrowindex = lastrowindex+1;
			}
		}
	}
	
	
	/**
	 * Clones the purchase order found by number into a return order and shows it in the current
	 * form. The callback resets sequence, maker, mender and dates to the current operator and
	 * today. It removes lines never stocked in and marks the rest as returns sized by their
	 * stock-in amount.
	 */
	public void genReversePurchaseOrder(String OriginalNo) throws Throwable {
        DebugUtil.debug("生成采购订单物料退回  genReversePurchaseOrder 开始");

        EMM_PurchaseOrderHead SOhead = this.find(EMM_PurchaseOrderHead.class, EntityUtil.toMap("No", OriginalNo));
        if(SOhead == null){
           throw new BKError("原单据编号不存在，请重新输入正确编号！");
        }
        
        int billid = SOhead.get_BillID();
        
        MM_PurchaseOrder orgBill = (MM_PurchaseOrder)this.find(MM_PurchaseOrder.class,billid);

        MM_PurchaseOrder newBill = (MM_PurchaseOrder)this.cloneBill(orgBill,new IEntityCallback() {
			@Override
			public void process(AbstractBillEntity entity) throws Throwable {
				 MM_PurchaseOrder purchaseOrder = (MM_PurchaseOrder)entity;
		         purchaseOrder.setSequence(0);
		         purchaseOrder.setMaker(getEnv().getOperatorID());
		         purchaseOrder.setMender(getEnv().getOperatorID());
		         purchaseOrder.setMakeDate(Utils.getDateInt());
		         purchaseOrder.setEditDate(Utils.getDateInt());
		         purchaseOrder.setBillDate(Utils.getDateInt());
		         // Integer division by 100 drops the last two digits of the date integer before it
		         // is appended to the prefix.
		         purchaseOrder.setNo("MMO"+Utils.getDateInt()/100);
		         
		         for(EMM_PurchaseOrderMaterialDtl dtl:purchaseOrder.emm_purchaseOrderMaterialDtls()){
		        	 if(dtl.getStockInItemAmount().compareTo(BigDecimal.ZERO)==0){
		        		 purchaseOrder.deleteEMM_PurchaseOrderMaterialDtl(dtl);
		        		 continue;
		        	 }
		        	 dtl.setReturnsItem(1);
		        	 dtl.setBaseAmount(dtl.getStockInItemAmount());
		        	 // Item amount is the stock-in base amount divided by the conversion rate,
		        	 // rounded half-up to four places; example: 24 / 12 gives 2.0000.
		        	 dtl.setItemAmount(dtl.get_StockInItemAmount().divide(dtl.getConvertPer(), 4, RoundingMode.HALF_UP));
		         }
			}}
        );

        // Only tables 1 and 2 of the clone are copied into the current document before showbill()
        // renders it.
        this.getDocument().setRst(1,newBill.getRst(1));
        this.getDocument().setRst(2,newBill.getRst(2));

        this.getViewer().evaluate("showbill()", "");

        DebugUtil.debug("生成采购订单物料退回  genReversePurchaseOrder 结束");
 }


}
