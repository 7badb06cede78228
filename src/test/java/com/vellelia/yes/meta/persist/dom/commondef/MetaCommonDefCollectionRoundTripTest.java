/*
 * Reads metadata XML into meta objects with the persistence loaders and writes them back with the
 * savers, comparing documents as normalized text. One test loads a hand-written common-def
 * collection and expects the saved document to equal the input. The other loads the shipped
 * SampleBill data object and saves it. It loads the saved tree again and checks table and column
 * properties, then expects a second save to give the same text as the first.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellelia.yes.meta.persist.dom.AbstractSave;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectActionMap;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectLoad;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** M3: XML of single objects read and written back. */
public class MetaCommonDefCollectionRoundTripTest {

	/** The document as text, CDATA taken as text, so that two equal trees give the same string. */
	private static String text(Document doc) throws Exception {
		// The text is written out, parsed again with coalescing and written once more, so CDATA
		// sections and adjacent text end up as one plain text node. For example,
		// <Action><![CDATA[SaveData()]]></Action> and <Action>SaveData()</Action> give the same
		// string.
		StringWriter out = new StringWriter();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// Leaving out the XML declaration keeps the comparison about the elements only.
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.transform(new DOMSource(doc), new StreamResult(out));
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Coalescing is what turns CDATA into ordinary text here; without it the CDATA in the
		// literal below would not compare equal to a plain text node.
		f.setCoalescing(true);
		Document coalesced = f.newDocumentBuilder().parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8")));
		out = new StringWriter();
		t.transform(new DOMSource(coalesced), new StreamResult(out));
		return out.toString();
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void commonDefVestCollectionIsWrittenBackEqual() throws Exception {
		// One Base-scoped CommonDef with one operation whose action is in CDATA and one macro with
		// an argument, so both child collections and both kinds of text content are written back.
		String xml = "<CommonDefVestCollection><CommonDef Scope=\"Base\">"
				+ "<OperationCollection><Operation Caption=\"Save\" Key=\"Save\"><Action><![CDATA[SaveData()]]></Action></Operation></OperationCollection>"
				+ "<MacroCollection><Macro Args=\"a\" Key=\"Twice\">a*2</Macro></MacroCollection>"
				+ "</CommonDef></CommonDefVestCollection>";
		MetaCommonDefCollectionLoad load = new MetaCommonDefCollectionLoad(1);
		load.load(parse(xml));
		Document saved = new MetaCommonDefCollectionSave(load.getRootMetaObject()).save();
		// Both sides go through parse and text, so the input literal is normalized the same way as
		// the saved document before they are compared.
		assertEquals(text(parse(xml)), text(saved));
	}

	@Test
	public void shippedDataObjectSurvivesSaveAndLoad() throws Exception {
		MetaDataObjectLoad load = new MetaDataObjectLoad(1);
		// The resolver is rooted at /Base/DataObject of the shipped solution, and the file name is
		// resolved under it.
		load.load(new FileMetaResolverFactory(ShippedSolutionTest.solutionPath()).newMetaResolver("/Base/DataObject"), "SampleBill.xml");
		Document saved = save((MetaDataObject) load.getRootMetaObject());
		MetaDataObjectLoad again = new MetaDataObjectLoad(1);
		// Loading the saved Document again shows the saver wrote everything the loader needs to
		// rebuild the checked properties.
		again.load(saved);
		MetaDataObject dataObject = (MetaDataObject) again.getRootMetaObject();
		assertEquals("SampleBillHead", dataObject.getMainTableKey());
		assertEquals(1, dataObject.getMetaTable("SampleBillDtl").getTableMode());
		assertEquals(DataType.NUMERIC, dataObject.getMetaTable("SampleBillDtl").get("Qty").getDataType().intValue());
		assertEquals(3, dataObject.getMetaTable("SampleBillDtl").get("Qty").getScale().intValue());
		// Saving the reloaded object must give the same text as saving the first one, so a save
		// and load cycle neither adds nor drops anything.
		assertEquals(text(saved), text(save(dataObject)));
	}

	/**
	 * An anonymous AbstractSave whose only addition is supplying MetaDataObjectActionMap as its
	 * action map, which is how a single data object is saved here.
	 */
	private static Document save(MetaDataObject dataObject) throws Exception {
		return new AbstractSave(dataObject) {
			@Override
			protected IMetaActionMap getActionMap() {
				return MetaDataObjectActionMap.getInstance();
			}
		}.save();
	}
}
