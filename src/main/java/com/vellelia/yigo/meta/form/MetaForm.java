package com.vellelia.yigo.meta.form;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.common.MetaServiceRightsCollection;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaEmbed;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18n;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18nItem;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.struct.dynamic.CellTypeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A form: data source, body (blocks of components), operations, macros, parameters, check rules and
 * event scripts. The component lookups walk the body each time, so they follow later changes of the tree.
 */
public class MetaForm extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Form";

	/** Event scripts that are direct children of the form node. */
	private static final String[] SCRIPT_TAGS = { "OnLoad", "OnClose", "OnPostShow", "OnPostDataLoad", "ExceptionHandler" };

	private String key = "";
	private String caption = "";
	private Integer formType = 0;
	private Integer initState = 0;
	private int version = 0;
	private String extend = "";
	private boolean i18n = false;
	private String resource = "";
	private boolean initFocus = false;
	private String dimValueProvider = "";
	private MetaDataSource dataSource = null;
	private MetaBody metaBody = null;
	private MetaOperationCollection operationCollection = null;
	private MetaMacroCollection macroCollection = null;
	private MetaFormParaCollection formParaCollection = null;
	private MetaUICheckRuleCollection uICheckRuleCollection = null;
	private MetaStringTable strings = null;
	private MetaServiceRightsCollection serviceRightsCollection = null;
	private MetaCellTypeTable cellTypeTable = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Integer getFormType() {
		return formType;
	}

	public void setFormType(Integer formType) {
		this.formType = formType;
	}

	public Integer getInitState() {
		return initState;
	}

	public void setInitState(Integer initState) {
		this.initState = initState;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public boolean isI18n() {
		return i18n;
	}

	public void setI18n(boolean i18n) {
		this.i18n = i18n;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public boolean isInitFocus() {
		return initFocus;
	}

	public void setInitFocus(boolean initFocus) {
		this.initFocus = initFocus;
	}

	public String getDimValueProvider() {
		return dimValueProvider;
	}

	public void setDimValueProvider(String dimValueProvider) {
		this.dimValueProvider = dimValueProvider;
	}

	public MetaDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(MetaDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public MetaBody getMetaBody() {
		return metaBody;
	}

	public void setMetaBody(MetaBody metaBody) {
		this.metaBody = metaBody;
	}

	public MetaOperationCollection getOperationCollection() {
		return operationCollection;
	}

	public void setOperationCollection(MetaOperationCollection operationCollection) {
		this.operationCollection = operationCollection;
	}

	public MetaMacroCollection getMacroCollection() {
		return macroCollection;
	}

	public void setMacroCollection(MetaMacroCollection macroCollection) {
		this.macroCollection = macroCollection;
	}

	public MetaFormParaCollection getFormParaCollection() {
		return formParaCollection;
	}

	public void setFormParaCollection(MetaFormParaCollection formParaCollection) {
		this.formParaCollection = formParaCollection;
	}

	public MetaUICheckRuleCollection getUICheckRuleCollection() {
		return uICheckRuleCollection;
	}

	public void setUICheckRuleCollection(MetaUICheckRuleCollection uICheckRuleCollection) {
		this.uICheckRuleCollection = uICheckRuleCollection;
	}

	public MetaStringTable getStrings() {
		return strings;
	}

	public void setStrings(MetaStringTable strings) {
		this.strings = strings;
	}

	public MetaServiceRightsCollection getServiceRightsCollection() {
		return serviceRightsCollection;
	}

	public void setServiceRightsCollection(MetaServiceRightsCollection serviceRightsCollection) {
		this.serviceRightsCollection = serviceRightsCollection;
	}

	private boolean mergeToSource = false;
	/** The project is shared, not part of the form's tree: a deep clone keeps none. */
	private transient IMetaProject project = null;
	private ArrayList<MetaEmbed> embeds = new ArrayList<MetaEmbed>();
	private LinkedHashMap<String, MetaBaseScript> scripts = new LinkedHashMap<String, MetaBaseScript>();

	public boolean getMergeToSource() {
		return mergeToSource;
	}

	public void setMergeToSource(boolean mergeToSource) {
		this.mergeToSource = mergeToSource;
	}

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	public String getProjectKey() {
		return project == null ? "" : project.getKey();
	}

	public List<MetaEmbed> getEmbeds() {
		return embeds;
	}

	public void addEmbed(MetaEmbed embed) {
		embeds.add(embed);
	}

	public MetaBaseScript getOnLoad() {
		return scripts.get("OnLoad");
	}

	public void setOnLoad(MetaBaseScript onLoad) {
		scripts.put("OnLoad", onLoad);
	}

	/** Every component of the body, containers before their children; grid cells are not included. */
	public List<MetaComponent> getAllComponents() {
		List<MetaComponent> list = new ArrayList<MetaComponent>();
		if (metaBody != null) {
			for (MetaComponent c : metaBody) {
				collect(c, list);
			}
		}
		return list;
	}

	private static void collect(MetaComponent c, List<MetaComponent> list) {
		if (c == null) {
			return;
		}
		list.add(c);
		for (int i = 0, n = c.getComponentCount(); i < n; i++) {
			collect(c.getComponent(i), list);
		}
	}

	/** The cells of every grid of the form. */
	public List<MetaGridCell> getAllGridCells() {
		List<MetaGridCell> cells = new ArrayList<MetaGridCell>();
		for (MetaComponent c : getAllComponents()) {
			if (c instanceof MetaGrid && ((MetaGrid) c).getRowCollection() != null) {
				for (MetaGridRow row : ((MetaGrid) c).getRowCollection()) {
					for (MetaGridCell cell : row) {
						cells.add(cell);
					}
				}
			}
		}
		return cells;
	}

	/** Components and grid cells by key. */
	public HashMap<String, AbstractMetaObject> getAllUIComponents() {
		HashMap<String, AbstractMetaObject> map = new LinkedHashMap<String, AbstractMetaObject>();
		for (MetaComponent c : getAllComponents()) {
			if (c.getKey() != null && !c.getKey().isEmpty()) {
				map.put(c.getKey(), c);
			}
		}
		for (MetaGridCell cell : getAllGridCells()) {
			if (cell.getKey() != null && !cell.getKey().isEmpty()) {
				map.put(cell.getKey(), cell);
			}
		}
		return map;
	}

	public HashMap<String, MetaComponent> getComponentMap() {
		HashMap<String, MetaComponent> map = new LinkedHashMap<String, MetaComponent>();
		for (AbstractMetaObject o : getAllUIComponents().values()) {
			map.put(((MetaComponent) o).getKey(), (MetaComponent) o);
		}
		return map;
	}

	/** The keys of all components and grid cells (a new list). */
	public List<String> getAllKeys() {
		return new ArrayList<String>(getAllUIComponents().keySet());
	}

	public MetaComponent componentByKey(String key) {
		for (MetaComponent c : getAllComponents()) {
			if (key.equals(c.getKey())) {
				return c;
			}
		}
		return null;
	}

	public MetaGridCell metaGridCellByKey(String key) {
		for (MetaGridCell cell : getAllGridCells()) {
			if (key.equals(cell.getKey())) {
				return cell;
			}
		}
		return null;
	}

	/** The grid (or other component) whose rows show the given table. */
	public MetaComponent findComponentByTable(String tableKey) {
		for (MetaComponent c : getAllComponents()) {
			if (c instanceof MetaGrid && ((MetaGrid) c).getRowCollection() != null) {
				for (MetaGridRow row : ((MetaGrid) c).getRowCollection()) {
					if (tableKey.equals(row.getTableKey())) {
						return c;
					}
				}
			} else if (!(c instanceof MetaGrid) && tableKey.equals(c.getTableKey()) && c.getColumnKey().isEmpty()) {
				return c;
			}
		}
		return null;
	}

	public MetaComponent getComponentByDataBinding(String tableKey, String columnKey) {
		for (MetaComponent c : getAllComponents()) {
			if (c.hasDataBinding() && tableKey.equals(c.getTableKey()) && columnKey.equals(c.getColumnKey())) {
				return c;
			}
		}
		return null;
	}

	public MetaGridCell getCellByDataBinding(String tableKey, String columnKey) {
		for (MetaGridCell cell : getAllGridCells()) {
			if (cell.hasDataBinding() && tableKey.equals(cell.getTableKey()) && columnKey.equals(cell.getColumnKey())) {
				return cell;
			}
		}
		return null;
	}

	/** The table tableKey of the form's data object, or null. */
	public MetaTable getMetaTable(String tableKey) {
		if (dataSource == null || dataSource.getDataObject() == null) {
			return null;
		}
		return dataSource.getDataObject().getTable(tableKey);
	}

	/** The caption of component (or grid cell) key in language locale from its i18n items, or null. */
	public String getUILangCaption(String locale, String key) {
		AbstractMetaObject o = getAllUIComponents().get(key);
		MetaI18n i18n = o == null ? null : ((MetaComponent) o).getI18n();
		if (i18n != null) {
			for (MetaI18nItem item : i18n) {
				if (item.getLang().equalsIgnoreCase(locale)) {
					return item.getCaption();
				}
			}
		}
		return null;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, dataSource, metaBody, operationCollection, macroCollection, formParaCollection,
				uICheckRuleCollection, serviceRightsCollection, cellTypeTable);
		list.addAll(scripts.values());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		AbstractMetaObject o = null;
		if ("DataSource".equals(tagName)) {
			o = dataSource = new MetaDataSource();
		} else if (MetaBody.TAG_NAME.equals(tagName)) {
			o = metaBody = new MetaBody();
		} else if ("OperationCollection".equals(tagName)) {
			o = operationCollection = new MetaOperationCollection();
		} else if ("MacroCollection".equals(tagName)) {
			o = macroCollection = new MetaMacroCollection();
		} else if (MetaFormParaCollection.TAG_NAME.equals(tagName)) {
			o = formParaCollection = new MetaFormParaCollection();
		} else if (MetaUICheckRuleCollection.TAG_NAME.equals(tagName)) {
			o = uICheckRuleCollection = new MetaUICheckRuleCollection();
		} else if (MetaServiceRightsCollection.TAG_NAME.equals(tagName)) {
			o = serviceRightsCollection = new MetaServiceRightsCollection();
		} else if (MetaCellTypeTable.TAG_NAME.equals(tagName)) {
			o = cellTypeTable = new MetaCellTypeTable();
		} else {
			for (String tag : SCRIPT_TAGS) {
				if (tag.equals(tagName)) {
					MetaBaseScript script = new MetaBaseScript(tag);
					scripts.put(tag, script);
					o = script;
				}
			}
		}
		return o;
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// a head control bound without a table key shows a column of the main table
		String mainTableKey = dataSource == null || dataSource.getDataObject() == null ? null
				: dataSource.getDataObject().getMainTableKey();
		for (MetaComponent c : getAllComponents()) {
			if (c instanceof MetaEmbed && !embeds.contains(c)) {
				embeds.add((MetaEmbed) c);
			}
			MetaDataBinding binding = c.getDataBinding();
			if (mainTableKey != null && binding != null && (binding.getTableKey() == null || binding.getTableKey().isEmpty())
					&& binding.getColumnKey() != null && !binding.getColumnKey().isEmpty()) {
				binding.setTableKey(mainTableKey);
			}
		}
		LinkedList<Object> children = new LinkedList<Object>();
		getChildMetaObjects(children);
		for (Object child : children) {
			((AbstractMetaObject) child).doPostProcess(flag, callback);
		}
		if (cellTypeTable != null) {
			CellTypeTable.getInstance().put(getKey(), cellTypeTable.toCellTypeGroup());
		}
		if (callback != null) {
			try {
				callback.call(this);
			} catch (MetaException e) {
				throw e;
			} catch (Throwable e) {
				throw new MetaException(MetaException.LOAD_ERROR, e.getMessage(), e);
			}
		}
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaForm();
	}
}
