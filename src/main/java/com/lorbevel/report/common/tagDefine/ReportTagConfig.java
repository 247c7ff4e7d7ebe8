package com.lorbevel.report.common.tagDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ReportTagConfig {
	private static Map<String, ReportTagDefine> tags = new HashMap<String, ReportTagDefine>();
	private static String configFile = "config/report/reportTag.xml";
	
	static{
		// Runs once when the class loads. Any read or parse failure is only printed, so the map
		// stays empty and getTag returns null for every name.
		SAXReader xmlReader = new SAXReader();
		try {
			Document document = xmlReader.read(ReportTagConfig.class.getClassLoader().getResourceAsStream(configFile));
			Element root = document.getRootElement();
			if(root != null){
				List list = root.elements();
				for(int i=0;i<list.size();i++){
					Element e = (Element)list.get(i);
					ReportTagDefine tag = new ReportTagDefine();
					String name = e.elementText("name");
					String tagClass = e.elementText("tag-class");
					tag.setName(name.trim());
					tag.setTagClass(tagClass.trim());
					// The key is the trimmed name, the same as the stored name. A later
					// entry with the same name replaces the earlier one.
					tags.put(name.trim(), tag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ReportTagDefine getTag(String name){
		return tags.get(name);
	}
}
