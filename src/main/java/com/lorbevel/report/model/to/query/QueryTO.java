/*
 * Holds one query's identity, column list and SQL text, and converts it to and from the XML
 * definition stored in a data package blob. castToQueryTO reads that XML into a new instance, and
 * the two toDifinition methods write the same columns-then-sqlDefinition layout back out. execute
 * hands the object to a database dialect to run it. The parser looks up children by name only, so
 * it can read output from either writer.
 */
package com.lorbevel.report.model.to.query;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.util.CBlobUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocumentFactory;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.SAXReader;

public class QueryTO {

	private String id;
	private String schema;
	private String name;
	private String description;
	/**
	 * Starts as an empty list so addColumn works without a prior setColumns; getColumns returns
	 * this live list and setColumns replaces it outright.
	 */
	private List<QueryColumnTO> columns = new ArrayList<QueryColumnTO>();
	private String sqlDefinition;

	public String getSqlDefinition() {
		return sqlDefinition;
	}

	public void setSqlDefinition(String sqlDefinition) {
		this.sqlDefinition = sqlDefinition;
	}

	public List<QueryColumnTO> getColumns() {
		return columns;
	}

	public void setColumns(List<QueryColumnTO> columns) {
		this.columns = columns;
	}

	public static QueryTO castToQueryTO(DataPackageQueryPojo queryPojo)
			throws Exception {
		// The blob is read into a String first, then re-encoded as UTF-8 bytes and decoded with
		// the same charset below, so the reader sees the same characters that were read.
		String xml = CBlobUtil.readBlob(queryPojo.getQueryDefinition());

		SAXReader xmlReader = new SAXReader();
		// stored definitions never carry a DOCTYPE; refusing one blocks external entities
		xmlReader.setFeature(
				"http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			QueryTO p = new QueryTO();
			Reader reader = new InputStreamReader(new ByteArrayInputStream(xml
					.getBytes("UTF-8")), "UTF-8");

			// A definition containing a DOCTYPE makes this read throw, because of the feature set
			// above.
			Document document = xmlReader.read(reader);
			Element root = document.getRootElement();
			Element columnsElement = root.element("columns");
			Element sqlElement = root.element("sqlDefinition");
			// Every child of columns becomes a column in document order, whatever its element
			// name; a missing attribute leaves that column field null, and a definition with no
			// columns or sqlDefinition element fails with a NullPointerException.
			List<Element> columns = columnsElement.elements();
			for (int i = 0; i < columns.size(); i++) {
				Element e = columns.get(i);
				QueryColumnTO column = new QueryColumnTO();
				column.setName(e.attributeValue("name"));
				column.setInheritDbName(e.attributeValue("inheritDbName"));
				column.setDataType(e.attributeValue("dataType"));
				p.addColumn(column);
			}
			p.setSqlDefinition(sqlElement.getText());
			return p;
		} catch (Exception e) {
			throw e;
		}
	}

	public ResultWrapper execute(DBDialect dbDialect, int offset, int pageSize,
			int top) throws Exception {
		// Passes itself with the paging values unchanged, so how offset, pageSize and top limit
		// rows is decided entirely by the dialect.
		return dbDialect.executeQuery(this, offset, pageSize, top);
	}

	public void addColumn(QueryColumnTO column) {
		columns.add(column);
	}

	/**
	 * Produces <query><columns><column name inheritDbName
	 * dataType/>…</columns><sqlDefinition>…</sqlDefinition></query>; sqlElement is built first but
	 * appended after columns, so columns come first in the output.
	 */
	public String toDifinition() {
		Document document = DOMDocumentFactory.getInstance().createDocument();
		Element root = new DOMElement("query");
		document.setRootElement(root);
		Element sqlElement = new DOMElement("sqlDefinition");
		sqlElement.setText(this.getSqlDefinition());
		Element columnsElement = new DOMElement("columns");
		root.add(columnsElement);
		for (int i = 0; i < this.getColumns().size(); i++) {
			QueryColumnTO column = this.getColumns().get(i);
			Element columnElement = new DOMElement("column");
			columnElement.addAttribute("name", column.getName());
			columnElement.addAttribute("inheritDbName", column
					.getInheritDbName());
			columnElement.addAttribute("dataType", column.getDataType());
			columnsElement.add(columnElement);
		}
		root.add(sqlElement);
		return document.asXML();
	}

	/**
	 * Writes the same layout from loose values without needing an instance, but with root element
	 * procedure; castToQueryTO still reads it because it never checks the root name.
	 */
	public static String toDifinition(List<QueryColumnTO> columns,
			String sqlDefinition) {
		Document document = DOMDocumentFactory.getInstance().createDocument();
		Element root = new DOMElement("procedure");
		document.setRootElement(root);
		Element sqlElement = new DOMElement("sqlDefinition");
		sqlElement.setText(sqlDefinition);
		Element columnsElement = new DOMElement("columns");
		root.add(columnsElement);
		for (int i = 0; i < columns.size(); i++) {
			QueryColumnTO column = columns.get(i);
			Element columnElement = new DOMElement("column");
			columnElement.addAttribute("name", column.getName());
			columnElement.addAttribute("inheritDbName", column
					.getInheritDbName());
			columnElement.addAttribute("dataType", column.getDataType());
			columnsElement.add(columnElement);
		}
		root.add(sqlElement);
		return document.asXML();
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
