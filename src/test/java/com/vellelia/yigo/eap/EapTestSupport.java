package com.vellelia.yigo.eap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.function.Executable;

import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.document.io.DocumentDBIODeleteImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOLoadImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOSaveImpl;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.document.io.DocumentIO;
import com.vellelia.yigo.mid.document.io.DocumentIOFactory;
import com.vellelia.yigo.mid.document.io.IOFactory;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.SaveFilterMap;
import com.vellelia.yigo.tools.document.DocumentUtil;

/**
 * Business-module tests: bills on a platform context, and the part behind the licence check. Bill saves and
 * loads of the entity API go through DocumentDBIO, whose check refuses (placeholder keys); behindLicence()
 * points the named data objects at an IO that calls the implementations the check guards.
 */
public final class EapTestSupport {
	private static final String KEY = "EapTestBehindLicence";

	static {
		IOFactory.setDocumentIOFactory(KEY, new DocumentIOFactory() {
			@Override
			public DocumentIO newDocumentIO(String key, MetaDataSource dataSource) {
				return new DocumentIO() {
					public Document save(DefaultContext ctx, SaveFilterMap f, Document doc) throws Throwable {
						return new DocumentDBIOSaveImpl(null, doc.getMetaDataObject(), f).save(ctx, doc);
					}

					public void delete(DefaultContext ctx, Document doc) throws Throwable {
						new DocumentDBIODeleteImpl(null, doc.getMetaDataObject(), doc).delete(ctx);
					}

					public Document load(DefaultContext ctx, MetaDataObject obj, Long oid) throws Throwable {
						FilterMap filter = new FilterMap();
						filter.setOID(oid);
						return load(ctx, null, obj, filter, null);
					}

					public Document load(DefaultContext ctx, Document doc, MetaDataObject obj, FilterMap filter, ConditionParas p) throws Throwable {
						Document d = doc == null ? new Document(obj, filter.getOID()) : doc;
						new DocumentDBIOLoadImpl(null, obj, filter, p).load(ctx, d);
						return d;
					}

					public void setKey(String key) {
					}

					public void setDataSource(MetaDataSource dataSource) {
					}
				};
			}
		});
	}

	private EapTestSupport() {
	}

	public static DefaultContext context() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		return ctx;
	}

	/** Bill saves and loads of these data objects go to the implementations behind the check (on) or through DocumentDBIO (off). */
	public static void behindLicence(DefaultContext ctx, boolean on, String... dataObjects) throws Throwable {
		for (String key : dataObjects) {
			ctx.getVE().getMetaFactory().getDataObject(key).setIOProvider(on ? KEY : "");
		}
	}

	/** The licence check refuses what the call saves or loads. */
	public static void assertRefused(Executable call) {
		Throwable e = assertThrows(Throwable.class, call);
		while (e.getCause() != null && !StringTable.getString(null, "", "InvalidLicense").equals(e.getMessage())) {
			e = e.getCause();
		}
		assertEquals(StringTable.getString(null, "", "InvalidLicense"), e.getMessage());
	}

	/** A new bill of the data object, head values as key/value pairs */
	public static Document bill(DefaultContext ctx, String key, Object... head) throws Throwable {
		Document doc = DocumentUtil.newDocument(ctx.getVE().getMetaFactory().getDataObject(key));
		DataTable t = doc.get(doc.getMetaDataObject().getMainTableKey());
		for (int i = 0; i < head.length; i += 2) {
			t.setObject(0, (String) head[i], head[i + 1]);
		}
		return doc;
	}

	/** Adds a row of key/value pairs to a detail table of the bill */
	public static void row(Document doc, String table, Object... values) throws Throwable {
		DataTable t = doc.get(table);
		int r = DocumentUtil.newRow(doc.getMetaDataObject().getMetaTable(table), t);
		for (int i = 0; i < values.length; i += 2) {
			t.setObject(r, (String) values[i], values[i + 1]);
		}
	}

	/** Saves the bill with the save implementation (behind the check) */
	public static Document save(DefaultContext ctx, Document doc) throws Throwable {
		return new DocumentDBIOSaveImpl(null, doc.getMetaDataObject(), null).save(ctx, doc);
	}

	/** A mid context whose current bill is doc */
	public static MidContext on(DefaultContext ctx, Document doc) throws Throwable {
		ctx.setDataObject(doc.getMetaDataObject());
		ctx.setDocument(doc);
		return new MidContext(ctx);
	}

	public static void exec(DefaultContext ctx, String sql, Object... args) throws Throwable {
		ctx.getDBManager().execPrepareUpdate(sql, args);
	}

	public static DataTable query(DefaultContext ctx, String sql, Object... args) throws Throwable {
		return ctx.getDBManager().execPrepareQuery(sql, args);
	}
}
