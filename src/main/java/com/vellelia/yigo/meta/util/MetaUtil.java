package com.vellelia.yigo.meta.util;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.meta.persist.dom.dataelement.MetaDataElementDefLoad;
import com.vellelia.yes.meta.persist.dom.domain.MetaDomainDefLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;
import com.vellelia.yigo.meta.dataelement.MetaDataElementCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.domain.MetaDomain;
import com.vellelia.yigo.meta.domain.MetaDomainCollection;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;

/**
 * Lookups over the metadata used across layers: a form's data object and tables, data elements,
 * translated strings, statuses, and the reading of domain and data element definitions.
 */
public class MetaUtil {

	/** File of the domain definitions of a solution. */
	private static final String DOMAIN_DEF_FILE = "DomainDef.xml";

	/** File of the data element definitions of a solution. */
	private static final String DATA_ELEMENT_DEF_FILE = "DataElementDef.xml";

	/** The data object of the form: its own, else the one its data source refers to; null without one. */
	public static MetaDataObject getDataObject(IMetaFactory metaFactory, MetaForm metaForm) throws Throwable {
		MetaDataSource dataSource = metaForm == null ? null : metaForm.getDataSource();
		if (dataSource == null) {
			return null;
		}
		MetaDataObject dataObject = dataSource.getDataObject();
		if (dataObject == null) {
			String refObjectKey = dataSource.getRefObjectKey();
			if (refObjectKey != null && !refObjectKey.isEmpty()) {
				dataObject = metaFactory.getDataObject(refObjectKey);
			}
		}
		return dataObject;
	}

	/** The table tableKey of the form's data object, or null. */
	public static MetaTable getBindingMetaTable(IMetaFactory metaFactory, MetaForm metaForm, String tableKey)
			throws Throwable {
		MetaDataObject dataObject = getDataObject(metaFactory, metaForm);
		return dataObject == null || tableKey == null ? null : dataObject.getMetaTable(tableKey);
	}

	/** The data element of key in the solution's data element definitions, or null. */
	public static MetaDataElement getDataElement(IMetaFactory metaFactory, String dataElementKey) throws Throwable {
		MetaDataElementDef def = metaFactory.getDataElementDef();
		return def == null ? null : def.getDataElement(dataElementKey);
	}

	/** The statuses of the form: those of its data object, else those its project uses. */
	public static MetaStatusCollection getStatusCollection(IMetaFactory metaFactory, MetaForm metaForm)
			throws Throwable {
		MetaDataObject dataObject = getDataObject(metaFactory, metaForm);
		MetaStatusCollection statusCollection = dataObject == null ? null : dataObject.getStatusCollection();
		if (statusCollection != null && !statusCollection.isEmpty()) {
			return statusCollection;
		}
		return metaFactory.getStatusCollectionByProjectKey(metaForm.getProjectKey());
	}

	/**
	 * The text of key in group for locale from the strings of the form, else of its project, else of the
	 * solution; defaultValue when the solution is not multi-language or none has it.
	 */
	public static String getFormLocaleString(IMetaFactory metaFactory, String locale, String formKey, String group,
			String key, String defaultValue) throws Throwable {
		MetaSolution solution = metaFactory.getSolution();
		if (solution == null || !solution.isEnableMultiLang() || key == null || key.isEmpty() || locale == null
				|| locale.isEmpty()) {
			return defaultValue;
		}
		MetaStringTable table = metaFactory.getMetaStringTable(formKey, locale);
		String value = table == null ? null : table.getString(locale, group, key);
		if (value == null) {
			value = getString(metaFactory, locale, metaFactory.getMetaForm(formKey).getProjectKey(), group, key, null);
		}
		return value == null ? defaultValue : value;
	}

	/** The text of key in group for lang from the project's strings, else the solution's; else defaultValue. */
	public static String getString(IMetaFactory metaFactory, String lang, String projectKey, String group, String key,
			String defaultValue) throws Throwable {
		MetaSolution solution = metaFactory.getSolution();
		String value = null;
		if (projectKey != null && !projectKey.isEmpty()) {
			// getMetaProject fails for a key the solution lacks (e.g. the UX starter's own project)
			boolean unknown = solution != null && solution.getProjectCollection() != null
					&& solution.getProjectCollection().get(projectKey) == null;
			MetaProject project = unknown ? null : metaFactory.getMetaProject(projectKey);
			MetaStringTable table = project == null ? null : project.getStrings();
			value = table == null ? null : table.getString(lang, group, key);
		}
		if (value == null && solution != null && solution.getStrings() != null) {
			value = solution.getStrings().getString(lang, group, key);
		}
		return value == null ? defaultValue : value;
	}

	/** Reads DomainDef.xml of resolver (an empty definition when there is none); its domains belong to metaProject. */
	public static MetaDomainDef loadDomainDef(IMetaResolver resolver, String solutionKey, MetaProject metaProject)
			throws Throwable {
		MetaDomainDefLoad load = new MetaDomainDefLoad(1);
		load.load(resolver, DOMAIN_DEF_FILE);
		MetaDomainDef domainDef = load.getRootMetaObject();
		if (domainDef == null) {
			domainDef = new MetaDomainDef();
		}
		if (domainDef.getDomainCollection() == null) {
			domainDef.setDomainCollection(new MetaDomainCollection());
		}
		for (MetaDomain domain : domainDef.getDomainCollection()) {
			domain.setProject(metaProject);
		}
		return domainDef;
	}

	/**
	 * Reads DataElementDef.xml of resolver (an empty definition when there is none); each data element
	 * with a domain gets the domain of its key from the solution's domains (then from all domains) and
	 * takes the domain's attributes.
	 */
	public static MetaDataElementDef loadDataElementDef(IMetaFactory metaFactory, IMetaResolver resolver,
			String solutionKey, MetaProject metaProject) throws Throwable {
		MetaDataElementDefLoad load = new MetaDataElementDefLoad(1);
		load.load(resolver, DATA_ELEMENT_DEF_FILE);
		MetaDataElementDef dataElementDef = load.getRootMetaObject();
		if (dataElementDef == null) {
			dataElementDef = new MetaDataElementDef();
		}
		if (dataElementDef.getDataElementCollection() == null) {
			dataElementDef.setDataElementCollection(new MetaDataElementCollection());
		}
		final MetaDomainDef solutionDomains = metaFactory.getDomainDef(solutionKey);
		final MetaDomainDef allDomains = metaFactory.getDomainDef();
		Callback<AbstractMetaObject, Boolean> linkDomain = new Callback<AbstractMetaObject, Boolean>() {
			@Override
			public Boolean call(AbstractMetaObject param) throws Throwable {
				MetaDataElement element = (MetaDataElement) param;
				MetaDomain domain = solutionDomains == null ? null : solutionDomains.getDomain(element.getDomainKey());
				if (domain == null && allDomains != null) {
					domain = allDomains.getDomain(element.getDomainKey());
				}
				element.setDomain(domain);
				return true;
			}
		};
		for (MetaDataElement element : dataElementDef.getDataElementCollection()) {
			element.setProject(metaProject);
			element.doPostProcess(0, linkDomain);
		}
		return dataElementDef;
	}
}
