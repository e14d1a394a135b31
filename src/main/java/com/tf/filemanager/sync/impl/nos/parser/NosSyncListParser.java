/*
 * Builds a SyncTree from the XML of a sync list with a SAX parser, nesting each folder or file
 * element under the element that encloses it. The first folder element at the top level becomes
 * the root; other element names are skipped, and their children attach to the nearest enclosing
 * folder or file.
 */
package com.tf.filemanager.sync.impl.nos.parser;

import com.tf.filemanager.sync.impl.nos.datastruct.NosEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFileEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFolderEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.SyncTree;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a NOS sync list: nested "folder" and "file" elements, the outermost folder being the
 * root. The local sync list is kept in the same form.
 */
public class NosSyncListParser {

	public static SyncTree parse(InputStream is) throws SAXException, IOException {
		// A one-element array lets the anonymous handler set the root, since local variables it
		// captures must be final.
		final NosFolderEntry[] root = new NosFolderEntry[1];
		// The stack holds the open folder and file elements; its top is the parent of the next
		// one.
		final Stack stack = new Stack();
		DefaultHandler handler = new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes a) {
				NosEntry e;
				if ("folder".equals(qName)) {
					e = new NosFolderEntry();
				} else if ("file".equals(qName)) {
					e = new NosFileEntry();
				} else {
					return;
				}
				e.setPath(a.getValue("path"));
				e.setTimestamp(a.getValue("timestamp"));
				e.setVersion(a.getValue("version"));
				e.setLocalPath(a.getValue("localPath"));
				e.setLocalTimestamp(a.getValue("localTimestamp"));
				e.setDetails(a.getValue("created"), a.getValue("modified"), a.getValue("size"), a.getValue("editor"));
				if (stack.isEmpty()) {
					// A top-level element other than the first folder is pushed but attached
					// nowhere, so it and its contents are dropped.
					if (root[0] == null && e instanceof NosFolderEntry) {
						root[0] = (NosFolderEntry) e;
					}
				} else {
					((NosEntry) stack.peek()).addChild(e);
				}
				stack.push(e);
			}

			public void endElement(String uri, String localName, String qName) {
				if ("folder".equals(qName) || "file".equals(qName)) {
					stack.pop();
				}
			}
		};
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (ParserConfigurationException e) {
			// Parser setup failures are passed on as SAXException.
			throw new SAXException(e);
		}
		// root[0] stays null when no folder element is at the top level, and load then starts an
		// empty list.
		return new SyncTree(root[0]);
	}
}
