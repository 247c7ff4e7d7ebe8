/*
 * Represents a report model backed by a Java class: its identity, the fully qualified name of a
 * BasicJavaModel subclass, its column list and an optional SQL text. castToJavaModelTO rebuilds an
 * instance from a stored pojo whose XML lists column names, and toDifinition writes that XML back
 * out. loadModel and execute each create a fresh instance of the named class by reflection and
 * call its execute method. loadModel uses the call to refresh the columns, while execute turns the
 * returned rows into a ResultWrapper. className must be set before either is called.
 */
package com.lorbevel.report.model.to;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.to.query.QueryColumnTO;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocumentFactory;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.SAXReader;

/**
 * JavaModel
 *
 */
public class JavaModelTO {
    private String id;
    private String schema;
    private String name;
    private String className;
    private String description;
    /**
     * Starts as an empty mutable list so addColumn works straight after construction; setColumns
     * and loadModel replace the list outright rather than merging into it.
     */
    private List<Column> columns = new ArrayList<Column>();
    private String sqlDefinition;
    /**
     * 
     * @return SQL定义
     */
    public String getSqlDefinition() {
        return sqlDefinition;
    }
    /**
     * 
     * @param sqlDefinition SQL定义
     */
    public void setSqlDefinition(String sqlDefinition) {
        this.sqlDefinition = sqlDefinition;
    }
    /**
     * @return 列
     */
    public List<Column> getColumns() {
        return columns;
    }
    /**
     * @param columns
     *            列
     */
    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }
    /**
     * @param modelPojo
     *            模型
     * @return javamodelTo
     */
    public static JavaModelTO castToJavaModelTO(DataPackageJavaModelPojo modelPojo) {
        // Only the columns element of this XML is read below, so the SQL text, id, schema and
        // description are not restored from it.
        String xml = CBlobUtil.readBlob(modelPojo.getModelDefinition());
        SAXReader xmlReader = new SAXReader();
        try {
            // 禁止DOCTYPE，防止外部实体注入
            xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            JavaModelTO model = new JavaModelTO();
            model.setName(modelPojo.getName());
            model.setClassName(modelPojo.getClassName());
            Reader reader = new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
            // Because of the feature set above, any definition containing a DOCTYPE throws here
            // and ends in the catch with a null result.
            Document document = xmlReader.read(reader);
            Element root = document.getRootElement();
            // If the root has no columns child this is null and the next line throws, so the
            // method returns null rather than a model with no columns.
            Element columnsElement = root.element("columns");
            List<Element> columns = columnsElement.elements();
            // Every child element counts as a column whatever its tag, and only its name attribute
            // is copied, so two children yield two columns in document order.
            for (int i = 0; i < columns.size(); i++) {
                Element e = columns.get(i);
                Column column = new Column();
                column.setName(e.attributeValue("name"));
                model.addColumn(column);
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     *  获取列信息
     * @throws Exception 抛出的异常
     */
    public void loadModel() throws Exception {
        // Needs an accessible no-argument constructor; a class that is not a BasicJavaModel fails
        // with ClassCastException, and all reflection errors propagate to the caller.
        BasicJavaModel javaModel = (BasicJavaModel) Class.forName(className).newInstance();
        // Runs the model with offset 0, page size 10 and top 1 only to learn the columns it
        // declares; the returned rows are discarded.
        DataTable dataTable = javaModel.execute(0, 10, 1);
        this.columns = dataTable.getColumns();
    }
    /**
     * 执行方法
     * @param offset
     *            从第几条数据开始
     * @param pageSize
     *            每页多少条
     * @param top
     *            最大取多少条
     * @return 返回结果,包含数据和附加数据
     * @throws Exception 执行中的异常
     */
    public ResultWrapper execute(int offset, int pageSize, int top) throws Exception {
        // A new instance is made on every call, so nothing is kept in the model object between
        // executions.
        BasicJavaModel javaModel = (BasicJavaModel) Class.forName(className).newInstance();
        DataTable dataTable = javaModel.execute(offset, pageSize, top);

        ResultWrapper wrapper = new ResultWrapper();
        List<Map> datas = new ArrayList<Map>();
        List<Row> rows = dataTable.getRows();
        int size = rows.size();
        // Row maps are added in row order, so datas.get(0) is the first row's map, and an empty
        // table gives an empty list.
        for (int i = 0; i < size; i++) {
            Row row = rows.get(i);
            datas.add(row.getData());
        }
        wrapper.setDatas(datas);
        wrapper.setAddData(dataTable.getAddedData());
        return wrapper;
    }
    /**
     * @param column
     *            列
     */
    public void addColumn(Column column) {
        this.columns.add(column);
    }
    /**
     * @return 返回xml
     */
    public String toDifinition() {
        // columns is attached before sqlDefinition, so it comes first under the query root; it is
        // the element castToJavaModelTO looks up. A null SQL text still leaves an empty
        // sqlDefinition element.
        Document document = DOMDocumentFactory.getInstance().createDocument();
        Element root = new DOMElement("query");
        document.setRootElement(root);
        Element sqlElement = new DOMElement("sqlDefinition");
        if (this.sqlDefinition != null) sqlElement.setText(this.sqlDefinition);
        Element columnsElement = new DOMElement("columns");
        root.add(columnsElement);
        for (int i = 0; i < this.getColumns().size(); i++) {
            Column column = this.getColumns().get(i);
            Element columnElement = new DOMElement("column");
            columnElement.addAttribute("name", column.getName());
            columnsElement.add(columnElement);
        }
        root.add(sqlElement);
        return document.asXML();
    }
    /**
     * @param columns
     *            列
     * @param sqlDefinition
     *            'sql'
     * @return 返回Xml
     */
    public static String toDifinition(List<QueryColumnTO> columns, String sqlDefinition) {
        // Unlike the instance method, this uses a procedure root, always sets the SQL text and
        // also writes inheritDbName and dataType per column; castToJavaModelTO reads back only the
        // name attribute.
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
            columnElement.addAttribute("inheritDbName", column.getInheritDbName());
            columnElement.addAttribute("dataType", column.getDataType());
            columnsElement.add(columnElement);
        }
        root.add(sqlElement);
        return document.asXML();
    }
    /**
     * @return schema
     */
    public String getSchema() {
        return schema;
    }
    /**
     * @param schema
     *            schema
     */
    public void setSchema(String schema) {
        this.schema = schema;
    }
    /**
     * @return 名称
     */
    public String getName() {
        return name;
    }
    /**
     * @param name
     *            名称
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return 描述
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description
     *            描述
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @return id
     */
    public String getId() {
        return id;
    }
    /**
     * @param id
     *            主键
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @return 类名
     */
    public String getClassName() {
        return className;
    }
    /**
     * 
     * @param className 类名
     */
    public void setClassName(String className) {
        this.className = className;
    }
}
