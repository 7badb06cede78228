/*
 * Runs material-management steps for the bill that is open in the middle-tier context. The helpers
 * at the top give access to that bill, its row sets, the operator, the client ID and the database
 * type, all taken from getMidContext. The check methods query stock and physical-inventory tables
 * and throw MMError or BKError to block the operation. The generator methods build new bill
 * entities, fill their header and detail fields, and save each one with "_MidAutoCreateBill()".
 * SQL is assembled with String.format, and a database type of 1 selects Oracle variants that use
 * nvl or COALESCE so that null key columns can still match.
 */
package com.vellelia.yigo.eap.mm.mid;

import com.vellelia.myerp.billmeta.BillHelper;
import com.vellelia.myerp.billmeta.BillMetaData;
import com.vellelia.myerp.billmeta.BillMetaField;
import com.vellelia.myerp.billmeta.BillMetaFieldCollection;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.billmeta.BillMetaUIGrid;
import com.vellelia.myerp.common.CommonUtils;
import com.vellelia.myerp.common.DateUtil;
import com.vellelia.myerp.common.DebugUtil;
import com.vellelia.myerp.common.EBillFieldType;
import com.vellelia.myerp.common.datatype.BKBookmark;
import com.vellelia.myerp.common.datatype.VarUtil;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContextTool;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.mid.EntityContextAction;
import com.vellelia.yigo.eap.mm.MMError;
import com.vellelia.yigo.eap.mm.Utils;
import com.vellelia.yigo.eap.mm.physicalinventory.InventoryDocumentPara;
import com.vellelia.yigo.entity.AbstractBillEntity;
import com.vellelia.yigo.entity.BillingType;
import com.vellelia.yigo.entity.EMM_PhysicalInventoryDtl;
import com.vellelia.yigo.entity.EMM_PurchaseInvoiceDtl;
import com.vellelia.yigo.entity.IEntityCallback;
import com.vellelia.yigo.entity.MM_Allocate;
import com.vellelia.yigo.entity.MM_AllocatePlant;
import com.vellelia.yigo.entity.MM_Document;
import com.vellelia.yigo.entity.MM_PhysicalInventory;
import com.vellelia.yigo.entity.MM_PurchaseInvoice;
import com.vellelia.yigo.entity.MM_StockType;
import com.vellelia.yigo.entity.MoveType;
import com.vellelia.yigo.entity.TaxCode;
import com.vellelia.yigo.entity.VoucherType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public step reads the current document through getMidContext on each call, so a method
 * always sees the bill that is active at that moment.
 */
public class MaterialDocumentAction extends EntityContextAction {
	public IDocument getDocument() throws Throwable {
		return getMidContext().getDocument();
	}
	
	public int getID() throws Throwable {
		return getDocument().getID();
	}
	
	BKRowSet getRst(int tableIndex) throws Throwable {
		return getDocument().getRst(tableIndex);
	}
	
	int getOperatorID() throws Throwable {
		return getEnv().getOperatorID();
	}
	
	IEnv getEnv() throws Throwable {
		return getMidContext().getEnv();
	}
	
	int getDBType() throws Throwable {
		return getEnv().getDBType();
	}
	
	int getClusterID() throws Throwable {
		return getEnv().getClusterID();
	}

	void executeUpdate(String sql) throws Throwable {
		getMidContext().executeUpdate(sql);
	}
	
	void executePrepareUpdate(String sql, Object[] paras) throws Throwable {
		getMidContext().executePrepareUpdate(sql, paras);
	}

	/**
	 * Positions the cursor on the first row so callers can read a single result straight away or
	 * rely on bkSize.
	 */
	BKRowSet getResultSet(String sql) throws Throwable {
		BKRowSet rst = getMidContext().getResultSet(sql);
		rst.bkFirst();
		return rst;
	}
	
	/**
	 * The beforeFirst argument is never read; the cursor always ends before the first row, so a
	 * following bkNext loop visits every row.
	 */
	BKRowSet getResultSet(String sql, boolean beforeFirst) throws Throwable {
		BKRowSet rst = getMidContext().getResultSet(sql);
		rst.bkBeforeFirst();
		return rst;
	}
	
	BillMetaLinkedTable getMetaTable(String tableKey) throws Throwable {
		return MidContextTool.getMetaTable(tableKey);
	}
	
	BillMetaLinkedTable getCurMetaTable() throws Throwable {
		return getDocument().getMetaTable();
	}
	
	public BillMetaData getBillMetaData() throws Throwable {
		return MidContextTool.getBillMetaData();
	}
	
