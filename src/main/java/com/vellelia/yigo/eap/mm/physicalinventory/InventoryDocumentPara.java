/*
 * Reads a physical inventory selection from an IViewer's header fields into plain fields, then
 * turns those values into SQL fragments: a stock filter, a material filter, a sign filter on
 * QuantityBalance and an ORDER BY list. The static SQL templates hold %s slots for such fragments
 * and IDs, and SQL11 through SQL22 wrap SQL and add one more slot for the client ID. All fields
 * are filled once, by init from the IViewer constructor, and the fragment getters read only those
 * fields, never the viewer. toBytes and newObject carry the values as a byte array, and because
 * the viewer is transient, default Java serialization leaves it out.
 */
package com.vellelia.yigo.eap.mm.physicalinventory;

import com.vellelia.myerp.common.ByteUtil;
import com.vellelia.myerp.common.datatype.VarUtil;
import com.vellelia.myerp.dev.ui.IViewer;
import com.vellelia.yigo.eap.mm.MMError;

import java.io.Serializable;

public class InventoryDocumentPara implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Used only by init; transient, so default Java serialization does not write it.
	 */
	private transient IViewer ui;
    int clientID;
    int plantID; //工厂
    int materialTypeID; //物料类型
    /**
     * Comma-separated material IDs from the multi-item formula, parsed by toIDList; an empty
     * string adds no ID clause.
     */
    String materialIDs;
    int materialGroupID; //物料组
    int storageLocationID; //仓库
    String specialIdentity; //特殊标识
    String identity_E; //E
    int identity_K; //K
    int identity_O; //O
    int identity_Q; //Q
    
    int status; //状态
    int unrestrictedUse;  //非限制使用的库存
    int inQualityInspection; //质检中的库存
    int blocked;  //冻结的库存
    
    //CC
    int maxRow; //受限制的最大项目
    int materialRow; //按料数计算
    
    //盘点范围
    int inVentoryMaterial1; //盘点所有库存为零的物料 
    int inVentoryMaterial2; //盘点所有库存大于零的物料
    int inVentoryMaterial3; //盘点所有库存小于零的物料
    
    int isBatchCode; //按批码
    
    //座扣按一定比例盘点
    int isMaterial;
    //只盘点价格更新的物料类型
    int valueOnly;
    
    //显示计划盘点日期
    int planInventoryDate;
    
    //抽盘参考哪一天盘点过的物料
    String inventoryRefer;
    
    int accountBlock; //冻结账面存
    /**
     * BlockAccountQuantity_SQL below, filled with the client ID and then a bill ID, sets every
     * line of that bill to the balance of the stock row matching all eleven key columns; a line
     * with no matching stock row gets NULL.
     */
    int blockAccountQuantity; //自动选择带特殊标识的显性库存且显示账面库存（数量）
    
    //排序 1：按物料 2：按物料类型
    int sort;
    
    /**
     * Joins the inventory materials of one plant to their stock rows, material master, and group,
     * type and storage location codes. The slots, in order, are a WHERE for EMM_MaterialStorage
     * (getBalanceFilter's unqualified columns fit here), the plant ID, two conditions on the
     * joined rows, and an ORDER BY list. getOrderBy names v.PlantID and StorageLocationCode, which
     * exist only in this outer select.
     */
    public static final String SQL = "select v.*,eco.code MaterialGroupCode,emt.code MaterialTypeCode,epp.code StorageLocationCode from " +
    		"(select m2.clientid,m.id materialid,m2.BaseUnitID,m.plantid,stock.StorageLocationID,stock.mm_stocktypeid,stock.quantitybalance,stock.SpecialIdentity,stock.identity_e,stock.identity_k,stock.identity_o,stock.identity_q,stock.batchamount,stock.batchcode,m2.code,m2.MaterialGroupID,m2.MaterialTypeID,m2.status " +
    		"from EMM_Material_Inventory m left join " +
    		"(select * from EMM_MaterialStorage where %s) stock on m.id=stock.MaterialID left join EGS_Material m2 on m.id=m2.id where m.plantID=%s and %s and %s) v " +
    		"left join ECO_MaterialGroup eco on eco.id=v.MaterialGroupID " +
    		"left join EGS_MaterialType emt on emt.id=v.MaterialTypeID " +
    		"left join EPP_StorageLocation epp on epp.id=v.StorageLocationID order by %s";
    
    //全部下载-新创建（服务端对排除项进行过滤）
    public static final String SQL11 = "select * from (" + InventoryDocumentPara.SQL + ") t " +
    		"where (plantID,materialID,StorageLocationID) not in (select plantID,materialID,StorageLocationID from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))";
    
    //批量下载-与盘点屏幕上的所有行项目一致（服务端对排除项进行过滤）
    public static final String SQL12 = "select * from (" + InventoryDocumentPara.SQL + ") t " +
    		"where (plantID,materialID,StorageLocationID,BatchAmount,BatchCode) not in (select plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))";
    /**
     * Like SQL12, but each nullable batch column is wrapped in nvl(...,'_') on both sides, because
     * in SQL a NULL never compares equal and a row with no batch value would not match its own
     * detail line. SQL12 excludes a row whose five-column key is in a non-deleted line of an
     * unposted, unreversed document of the client in the last slot. SQL11 checks only plant,
     * material and location, and SQL21/SQL22 drop the unposted condition so posted documents count
     * too.
     */
    public static final String SQL12_Oracle = "select * from (" + InventoryDocumentPara.SQL + ") t " +
    		"where (plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_')) not in (select plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_') from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where ClientID=%s and Post=0 and Reverse=0))";
    
    //上传新创建下载之后的盘点数量（服务端不对盘点数量为零的数据过滤）
    public static final String SQL21 = "select * from (" + InventoryDocumentPara.SQL + ") t " +
    		"where (plantID,materialID,StorageLocationID) not in (select plantID,materialID,StorageLocationID from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where ClientID=%s and Reverse=0))";
    
    //上传批量下载下来的盘点数量（服务端不对盘点数量为零的数据过滤）
    public static final String SQL22 = "select * from (" + InventoryDocumentPara.SQL + ") t " +
    		"where (plantID,materialID,StorageLocationID,BatchAmount,BatchCode) not in (select plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where ClientID=%s and Reverse=0))";
    
    //盘点凭证重复检查
    public static final String MI01Check_SQL = "select billid,billdtlid,plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid=%s " +
    		"and (plantID,materialID,StorageLocationID,BatchAmount,BatchCode) in " +
    		"(select plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid<>%s and DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where clientID=%s and Post=0 and Reverse=0))";
    /**
     * Slots are the checked bill ID, the same bill ID again, and the client ID. It returns the
     * checked bill's lines whose five-column key already appears in a non-deleted line of another
     * unposted, unreversed document of that client; nvl lets lines with empty batch values match,
     * as in SQL12_Oracle.
     */
    public static final String MI01Check_SQL_Oracle = "select billid,billdtlid,plantID,materialID,StorageLocationID,BatchAmount,BatchCode from EMM_PhysicalInventoryDtl where billid=%s " +
    		"and (plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_')) in " +
    		"(select plantID,materialID,StorageLocationID,nvl(BatchAmount,'_'),nvl(BatchCode,'_') from EMM_PhysicalInventoryDtl where billid<>%s and DelFlag=0 and billid in (select billid from EMM_PhysicalInventory where clientID=%s and Post=0 and Reverse=0))";
    
    //存在冻结账面存的，盘点过账的时候要解除此冻结
    public static final String AccountBlock_SQL = "select * from EMM_PhysicalInventory head left join EMM_PhysicalInventoryDtl dtl on head.BillID=dtl.BillID "
    		+ "where head.AccountBlock=1 and head.Post=0 and head.Reverse=0 and dtl.DelFlag=0 and "
    		+ "(dtl.PlantID,dtl.MaterialID,dtl.StorageLocationID,dtl.MM_StockTypeID,dtl.SpecialIdentity,dtl.Identity_E,dtl.Identity_K,dtl.Identity_O,dtl.Identity_Q,dtl.BatchAmount,dtl.BatchCode) "
    		+ "in (select %s from %s where billid=%s)";
    /**
     * Slots are a column list, a table name and a bill ID. The list must yield eleven columns in
     * the order of the left tuple and, for this variant, carry the same COALESCE on Identity_E,
     * BatchAmount and BatchCode, or the counts differ or NULL keys fail to match. It returns lines
     * of open, account-blocked documents that hold any of those stock keys.
     */
    public static final String AccountBlock_SQL_Oracle = "select * from EMM_PhysicalInventory head left join EMM_PhysicalInventoryDtl dtl on head.BillID=dtl.BillID "
    		+ "where head.AccountBlock=1 and head.Post=0 and head.Reverse=0 and dtl.DelFlag=0 and "
    		+ "(dtl.PlantID,dtl.MaterialID,dtl.StorageLocationID,dtl.MM_StockTypeID,dtl.SpecialIdentity,COALESCE(dtl.Identity_E,'_'),dtl.Identity_K,dtl.Identity_O,dtl.Identity_Q,COALESCE(dtl.BatchAmount,'_'),COALESCE(dtl.BatchCode,'_')) "
    		+ "in (select %s from %s where billid=%s)";
    
    //自动选择带特殊标识的显性库存且显示账面库存（数量），若选择显示账面存，则根据最新的账面存重新更新账面存数量
    public static final String BlockAccountQuantity_SQL = "update EMM_PhysicalInventoryDtl d set d.accountquantity=(select stock.quantitybalance from EMM_MaterialStorage stock where stock.clientID=%s"
    		+ " and d.plantid=stock.plantid and d.materialid=stock.materialid and d.storagelocationid=stock.storagelocationid and d.MM_StockTypeID=stock.mm_stocktypeid"
    		+ " and d.specialidentity=stock.specialidentity and COALESCE(d.identity_e,'_')=COALESCE(stock.identity_e,'_') and d.identity_k=stock.identity_k and d.identity_o=stock.identity_o"
    		+ " and d.identity_q=stock.identity_q and COALESCE(d.batchamount,'_')=COALESCE(stock.batchamount,'_') and COALESCE(d.batchcode,'_')=COALESCE(stock.batchcode,'_'))"
    		+ " where d.billid=%s";
    
    /**
     * Prints 247/i for i from 360 down to 1; every i above 247 gives an integer quotient of 0, the
     * case that getCCIntervalDay replaces with 1.
     */
    public static void main(String[] args) {
    	for (int i=360;i>0;i--) {
    		System.out.println("InventoryDocumentPara.main() "+i+" "+(247/i));
    	}
    }
    
    /**
     * Integer-divides 247 by the interval when the interval lies in 1..247, else returns 1. For
     * example, 10 gives 24, 100 gives 2 and 247 gives 1, while 0, -5 or 300 give 1, so the result
     * is never below 1.
     */
    public static int getCCIntervalDay(int interval) {
    	return (interval>0&&interval<=247)?(247/interval):1;
    }
    
    /**
     * Fills every field at once from the viewer's header; a failing read propagates as Throwable
     * and no object is returned.
     */
    public InventoryDocumentPara(IViewer ui) throws Throwable {
    	this.ui=ui;
    	init();
    }
    
    private void init() throws Throwable {
    	clientID=VarUtil.toInt(ui.getHeadFieldValue("ClientID"));
    	plantID = VarUtil.toInt(ui.getHeadFieldValue("PlantID"));
        materialTypeID = VarUtil.toInt(ui.getHeadFieldValue("MaterialTypeID"));
        materialIDs = VarUtil.toString(ui.evaluate("GetMultItemFldFilter(MaterialID)", ""));
        materialGroupID = VarUtil.toInt(ui.getHeadFieldValue("MaterialGroupID"));
        storageLocationID = VarUtil.toInt(ui.getHeadFieldValue("StorageLocationID"));
        specialIdentity = VarUtil.toString(ui.getHeadFieldValue("SpecialIdentity"));
        identity_E=VarUtil.toString(ui.getHeadFieldValue("Identity_E"));
        identity_K=VarUtil.toInt(ui.getHeadFieldValue("Identity_K"));
        identity_O=VarUtil.toInt(ui.getHeadFieldValue("Identity_O"));
        identity_Q=VarUtil.toInt(ui.getHeadFieldValue("Identity_Q"));
        
        status=VarUtil.toInt(ui.getHeadFieldValue("Status"));
        unrestrictedUse=VarUtil.toInt(ui.getHeadFieldValue("UnrestrictedUse"));
        inQualityInspection=VarUtil.toInt(ui.getHeadFieldValue("InQualityInspection"));
        blocked=VarUtil.toInt(ui.getHeadFieldValue("Blocked"));
        
        maxRow=VarUtil.toInt(ui.getHeadFieldValue("MaxRow"));
        materialRow=VarUtil.toInt(ui.getHeadFieldValue("MaterialRow"));
        
        if (VarUtil.toInt(ui.getHeadFieldValue("InventoryMaterial1"))==1)
        inVentoryMaterial1=1; 
        if (VarUtil.toInt(ui.getHeadFieldValue("InventoryMaterial2"))==1)
        inVentoryMaterial2=1;
        if (VarUtil.toInt(ui.getHeadFieldValue("InventoryMaterial3"))==1)
        inVentoryMaterial3=1;
        
        isBatchCode=VarUtil.toInt(ui.getHeadFieldValue("IsBatchCode"));
        isMaterial=VarUtil.toInt(ui.getHeadFieldValue("IsMaterial"));
        valueOnly=VarUtil.toInt(ui.getHeadFieldValue("ValueOnly"));
        
        planInventoryDate=VarUtil.toInt(ui.getHeadFieldValue("PlanInventoryDate"));
        
        inventoryRefer=VarUtil.toString(ui.getHeadFieldValue("InventoryRefer"));
        
        accountBlock=VarUtil.toInt(ui.getHeadFieldValue("AccountBlock"));
        blockAccountQuantity=VarUtil.toInt(ui.getHeadFieldValue("BlockAccountQuantity"));
        
        // Sort2 is checked last, so when both are 1 the order is by material type; when neither is
        // 1, sort stays 0 and getOrderBy throws.
        if (VarUtil.toInt(ui.getHeadFieldValue("Sort1"))==1)
        sort=1;
        if (VarUtil.toInt(ui.getHeadFieldValue("Sort2"))==1)
        sort=2;
    }

	public int getIsBatchCode() {
		return isBatchCode;
	}
	
	public int getIsMaterial() {
		return isMaterial;
	}

	public String getInventoryRefer() {
		return inventoryRefer;
	}

	public int getMaxRow() {
		return maxRow;
	}

	public int getPlanInventoryDate() {
		return planInventoryDate;
	}
	
	public int getMaterialRow() {
		return materialRow;
	}

	public int getAccountBlock() {
		return accountBlock;
	}
	
	public int getBlockAccountQuantity() {
		return blockAccountQuantity;
	}

	public int getPlantID() {
		return plantID;
	}

	public int getStorageLocationID() {
		return storageLocationID;
	}

	public String getSpecialIdentity() {
		return specialIdentity;
	}

	public String getIdentity_E() {
		return identity_E;
	}

	public int getIdentity_K() {
		return identity_K;
	}

	public int getIdentity_O() {
		return identity_O;
	}

	public int getIdentity_Q() {
		return identity_Q;
	}

	/**
	 * Returns the ORDER BY list for the last slot of SQL, using columns of the outer select. Any
	 * sort other than 1 or 2 raises MMError.
	 */
	public String getOrderBy() {
		String ret=null;
		if (sort==1)
			ret="v.PlantID,StorageLocationCode,MaterialID";
		else if (sort==2)
			ret="v.PlantID,StorageLocationCode,MaterialTypeCode,MaterialID";
		else
			throw new MMError("未实现");
		return ret;
	}
	
	/**
	 * Starts from the client restriction and ANDs one subquery per set criterion, each followed by
	 * " and ". The status clause is always added, so a trailing " and " always exists and cutting
	 * five characters is safe. Status 0 admits (0,1); any other value admits (0,1,2). For example,
	 * clientID 1 with no IDs, type 0, group 0, status 0 and valueOnly 0 gives m.id in (select id
	 * from EGS_Material where clientID=1 and id in (select id from EGS_Material where Status in
	 * (0,1))).
	 */
	public String getMaterialFilter() {
        StringBuffer ret = new StringBuffer("m.id in (select id from EGS_Material where clientID="+clientID+" and ");
        if (materialIDs.length() > 0)
            ret.append("id in (" + toIDList(materialIDs) + ")").append(" and ");
        if (materialTypeID > 0)
            ret.append("id in (select id from EGS_Material where MaterialTypeID=" + materialTypeID + ")").append(" and ");
        if (materialGroupID > 0)
            ret.append("id in (select id from EGS_Material where MaterialGroupID=" + materialGroupID + ")").append(" and ");
        if (status==0)
        	ret.append("id in (select id from EGS_Material where Status in (0,1))").append(" and ");
        else
        	ret.append("id in (select id from EGS_Material where Status in (0,1,2))").append(" and ");
        if (valueOnly==1)
        	ret.append("id in (select id from EGS_Material where MaterialTypeID in (select id from EGS_MaterialType_ValuationDtl where PriceUpdate=1))").append(" and ");
        // 去掉末尾多余的" and "
        return ret.substring(0, ret.length() - 5) + ")";
    }
	
	/**
	 * Rebuilds the list by parsing each comma-separated entry as a long and skipping blank
	 * entries, so " 12, 7,,30" becomes 12,7,30. A non-numeric entry throws NumberFormatException,
	 * so each emitted entry is a parsed number.
	 */
	private static String toIDList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			String s = id.trim();
			if (s.length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append(',');
			sb.append(Long.parseLong(s));
		}
		return sb.toString();
	}
	
	/**
	 * ORs one sign condition per flag that is set. If nothing was appended, the buffer is still
	 * just "(" and MMError is thrown; otherwise the last four-character " or " is cut. Flags 1 and
	 * 3 set give (QuantityBalance=0 or QuantityBalance<0).
	 */
	public String getQuantityBalanceFilter() {
		StringBuffer ret = new StringBuffer("(");
        if (inVentoryMaterial1==1)
            ret.append("QuantityBalance=0").append(" or ");
        if (inVentoryMaterial2==1)
        	ret.append("QuantityBalance>0").append(" or ");
        if (inVentoryMaterial3==1)
        	ret.append("QuantityBalance<0").append(" or ");
        if (ret.length() == 1)
        	throw new MMError("请选择盘点范围");
        // 去掉末尾多余的" or "
        return ret.substring(0, ret.length() - 4) + ")";
	}
	
	/**
	 * Builds the WHERE for the EMM_MaterialStorage subquery. Client, plant, location and special
	 * identity are always present, with the identity quoted and its single quotes doubled, so a "
	 * and " always trails and removing five characters is safe. Each stock-type flag at 0 excludes
	 * the types with the matching Effective value: 1, 2 or 3. For example, client 1, plant 2,
	 * location 3, identity "_", unrestrictedUse 1 and the other two at 0 give ClientID=1 and
	 * PlantID=2 and StorageLocationID=3 and SpecialIdentity='_', followed by exclusions for
	 * Effective 2 and 3.
	 */
	public String getBalanceFilter() {
		StringBuffer ret = new StringBuffer();
		ret.append("ClientID="+clientID).append(" and ");
		ret.append("PlantID="+plantID).append(" and ");
		ret.append("StorageLocationID="+storageLocationID).append(" and ");
		if (specialIdentity.equalsIgnoreCase("_"))
			ret.append("SpecialIdentity='_'");
		else
			ret.append("SpecialIdentity='"+specialIdentity.replace("'", "''")+"'");
		ret.append(" and ");
		if (unrestrictedUse==0)
        	ret.append("MM_StockTypeID not in (select id from EMM_StockType where Effective=1)").append(" and ");
		if (inQualityInspection==0)
        	ret.append("MM_StockTypeID not in (select id from EMM_StockType where Effective=2)").append(" and ");
		if (blocked==0)
        	ret.append("MM_StockTypeID not in (select id from EMM_StockType where Effective=3)").append(" and ");
		// 去掉末尾多余的" and "
		return ret.substring(0, ret.length() - 5);
	}
	
    /**
     * Always throws, so this constructor never yields an instance.
     */
    public InventoryDocumentPara() {
    	// 必须通过IViewer创建
    	throw new MMError("123");
    }
    
    /**
     * Hands the whole object, with the values init read, to ByteUtil; newObject turns the bytes
     * back.
     */
    public byte[] toBytes() throws Throwable {
    	return ByteUtil.toBytes(this);
    }
    
    /**
     * Casts whatever ByteUtil rebuilds, so bytes of another type throw ClassCastException. If ui
     * is dropped as transient, the getters still work because they read only the plain fields.
     */
    public static InventoryDocumentPara newObject(byte[] bytes) throws Throwable {
    	return (InventoryDocumentPara)ByteUtil.toObject(bytes);
    }
}
