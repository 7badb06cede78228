/*
 * Plain holder for one form's rights: a form key, a list of Opt entries, a list of Field entries
 * and three blanket flags. Opt and Field entries each carry an id and a parentId, but nothing here
 * links or checks them. Every member is set and read only through its accessors, and nothing is
 * validated. The lists stay null and the flags stay false until a setter runs.
 */
package com.vellelia.yigo.commons.slnbase.service.right.struct;

import java.util.List;

public class FormRight {
	private String formKey;
	private List<Opt> opt;
	private List<Field> field;
	/**
	 * The three all-rights flags are independent of the lists: setting one does not add, remove or
	 * change any Opt or Field entry.
	 */
	private boolean hasAllEnableRights;
	private boolean hasAllOptRights;
	private boolean hasAllVisibleRights;

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public List<Opt> getOpt() {
		return opt;
	}

	public void setOpt(List<Opt> opt) {
		this.opt = opt;
	}

	public List<Field> getField() {
		return field;
	}

	public void setField(List<Field> field) {
		this.field = field;
	}
	
	public boolean isHasAllEnableRights() {
		return hasAllEnableRights;
	}

	public void setHasAllEnableRights(boolean hasAllEnableRights) {
		this.hasAllEnableRights = hasAllEnableRights;
	}

	public boolean isHasAllOptRights() {
		return hasAllOptRights;
	}

	public void setHasAllOptRights(boolean hasAllOptRights) {
		this.hasAllOptRights = hasAllOptRights;
	}

	public boolean isHasAllVisibleRights() {
		return hasAllVisibleRights;
	}

	public void setHasAllVisibleRights(boolean hasAllVisibleRights) {
		this.hasAllVisibleRights = hasAllVisibleRights;
	}

	public static class Opt {
		private Long id;
		private Long parentId;
		/**
		 * The boolean uses isOpt/setOpt, so under the JavaBeans naming rules the property is
		 * "opt", and Name and OptKey appear as "name" and "optKey", not as their capitalised field
		 * names.
		 */
		private boolean IsOpt;
		private String Name;
		private String OptKey;

		public boolean isOpt() {
			return IsOpt;
		}

		public void setOpt(boolean opt) {
			IsOpt = opt;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getOptKey() {
			return OptKey;
		}

		public void setOptKey(String optKey) {
			OptKey = optKey;
		}

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public Long getParentId() {
			return parentId;
		}

		public void setParentId(Long parentId) {
			this.parentId = parentId;
		}

	}

	/**
	 * IsVisible and IsEdit surface as the properties "visible" and "edit" through
	 * isVisible/isEdit, while id and parentId are boxed Long, so they can be null where the flags
	 * default to false.
	 */
	public static class Field {
		private Long id;
		private Long parentId;
		private String Name;
		private String FieldKey;
		private boolean IsVisible;
		private boolean IsEdit;

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getFieldKey() {
			return FieldKey;
		}

		public void setFieldKey(String fieldKey) {
			FieldKey = fieldKey;
		}

		public boolean isVisible() {
			return IsVisible;
		}

		public void setVisible(boolean visible) {
			IsVisible = visible;
		}

		public boolean isEdit() {
			return IsEdit;
		}

		public void setEdit(boolean edit) {
			IsEdit = edit;
		}

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public Long getParentId() {
			return parentId;
		}

		public void setParentId(Long parentId) {
			this.parentId = parentId;
		}

	}

}