	/**
	 * 检查物料记账,当库存账面已经被冻结,正在盘点的冻结库存点的物料
	 * 
	 * */
	public void checkInventoryDocumentBlock(int tableIndex,String fieldColumns, String fieldColumns_oracle) throws Throwable {
		// Throws if an open inventory bill (AccountBlock=1, Post=0, Reverse=0) has a live detail
		// row whose eleven-column stock key matches a row of this bill's table at tableIndex. The
		// select list passed in must name eleven columns in the same order as the tuple.
		DebugUtil.debug("检查物料记账冻结开始 checkInventoryDocumentBlock");
		String sql = null;
		// 1 为 Oracle
		if(getEnv().getDBType() == 1) {
			// Oracle variant: nullable key columns are wrapped in COALESCE to '_' because a tuple
			// containing null never matches in IN. fieldColumns_oracle is expected to wrap the
			// same columns so the two sides compare alike.
			sql = String.format("select * from EMM_PhysicalInventory head "
					+ "left join EMM_PhysicalInventoryDtl dtl on head.BillID=dtl.BillID "
					+ "where head.AccountBlock=1 and head.Post=0 and head.Reverse=0 and dtl.DelFlag=0 "
					+ "and (dtl.PlantID,dtl.MaterialID,dtl.StorageLocationID,dtl.MM_StockTypeID,dtl.SpecialIdentity,COALESCE(dtl.Identity_E,'_'),dtl.Identity_K,dtl.Identity_O,dtl.Identity_Q,COALESCE(dtl.BatchAmount,'_'),COALESCE(dtl.BatchCode,'_')) in (select %s from %s where billid=%s)",
					fieldColumns_oracle, getCurMetaTable().getTableName(tableIndex),getDocument().getID());
		}
		else {
			// Other databases compare the raw columns, so detail rows whose Identity_E,
			// BatchAmount or BatchCode is null do not count as frozen.
			sql = String.format("select * from EMM_PhysicalInventory head "
					+ "left join EMM_PhysicalInventoryDtl dtl on head.BillID=dtl.BillID "
					+ "where head.AccountBlock=1 and head.Post=0 and head.Reverse=0 and dtl.DelFlag=0 "
					+ "and (dtl.PlantID,dtl.MaterialID,dtl.StorageLocationID,dtl.MM_StockTypeID,dtl.SpecialIdentity,dtl.Identity_E,dtl.Identity_K,dtl.Identity_O,dtl.Identity_Q,dtl.BatchAmount,dtl.BatchCode) in (select %s from %s where billid=%s)",
					fieldColumns, getCurMetaTable().getTableName(tableIndex),getDocument().getID());
		}
		
		// Only the row count is read, so the cursor position does not matter.
		BKRowSet rst = getResultSet(sql, true);
		
		if (rst.bkSize() > 0) {
			throw new MMError("单据中存在物料账面库存已经被冻结,正在盘点,请检查！");
		}
		DebugUtil.debug("检查物料记账冻结结束 checkInventoryDocumentBlock");
	}
	
	/**
	 * 盘点MI33 冻结物料当前库存
	 * 
	 * */
	public void updateBlockAccountQuantity() throws Throwable {
		DebugUtil.debug("盘点MI33 冻结账面库存 updateBlockAccountQuantity 开始");
		// Copies the current balance into accountquantity for each detail row of this bill through
		// a correlated subquery on the full stock key; the null-tolerant columns are compared
		// through COALESCE. A row with no matching storage row gets null. More than one match
		// makes the database reject the update.
		String sql = String.format("update EMM_PhysicalInventoryDtl d set d.accountquantity="
				+ "(select stock.quantitybalance from EMM_MaterialStorage stock "
				+ "where stock.clientID=%s and d.plantid=stock.plantid and d.materialid=stock.materialid "
				+ "and d.storagelocationid=stock.storagelocationid and d.MM_StockTypeID=stock.mm_stocktypeid "
				+ "and d.specialidentity=stock.specialidentity and COALESCE(d.identity_e,'_')=COALESCE(stock.identity_e,'_') "
				+ "and d.identity_k=stock.identity_k and d.identity_o=stock.identity_o and d.identity_q=stock.identity_q "
				+ "and COALESCE(d.batchamount,'_')=COALESCE(stock.batchamount,'_') and COALESCE(d.batchcode,'_')=COALESCE(stock.batchcode,'_')) "
				+ "where d.billid=%s", getClusterID() ,getID());
		executeUpdate(sql);
		DebugUtil.debug("盘点MI33 冻结账面库存 updateBlockAccountQuantity 结束");
	}
	
	/**
	 * 检查是否有物料尚在盘点中
	 * 
	 * */
	public void checkPhysicalInventoryDocument() throws Throwable {
		DebugUtil.debug("盘点保存 MI01保存检查是否 有物料正在盘点 checkPhysicalInventoryDocument 开始");
		// Bills created by genReversePhysicalInventory carry SourceReverse=1 and share their keys
		// with the open source bill, so the duplicate check would always fire for them.
		if(VarUtil.toInt(getDocument().getFieldValueByKey("SourceReverse")) == 1) {
			return;
		}
		
		// Order matches the three %s: the bill whose rows are checked, the bill to exclude from
		// the comparison, and the client whose open bills are searched.
		Object[] args = new Object[3];

		args[0] = getID();
		args[1] = getID();
		args[2] = getClusterID();

		// Finds this bill's detail rows whose plant, material, storage location and batch match a
		// live row of any other open inventory bill of the same client.
		String sql = "select billid,billdtlid,plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid=%s and (plantID,materialID,StorageLocationID,BatchAmount,BatchCode)"
                    + " in (select plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid<>%s and DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where clientID=%s and Post=0 and Reverse=0))";
		// Oracle variant maps null batch columns to '_' with nvl so unbatched rows collide too;
		// the default statement lets null batch values slip past the match.
		if(getDBType() == 1) {
			sql = "select billid,billdtlid,plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid=%s and (plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_'))"
                    + " in (select plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_') from EMM_PhysicalInventoryDtl where billid<>%s and DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where clientID=%s and Post=0 and Reverse=0))";
		}
		
		BKRowSet rst = getResultSet(String.format(sql, args));

		if (rst.bkSize() > 0) {
			throw new MMError("物料正在盘点，请不要重复生成盘点凭证!");
		}
		DebugUtil.debug("盘点保存 MI01保存检查是否 有物料正在盘点 checkPhysicalInventoryDocument 结束");
	}
	
