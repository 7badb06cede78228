/*
 * Stand-in for the desktop client's form and grid (IImplForm, IImplGrid; the client is not in the project).
 * It answers only what the client library calls for dictionary filters, texts and formula positions: getKey, getMetaForm,
 * getVE, isEnableMultiLang (the solution's), getImplParas, addRelation (into the ImplParas relation
 * tree), findCellLocation (the locations the caller places, as the client's grid would after laying out
 * and expanding its columns), getValue, and eval, which runs the library's formula Evaluator over the
 * field values the caller sets (no functions). Any other member throws UnsupportedOperationException.
 */
package com.vellelia.stubs.view;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import com.vellelia.yes.parser.Evaluator;
import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.view.base.IImplForm;
import com.vellelia.yes.view.base.IImplGrid;
import com.vellelia.yes.view.dependency.Relation;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.ImplParas;

public class FormStandIn {

	private static final Object NO = new Object();

	/** Field values by key: what getValue and the identifiers of eval read. */
	public final Map<String, Object> values = new HashMap<String, Object>();

	/** Cell locations by cell key: what findCellLocation answers. */
	public final Map<String, CellLocation> locations = new HashMap<String, CellLocation>();

	public final IImplForm form;

	private final ImplParas implParas = new ImplParas();

	private final Evaluator<ViewEvalContext> evaluator = new Evaluator<ViewEvalContext>(new ViewEvalContext(null)) {
		@Override
		protected Object getValue(ViewEvalContext context, String id) {
			if (!values.containsKey(id)) {
				throw new IllegalArgumentException("No field " + id);
			}
			return values.get(id);
		}

		@Override
		protected IFunImpl getFunImpl(String name) {
			return null;
		}
	};

	@SuppressWarnings("unchecked")
	public FormStandIn(VE ve, MetaForm metaForm) {
		form = proxy(IImplForm.class, (m, a) -> {
			switch (m) {
			case "getKey":
				return metaForm.getKey();
			case "getMetaForm":
				return metaForm;
			case "getVE":
				return ve;
			case "isEnableMultiLang":
				return ve.getMetaFactory().getSolution().isEnableMultiLang();
			case "getImplParas":
				return implParas;
			case "addRelation":
				implParas.getRelationTree().addRelation((Relation) a[0]);
				return null;
			case "findCellLocation":
				return locations.get((String) a[0]);
			case "getValue":
				return values.get((String) a[0]);
			case "eval":
				return a.length == 4 ? evaluator.eval(0, (String) a[1], (ViewEvalContext) a[2],
						(IHackEvalContext<ViewEvalContext>) a[3]) : NO;
			default:
				return NO;
			}
		});
	}

	/** A grid of the form that answers only getKey. */
	public static IImplGrid grid(String key) {
		return proxy(IImplGrid.class, (m, a) -> "getKey".equals(m) ? key : NO);
	}

	private interface Answer {
		Object answer(String method, Object[] args) throws Throwable;
	}

	private static <T> T proxy(Class<T> type, Answer answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			Object result = answer.answer(m.getName(), a);
			if (result == NO) {
				throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName());
			}
			return result;
		}));
	}
}
