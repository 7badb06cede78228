/*
 * Single entry point to the MM and SD setting caches, reached through INSTANCE. Row sets and move
 * types go to one GlobalSetting. Row sets, materials and the current posting period go to one
 * CompanyCodeSetting per company code, row sets and materials to one PlantSetting per plant, and a
 * further material map sits at this level. Per-company and per-plant objects are created on first
 * access by the synchronized getters at the bottom, so any call with a new ID, even an exist
 * check, leaves an empty entry behind.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

import com.vellelia.myerp.common.DebugUtil;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.entity.EMM_OpenClosePostPeriod;
import com.vellelia.yigo.entity.Material;
import com.vellelia.yigo.entity.MoveType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

public class Setting implements ISetting {

	/**
	 * Created when the class loads. The private constructor makes this the only instance, and init
	 * builds its fields.
	 */
	public static final Setting INSTANCE = new Setting();

	private GlobalSetting globalSetting = null;

	/**
	 * 包含期间
	 */
	private Map<Integer, CompanyCodeSetting> companyCodeSetting = null;

	/**
	 * Maps plant ID to its cache and is filled lazily by getPlantSetting.
	 */
	private Map<Integer, PlantSetting> plantSetting = null;

	/**
	 * Materials cached without plant or company code context; as at the lower levels, the first
	 * write per ID wins.
	 */
	private Map<Integer, Material> materialSettings = null;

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
	 * Leaves an existing entry for the plant and material unchanged. getPlantSetting creates the
	 * plant's cache on first use, so both lookups reach the same object.
	 */
	public void setMaterialPlantSetting(int plantID, int materialID, Material material) throws Throwable {
		if (!getPlantSetting(plantID).existMaterialSetting(materialID)) {
			getPlantSetting(plantID).setMaterialSetting(materialID, material);
		}
	}

	public Material getMaterialPlantSetting(int plantID, int materialID) throws Throwable {
		return getPlantSetting(plantID).getMaterialSetting(materialID);
	}

	public boolean existMaterialPlantSetting(int plantID, int materialID) throws Throwable {
		return getPlantSetting(plantID).existMaterialSetting(materialID);
	}

	public void setMaterialCompanyCodeSetting(int companyCodeID, int materialID, Material material) throws Throwable {
		if (!getCompanyCodeSetting(companyCodeID).existMaterialSetting(materialID)) {
			getCompanyCodeSetting(companyCodeID).setMaterialSetting(materialID, material);
		}
	}

	public Material getMaterialCompanyCodeSetting(int companyCodeID, int materialID) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).getMaterialSetting(materialID);
	}

	public boolean existMaterialCompanyCodeSetting(int companyCodeID, int materialID) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).existMaterialSetting(materialID);
	}

	/**
	 * A failure in init is logged and printed rather than thrown, so loading the class through
	 * INSTANCE does not fail.
	 */
	private Setting() {
		try {
			init();
		} catch (Throwable e) {
			DebugUtil.error(" MM、SD全局设置 错误！");
			e.printStackTrace();
		}
	}

	public BKRowSet getGlobalSettingRowSet(String sql) {
		return globalSetting.getSettingRowSet(sql);
	}

	public void setGlobalSettingRowSet(String sql, BKRowSet rst) {
		globalSetting.setSettingRowSet(sql, rst);
	}

	public boolean existGlobalSettingRowSet(String sql) {
		return globalSetting.existSettingRowSet(sql);
	}

	public BKRowSet getCompanyCodeSettingRowSet(int companyCodeID, String sql) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).getSettingRowSet(sql);
	}

	public void setCompanyCodeSettingRowSet(int companyCodeID, String sql, BKRowSet rst) throws Throwable {
		getCompanyCodeSetting(companyCodeID).setSettingRowSet(sql, rst);
	}

	public boolean existCompanyCodeSettingRowSet(int companyCodeID, String sql) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).existSettingRowSet(sql);
	}

	public BKRowSet getPlantSettingRowSet(int plantID, String sql) throws Throwable {
		return getPlantSetting(plantID).getSettingRowSet(sql);
	}

	public void setPlantSettingRowSet(int plantID, String sql, BKRowSet rst) throws Throwable {
		getPlantSetting(plantID).setSettingRowSet(sql, rst);
	}

	public boolean existPlantSettingRowSet(int plantID, String sql) throws Throwable {
		return getPlantSetting(plantID).existSettingRowSet(sql);
	}

	public void setMMCurPeriod(int companyCodeID, EMM_OpenClosePostPeriod postPeriod) throws Throwable {
		getCompanyCodeSetting(companyCodeID).setMMCurPeriod(postPeriod);
	}

	/**
	 * Throws if no period has been set for the company code; check existMMCurPeriod first.
	 */
	public String getMMCurPeriod(int companyCodeID) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).getMMCurPeriod();
	}

	public boolean existMMCurPeriod(int companyCodeID) throws Throwable {
		return getCompanyCodeSetting(companyCodeID).existMMCurPeriod();
	}

	public MoveType getMoveType(String code) {
		return globalSetting.getMoveType(code);
	}

	public MoveType getMoveType(int id) throws Throwable {
		return globalSetting.getMoveType(id);
	}

	public void setMoveType(MoveType moveType) throws Throwable {
		globalSetting.setMoveType(moveType);
	}

	public boolean existMoveType(String code) {
		return globalSetting.existMoveType(code);
	}

	public boolean existMoveType(int id) throws Throwable {
		return globalSetting.existMoveType(id);
	}

	/**
	 * Clears each plant cache before dropping it, so any other holder of a PlantSetting sees empty
	 * maps. The map is then replaced, and the next plant access builds a new cache.
	 */
	public void clearPlantSetting() throws Throwable {
		for (PlantSetting setting : plantSetting.values()) {
			setting.clear();
		}

		plantSetting.clear();
		plantSetting = new HashMap<Integer, PlantSetting>();
	}

	/**
	 * Does the same for company code caches, which also drops every stored posting period.
	 */
	public void clearCompanyCodeSetting() throws Throwable {
		for (CompanyCodeSetting setting : companyCodeSetting.values()) {
			setting.clear();
		}

		companyCodeSetting.clear();
		companyCodeSetting = new HashMap<Integer, CompanyCodeSetting>();
	}

	/**
	 * Removes one material from every company code and plant cache created so far and from the
	 * top-level map. The next set call can then store a new Material for that ID.
	 */
	public void clearMaterialSetting(int materialID) throws Throwable {
		for (CompanyCodeSetting setting : companyCodeSetting.values()) {
			setting.clearMaterialSetting(materialID);
		}
		
		for (PlantSetting setting : plantSetting.values()) {
			setting.clearMaterialSetting(materialID);
		}
		
		materialSettings.remove(materialID);
	}

	/**
	 * Empties every level, then init replaces the global cache and all three maps. Company code
	 * and plant caches are recreated on their next access.
	 */
	@Override
	public void clear() throws Throwable {
		globalSetting.clear();

		for (CompanyCodeSetting setting : companyCodeSetting.values()) {
			setting.clear();
		}

		companyCodeSetting.clear();

		for (PlantSetting setting : plantSetting.values()) {
			setting.clear();
		}

		plantSetting.clear();

		materialSettings.clear();

		init();
	}

	@Override
	public void init() throws Throwable {
		globalSetting = new GlobalSetting();
		companyCodeSetting = new HashMap<Integer, CompanyCodeSetting>();
		plantSetting = new HashMap<Integer, PlantSetting>();
		materialSettings = new HashMap<Integer, Material>();
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException, ClassNotFoundException {

	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {

	}

	/**
	 * Synchronized, so concurrent calls to this method for a new ID create one cache and all
	 * receive it: the check and the put happen under the instance lock.
	 */
	private synchronized CompanyCodeSetting getCompanyCodeSetting(int companyCodeID) throws Throwable {
		if (!companyCodeSetting.containsKey(companyCodeID)) {
			companyCodeSetting.put(companyCodeID, new CompanyCodeSetting(companyCodeID));
		}
		return companyCodeSetting.get(companyCodeID);
	}

	/**
	 * Same lazy creation for plant caches, under the same lock.
	 */
	private synchronized PlantSetting getPlantSetting(int plantID) throws Throwable {
		if (!plantSetting.containsKey(plantID)) {
			plantSetting.put(plantID, new PlantSetting(plantID));
		}
		return plantSetting.get(plantID);
	}

}
