package com.vellelia.yigo.commons.slnbase.service.right.util;

import com.vellelia.yes.mid.auth.cache.SessionUtil;
import com.vellelia.yigo.commons.slnbase.service.right.struct.DictRight;
import com.vellelia.yigo.commons.slnbase.service.right.struct.FormRight;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

import java.util.ArrayList;

/**
 * Reads the rights being edited from the rights-set document. Head YES_RS_RightsSet: FormKey, ItemKey,
 * All_Opt, All_Visible, All_Enable, All_Dict, Empty_Dict; detail tables YES_RS_OptRights (OID, ParentID,
 * OptKey, Name, select_O), YES_RS_FieldRights (OID, ParentID, FieldKey, Name, Visible, Enable),
 * YES_RS_DictRights (OID, select_D); 1 means yes.
 */
public class RightUtil {

	public static FormRight buildFormRightByDoc(Document document) {
		DataTable head = document.get("YES_RS_RightsSet");
		FormRight formRight = new FormRight();
		formRight.setFormKey(head.getString("FormKey"));
		formRight.setHasAllOptRights(isYes(head, "All_Opt"));
		formRight.setHasAllVisibleRights(isYes(head, "All_Visible"));
		formRight.setHasAllEnableRights(isYes(head, "All_Enable"));
		formRight.setOpt(new ArrayList<FormRight.Opt>());
		formRight.setField(new ArrayList<FormRight.Field>());
		DataTable opts = document.get("YES_RS_OptRights");
		if (opts != null) {
			opts.beforeFirst();
			while (opts.next()) {
				FormRight.Opt opt = new FormRight.Opt();
				opt.setId(opts.getLong("OID"));
				opt.setParentId(opts.getLong("ParentID"));
				opt.setOptKey(opts.getString("OptKey"));
				opt.setName(opts.getString("Name"));
				opt.setOpt(isYes(opts, "select_O"));
				formRight.getOpt().add(opt);
			}
		}
		DataTable fields = document.get("YES_RS_FieldRights");
		if (fields != null) {
			fields.beforeFirst();
			while (fields.next()) {
				FormRight.Field field = new FormRight.Field();
				field.setId(fields.getLong("OID"));
				field.setParentId(fields.getLong("ParentID"));
				field.setFieldKey(fields.getString("FieldKey"));
				field.setName(fields.getString("Name"));
				field.setVisible(isYes(fields, "Visible"));
				field.setEdit(isYes(fields, "Enable"));
				formRight.getField().add(field);
			}
		}
		return formRight;
	}

	public static DictRight buildDictRightByDoc(Document document) {
		DataTable head = document.get("YES_RS_RightsSet");
		DictRight dictRight = new DictRight();
		dictRight.setItemKey(head.getString("ItemKey"));
		dictRight.setHasAllRights(isYes(head, "All_Dict"));
		dictRight.setHasEmptRights(isYes(head, "Empty_Dict"));
		dictRight.setDataList(new ArrayList<DictRight.Data>());
		DataTable items = document.get("YES_RS_DictRights");
		if (items != null) {
			items.beforeFirst();
			while (items.next()) {
				DictRight.Data data = new DictRight.Data();
				data.setOid(items.getLong("OID"));
				data.setDataRight(isYes(items, "select_D"));
				dictRight.getDataList().add(data);
			}
		}
		return dictRight;
	}

	/** Whether the current operator has an administrator role. */
	public static boolean isAdmin(DefaultContext ctx) throws Throwable {
		return SessionUtil.isAdmin(ctx);
	}

	private static boolean isYes(DataTable table, String column) {
		Integer value = table.getInt(column);
		return value != null && value == 1;
	}
}
