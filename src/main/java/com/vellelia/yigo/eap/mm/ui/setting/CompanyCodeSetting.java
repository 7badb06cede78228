/*
 * Caches data for one company code: SQL row sets keyed through KeyIngoreCase.getKey, Material
 * objects by material ID, and the current MM posting period. The constructor calls init, so both
 * maps exist before any accessor runs. clear empties them, drops the period and calls init again
 * for fresh maps.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

import com.vellelia.myerp.common.KeyIngoreCase;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.entity.EMM_OpenClosePostPeriod;
import com.vellelia.yigo.entity.Material;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

class CompanyCodeSetting implements ISetting {

	int companyCodeID;

	CompanyCodeSetting(int _companyCodeID) throws Throwable {
		this.companyCodeID = _companyCodeID;
		init();
	}

	private Map<KeyIngoreCase, BKRowSet> rsts = null;

	EMM_OpenClosePostPeriod postPeriod;

	private Map<Integer, Material> materialSettings = null;

	/**
	 * Keeps the first Material stored for an ID. Later calls with the same ID leave it unchanged
	 * until clearMaterialSetting removes it.
	 */
	public void setMaterialSetting(int materialID, Material material) throws Throwable {
		if (!this.materialSettings.containsKey(materialID)) {
			this.materialSettings.put(materialID, material);
		}
	}

	public Material getMaterialSetting(int materialID) throws Throwable {
		return this.materialSettings.get(materialID);
	}

	public boolean existMaterialSetting(int materialID) throws Throwable {
		return this.materialSettings.containsKey(materialID);
	}

	/**
	 * The getter, setter and exist check derive the key the same way, so they agree on which SQL
	 * maps to which entry.
	 */
	BKRowSet getSettingRowSet(String sql) {
		return rsts.get(KeyIngoreCase.getKey(sql));
	}

	void setSettingRowSet(String sql, BKRowSet rst) {
		rsts.put(KeyIngoreCase.getKey(sql), rst);
	}

	boolean existSettingRowSet(String sql) {
		return rsts.containsKey(KeyIngoreCase.getKey(sql));
	}

	void setMMCurPeriod(EMM_OpenClosePostPeriod _postPeriod) {
		this.postPeriod = _postPeriod;
	}

	/**
	 * Joins fiscal year and period with no separator or padding, so period 3 yields the year
	 * followed by "3". Call it only after setMMCurPeriod, because a null postPeriod throws;
	 * existMMCurPeriod tells whether one is set.
	 */
	String getMMCurPeriod() throws Throwable {
		return postPeriod.getCurrentFiscalYear() + "" + postPeriod.getCurrentFiscalPeriod();
	}

	boolean existMMCurPeriod() {
		return postPeriod != null;
	}

	public void clearMaterialSetting(int materialID) throws Throwable {
		materialSettings.remove(materialID);
	}

	@Override
	public void clear() throws Throwable {
		postPeriod = null;

		materialSettings.clear();

		rsts.clear();

		init();
	}

	@Override
	public void init() throws Throwable {
		materialSettings = new HashMap<Integer, Material>();
		rsts = new HashMap<KeyIngoreCase, BKRowSet>();
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException, ClassNotFoundException {

	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {

	}

}
