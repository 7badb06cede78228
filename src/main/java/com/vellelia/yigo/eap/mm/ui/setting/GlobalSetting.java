/*
 * Caches global settings: SQL row sets keyed through KeyIngoreCase.getKey and MoveType objects
 * keyed by code. The constructor calls init to create both maps, and clear empties them before
 * init replaces them.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

import com.vellelia.myerp.common.KeyIngoreCase;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.entity.MoveType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

class GlobalSetting implements ISetting {

	GlobalSetting() throws Throwable {
		init();
	}

	private Map<KeyIngoreCase, BKRowSet> rsts = null;

	private Map<String, MoveType> moveTypes = null;

	BKRowSet getSettingRowSet(String sql) {
		return rsts.get(KeyIngoreCase.getKey(sql));
	}

	void setSettingRowSet(String sql, BKRowSet rst) {
		rsts.put(KeyIngoreCase.getKey(sql), rst);
	}

	boolean existSettingRowSet(String sql) {
		return rsts.containsKey(KeyIngoreCase.getKey(sql));
	}

	MoveType getMoveType(String code) {
		return moveTypes.get(code);
	}

	/**
	 * Lookup by ID scans every cached move type and returns the first with that ID, or null when
	 * none matches. existMoveType(int) uses the same scan.
	 */
	MoveType getMoveType(int id) throws Throwable {
		for (MoveType moveType : moveTypes.values()) {
			if (moveType.getID() == id) {
				return moveType;
			}
		}
		return null;
	}

	/**
	 * Unlike the material setters in PlantSetting and CompanyCodeSetting, put replaces any move
	 * type already cached under the same code.
	 */
	void setMoveType(MoveType moveType) throws Throwable {
		this.moveTypes.put(moveType.getCode(), moveType);
	}

	boolean existMoveType(String code) {
		return moveTypes.containsKey(code);
	}

	boolean existMoveType(int id) throws Throwable {
		for (MoveType moveType : moveTypes.values()) {
			if (moveType.getID() == id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void clear() throws Throwable {
		rsts.clear();

		moveTypes.clear();

		init();
	}

	@Override
	public void init() throws Throwable {
		rsts = new HashMap<KeyIngoreCase, BKRowSet>();
		moveTypes = new HashMap<String, MoveType>();
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException, ClassNotFoundException {

	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {

	}

}