	/**
	 * 重新库存盘点（事务码MI11） 复制当前盘点单，且盘点数量清空为0
	 * 
	 * */
	public void genReversePhysicalInventory() throws Throwable {
		DebugUtil.debug("重新库存盘点（事务码MI11）  genReversePhysicalInventory 开始");
		// The callback receives the cloned entity and resets it into a fresh, unposted count
		// before it is saved.
		MM_PhysicalInventory physicalInventory = (MM_PhysicalInventory) cloneBill(MM_PhysicalInventory.parseDocument(getDocument()), new IEntityCallback() {
			@Override
			public void process(AbstractBillEntity entity) throws Throwable {
				MM_PhysicalInventory physicalInventory = (MM_PhysicalInventory)entity;
				physicalInventory.setSequence(0);
				// The source DocumentNo must be read into RefDocumentNo before DocumentNo is
				// blanked on the next line.
				physicalInventory.setRefDocumentNo(physicalInventory.getDocumentNo());
				physicalInventory.setDocumentNo("");
				physicalInventory.setReverse(0);
				physicalInventory.setSourceReverse(1);
				physicalInventory.setIsDiff(0);
				physicalInventory.setDiffDate(-1);
				physicalInventory.setDiffOperator(-1);
				
				// Integer division drops the last two digits of getDateInt, for example 12345678 /
				// 100 gives "MMPI123456".
				physicalInventory.setNo("MMPI" + (Utils.getDateInt() / 100));
				
				// Counted quantity, difference, zero-count flag, move type and direction are
				// cleared on every detail row. Diff becomes zero here, not the negated book
				// quantity used when createPhysicalInventoryDocument builds a bill.
				for(EMM_PhysicalInventoryDtl dtl : physicalInventory.emm_physicalInventoryDtls()) {
					// 清空盘点数量差异和零盘标记
					dtl.setQuantity(BigDecimal.ZERO);
					dtl.setDiff(BigDecimal.ZERO);
					dtl.setZeroCount(0);
					dtl.setMoveTypeID(-1);
					dtl.setDirection(0);
				}
			}
		});
		// Saved as a new bill. Its SourceReverse=1 makes checkPhysicalInventoryDocument skip the
		// overlap test against the source bill.
		save(physicalInventory, "_MidAutoCreateBill()");
		DebugUtil.debug("重新库存盘点（事务码MI11）  genReversePhysicalInventory 结束");
	}
	
