/*
 * Reads the header fields of a cycle-counting ABC analysis screen into plain fields once, at
 * construction, and hands them to the processing classes. getMaterialFilter turns client, material
 * types and status into an SQL condition on alias "m", and genProcess picks a consumption/usage or
 * requirement process, passing this object along. The settings list is only stored for callers to
 * set and read.
 */
package com.vellelia.yigo.eap.mm.physicalinventory;

import com.vellelia.myerp.common.datatype.VarUtil;
import com.vellelia.myerp.dev.ui.IViewer;
import com.vellelia.yigo.eap.mm.MMError;
import com.vellelia.yigo.entity.EMM_SettingsOfCycleCounting;

import java.io.Serializable;
import java.util.List;

public class ABCAnalysis4CycleCounting implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so it is not serialized; after deserialization it is null, and genProcess would
	 * pass null to the process it builds.
	 */
	private transient IViewer ui;
	/**
	 * Not loaded here; stays null until setSettings is called.
	 */
	private List<EMM_SettingsOfCycleCounting> settings;
		
	int clientID;
	int plantID;
	String materialTypeIDs;	  
	int status;	
	int materailHeldStock;
	int consumption_Usage;
	int dtd1;
	int to1;	
	int requirement;
	int dtd2;
	int to2;
	int displayListFirst;
	int updateWithOutList;

	public ABCAnalysis4CycleCounting(IViewer ui) throws Throwable {
		this.ui = ui;
		init();		
	}

	
	/**
	 * Values are copied once, so later edits on the screen are not seen by this object.
	 */
	private void init() throws Throwable {
		clientID = VarUtil.toInt(ui.getHeadFieldValue("ClientID"));
		plantID = VarUtil.toInt(ui.getHeadFieldValue("PlantID"));
		// Comma-separated ids from the multi-select filter; an empty string means no material-type
		// restriction.
		materialTypeIDs = VarUtil.toString(ui.evaluate("GetMultItemFldFilter(MaterialTypeID)", ""));
		status = VarUtil.toInt(ui.getHeadFieldValue("Status"));
		materailHeldStock = VarUtil.toInt(ui.getHeadFieldValue("MaterailHeldStock"));
		consumption_Usage = VarUtil.toInt(ui.getHeadFieldValue("Consumption_Usage"));
		dtd1 = VarUtil.toInt(ui.getHeadFieldValue("Dtd1"));
		to1 = VarUtil.toInt(ui.getHeadFieldValue("To1"));
		requirement = VarUtil.toInt(ui.getHeadFieldValue("Requirement"));
		dtd2 = VarUtil.toInt(ui.getHeadFieldValue("Dtd2"));
		to2 = VarUtil.toInt(ui.getHeadFieldValue("To2"));
		displayListFirst = VarUtil.toInt(ui.getHeadFieldValue("DisplayListFirst"));
		updateWithOutList = VarUtil.toInt(ui.getHeadFieldValue("UpdateWithOutList"));

	}
	
	public List<EMM_SettingsOfCycleCounting> getSettings() {
		return settings;
	}

	public void setSettings(List<EMM_SettingsOfCycleCounting> settings) {
		this.settings = settings;
	}
	
	// SQL condition on alias "m" restricting materials by client, material types and status
	public String getMaterialFilter() {
		StringBuffer ret = new StringBuffer("m.id in (select id from EGS_Material where clientID=" + clientID +" and ");
		if (materialTypeIDs.length() > 0) {
			StringBuilder ids = new StringBuilder();
			// Each id goes through Long.parseLong, so only numbers reach the SQL; for example " 3,
			// 7" becomes "3,7", while a non-numeric entry throws NumberFormatException.
			for (String id : materialTypeIDs.split(",")) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(Long.parseLong(id.trim()));
			}
			ret.append("id in (select id from EGS_Material where MaterialTypeID in(" + ids + "))").append(" and ");
		}
		// Status 0 admits material statuses 0 and 1; any other value also admits 2.
		if (status == 0) {
			ret.append("id in (select id from EGS_Material where Status in (0,1))");
		} else {
			ret.append("id in (select id from EGS_Material where Status in (0,1,2))");
		}
		// Closes the outer "m.id in (" opened at the start.
		ret.append(")");
		return ret.toString();
	}
	
	public int getClientID() {
		return clientID;
	}


	public int getPlantID() {
		return plantID;
	}
	public String getMaterialTypeIDs() {
		return materialTypeIDs;
	}
	public int getStatus() {
		return status;
	}
	public int getMaterailHeldStock() {
		return materailHeldStock;
	}
	public int getDtd1() {
		return dtd1;
	}
	public int getTo1() {
		return to1;
	}
	public int getRequirement() {
		return requirement;
	}
	public int getDtd2() {
		return dtd2;
	}
	public int getTo2() {
		return to2;
	}

	public int getDisplayListFirst() {
		return displayListFirst;
	}


	public int getUpdateWithOutList() {
		return updateWithOutList;
	}


	public ICCIdentityIDProcess genProcess() {
		ICCIdentityIDProcess process = null;
		// Consumption/usage is checked first, so it wins when both flags are 1; when neither flag
		// is 1, an MMError is thrown.
		if (consumption_Usage == 1) {
			process = new MIBCConsumptionUsage(ui, this);
		} else if (requirement == 1){
			process = new MIBCRequirement(ui, this);
		} else {
			throw new MMError("盘点ABC计算类型不支持");
		}
		return process;
	}

	
}
