/*
 * Caches data for one plant: SQL row sets keyed through KeyIngoreCase.getKey and Material objects
 * keyed by material ID. The constructor stores plantID and calls init, which creates both maps
 * before any accessor runs. clear empties them and calls init for fresh ones.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

import com.vellelia.myerp.common.KeyIngoreCase;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.entity.Material;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

class PlantSetting implements ISetting {

	int plantID;

	private Map<Integer, Material> materialSettings = null;

	/**
	 * First write wins: an ID already present keeps its Material until clearMaterialSetting
	 * removes it.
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

	private Map<KeyIngoreCase, BKRowSet> rsts = null;

	PlantSetting(int _plantID) throws Throwable {
		this.plantID = _plantID;
		init();
	}

	/**
	 * The getter, setter and exist check build the key identically, so they agree on entries for
	 * the same SQL text.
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
	
	public void clearMaterialSetting(int materialID) throws Throwable {
		materialSettings.remove(materialID);
	}

	@Override
	public void clear() throws Throwable {
		rsts.clear();
		
		materialSettings.clear();
		
		init();
	}

	@Override
	public void init() throws Throwable {
		this.rsts = new HashMap<KeyIngoreCase, BKRowSet>();
		this.materialSettings = new HashMap<Integer, Material>();
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException, ClassNotFoundException {

	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {

	}

}