	/**
	 * 创建物料盘点单据
	 * 
	 * @param bytes 盘点选择界面的参数条件
	 * 
	 * */
	public void createPhysicalInventoryDocument(byte[] bytes) throws Throwable {
		DebugUtil.debug("创建盘点单开始 createPhysicalInventoryDocument");

		// 盘点选择界面的参数条件
		InventoryDocumentPara paras = InventoryDocumentPara.newObject(bytes);

		BKRowSet rst = null;
		
		// Order matches the six %s: balance filter inside the storage subquery, plant ID,
		// quantity-balance filter, material filter, ORDER BY text, and client ID. The filters are
		// pasted in as raw SQL fragments.
		Object[] args = new Object[6];

		args[0] = paras.getBalanceFilter();
		args[1] = paras.getPlantID();
		args[2] = paras.getQuantityBalanceFilter();
		args[3] = paras.getMaterialFilter();
		args[4] = paras.getOrderBy();
		args[5] = getClusterID();
		
		// With batch codes, a candidate is excluded only when plant, material, storage location
		// and both batch columns already appear in an open inventory bill. Oracle maps null batch
		// values to '_' so they can match.
		if (paras.getIsBatchCode() == 1) {
			if (getDBType() == 1) {
				rst = getResultSet(String.format("select * from "
						+ "(select v.*,eco.code MaterialGroupCode,emt.code MaterialTypeCode,epp.code StorageLocationCode "
						+ "from (select m2.clientid,m.id materialid,m2.BaseUnitID,m.plantid,stock.StorageLocationID,stock.mm_stocktypeid,stock.quantitybalance,stock.SpecialIdentity,stock.identity_e,stock.identity_k,stock.identity_o,stock.identity_q,stock.batchamount,stock.batchcode,m2.code,m2.MaterialGroupID,m2.MaterialTypeID,m2.status "
						+ "from EMM_Material_Inventory m left join (select * from EMM_MaterialStorage where %s) stock on m.id=stock.MaterialID "
						+ "left join EGS_Material m2 on m.id=m2.id where m.plantID=%s and %s and %s) v "
						+ "left join ECO_MaterialGroup eco on eco.id=v.MaterialGroupID "
						+ "left join EGS_MaterialType emt on emt.id=v.MaterialTypeID "
						+ "left join EPP_StorageLocation epp on epp.id=v.StorageLocationID order by %s) t where (plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_')) "
                        + "not in (select plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_') from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in "
                        + "(select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))", args), true);
			}
			else {
				rst = getResultSet(String.format("select * from "
						+ "(select v.*,eco.code MaterialGroupCode,emt.code MaterialTypeCode,epp.code StorageLocationCode "
						+ "from (select m2.clientid,m.id materialid,m2.BaseUnitID,m.plantid,stock.StorageLocationID,stock.mm_stocktypeid,stock.quantitybalance,stock.SpecialIdentity,stock.identity_e,stock.identity_k,stock.identity_o,stock.identity_q,stock.batchamount,stock.batchcode,m2.code,m2.MaterialGroupID,m2.MaterialTypeID,m2.status "
						+ "from EMM_Material_Inventory m left join (select * from EMM_MaterialStorage where %s) stock on m.id=stock.MaterialID "
						+ "left join EGS_Material m2 on m.id=m2.id where m.plantID=%s and %s and %s) v "
						+ "left join ECO_MaterialGroup eco on eco.id=v.MaterialGroupID "
						+ "left join EGS_MaterialType emt on emt.id=v.MaterialTypeID "
						+ "left join EPP_StorageLocation epp on epp.id=v.StorageLocationID order by %s) t where (plantID,materialID,StorageLocationID,BatchAmount,BatchCode) "
                        + "not in (select plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in "
                        + "(select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))", args), true);
			}
		} else {
			// Without batch codes, the exclusion key is plant, material and storage location only.
			// The statement text is the same whichever way IsMaterial is set.
			if (paras.getIsMaterial() == 1) {
				rst = getResultSet(String.format("select * from "
						+ "(select v.*,eco.code MaterialGroupCode,emt.code MaterialTypeCode,epp.code StorageLocationCode "
						+ "from (select m2.clientid,m.id materialid,m2.BaseUnitID,m.plantid,stock.StorageLocationID,stock.mm_stocktypeid,stock.quantitybalance,stock.SpecialIdentity,stock.identity_e,stock.identity_k,stock.identity_o,stock.identity_q,stock.batchamount,stock.batchcode,m2.code,m2.MaterialGroupID,m2.MaterialTypeID,m2.status "
						+ "from EMM_Material_Inventory m left join (select * from EMM_MaterialStorage where %s) stock on m.id=stock.MaterialID "
						+ "left join EGS_Material m2 on m.id=m2.id where m.plantID=%s and %s and %s) v "
						+ "left join ECO_MaterialGroup eco on eco.id=v.MaterialGroupID "
						+ "left join EGS_MaterialType emt on emt.id=v.MaterialTypeID "
						+ "left join EPP_StorageLocation epp on epp.id=v.StorageLocationID order by %s) t where (plantID,materialID,StorageLocationID) "
                        + "not in (select plantID,materialID,StorageLocationID from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in "
                        + "(select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))", args), true);
			}
			else {
				rst = getResultSet(String.format("select * from "
						+ "(select v.*,eco.code MaterialGroupCode,emt.code MaterialTypeCode,epp.code StorageLocationCode "
						+ "from (select m2.clientid,m.id materialid,m2.BaseUnitID,m.plantid,stock.StorageLocationID,stock.mm_stocktypeid,stock.quantitybalance,stock.SpecialIdentity,stock.identity_e,stock.identity_k,stock.identity_o,stock.identity_q,stock.batchamount,stock.batchcode,m2.code,m2.MaterialGroupID,m2.MaterialTypeID,m2.status "
						+ "from EMM_Material_Inventory m left join (select * from EMM_MaterialStorage where %s) stock on m.id=stock.MaterialID "
						+ "left join EGS_Material m2 on m.id=m2.id where m.plantID=%s and %s and %s) v "
						+ "left join ECO_MaterialGroup eco on eco.id=v.MaterialGroupID "
						+ "left join EGS_MaterialType emt on emt.id=v.MaterialTypeID "
						+ "left join EPP_StorageLocation epp on epp.id=v.StorageLocationID order by %s) t where (plantID,materialID,StorageLocationID) "
                        + "not in (select plantID,materialID,StorageLocationID from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in "
                        + "(select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))", args), true);
			}
		}
		
		// Looked up once and used as the fallback stock type for rows that carry no positive
		// MM_StockTypeID, for example materials with no storage row under the left join.
		MM_StockType stockType = findByCode(MM_StockType.class, "01");
		
		MM_PhysicalInventory physicalInventory = null;
		
		// Splitting limits: a bill is closed once it holds maxRow detail rows or materialRow
		// distinct materials, whichever comes first.
		int maxRow = paras.getMaxRow();
		
		int materialRow = paras.getMaterialRow();
		
		List<Integer> materialIDs = new ArrayList<Integer>(materialRow);
		
		int row = 0;
		
		// create asks for a new bill before the next row is added; needSave records that the
		// current bill has rows that are not yet saved.
		boolean create = true;
		
		boolean needSave = false;
		
		// Example with maxRow 3, materialRow 10 and 7 result rows: bills are saved after rows 3
		// and 6, and the last one-row bill is saved after the loop. With exactly 6 rows, needSave
		// is false at the end, so nothing is saved twice.
		while (rst.bkNext()) {
			if (create) {
				DebugUtil.debug("创建一张新盘点凭证  createPhysicalInventoryDocument");
				// Header fields come from the selection parameters and the current operator and
				// client. Row numbering and the material list restart for each bill.
				physicalInventory = newBillEntity(MM_PhysicalInventory.class);
				physicalInventory.setClientID(getClusterID());
				physicalInventory.setNo("MMPI" + (Utils.getDateInt() / 100));
				physicalInventory.setPostingDate(Utils.getDateInt());
				physicalInventory.setDiffDate(Utils.getDateInt());
				physicalInventory.setMaker(getOperatorID());
				physicalInventory.setMakeDate(DateUtil.getCurrTime());
				physicalInventory.setMender(getOperatorID());
				physicalInventory.setEditDate(DateUtil.getCurrTime());

				physicalInventory.setPlanInventoryDate(Utils.getDateInt());
				physicalInventory.setHeadPlantID(paras.getPlantID());
				physicalInventory.setHeadStorageLocationID(paras.getStorageLocationID());
				physicalInventory.setHeadSpecialIdentity(paras.getSpecialIdentity());
				physicalInventory.setHeadIdentity_E(paras.getIdentity_E());
				physicalInventory.setHeadIdentity_K(paras.getIdentity_K());
				physicalInventory.setHeadIdentity_O(paras.getIdentity_O());
				physicalInventory.setHeadIdentity_Q(paras.getIdentity_Q());

				physicalInventory.setAccountBlock(paras.getAccountBlock());
				physicalInventory.setBlockAccountQuantity(paras.getBlockAccountQuantity());
				physicalInventory.setInventoryRefer(paras.getInventoryRefer());
				physicalInventory.setBillDate(Utils.getDateInt());
				
				create = false;
				needSave = true;
				
				row = 0;
				materialIDs.clear();
			}

			// Row numbers start at 1 within each bill. AutoGen=1 marks the row as generated.
			EMM_PhysicalInventoryDtl dtl = physicalInventory.newEMM_PhysicalInventoryDtl();
			dtl.setRowNo(++row);
			dtl.setAutoGen(1);

			int materialID = rst.bkGetInt("MaterialID");
			dtl.setMaterialID(materialID);
			dtl.setUnitID(rst.bkGetInt("BaseUnitID"));

			// Plant, storage location and the special identities come from the selection
			// parameters, not from the stock row. Material, unit, stock type, batch and balance
			// come from the query row.
			dtl.setPlantID(paras.getPlantID());
			dtl.setStorageLocationID(paras.getStorageLocationID());
			
			int stockTypeID = rst.bkGetInt("MM_StockTypeID");
			dtl.setMM_StockTypeID(stockTypeID <= 0 ? stockType.getID() : stockTypeID);
			
			dtl.setSpecialIdentity(paras.getSpecialIdentity());
			dtl.setIdentity_E(paras.getIdentity_E());
			dtl.setIdentity_K(paras.getIdentity_K());
			dtl.setIdentity_O(paras.getIdentity_O());
			dtl.setIdentity_Q(paras.getIdentity_Q());
			dtl.setBatchAmount(rst.bkGetString("BatchAmount"));
			dtl.setBatchCode(rst.bkGetString("BatchCode"));
			
			// Counted quantity starts at zero, so the difference is the negated book balance; a
			// balance of 40 gives Diff -40.
			dtl.setAccountQuantity(rst.bkGetBigDecimal("QuantityBalance"));
			dtl.setDiff(rst.bkGetBigDecimal("QuantityBalance").negate());
			
			// Counts distinct materials for the materialRow limit; the list scan is linear in the
			// bill's material count.
			if (!materialIDs.contains(materialID)) {
				materialIDs.add(materialID);
			}
			
			// With maxRow at zero or below, row >= maxRow is true after the first row, so every
			// bill holds a single row.
			if (row >= maxRow || materialIDs.size() >= materialRow) {
				create = true;
				needSave = false;
				save(physicalInventory, "_MidAutoCreateBill()");
				DebugUtil.debug("保存一张盘点凭证  createPhysicalInventoryDocument");
			}
		}
		
		// Saves the last, partly filled bill. If the result set was empty, no bill is ever created
		// or saved.
		if (needSave) {
			save(physicalInventory, "_MidAutoCreateBill()");
		}
		
		DebugUtil.debug("创建盘点单结束 createPhysicalInventoryDocument");
	}

