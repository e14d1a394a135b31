package com.tf.filemanager.sync.impl.smb.parser;

import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an SMB sync list: a "synclist" document whose "entry" elements (nested in their folders or
 * not) carry the attributes name, path, type ("folder" or "file"), size, created, modified, editor
 * and, in the local list only, localPath and localModified.
 */
public class SyncListParser {

	public static SyncListData parse(InputStream in) throws SAXException, ParserConfigurationException, IOException {
		Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		NodeList nodes = doc.getElementsByTagName("entry");
		List entries = new ArrayList();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			SyncListEntry entry = new SyncListEntry(e.getAttribute("name"), e.getAttribute("path"),
					"folder".equals(e.getAttribute("type")), e.getAttribute("size"), e.getAttribute("created"),
					e.getAttribute("modified"), e.getAttribute("editor"));
			if (e.hasAttribute("localPath")) {
				entry.setLocal(e.getAttribute("localPath"), e.getAttribute("localModified"));
			}
			entries.add(entry);
		}
		return new SyncListData(entries);
	}
}
