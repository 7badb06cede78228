package com.vellelia.yigo.view.model.unit.dictfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.view.FormStandIn;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;

/** V3: the dictionary filters of a field, and when their values must be read again. */
public class DictItemFilterFactoryTest {

	private static final String FORM = "<Form Key='Filters' Caption='F'><Body><Block><GridLayoutPanel Key='P' Caption='P'>"
			+ "<NumberEditor Key='DeptID' Caption='D'/>"
			+ "<Dict Key='Emp' Caption='E' ItemKey='Operator'><ItemFilterCollection><ItemFilter ItemKey='Operator'>"
			+ "<Filter Type='0' Dependency='DeptID'><FilterValue Type='Formula' RefValue='DeptID*10' FieldKey='DeptID'/>"
			+ "<FilterValue Type='Const' RefValue='1' FieldKey='Enable'/></Filter>"
			+ "<Filter Type='2' Query='select OID from T where A=?'><FilterValue Type='Const' RefValue='7'/></Filter>"
			+ "</ItemFilter></ItemFilterCollection></Dict></GridLayoutPanel></Block></Body></Form>";

	@Test
	public void filtersOfAFieldReadTheirValues() throws Throwable {
		MetaForm metaForm = ViewTestSupport.form(FORM);
		FormStandIn host = new FormStandIn(ViewTestSupport.ve(), metaForm);
		MetaDictProperties p = (MetaDictProperties) metaForm.componentByKey("Emp").getProperties();
		List<IDictFilter> filters = DictItemFilterFactory.getFilters(host.form, "Emp", p.getFilters());
		assertEquals(2, filters.size());
		FieldValueFilter field = (FieldValueFilter) filters.get(0);
		assertEquals("Operator", field.getItemKey());
		assertEquals("Filters", field.getFormKey());
		assertEquals("Emp", field.getFieldKey());
		assertEquals(1, ((DataSetFilter) filters.get(1)).getFilterIndex());

		host.values.put("DeptID", 3);
		assertTrue(field.refreshFilterValue(null, host.form));
		assertEquals(Arrays.asList(30, "1"), field.getFilterValues());
	}

	@Test
	public void aDependencyChangesOnlyWhenItsFieldDoes() throws Throwable {
		FormStandIn host = new FormStandIn(ViewTestSupport.ve(), ViewTestSupport.form(FORM));
		FilterDependency dep = new FilterDependency();
		dep.setDependedFields(Arrays.asList("DeptID"));
		host.values.put("DeptID", 3);
		assertTrue(dep.isChange(null, host.form));
		assertFalse(dep.isChange(null, host.form));
		host.values.put("DeptID", 4);
		assertTrue(dep.isChange(null, host.form));
		// a field that becomes empty is a change too
		host.values.put("DeptID", null);
		assertTrue(dep.isChange(null, host.form));
	}
}
