package com.vellelia.yigo.view.model.unit.dictfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.view.FormStandIn;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.dict.ItemFilterUtil;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yes.view.dependency.Relation;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.dict.IExtFilter;
import com.vellelia.yigo.tools.ve.VE;

/** The dictionary filters of a field, and when their values must be read again. */
public class DictItemFilterFactoryTest {

	private static final String FORM = "<Form Key='Filters' Caption='F'><Body><Block><GridLayoutPanel Key='P' Caption='P'>"
			+ "<NumberEditor Key='DeptID' Caption='D'/>"
			+ "<Dict Key='Emp' Caption='E' ItemKey='Operator'><ItemFilterCollection><ItemFilter ItemKey='Operator' TypeDefKey='OperatorDict'>"
			+ "<Filter Type='0' Dependency='DeptID'><FilterValue Type='Formula' RefValue='DeptID*10' FieldKey='ParentID'/>"
			+ "<FilterValue Type='Const' RefValue='1' FieldKey='Enable'/></Filter>"
			+ "<Filter Type='2' Query='select OID from T where A=?'><FilterValue Type='Const' RefValue='7'/></Filter>"
			+ "<Filter Type='3' Impl='com.vellelia.yigo.view.model.unit.dictfilter.DictItemFilterFactoryTest$ByCode'>"
			+ "<FilterValue Type='Const' ParaValue='A1'/></Filter>"
			+ "</ItemFilter></ItemFilterCollection></Dict></GridLayoutPanel></Block></Body></Form>";

	@Test
	public void filtersOfAFieldReadTheirValues() throws Throwable {
		MetaForm metaForm = ViewTestSupport.form(FORM);
		FormStandIn host = new FormStandIn(ViewTestSupport.ve(), metaForm);
		MetaDictProperties p = (MetaDictProperties) metaForm.componentByKey("Emp").getProperties();
		List<IDictFilter> filters = DictItemFilterFactory.getFilters(host.form, "Emp", p.getFilters());
		assertEquals(3, filters.size());
		FieldValueFilter field = (FieldValueFilter) filters.get(0);
		assertEquals("Operator", field.getItemKey());
		assertEquals("Filters", field.getFormKey());
		assertEquals("Emp", field.getFieldKey());
		assertEquals("OperatorDict", field.getTypeDefKey());
		DataSetFilter dataSet = (DataSetFilter) filters.get(1);
		assertEquals(1, dataSet.getFilterIndex());
		assertEquals("OperatorDict", dataSet.getTypeDefKey());
		// the depended field refreshes the filtered field (the source key) through the form's relations
		assertEquals(Arrays.asList(new Relation("DeptID", "Emp")), host.form.getImplParas().getRelationTree().getRelations());

		host.values.put("DeptID", 3);
		assertTrue(field.refreshFilterValue(null, host.form));
		assertEquals(Arrays.asList(30, "1"), field.getFilterValues());

		// the server finds the filter's definition by what the filter carries, and makes its SQL
		PrepareSQL sql = ItemFilterUtil.getFilterSQL(new DefaultContext(new MidVE(factoryWith(metaForm), ViewTestSupport.ve().getEnv())), field);
		assertEquals("(SYS_Operator.ParentID = ?  AND SYS_Operator.Enable = ? )", sql.getSQL());
		assertEquals(Arrays.asList(30L, 1), sql.getPrepareValues());

		// a custom filter (type 3) carries the same keys, and the server hands its values to the filter's class
		CustomFilter custom = (CustomFilter) filters.get(2);
		assertEquals(Arrays.asList("Operator", "Filters", "Emp", "OperatorDict", 2),
				Arrays.asList(custom.getItemKey(), custom.getFormKey(), custom.getFieldKey(), custom.getTypeDefKey(), custom.getFilterIndex()));
		assertTrue(custom.refreshFilterValue(null, host.form));
		sql = ItemFilterUtil.getFilterSQL(new DefaultContext(new MidVE(factoryWith(metaForm), ViewTestSupport.ve().getEnv())), custom);
		assertEquals("Code = ?", sql.getSQL());
		assertEquals(Arrays.asList("A1", Arrays.asList("Filters", "Emp")), sql.getPrepareValues());
	}

	/** The class of a custom filter: its first value and the form and field it is defined on. */
	public static class ByCode implements IExtFilter {
		private List<Object> values;

		public String getFilterSQL(DefaultContext context, Object[] args) {
			values = Arrays.asList(args);
			return "Code = ?";
		}

		public List<Object> getFilterValue() {
			return values;
		}
	}

	/** The shipped solution's factory, which also knows the form under test. */
	private static IMetaFactory factoryWith(MetaForm form) throws Throwable {
		IMetaFactory shipped = ViewTestSupport.ve().getMetaFactory();
		return (IMetaFactory) Proxy.newProxyInstance(IMetaFactory.class.getClassLoader(), new Class<?>[] { IMetaFactory.class }, (px, m, a) -> {
			if ("getMetaForm".equals(m.getName()) && a.length == 1 && form.getKey().equals(a[0])) {
				return form;
			}
			try {
				return m.invoke(shipped, a);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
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
