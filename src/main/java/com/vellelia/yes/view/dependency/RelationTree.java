/*
 * Collects field dependency relations without duplicates and groups them into a JSON object that
 * maps each depended field to the array of its target fields.
 */
package com.vellelia.yes.view.dependency;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 依赖和被依赖列表
 */
public class RelationTree {

	private List<Relation> relations = null;
	
	public RelationTree() {
		relations = new ArrayList<Relation>();
	}
	
	/**
	 * 返回依赖关系列表
	 * 
	 * @return 依赖关系列表
	 */
	public List<Relation> getRelations() {
		return relations;
	}

	/**
	 * 添加依赖关系
	 * 
	 * @param dependedRelation
	 */
	public void addRelation(Relation dependedRelation) {
		// The contains check keeps the list free of equal entries, so adding the same relation
		// twice leaves one copy.
		if (!relations.contains(dependedRelation)) {
			relations.add(dependedRelation);
		}
	}
	
	/**
	 * 添加依赖关系集合
	 * 
	 * @param relationItems
	 */
	public void addRelations(List<Relation> relationItems) {
		for (Relation relation : relationItems) {
			this.addRelation(relation);
		}
	}

	/**
	 * 删除依赖关系
	 * 
	 * @param dependedRelation
	 */
	public void removeRelation(Relation dependedRelation) {
		// Removes the first equal entry only; nothing happens if it is absent.
		relations.remove(dependedRelation);
	}

	/**
	 * 返回JSON格式的结果
	 * 用于传递给客户端使用
	 * 
	 * @return 以被依赖字段为键、目标字段数组为值的JSON对象
	 */
	public JSONObject toJSON() {
		JSONObject jsonObj = new JSONObject();

		JSONArray arr = null;
		for (Relation dependedRelation : relations) {
			// The first relation for a depended field creates its array, and later ones append to
			// it, so (a→x), (a→y), (b→z) gives {"a":["x","y"],"b":["z"]}.
			if (jsonObj.isNull(dependedRelation.getDependedField())) {
				arr = new JSONArray();
				arr.put(dependedRelation.getTargetField());
				jsonObj.put(dependedRelation.getDependedField(), arr);
			} else {
				// The array held in jsonObj is appended to directly, so no re-put is needed.
				arr = jsonObj.getJSONArray(dependedRelation.getDependedField());
				arr.put(dependedRelation.getTargetField());
			}
		}
		return jsonObj;
	}
}
