package com.vellelia.yigo.common.dom;

import com.vellelia.yigo.common.def.DefSize;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads and writes the attributes of metadata XML elements. A reader returns the default when the
 * attribute is absent; a writer leaves the attribute out when the value is null or equals the default.
 */
public class DomHelper {

	/** Parses an XML stream into a document (comments left out, no DTD fetched). */
	public static Document createDocument(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(true);
		factory.setNamespaceAware(false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(in);
	}

	/** A new empty document. */
	public static Document createDocument() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	public static String readAttr(Element element, String name, String defaultValue) {
		return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
	}

	public static boolean readAttr(Element element, String name, boolean defaultValue) {
		String s = element.getAttribute(name).trim();
		return s.isEmpty() ? defaultValue : Boolean.parseBoolean(s);
	}

	public static int readAttr(Element element, String name, int defaultValue) {
		String s = element.getAttribute(name).trim();
		return s.isEmpty() ? defaultValue : Integer.parseInt(s);
	}

	public static Integer readInt(Element element, String name, Integer defaultValue) {
		String s = element.getAttribute(name).trim();
		return s.isEmpty() ? defaultValue : Integer.valueOf(s);
	}

	public static Boolean readBool(Element element, String name, Boolean defaultValue) {
		String s = element.getAttribute(name).trim();
		return s.isEmpty() ? defaultValue : Boolean.valueOf(s);
	}

	/** A size attribute (e.g. Width); null when it is absent or empty. */
	public static DefSize readSize(Element element, String name) {
		String s = readAttr(element, name, "");
		return s.isEmpty() ? null : DefSize.parse(s);
	}

	public static void writeSize(Element element, String name, DefSize size) {
		writeAttr(element, name, size == null ? "" : size.toString(), "");
	}

	public static void writeAttr(Element element, String name, String value, String defaultValue) {
		if (value != null && !value.equals(defaultValue)) {
			element.setAttribute(name, value);
		}
	}

	public static void writeAttr(Element element, String name, Boolean value, Boolean defaultValue) {
		if (value != null && !value.equals(defaultValue)) {
			element.setAttribute(name, value.toString());
		}
	}

	public static void writeAttr(Element element, String name, Integer value, Integer defaultValue) {
		if (value != null && !value.equals(defaultValue)) {
			element.setAttribute(name, value.toString());
		}
	}
}
