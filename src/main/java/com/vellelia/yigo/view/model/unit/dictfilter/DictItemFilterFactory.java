/*
 * Builds runtime dictionary filters from form metadata. The public getFilters overloads walk a
 * MetaItemFilterCollection, and the private overload turns each MetaFilter of one item filter into
 * a filter through createFilter. createFilter picks FieldValueFilter, DataSetFilter or
 * CustomFilter by the metadata type and copies the keys, the condition and the FilterValue
 * entries. Along the way getDependency registers a Relation on the form for every depended field,
 * so building filters also changes the form's relations.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yes.view.dependency.Relation;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.model.IForm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DictItemFilterFactory {

	/**
	 * Skips empty item filters and passes a null fallback item key. Returns null, not an empty
	 * list, when the collection is null or every item filter is empty.
	 */
	public static List<IDictFilter> getFilters(IForm form, String fieldKey, MetaItemFilterCollection itemFilters) throws Throwable {
		List<IDictFilter> filters = null;
		if (itemFilters != null) {
			for (MetaItemFilter itemFilter : itemFilters) {
				if (itemFilter.isEmpty()) {
					continue;
				} else {
					if (filters == null) {
						filters = new ArrayList<IDictFilter>();
					}
					filters.addAll(getFilters(form, fieldKey, itemFilter, null));
				}
			}
		}

		return filters;
	}

	/**
	 * Unlike the overload above, this one does not skip empty item filters, and itemKey serves as
	 * the fallback for item filters that have no key of their own. The result is null only for a
	 * null or empty collection; otherwise it is a list, possibly empty when no item filter yields
	 * filters.
	 */
	public static List<IDictFilter> getFilters(IForm form, String fieldKey, MetaItemFilterCollection itemFilters, String itemKey) throws Throwable {
		List<IDictFilter> filters = null;
		if (itemFilters != null) {
			for (MetaItemFilter itemFilter : itemFilters) {
				if (filters == null) {
					filters = new ArrayList<IDictFilter>();
				}
				List<IDictFilter> itemFilterList = getFilters(form, fieldKey, itemFilter, itemKey);
				if (itemFilterList != null) {
					filters.addAll(itemFilterList);
				}
			}
		}

		return filters;
	}

	private static List<IDictFilter> getFilters(IForm form, String fieldKey, MetaItemFilter itemFilter, String itemKey) throws Throwable {
		List<IDictFilter> filters = null;

		if (itemFilter != null) {
			IDictFilter filter = null;
			MetaFilter metaFilter = null;
			// i numbers the filters of this item filter from 0 in iteration order; equals compares
			// this index.
			int i = 0;
			for (Iterator<MetaFilter> it = itemFilter.iterator(); it.hasNext();) {
				metaFilter = it.next();
				String filterItemKey = itemFilter.getItemKey();
				if (filterItemKey == null || filterItemKey.isEmpty()) {
					filterItemKey = itemKey;
				}

				String typeDefKey = itemFilter.getTypeDefKey();

				// fieldKey is passed as both the source key and the field key.
				filter = DictItemFilterFactory.createFilter(form, filterItemKey, fieldKey, fieldKey, typeDefKey, metaFilter, i++);

				if (filters == null) {
					filters = new ArrayList<IDictFilter>();
				}
				filters.add(filter);
			}
		}
		return filters;
	}

	/**
	 * Returns null when the filter lists no depended fields, which sends the built filter down the
	 * no-dependency branch of its refresh check. Otherwise each depended field gets a
	 * Relation(field, sourceKey) added to the form.
	 */
	private static FilterDependency getDependency(IForm form, String sourceKey, MetaFilter filter) throws Throwable {
		FilterDependency fd = null;
		if (filter != null) {
			List<String> fields = filter.getDependedFields();
			if (fields != null && fields.size() > 0) {
				fd = new FilterDependency();
				fd.setDependedFields(filter.getDependedFields());
				for (String field : fields) {
					Relation r = new Relation(field, sourceKey);
					form.addRelation(r);
				}
			}
		}
		return fd;
	}

	/**
	 * Entry point for a single filter. typeDefKey is empty and index is -1, so two filters built
	 * here with the same item key, ignoring case, compare equal.
	 */
	public static IDictFilter createFilter(IForm form, String itemKey, String sourceKey, String fieldKey, MetaFilter metaFilter) throws Throwable {
		return createFilter(form, itemKey, sourceKey, fieldKey, "", metaFilter, -1);
	}

	private static IDictFilter createFilter(IForm form, String itemKey, String sourceKey, String fieldKey, String typeDefKey, MetaFilter metaFilter, int index)
			throws Throwable {
		int type = metaFilter.getType();

		IDictFilter filter = null;
		// Only types 0, 2 and 3 build a filter; any other type, 1 included, throws a
		// ViewException.
		switch (type) {
		case 0:
			filter = new FieldValueFilter();
			((FieldValueFilter) filter).setOp(metaFilter.getOp());
			((FieldValueFilter) filter).setCondition(metaFilter.getCondition());
			((FieldValueFilter) filter).setItemKey(itemKey);
			((FieldValueFilter) filter).setCondition(metaFilter.getCondition());

			((FieldValueFilter) filter).setFormKey(form.getKey());
			((FieldValueFilter) filter).setSourceKey(sourceKey);
			((FieldValueFilter) filter).setFieldKey(fieldKey);
			((FieldValueFilter) filter).setTypeDefKey(typeDefKey);
			((FieldValueFilter) filter).setFilterIndex(index);

			((FieldValueFilter) filter).setFilterValue(genFilterValue(metaFilter));
			((FieldValueFilter) filter).setDependency(getDependency(form, sourceKey, metaFilter));
			break;

		case 2:
			filter = new DataSetFilter();
			((DataSetFilter) filter).setItemKey(itemKey);
			((DataSetFilter) filter).setCondition(metaFilter.getCondition());

			((DataSetFilter) filter).setFormKey(form.getKey());
			((DataSetFilter) filter).setSourceKey(sourceKey);
			((DataSetFilter) filter).setFieldKey(fieldKey);
			((DataSetFilter) filter).setTypeDefKey(typeDefKey);
			((DataSetFilter) filter).setFilterIndex(index);

			((DataSetFilter) filter).setFilterValue(genFilterValue(metaFilter));
			((DataSetFilter) filter).setDependency(getDependency(form, sourceKey, metaFilter));
			break;
		case 3:
			filter = new CustomFilter();
			((CustomFilter) filter).setItemKey(itemKey);
			((CustomFilter) filter).setCondition(metaFilter.getCondition());

			((CustomFilter) filter).setFormKey(form.getKey());
			((CustomFilter) filter).setSourceKey(sourceKey);
			((CustomFilter) filter).setFieldKey(fieldKey);
			((CustomFilter) filter).setTypeDefKey(typeDefKey);
			((CustomFilter) filter).setFilterIndex(index);

			((CustomFilter) filter).setFilterValue(genFilterValue(metaFilter));
			((CustomFilter) filter).setDependency(getDependency(form, sourceKey, metaFilter));
			break;
		default:
			throw new ViewException(112, "MetaFilter" + ViewException.formatMessage(form, 112, type));
		}
		return filter;
	}

	/**
	 * Copies each MetaFilterValue into a FilterValue; the metadata field key becomes the value
	 * key. Metadata with no values gives an empty list, never null.
	 */
	private static List<FilterValue> genFilterValue(MetaFilter metaFilter) {
		List<FilterValue> list = new ArrayList<FilterValue>();

		FilterValue fv = null;

		for (MetaFilterValue fieldValue : metaFilter) {
			fv = new FilterValue();
			fv.setType(fieldValue.getType());
			fv.setRefValueKey(fieldValue.getRefValueKey());
			fv.setValueKey(fieldValue.getFieldKey());
			fv.setParaValue(fieldValue.getParaValue());
			list.add(fv);
		}
		return list;
	}

}
