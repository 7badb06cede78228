/*
 * Fills in the system columns of a document before it is saved: document number, OIDs, source and
 * parent links, version fields, cluster ID and creator and modifier stamps. processDoc first
 * handles the main table when the document type is 1 and the secondary type is neither 6 nor 8,
 * then makes sure the document has an OID. It then walks every present, persisted, non-hidden
 * table, sending tables above level 2 to processTableBelow2 and the rest to processTable. The
 * instance form only stores the data object and document so that process can delegate to the
 * static processDoc.
 */
package com.vellelia.yes.mid.document;

import com.vellelia.yes.mid.document.util.SystemTopicUtil;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.oid.IOIDAllocator;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.document.Document;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DocumentProcess {
	
	private MetaDataObject dataObject = null;
	private Document document = null;
	public DocumentProcess(MetaDataObject dataObject,Document document) {
		this.dataObject = dataObject;
		this.document = document;
	}
	
	public void process(DefaultContext context,IOIDAllocator allocator ) throws Throwable{
		processDoc(context,this.dataObject,allocator,this.document);
	}
	
	public static void processDoc(DefaultContext context,MetaDataObject metaDataObject,IOIDAllocator allocator,Document document) throws Throwable{
		long OID = document.getOID();
		// Captured once and passed down, so CreateTime, BillDate and ModifyTime carry the same
		// value across all tables in this call.
		Date createTime = new Date();
		
		//只有单据是新增的才需要设置单据编号
		//如果是单据是新增的，并且主表状态也是正确的
		if(document.getDocumentType() == 1 && metaDataObject.getSecondaryType()!=6 &&
		   metaDataObject.getSecondaryType()!=8)
		{
			// Runs before the OID check below, so the document number is assigned while the
			// document OID may still be zero or negative.
			processMainTable(context,metaDataObject,document,allocator,createTime);
			
			// Allocated only when no positive OID exists yet; this value is then passed to every
			// table as the SOID for new rows.
			if(OID <= 0) {
				OID = allocator.applyNewOID();
				document.setOID(OID);
			}
		}
		
		// True when there is no main table or the secondary type is 6 or 8; in that case
		// processTable makes each new row its own SOID.
		boolean noMainTable = (metaDataObject.getMainTable() == null || metaDataObject.getSecondaryType()==6 || 
							  metaDataObject.getSecondaryType()==8)?true:false;
		DataTable table = null;
		boolean needSetCLUSTERID = false;
		long clusterID = context.getClusterid(); 
		for(MetaTable metaTable : metaDataObject.getTableCollection()) {
			table = document.get(metaTable.getKey());
			if(table != null && metaTable.isPersist() && !metaTable.isHidden()) {
				// Recomputed for each table: ClusterID is written only when the table defines that
				// column and the context carries a positive cluster ID.
				needSetCLUSTERID = (metaTable.getCLUSTERIDColumn() != null && clusterID > 0L);
				// Tables deeper than level 2 need their parent table to fill POID, so the parent
				// is fetched by the meta table's parent key.
				if(metaTable.getLevelID() > 2) {
					processTableBelow2(context,document.get(metaTable.getParentKey()),table,metaTable,allocator,OID,needSetCLUSTERID,clusterID,document.getVERID(),createTime);
				}else {
					processTable(context,table,metaTable,allocator,noMainTable,OID,needSetCLUSTERID,clusterID,document.getVERID(),createTime);
				}
			}
		}
	}
	
	private static void processMainTable(DefaultContext context,MetaDataObject metaDataObject,Document document,IOIDAllocator allocator,Date now) throws Throwable {
		String mainTableKey = metaDataObject.getMainTableKey();
		MetaTable mainMetaTable = metaDataObject.getMetaTable(mainTableKey);
		DataTable mainTable = document.get(mainTableKey);
		// There is nothing to number or stamp when the main table is absent or has no rows.
		if(mainTable == null || mainTable.isEmpty()) {
			return ;
		}
		
		// Any non-null Feedback option skips numbering and stamping entirely, whatever its value.
		Object inFeedback = context.getOption("Feedback");
		if(inFeedback != null) {
			return ;
		}
		// Only the first row is treated as the header; the calls below read and write row 0.
		mainTable.first();
		updateModify(context,mainTable,mainMetaTable,now);
		// Numbering and creation stamps apply only when the document is new and its first row is
		// in state 1; other documents get only the modify stamps from the line above.
		if(document.isNew() && mainTable.getState(0) == 1) {
			//更新单据编号
			if(mainMetaTable.getNOColumn() != null) {
				String OrNoPrefix = mainTable.getString(0, "NO");
				// An existing non-empty NO is kept, so a number set earlier is never replaced.
				if(OrNoPrefix == null || OrNoPrefix.length() == 0){
					String noPrefix = "";
					String customNoPrefix = metaDataObject.getCustomNoPrefix();
					if(customNoPrefix != null && !customNoPrefix.isEmpty()){
						// A custom prefix is an expression evaluated by the mid parser, and no
						// date is appended on this path.
						Object result = context.getMidParser().eval(0, customNoPrefix);
						noPrefix = (String)result;
					}else{
						noPrefix = metaDataObject.getNoPrefix();
						// Falls back to the upper-cased data object key, then appends the current
						// date as yyyyMMdd. Example: key "Order" gives "ORDER" followed by eight
						// date digits.
						if(noPrefix.isEmpty()){
							noPrefix = metaDataObject.getKey().toUpperCase();
						}
						Date date = new Date(); 
						SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
						String dateStr = formatter.format(date);
						noPrefix += dateStr;
					}
					int newID = allocator.applyNewSequenceID(metaDataObject.getKey(), noPrefix,context.getFormKey());
					String sequence = "";
					// Left-pads the sequence with zeros to getZeroPrefix digits. Example: zero
					// prefix 5 and newID 42 give "00042", while a newID that already has 5 or more
					// digits gets no padding.
					for(int i=0;i<metaDataObject.getZeroPrefix()-(newID+"").length();i++) {
						sequence += "0";
					}
					sequence += newID;
					// The stored number is the prefix followed by the padded sequence, for example
					// "ORDER", then the date, then "00042".
					mainTable.setString(0, "NO",noPrefix+sequence);
				}
			}
			updateCreate(context,mainTable,mainMetaTable,now);
		}
		
	}
	
	 private static void updateCodeField(DefaultContext context, DataTable dataTable, MetaTable metaTable) throws Throwable {
        if (metaTable.containsKey("Code")) {
            String code = dataTable.getString("Code");
            if ((code != null) && (!code.isEmpty())) {
                if (!code.toUpperCase().equals(code)) {
                    dataTable.setString("Code", code.toUpperCase());
                }
            }
        }
    }
	
	/**
	 * Stamps each row of a level 1 or 2 table. Rows in state 1 get IDs, version fields and
	 * creation stamps, and rows in state 1 or 2 get modify stamps. Column indexes are looked up
	 * once before the loop.
	 */
	private static void processTable(DefaultContext context,DataTable table,MetaTable metaTable,IOIDAllocator allocator,boolean noMainTable,long SOID,boolean needSetCLUSTERID,long clusterID,Integer VERID,Date now) throws Throwable {
		//可以保存表的主表模式
		boolean isHeadTable = !noMainTable && metaTable.getTableMode()==0;
		// Resets the cursor so the first next() lands on the first row.
		table.beforeFirst();
		DataTableMetaData tableMetaData = table.getMetaData();
		int OIDIndex = tableMetaData.findColumnIndexByKey("OID");
		int SOIDIndex = tableMetaData.findColumnIndexByKey("SOID");
		int VERIDIndex = tableMetaData.findColumnIndexByKey("VERID");
		int DVERIDIndex = tableMetaData.findColumnIndexByKey("DVERID");
        int CLUSTERIDIndex = -1;
        if (needSetCLUSTERID) {
            CLUSTERIDIndex = tableMetaData.findColumnIndexByKey("ClusterID");
        }
        int SVERIDIndex = tableMetaData.findColumnIndexByKey("SVERID");
		while(table.next()) {
			if(table.getState() == 1) {
                Long originalTableOID = table.getLong(OIDIndex);
                Long originalSOID = table.getLong(SOIDIndex);
				if(originalTableOID==null || originalTableOID <=0) {
                    // In a head-mode table of a document that has a main table, the new row reuses
                    // the document OID; any other new row gets a freshly allocated OID.
                    originalTableOID = isHeadTable ? SOID : allocator.applyNewOID();
                    table.setLong(OIDIndex,originalTableOID);
                }
                
				if(originalSOID == null || originalSOID<=0) {
					// With no main table each row is its own source, so SOID equals the row OID;
					// otherwise SOID is the document OID.
					if(noMainTable) {
						table.setLong(SOIDIndex,originalTableOID);
					}else {
						table.setLong(SOIDIndex,SOID);
					}
				}
				
				// New rows start at version 0 whatever value was already present.
				table.setInt(VERIDIndex, 0);
				table.setInt(DVERIDIndex, 0);
				// An existing positive ClusterID is kept; only null or non-positive values are
				// replaced.
				if (needSetCLUSTERID) {
	                Long orgClusterID = table.getLong(CLUSTERIDIndex);
	                if (orgClusterID == null || orgClusterID <= 0) {
	                    table.setLong(CLUSTERIDIndex, clusterID);
	                }
	            }
				
				// The SVERID column is optional; when it exists it records the document's VERID.
				if(SVERIDIndex > -1) {
					table.setInt(SVERIDIndex, VERID);
				}
				updateCreate(context,table,metaTable,now);
			}
			
			// A state 1 row passes both checks, so a new row receives creation and modify stamps
			// in the same pass.
			if (table.getState() == 1 || table.getState() == 2) {
                updateModify(context, table, metaTable, now);
            }
		}
	}

	/**
	 * Does the same stamping for tables below level 2, with three differences: every column is
	 * written by key, the OID is never taken from the document, and POID links each new row to its
	 * parent row.
	 */
	private static void processTableBelow2(DefaultContext context,DataTable parentTable,DataTable table,MetaTable metaTable,IOIDAllocator allocator,long SOID,boolean setClusterID, long clusterID,Integer VERID,Date now) throws Throwable {
		table.beforeFirst();
		DataTableMetaData tableMetaData = table.getMetaData();
		int OIDIndex = tableMetaData.findColumnIndexByKey("OID");
		int SOIDIndex = tableMetaData.findColumnIndexByKey("SOID");
		int POIDIndex = tableMetaData.findColumnIndexByKey("POID");
		int SVERIDIndex = tableMetaData.findColumnIndexByKey("SVERID");
		while(table.next()) {
			if(table.getState() == 1) {
				Long originalTableOID = table.getLong(OIDIndex);
                Long originalSOID = table.getLong(SOIDIndex);
                Long originalPOID = table.getLong(POIDIndex);
				if(originalTableOID==null || originalTableOID <=0) {
					table.setLong("OID",allocator.applyNewOID());
				}
				if(originalSOID == null || originalSOID<=0) {
					table.setLong("SOID", SOID);
				}

				table.setInt("VERID", 0);
				table.setInt("DVERID", 0);
				if (setClusterID) {
	                Long orgClusterID = table.getLong("ClusterID");
	                if (orgClusterID==null || orgClusterID <= 0) {
	                    table.setLong("ClusterID", clusterID);
	                }
	            }
				
				// Only a missing or non-positive POID is filled, using the OID of the parent row
				// that the row's parent bookmark points to.
				if(originalPOID == null || originalPOID<=0) {
					//防止之前移动了主表的指针，所以这边移动。
					parentTable.setBookmark(table.getParentBookmark());
					Long tablePOID = parentTable.getLong("OID");
					table.setLong("POID", tablePOID);
				}
				
				if(SVERIDIndex > -1) {
					table.setInt(SVERIDIndex, VERID);
				}
				updateCreate(context,table,metaTable,now);
			}
			
			if (table.getState() == 1 || table.getState() == 2) {
                updateModify(context, table, metaTable, now);
            }
		}
	}
	
	/**
	 * 添加时更新创建时间、单据日期和创建人
	 */
	private static void updateCreate(DefaultContext context,DataTable table,MetaTable metaTable,Date now) {
		// CreateTime is overwritten on every call that passes the check, whereas BillDate below is
		// filled only when it is empty.
		if(metaTable.getCREATETIMEColumn()!=null && SystemTopicUtil.check(context, "CreateTime"))
        	table.setDateTime("CreateTime",now);
		
		if(metaTable.getBILLDATEColumn()!=null) {
			Object startTime = table.getObject("BillDate");
			if(startTime == null && SystemTopicUtil.check(context, "BillDate")) {
				table.setDateTime("BillDate",now);
			}
		}
		
		// Creator is written only for a positive user ID; a user ID of 0 or less leaves the column
		// as it is.
		if(metaTable.getCreatorColumn()!=null && context.getUserID() > 0L && SystemTopicUtil.check(context, "Creator")) {
			table.setLong("Creator",context.getUserID());
		}
	}
	
	/**
	 * 修改时更新修改人和修改时间
	 */
	private static void updateModify(DefaultContext context,DataTable table,MetaTable metaTable,Date now) {
        // When the context turns modify updates off, neither Modifier nor ModifyTime is touched.
        if (!context.isUpdateModify()) {
            return;
        }
		if(metaTable.getModifierColumn()!=null && context.getUserID() > 0L && SystemTopicUtil.check(context, "Modifier")) {
			table.setLong("Modifier",context.getUserID());
		}
		if(metaTable.getModifytimeColumn()!=null && SystemTopicUtil.check(context, "ModifyTime")) {
			table.setDateTime("ModifyTime",now);
		}
	}

}
