package com.jalvatia.v4.loader;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads a comment file (XML, one <d> element a comment) into the document a parser takes its
 * comments from.
 */
public class ParserBuilder {

	private Document dataSource;

	public void load(InputStream stream) throws ParseException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			dataSource = factory.newDocumentBuilder().parse(stream);
		} catch (Exception e) {
			throw new ParseException("comment file", e);
		}
	}

	/** The loaded document, null before a load succeeds. */
	public Document getDataSource() {
		return dataSource;
	}
}