	/**
	 * Loads the move type by ID and returns its configured reverse move type.
	 */
	public int getReverseMoveTypeID(int moveTypeID) throws Throwable {
		MoveType moveType = find(MoveType.class,moveTypeID);
		return moveType.getReverseMoveTypeID();
	}

	/**
	 * Header keys that the reversal copy must not take from the source. The leading and trailing
	 * commas let indexOf match whole keys only: ",No," is not found inside ",DocumentNo,".
	 * Matching is case-sensitive.
	 */
	private static String withOutKeys =
		",ClientID,MoveTypeID,Direction,Sequence,SequenceText,No,BillDate,Status,Maker,Mender,Checker,MakeDate,EditDate,CheckDate,PostingDate,DocumentNo,RefDocumentNo,Reverse,";
	/**
	 * Copies a field only when its DBLocation is not 0, it is not a bill ID or bill-detail ID, and
	 * its key is not listed in withOutKeys.
	 */
	private boolean needSetValue(BillMetaField field) {
		if (field.getDBLocation() == 0 || field.FieldType == EBillFieldType.ebftBillID
				|| field.FieldType == EBillFieldType.ebftBillDtlID) {
			return false;
		}
		if (withOutKeys.indexOf("," + field.Key + ",") >= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 物料凭证冲销
	 * 
	 * */
	public void genRefMaterialDoucument() throws Throwable {
		DebugUtil.debug("物料凭证冲销 genRefMaterialDoucument 开始");
		
		AbstractBillEntity newBill = null;
		// The target entity type is chosen by the current meta table key, compared without case.
		// Each type gets its own numbering prefix and default header values before any data is
		// copied.
		if (getCurMetaTable().Key.equalsIgnoreCase("MM_Document")) {
			newBill = newBillEntity(MM_Document.class);
			setRefMaterialDoucument((MM_Document)newBill);
		} else if (getCurMetaTable().Key.equalsIgnoreCase("MM_Allocate")) {
			newBill = newBillEntity(MM_Allocate.class);
			setRefAllocate((MM_Allocate)newBill);
		} else if (getCurMetaTable().Key.equalsIgnoreCase("MM_AllocatePlant")) {
			newBill = newBillEntity(MM_AllocatePlant.class);
			setRefAllocatePlant((MM_AllocatePlant)newBill);
		} else {
			throw new MMError("冲销不支持的单据类型");
		}
		
		BillMetaLinkedTable oTable = getCurMetaTable();
		IDocument doc = getDocument();
		IDocument newDoc = newBill.document;

		// MoveTypeID, Direction and Reversal are used below without null checks, so the meta table
		// must define them. Direction_In and Enum are optional.
		BillMetaField moveType = oTable.MetaFields.Item("MoveTypeID");
		BillMetaField direction = oTable.MetaFields.Item("Direction");
		BillMetaField direction_in = oTable.MetaFields.Item("Direction_In");
		BillMetaField enumField = oTable.MetaFields.Item("Enum");
		BillMetaField reversal = oTable.MetaFields.Item("Reversal");

		// The ForUpdateDB test sits in the loop condition, so copying stops at the first table
		// that is not ForUpdateDB instead of skipping that table.
		for(int i = 1; i <= oTable.GetTableCount() && oTable.PropItems.Item(i).ForUpdateDB; i++) {
			if (oTable.IsSingleTable(i)) {
				// 如果存在移动类型，则需要更新移动类型为其对应的冲销移动类型。
				if (moveType.getDBLocation() == i) {
					// The head gets the reverse of the source move type. MoveTypeID is in
					// withOutKeys, so the head-field copy below does not overwrite this value.
					int mtTypeID = VarUtil.toInt(doc.getFieldValueByKey(moveType.Key));
					MoveType mt = find(MoveType.class, mtTypeID);
					int rMtTypeID = mt.getReverseMoveTypeID();
					newDoc.setFieldValueByKey(moveType.Key, rMtTypeID);
				}

				for (BillMetaField field : oTable.HeadFields.values()) {
					if (!needSetValue(field)) {
						continue;
					}

					Object value = doc.getFieldValueByKey(field.Key);
					newDoc.setFieldValueByKey(field.Key, value);
				}
			} else {
				// Detail table: each source row becomes one new row in the same table index of the
				// new document.
				int index = oTable.GetGridIndexByTableIndex(i);
				BKRowSet rst = getRst(i);
				// Bookmark is kept so the caller's cursor on the source row set is back in place
				// after the scan.
				BKBookmark oldBookmark = rst.getBookMark();// 保存原位置，以便后面恢复
				BKRowSet newRst = newDoc.getRst(i);
				rst.bkBeforeFirst();
				while (rst.bkNext()) {
					// 将记录插入表
					newRst.bkInsertRow();

					// Copies the grid's column fields by database column name, skipping the keys
					// excluded by needSetValue.
					for (BillMetaField field : ((BillMetaUIGrid)oTable.MetaGrids.Item(index)).getColFields()) {
						if (!needSetValue(field)) {
							continue;
						}

						Object value = rst.bkGetObject(field.DBColumnName);
						newRst.bkUpdateObject(field.DBColumnName, value);
					}
					
					// 如果存在移动类型，则需要更新移动类型为其对应的冲销移动类型。
					if (moveType.getDBLocation() == i) {
						// Each row gets the reverse of the move type read through
						// getFieldValueByKey, looked up again for every row.
						int mtTypeID = VarUtil.toInt(doc.getFieldValueByKey(moveType.Key));
						MoveType mt = find(MoveType.class, mtTypeID);
						int rMtTypeID = mt.getReverseMoveTypeID();
						newRst.bkUpdateInt(moveType.DBColumnName, rMtTypeID);
					}
					
					// Flips the reversal flag, 1 to 0 and 0 to 1. Any other value keeps the copied
					// value.
					if (reversal.getDBLocation() == i) {
						if (rst.bkGetInt(reversal.DBColumnName) == 1) {
							// 已冲销
							newRst.bkUpdateInt(reversal.DBColumnName, 0);
						} else if (rst.bkGetInt(reversal.DBColumnName) == 0) {
							// 未冲销
							newRst.bkUpdateInt(reversal.DBColumnName, 1);
						}
					}
					
					// Direction is in withOutKeys and so is never copied; it is set here as the
					// negated source value, 1 becoming -1. When an Enum field exists it gets 2 for
					// source direction 1 and 4 otherwise.
					if (direction.getDBLocation() == i) {
						newRst.bkUpdateInt(direction.DBColumnName, -rst.bkGetInt(direction.DBColumnName)); // 借贷方向相反
						if (enumField != null) {
							if (rst.bkGetInt(direction.DBColumnName) == 1) {
								newRst.bkUpdateInt(enumField.DBColumnName, 2);
							} else {
								newRst.bkUpdateInt(enumField.DBColumnName, 4);
							}
						}
					}
					
					// Direction_In is copied first and then overwritten with its negated value.
					if (direction_in != null && direction_in.getDBLocation() == i) {
						newRst.bkUpdateInt(direction_in.DBColumnName, -rst.bkGetInt(direction_in.DBColumnName));
					}
				}
				
				rst.setBookMark(oldBookmark);// 恢复到原来位置
			}
		}
		
		// Links the reversal to the source document number and marks it with SourceReverse=1.
		newDoc.setFieldValueByKey("RefDocumentNo", doc.getFieldValueByKey("DocumentNo"));
		newDoc.setFieldValueByKey("SourceReverse", 1);
		
		DebugUtil.debug("物料凭证冲销 genRefMaterialDoucument 拷贝数据结束");
		
		// 保存生成的单据
		save(newBill, "_MidAutoCreateBill()");
		DebugUtil.debug("物料凭证冲销 genRefMaterialDoucument 完成");
	}
	
	
	/**
	 * Header defaults for a reversal MM_Document with the "MMD" prefix. MakeDate and EditDate take
	 * getDateInt here, unlike createPhysicalInventoryDocument, which uses DateUtil.getCurrTime.
	 */
	private void setRefMaterialDoucument(MM_Document newBill) throws Throwable {
		newBill.setClientID(getClusterID());
		newBill.setNo("MMD" + Utils.getDateInt() / 100);
		newBill.setPostingDate(Utils.getDateInt());
		newBill.setMaker(getOperatorID());
		newBill.setMakeDate(Utils.getDateInt());
		newBill.setMender(getOperatorID());
		newBill.setEditDate(Utils.getDateInt());
		newBill.setBillDate(Utils.getDateInt());
	}
	
	/**
	 * Same defaults as for MM_Document, with the "MML" prefix.
	 */
	private void setRefAllocate(MM_Allocate newBill) throws Throwable {
		newBill.setClientID(getClusterID());
		newBill.setNo("MML" + Utils.getDateInt() / 100);
		newBill.setPostingDate(Utils.getDateInt());
		newBill.setMaker(getOperatorID());
		newBill.setMakeDate(Utils.getDateInt());
		newBill.setMender(getOperatorID());
		newBill.setEditDate(Utils.getDateInt());
		newBill.setBillDate(Utils.getDateInt());
	}
	
	/**
	 * Same defaults, with the "MMP" prefix.
	 */
	private void setRefAllocatePlant(MM_AllocatePlant newBill) throws Throwable {
		newBill.setClientID(getClusterID());
		newBill.setNo("MMP" + Utils.getDateInt() / 100);
		newBill.setPostingDate(Utils.getDateInt());
		newBill.setMaker(getOperatorID());
		newBill.setMakeDate(Utils.getDateInt());
		newBill.setMender(getOperatorID());
		newBill.setEditDate(Utils.getDateInt());
		newBill.setBillDate(Utils.getDateInt());
	}
	

	/**
	 * 出入库时，检测单据中的物料是否有足够的库存。
	 * 
	 * @param directionKey 出入库
	 * @param balancekeys 物料库存 的字段名，逗号分割
	 * @param keys 单据的字段名，逗号分割，一一对应
	 * @param amountKey 数值的字段名
	 * @throws Throwable
	 */
	public void checkStorage(String directionKey, String balancekeys, String keys, String amountKey) throws Throwable {
		// Defaults to table index 2.
		checkStorage(directionKey, balancekeys, keys, amountKey, 2);
	}
	
	/**
	 * 出入库时，检测单据中的物料是否有足够的库存。
	 * 
	 * @param directionKey 出入库
	 * @param balanceColumnNames 物料库存 的字段名，逗号分割
	 * @param billkeys 单据的字段名，逗号分割，一一对应
	 * @param amountKey 数值的字段名
	 * @param tableIndex 检查的表序号
	 * @throws Throwable
	 */
	public void checkStorage(String directionKey, String balanceColumnNames, String billkeys, String amountKey, int tableIndex) throws Throwable {
		// The two key lists map position by position: balanceColumnNames[i] is a column of
		// EMM_MaterialStorage and billkeys[i] is the bill field compared against it.
		BillMetaFieldCollection metaFields = getCurMetaTable().MetaFields;
		
		BillMetaField directionField = metaFields.Item(directionKey);
		int direction = 0;
		// When the direction is a head field (GridIndex -1) it is read once; direction 1 is
		// inbound, and the whole check is skipped.
		if (directionField.GridIndex == -1) {
			direction = getRst(directionField.getDBLocation()).bkGetInt(directionField.DBColumnName);
			if (direction == 1) {
				// 入库直接返回，不做检测
				return;
			}
		}
		
		DebugUtil.debug("eap checkStorage 库存检查开始！");
		
		// Lists that differ in length are a configuration error and are rejected before any row is
		// read.
		String[] balanceColumnName = balanceColumnNames.split(",");
		String[] billkey = billkeys.split(",");
		if (balanceColumnName.length != billkey.length) {
			throw new BKError("库存检查checkStorage公式错误，请检查配置！");
		}		
		
		BKRowSet rst = getRst(tableIndex);
		BKBookmark oldBK = rst.getBookMark();
		StringBuilder sWhere = new StringBuilder("(");
		
		// Builds one parenthesised AND group per outbound row, joined by " or". Rows with
		// direction 1 are left out.
		rst.bkBeforeFirst();
		while(rst.bkNext()) {
			if (directionField.GridIndex != -1) {
				direction = rst.bkGetInt(directionField.DBColumnName);
			}
			
			if (direction == 1) {
				continue;
			}
			
			String tmp = "(";
			for (int i = 0;  i < balanceColumnName.length; i++) {
				BillMetaField field = metaFields.Item(billkey[i]);
				Object value = rst.bkGetObject(field.DBColumnName);
				
				// Values that Utils.isNeedJoinSQL rejects add no condition for that column.
				if(!Utils.isNeedJoinSQL(value, field)) {
					continue;
				}
				
				tmp += balanceColumnName[i] + "="
						+ Utils.getFldDataPart(rst, field.DBColumnName, BillHelper.ConvertValue(value, field)) // 转义
						+ " and ";
			}
			
			// Drops the trailing " and " (five characters) and closes the group.
			sWhere.append(tmp.substring(0, tmp.length() - 5)+ ")").append(" or");
		}
		rst.setBookMark(oldBK);

		// sWhere starts as "(", so a length above 1 means at least one group was added. The
		// trailing " or" is cut and the closing parenthesis is added in the query. Two rows on key
		// a give "((a=1) or(a=2))".
		if (sWhere.length() > 1) {
			String where = sWhere.substring(0, sWhere.length() - 3);
			// Only storage rows that are already negative are fetched, so only keys whose balance
			// has gone below zero count as shortages.
			BKRowSet curStock = getResultSet("select * from EMM_MaterialStorage where QuantityBalance<0 and ClientID=" + getClusterID() + " and " + where + ")");
			if (curStock.bkSize() > 0) {
				String checkString = "";
				int i = 0;
				// checkMap holds the short quantity per bill row; list keeps those rows in report
				// order.
				Map<BKBookmark, BigDecimal> checkMap = new HashMap<BKBookmark, BigDecimal>();
				ArrayList<BKBookmark> list = new ArrayList<BKBookmark>();
				BigDecimal Quantity;
				boolean isMatch = true;
				curStock.bkFirst();
				// For each negative balance, matching bill rows are walked from the last one
				// backwards, adding each row's amount back onto the balance. amountKey is read as
				// a column name.
				while (!curStock.bkIsAfterLast()) {
					Quantity = curStock.bkGetBigDecimal("QuantityBalance");
					rst.bkAfterLast();
					bkPrevious1:
					while (rst.bkPrevious()) {
						for (i = 0; i < balanceColumnName.length; i++) {
							if (CommonUtils.compare(curStock.bkGetObject(balanceColumnName[i]), rst.bkGetObject(metaFields.Item(billkey[i]).DBColumnName)) != 0) {
								isMatch = false;
								break;
							}
						}
						
						if (isMatch) {
							// Example: balance -5 and matching rows of 3 and then 4. The last row
							// gives -1, so all 4 are short. The row before gives 2, so 3 - 2 = 1
							// is short and the walk stops. The total reported is 5.
							Quantity = Quantity.add(rst.bkGetBigDecimal(amountKey));
	
							// 判断该数量是否小于0 如果不小于0 则继续执行
							if (Quantity.compareTo(BigDecimal.ZERO) == -1) {
								checkMap.put(rst.getBookMark(), rst.bkGetBigDecimal(amountKey));
								list.add(rst.getBookMark());
							} else if (Quantity.compareTo(BigDecimal.ZERO) == 1) {
								checkMap.put(rst.getBookMark(), rst.bkGetBigDecimal(amountKey).subtract(Quantity));
								list.add(rst.getBookMark());
								break bkPrevious1;
							} else if (Quantity.compareTo(BigDecimal.ZERO) == 0) {
								checkMap.put(rst.getBookMark(), rst.bkGetBigDecimal(amountKey));
								list.add(rst.getBookMark());
								break bkPrevious1;
							}
						}

						// Reset for the next row, because a mismatch leaves the flag false.
						isMatch = true;
					}

					curStock.bkNext();
				}
				
				// Restores the cursor before the exception, so the caller's row set stays where it
				// was.
				rst.setBookMark(oldBK);
				// 对行号进行排序
				Collections.sort(list);
				// Rows are sorted and each bookmark is printed as the row label in the message.
				for (i = 0; i < list.size(); i++) {
					checkString += "第" + list.get(i) + "行物料明细库存少" + checkMap.get(list.get(i)) + "个单位;\n";
				}
				DebugUtil.debug("eap checkStorage 物料库存不足 ，事务已经回滚！");
				// The message lists every short row; throwing makes the current operation fail.
				throw new BKError(checkString);
			}
		}
		DebugUtil.debug("eap checkStorage 库存检查完成！");
	}
	
	
	/**
	 * 供应商寄售发票
	 */
	public void CreateVendorConsignmentInvoice() throws Throwable {
		// Picks material-document rows with SpecialIdentity 'K' and move types 261/262/201/202.
		// Quantity and money are negated for 262 and 202. A row qualifies only if its detail ID is
		// found in voucher details with ValueStringID other than -1 and in none with -1. Ordering
		// by company code and Identity_K keeps each group together.
		String sql="SELECT  B.CompanyCodeID,B.clientid,Identity_K,PlantID,MaterialID,A.UnitID , A.price, "
						+"\t(CASE c.Code when '261' THEN  A.Quantity WHEN '262' then -A.Quantity WHEN '201' THEN A.Quantity WHEN '202' THEN -A.Quantity END) as Quantity,"
						+"\t(CASE c.Code when '261' THEN  A.Money WHEN '262' then -A.Money WHEN '201' THEN A.Money WHEN '202' THEN -A.Money END) Money\t\t\t\t\t"
						+" from  EMM_MaterialDocument A \t\t\t\t\t"
						+" LEFT JOIN EPP_Plant B ON a.PlantID=B.ID  \t\t\t\t\t"
						+" LEFT JOIN EGS_MoveType C ON A.MoveTypeID=C.ID\t\t\t\t\t"
						+" where  A.SpecialIdentity='K' AND C.Code IN('261','262','201','202') \t\t\t\t\t"
						+" AND A.BillDtlID NOT IN(SELECT SrcBillDtlID FROM efi_voucherdtl where ValueStringID=-1)                    AND A.BillDtlID IN(SELECT SrcBillDtlID FROM efi_voucherdtl where ValueStringID<>-1)\t\t\t\t\t"
						+" ORDER BY CompanyCodeID,Identity_K,PlantID,MaterialID\t";
		
		BKRowSet rst = getResultSet(sql);
		
		// The -1 values mean no invoice is open yet. A row whose own ID is -1 forces a new invoice
		// on the next row as well.
		int curCompanyCodeID = -1;// 公司代码
		int curIdentity_K = -1;// 供应商
	    MM_PurchaseInvoice mmpc = null;
	    BigDecimal totalmny = BigDecimal.ZERO;
	    	    
	    rst.bkBeforeFirst();
		while (rst.bkNext()) {
			int vCompanyCodeID = rst.bkGetInt("CompanyCodeID");
			int vIdentity_K = rst.bkGetInt("Identity_K");
			// A new company code or Identity_K saves the finished invoice and starts a new one, so
			// each contiguous pair yields one invoice.
			if (curCompanyCodeID == -1 || curIdentity_K == -1
					|| curCompanyCodeID != vCompanyCodeID || curIdentity_K != vIdentity_K) {
				if(mmpc != null) {
					save(mmpc, "_MidAutoCreateBill()");
				}
				
				// 重置合计金额
				totalmny = BigDecimal.ZERO;
				// Header numbering and all date fields use the same getDateInt value; the number
				// prefix is "MMV".
				mmpc = newBillEntity(MM_PurchaseInvoice.class);
				
				mmpc.setClientID(rst.bkGetInt("clientid"));
				mmpc.setCompanyCodeID(vCompanyCodeID);
				mmpc.setVendorid(vIdentity_K);
				
				mmpc.setBillingTypeID(findByCode(BillingType.class, "1_PM").getID());
				mmpc.setVoucherTypeID(findByCode(VoucherType.class, "WE").getID());
				
				int date = Utils.getDateInt();
				mmpc.setNo("MMV" + date / 100);
				mmpc.setPostingDate(date);
				mmpc.setMaker(getOperatorID());
				mmpc.setMakeDate(date);
				mmpc.setMender(getOperatorID());
				mmpc.setEditDate(date);
				mmpc.setVoucherDate(date);
				mmpc.setInvoiceDate(date);
				mmpc.setBilldate(date);
			}
			
			// One invoice line per source row. Order price and invoice price both take the
			// document price, and both amount fields take the signed quantity.
			EMM_PurchaseInvoiceDtl piDtl = mmpc.newEMM_PurchaseInvoiceDtl();
			piDtl.setPlantID(rst.bkGetInt("PlantID"));
			piDtl.setMaterialID(rst.bkGetInt("MaterialID"));
			piDtl.setStockOrderItemNetPrice(rst.bkGetBigDecimal("price"));// 采购订单价格
			piDtl.setItemNetPrice(rst.bkGetBigDecimal("price"));// 发票价格
			piDtl.setStockinitemAmount(rst.bkGetBigDecimal("Quantity"));
			piDtl.setItemAmount(rst.bkGetBigDecimal("Quantity"));
			piDtl.setItemNetMoney(rst.bkGetBigDecimal("Money"));
			// Tax code "J1" is looked up again for every line.
			piDtl.setItemTaxCodeID(findByCode(TaxCode.class, "J1").getID());// 税码为“J1”
			piDtl.setMM_UnitID(rst.bkGetInt("UnitID"));
			
			
			//累加各行的合计金额
			totalmny=totalmny.add(piDtl.getItemNetMoney());
			// The header totals are rewritten after every line with the running sum of line net
			// money for the current invoice.
			mmpc.setHeadNetMoney(totalmny);
			mmpc.setInvoiceMoney(totalmny);
			
			curCompanyCodeID = vCompanyCodeID;
			curIdentity_K = vIdentity_K;
		}
		
		// Saves the last open invoice. An empty result set saves nothing.
		if (mmpc != null) {
			save(mmpc, "_MidAutoCreateBill()");
		}
	}
}
