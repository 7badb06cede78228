/*
 * Form actions for sales documents, run against the grids of the current viewer. Two methods
 * relink pricing-detail rows to material-detail rows. They map each material row's source detail
 * ID to its current detail ID, then redisplay grid 1. Three methods create, recompute or delete
 * sales-BOM component rows placed below the active row, tied to it by ReferBillDtlID. The last
 * method copies a sales order, found by its number, into the current document table by table, and
 * gives the header fresh identity fields.
 */
package com.vellelia.yigo.eap.sd.ui;

import com.vellelia.myerp.billmeta.BillMetaField;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.DebugUtil;
import com.vellelia.myerp.common.datatype.VarUtil;
import com.vellelia.myerp.common.datatype.VariantConvertor;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.common.ui.EntityViewerAction;
import com.vellelia.yigo.eap.mm.Utils;
import com.vellelia.yigo.entity.EGS_Material_MRP;
import com.vellelia.yigo.entity.EPP_BomUsage;
import com.vellelia.yigo.entity.EPP_MaterialBomDtl;
import com.vellelia.yigo.entity.EPP_MaterialBomHead;
import com.vellelia.yigo.entity.ESD_SaleInvoicePricingDtl;
import com.vellelia.yigo.entity.ESD_SaleOrderHead;
import com.vellelia.yigo.entity.ESD_SaleOrderPricingDtl;
import com.vellelia.yigo.entity.EntityUtil;
import com.vellelia.yigo.entity.Material;
import com.vellelia.yigo.entity.SD_SaleInvoice;
import com.vellelia.yigo.entity.SD_SaleOrder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class F extends EntityViewerAction
{
    /**
     * Has an empty body, so calling it has no effect.
     */
    public void sample(String title, String column) throws Throwable {
    }
    // 物料明细表格中第一个数据行的行索引
    private int firstDataRowIndex=2;
    /**
     * Maps each material row's Srcbilldtlid to its BillDtlID, then sets each invoice pricing
     * detail's ParentBillDtlID through that map. For example, a row with Srcbilldtlid 501 and
     * BillDtlID 12 makes a pricing detail with SrcParentBillDtlID 501 point to 12. If two rows
     * share a source ID, the later row wins because put overwrites.
     */
    public void setParentBillDtlID() throws Throwable
    {
        int materialDtlCount = getViewer().getGrid(0).getRowCount();
        HashMap<Integer,Integer> srcToDtlMap = new HashMap<>();
        // The bound stops one short of the row count: with 5 rows, only rows 2, 3 and 4 are
        // mapped.
        for(int i=firstDataRowIndex;i<materialDtlCount-1;i++) {
            srcToDtlMap.put( VariantConvertor.toInt(getViewer().getCellValue("Srcbilldtlid", i)),
                    VariantConvertor.toInt(getViewer().getCellValue("BillDtlID", i)));
        }

        SD_SaleInvoice saleInvoice = SD_SaleInvoice.parseDocument(getViewer().getDocument());
        // 价格明细
        List<ESD_SaleInvoicePricingDtl> saleInvoicePriceDtls = saleInvoice.esd_saleInvoicePricingDtls();
        for(ESD_SaleInvoicePricingDtl saleInvoicePriceDtl:saleInvoicePriceDtls)
        {
            // 价格明细所属物料明细该筛选
            int srcParentBillDtlID = saleInvoicePriceDtl.getSrcParentBillDtlID();
            // An unmatched pricing row throws at once, and pricing rows handled before it keep
            // their new parent IDs.
            if(srcToDtlMap.containsKey(srcParentBillDtlID))
            {
                int billDtlID = srcToDtlMap.get(srcParentBillDtlID);
                saleInvoicePriceDtl.setParentBillDtlID(billDtlID);
            }
            else {
                throw new BKError("价格明细找不到对应的物料明细，价格明细来源ID:" + srcParentBillDtlID);
            }
        }
        // Runs only after every pricing row has been relinked.
        getViewer().showGridData(1);
    }
    /**
     * Performs the same relinking as setParentBillDtlID for sales-order pricing details. First,
     * when the head BillingTypeID converts to 0, it fills that field with the id of the
     * BillingType item whose code is 0R_C.
     */
    public void setSaleOrderParentBillDtlID() throws Throwable
    {
        int materialDtlCount = getViewer().getGrid(0).getRowCount();
        if(VariantConvertor.toInt(getViewer().getHeadFieldValue("BillingTypeID")) == 0)
        {
            int billTypeId = VariantConvertor.toInt(getViewer().evaluate("GetItemPropByCode(BillingType,{0R_C},id)","获取销售订单默认单据类型报错CODE=0R_C"));
            getViewer().setHeadFieldValue("BillingTypeID",billTypeId,false);
        }
        HashMap<Integer,Integer> srcToDtlMap = new HashMap<>();
        for(int i=firstDataRowIndex;i<materialDtlCount-1;i++) {
            srcToDtlMap.put( VariantConvertor.toInt(getViewer().getCellValue("Srcbilldtlid", i)),
                    VariantConvertor.toInt(getViewer().getCellValue("BillDtlID", i)));
        }

        SD_SaleOrder saleOrder = SD_SaleOrder.parseDocument(getViewer().getDocument());
        // 价格明细
        List<ESD_SaleOrderPricingDtl> saleOrderPriceDtls = saleOrder.esd_saleOrderPricingDtls();
        for(ESD_SaleOrderPricingDtl saleOrderPriceDtl:saleOrderPriceDtls)
        {
            // 价格明细所属物料明细该筛选
            int srcParentBillDtlID = saleOrderPriceDtl.getSrcParentBillDtlID();
            if(srcToDtlMap.containsKey(srcParentBillDtlID))
            {
                int billDtlID = srcToDtlMap.get(srcParentBillDtlID);
                saleOrderPriceDtl.setParentBillDtlID(billDtlID);
            }
            else {
                throw new BKError("价格明细找不到对应的物料明细，价格明细来源ID:" + srcParentBillDtlID);
            }
        }
        getViewer().showGridData(1);
    }
    /**
     * Removes the component rows that genSalesBomMaterial links to the active row: rows whose
     * ReferBillDtlID equals the active row's BillDtlID. The active row and rows above it are never
     * touched.
     */
    public void deleteSalesBomMaterial() throws Throwable
    {
    	int gridIndex = getViewer().getActiveGrid();
    	int rowIndex =  getViewer().getActiveRow();
    	
    	int curBillDtlID = VarUtil.toInt(getViewer().getCellValue("BillDtlID", rowIndex));
    	
    	// Scanning upward keeps the rows still to be checked above any row just deleted.
    	for(int row = getViewer().getGridLastDataRow(gridIndex);row>rowIndex;row--)
    	{
    		if(VarUtil.toInt(getViewer().getCellValue("ReferBillDtlID", row))==curBillDtlID)
    		{
    			getViewer().deleteRow(gridIndex,row);
    		}
    		
    	}
    		
    	
    }
    /**
     * Recomputes quantities on component rows already generated for the active row, without adding
     * rows. For each BOM detail, it updates only the first matching row below the active row, then
     * breaks. A BOM detail with no matching row is skipped.
     */
    public void genSalesBomMaterialQty(String otherKeys) throws Throwable
    {
    	
    	int rowIndex =  getViewer().getActiveRow();
    	
    	
    	int plantID = VarUtil.toInt(getViewer().getCellValue("PlantID", rowIndex));
    	int materialID = VarUtil.toInt(getViewer().getCellValue("MaterialID", rowIndex));
        
    	EPP_BomUsage bomUsage = find(EPP_BomUsage.class, EntityUtil.toMap("SaleIndicator", 1));
    	
    	EPP_MaterialBomHead bomHead = find(EPP_MaterialBomHead.class, 
    			EntityUtil.toMap("PlantID", plantID, "MaterialID", materialID,  "BomUsageID", bomUsage.getID()));
    	
    	
    	
        Material matterial = find(Material.class, materialID);
        List<EGS_Material_MRP> egs_material_MRPs = EntityUtil.filter(matterial.egs_material_MRPs(),
                EntityUtil.toMap("MRP_PlantID", plantID));
        // Requires exactly one MRP view for the row's plant. Zero views or duplicate views both
        // abort.
        if (egs_material_MRPs.size() != 1) {
            throw new BKError("请先设置物料的MRP视图数据");
        }    	
    	BigDecimal ppAssemblyScrapRate = egs_material_MRPs.get(0).getPPAssemblyScrapRate();
    	
    	int curBillDtlID = VarUtil.toInt(getViewer().getCellValue("BillDtlID", rowIndex));

    	// otherKeys is a comma-separated list of column keys. The active row's values for those
    	// keys are copied onto each component row; "A,B" gives keys A and B.
    	String[] otherKey = otherKeys.split(",");
    	Object otherValue[] = new Object[otherKey.length];
    	for(int i=0;i<otherKey.length;i++)
    	{
    		otherValue[i] = getViewer().getCellValue(otherKey[i], rowIndex);
    	}
    	
    	BigDecimal quantity = VarUtil.toBigDecimal(getViewer().getCellValue("BaseAmount",rowIndex));
    	// A zero or negative parent amount leaves every component row unchanged.
    	if(quantity.compareTo(BigDecimal.ZERO)<=0)
    		return;
    	// Adds assembly scrap: BaseAmount 10 with scrap rate 0.05 becomes 10 × 1.05 = 10.5.
    	quantity = quantity.multiply((ppAssemblyScrapRate.add(BigDecimal.ONE)));
    	
    	
    	List<EPP_MaterialBomDtl> bomDtls = findList(EPP_MaterialBomDtl.class, 
    			EntityUtil.toMap("BillID", bomHead.getID()));
    	
    	
   		// Walks the BOM details in the same reverse order genSalesBomMaterial uses.
   		for(int index = bomDtls.size()-1;index>=0;index--)
   		{
   			EPP_MaterialBomDtl bomDtl = bomDtls.get(index);
   			// The last data row is re-read on every pass, so the bound follows the active grid's
   			// current size.
   			for(int row = rowIndex + 1;row <= getViewer().getGridLastDataRow(getViewer().getActiveGrid());row ++)
   			{
   				if(VarUtil.toInt(getViewer().getCellValue("ReferBillDtlID", row))==curBillDtlID
   						&& VarUtil.toInt(getViewer().getCellValue("MaterialID", row))==bomDtl.getSubmaterialID())
   				{
   					for(int i=0;i<otherKey.length;i++)
   			    	{
   						getViewer().setCellValue(otherKey[i], row, otherValue[i], true);
   			    	}
   					BigDecimal qty = BigDecimal.ZERO;
   					// A FixQuantity of 1 takes the BOM quantity as-is, regardless of the parent
   					// amount.
   					if(bomDtl.getFixQuantity()==1)
   					{
   						qty = bomDtl.getQuantity();
   					}
   					else
   					{
   						// Continuing the example, component quantity 2 with assembly loss 0.1
   						// gives 2 × 10.5 × 1.1 = 23.1.
   						qty = bomDtl.getQuantity().multiply(quantity).multiply(bomDtl.getAssemblyLossRate().add(BigDecimal.ONE));
   					}
   					
   					getViewer().setCellValue("BaseAmount", row, qty, true);
   					break;
   				}
   			}
   		}   		
    }
    
    /**
     * Fills the rows directly after the active row with one component per detail of the parent's
     * sale-usage BOM, and marks the parent with SaleBom 1. Rows are written with setCellValue
     * here, not inserted.
     */
    public void genSalesBomMaterial(String otherKeys) throws Throwable
    {
    	DebugUtil.debug("销售BOM 公式genBomMaterial 开始");
    	
    	int rowIndex =  getViewer().getActiveRow();
    	    	
    	int plantID = VarUtil.toInt(getViewer().getCellValue("PlantID", rowIndex));
    	int materialID = VarUtil.toInt(getViewer().getCellValue("MaterialID", rowIndex));
        
    	EPP_BomUsage bomUsage = find(EPP_BomUsage.class, EntityUtil.toMap("SaleIndicator", 1));
    	
    	// A missing sale BOM usage, or a missing BOM head (checked below), ends quietly with a
    	// debug log. A missing MRP view throws instead.
    	if(bomUsage==null)
    	{
    		DebugUtil.debug("公式 genSalesBomMaterial 物料销售BOM不存在！");
    		return;
    	}
    	
    	
    	EPP_MaterialBomHead bomHead = find(EPP_MaterialBomHead.class, 
    			EntityUtil.toMap("PlantID", plantID, "MaterialID", materialID,  "BomUsageID", bomUsage.getID()));
    	
    	if(bomHead==null)
    	{
    		DebugUtil.debug("公式 genSalesBomMaterial 物料销售BOM不存在！");
    		return;
    	}
    	
        Material matterial = find(Material.class, materialID);
        List<EGS_Material_MRP> egs_material_MRPs = EntityUtil.filter(matterial.egs_material_MRPs(),
                EntityUtil.toMap("MRP_PlantID", plantID));
        if (egs_material_MRPs.size() != 1) {
            throw new BKError("请先设置物料的MRP视图数据");
        }    	
    	BigDecimal ppAssemblyScrapRate = egs_material_MRPs.get(0).getPPAssemblyScrapRate();
    	
    	int curBillDtlID = VarUtil.toInt(getViewer().getCellValue("BillDtlID", rowIndex));

    	String[] otherKey = otherKeys.split(",");
    	Object otherValue[] = new Object[otherKey.length];
    	for(int i=0;i<otherKey.length;i++)
    	{
    		otherValue[i] = getViewer().getCellValue(otherKey[i], rowIndex);
    	}
    	
    	BigDecimal quantity = VarUtil.toBigDecimal(getViewer().getCellValue("BaseAmount",rowIndex));
    	// Unlike genSalesBomMaterialQty, there is no positive-amount check. A zero amount yields
    	// zero for every non-fixed component.
    	quantity = quantity.multiply((ppAssemblyScrapRate.add(BigDecimal.ONE)));
    	
    	
    	List<EPP_MaterialBomDtl> bomDtls = findList(EPP_MaterialBomDtl.class, 
    			EntityUtil.toMap("BillID", bomHead.getID()));
    	
    	// SaleBom marks rows: 1 on the parent, 2 on each component row written below.
    	getViewer().setCellValue("SaleBom", rowIndex, 1, false);
    	for(int index = bomDtls.size()-1;index>=0;index--)
    	{
    		EPP_MaterialBomDtl bomDtl = bomDtls.get(index);
    		// The row index advances before each write, so the last BOM detail lands right below
    		// the parent. With 3 details, rows parent+1 to parent+3 receive details 2, 1 and 0.
    		rowIndex++;
    		int row = rowIndex;
    		for(int i=0;i<otherKey.length;i++)
	    	{
				getViewer().setCellValue(otherKey[i], row, otherValue[i], true);
	    	}
    		// ReferBillDtlID is the link that deleteSalesBomMaterial and genSalesBomMaterialQty
    		// use to find these rows again.
    		getViewer().setCellValue("ReferBillDtlID", row, curBillDtlID, false);
    		getViewer().setCellValue("SaleBom", row, 2, false);
    		getViewer().setCellValue("MaterialID", row, bomDtl.getSubmaterialID(), true);
    		BigDecimal qty = BigDecimal.ZERO;
			if(bomDtl.getFixQuantity()==1)
			{
				qty = bomDtl.getQuantity();
			}
			else
			{
				qty = bomDtl.getQuantity().multiply(quantity).multiply(bomDtl.getAssemblyLossRate().add(BigDecimal.ONE));
			}
			
			getViewer().setCellValue("BaseAmount", row, qty, true);
			
			
		}
    	
    	
    	DebugUtil.debug("销售BOM 公式genBomMaterial 结束");
    		
    	
    }
    
    /**
     * Returns without changes when no sales order head has this number. Otherwise it loads the
     * whole order and copies every rowset of its document into the current document, then
     * redisplays the result.
     */
    public void genRefBillOriginalNo(String OriginalNo) throws Throwable {
    	ESD_SaleOrderHead SOhead = find(ESD_SaleOrderHead.class, EntityUtil.toMap("No", OriginalNo));
    	if (SOhead == null)
    		return;
    	int billid = SOhead.get_BillID();
    	SD_SaleOrder oldBill = find(SD_SaleOrder.class, billid);


    	IDocument oldDoc = oldBill.document;


    	IDocument newDoc = this.getDocument();
    	// 根据单据元数据，将数据从旧单复制到新单
    	BillMetaLinkedTable metaTable = oldDoc.getMetaTable();

    	int tableCount = metaTable.GetTableCount();
    	// Rowset tables are numbered from 1, and table 1 is the header.
    	for (int tableIndex = 1; tableIndex <= tableCount; tableIndex++) {
    	    BKRowSet oldRst = oldDoc.getRst(tableIndex);
    	    String rowSetStatus = oldRst.getRowSetStatus();
    	    try {
    	        BKRowSet newRst = newDoc.getRst(tableIndex);
    	        if (tableIndex > 1) {
    	            // 清空新单明细数据
    	            newRst.bkFirst();
    	            while (!newRst.bkIsAfterLast()) {
    	                newRst.bkDeleteRow();
    	                newRst.bkNext();
    	            }
    	        }
    	        // 将新BillID设置到明细数据
    	        oldRst.bkFirst();
    	        while (!oldRst.bkIsAfterLast()) {
    	            // The header row is updated in place when bkFirst finds one. An empty header
    	            // rowset gets a row inserted instead.
    	            if (tableIndex == 1 && newRst.bkFirst()) {
    	                // 单据头的记录已经存在于newRst中，仅做字段值更新即可，不需要再插入一行。
    	            } else {
    	                // 在newRst中插入数据行
    	                newRst.bkInsertRow();
    	            }
    	 
    	            // 将数据从oldRst复制到newRst
    	            for (int i = 0; i < oldRst.getColumnCount(); i++) {
    	                // Rowset columns are numbered from 1 while the loop counts from 0, hence i
    	                // + 1. The name checks ignore case.
    	                if (oldRst.getColumnName(i + 1).equalsIgnoreCase("Sequence") || oldRst.getColumnName(i + 1).equalsIgnoreCase("BillingTypeID")) {
    	                    continue; // 不从旧单复制序号以及单据类型
    	                }
    	                newRst.bkUpdateObject(i + 1, oldRst.bkGetObject(i + 1));
    	            }
    	 
    	            // 单据ID使用新单的ID
    	            int billID = newDoc.getID();
    	            BillMetaField field = metaTable.getBillIDField();
    	            if (field != null) {
    	                String billIDColumnName = field.getDBColumnName();
    	                if (newRst.existColumn(billIDColumnName)) {
    	                    newRst.bkUpdateObject(billIDColumnName, Integer.valueOf(billID));
    	                    // A rowset without a BillDtlID column is treated as the header. It
    	                    // gets the current operator as maker and mender, fresh dates and a new
    	                    // number.
    	                    if (!newRst.existColumn("BillDtlID")) {// 单据头
    	                        // 单号、制单人、日期赋新值
    	                        newRst.bkUpdateObject("Mender", Integer.valueOf(this.getEnv().getOperatorID()));
    	                        newRst.bkUpdateObject("Maker", Integer.valueOf(this.getEnv().getOperatorID()));
    	                        // Integer division drops the last two digits: 12345678 gives
    	                        // "SDO123456".
    	                        newRst.bkUpdateObject("no", "SDO" + Utils.getDateInt() / 100);
    	                        newRst.bkUpdateObject("billdate", Integer.valueOf(Utils.getDateInt()));
    	                        newRst.bkUpdateObject("MakeDate", Integer.valueOf(Utils.getDateInt()));
    	                        newRst.bkUpdateObject("EditDate", Integer.valueOf(Utils.getDateInt()));
    	                        newRst.bkUpdateObject("OriginalNo", OriginalNo);
    	                    }
    	                }
    	            }
    	 
    	            // 明细ID沿用旧单的明细ID
    	            field = metaTable.getBillDtlIDField(tableIndex);
    	            if (field != null) {
    	                String billDtlIDColumnName = field.getDBColumnName();
    	                if (newRst.existColumn(billDtlIDColumnName)) {
    	                    // Detail IDs are kept from the old order rather than newly assigned.
    	                    newRst.bkUpdateObject(billDtlIDColumnName, oldRst.bkGetObject(billDtlIDColumnName));
    	                }
    	            }
    	            oldRst.bkNext();
    	        }
    	    } finally {
    	        // Restores the status saved before copying, even when copying throws.
    	        oldRst.setRowSetStatus(rowSetStatus);
    	    }
    	}


    	// Runs only after every table has been copied.
    	getViewer().evaluate("showbill()", "");
	}
    
}
