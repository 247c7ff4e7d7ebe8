/*
 * Describes a stored procedure through its schema and name plus three ordered lists: input
 * parameters, output parameters and cursor result columns. castToProcedureTO fills these lists
 * from the XML definition held in a pojo. The two toDifinition methods produce that same XML
 * shape, one from this object and one from loose lists, so the output of either can be read back.
 * execute hands the whole object to the database dialect chosen for a data source, which produces
 * the result. The id, schema, name and description are not part of the XML and travel separately.
 */
package com.lorbevel.report.model.to.procedure;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.util.CBlobUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocumentFactory;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.SAXReader;

/**
 * 存储过程定义
 * 
 *
 */
public class ProcedureTO {
    private String id;
    private String schema;
    private String name;
    private String description;
    private List<ProcedureInputParameterTO> inputParameters = new ArrayList<ProcedureInputParameterTO>();
    private List<ProcedureOutputParameterTO> outputParameters = new ArrayList<ProcedureOutputParameterTO>();
    /**
     * Columns of the cursor the procedure returns, kept apart from the output parameters.
     */
    private List<ProcedureCursorColumnTO> columns = new ArrayList<ProcedureCursorColumnTO>();

    public List<ProcedureCursorColumnTO> getColumns() {
        return columns;
    }

    /**
     * Replaces the list object itself, so later addColumn calls append to whatever list was passed
     * in.
     */
    public void setColumns(List<ProcedureCursorColumnTO> columns) {
        this.columns = columns;
    }

    /**
     * 
     * @param procedurePojo
     *            定义
     * @return 过程
     */
    public static ProcedureTO castToProcedureTO(DataPackageProcedurePojo procedurePojo) {
        // The XML is expected to have a procedure root with inputParameters, outputParameters and
        // cursor children, each holding one element per entry; schema and name come from the pojo,
        // not from the XML.
        String xml = CBlobUtil.readBlob(procedurePojo.getProcedureDefinition());
        SAXReader xmlReader = new SAXReader();
        try {
            // 禁止DOCTYPE，防止外部实体注入
            xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            ProcedureTO p = new ProcedureTO();
            p.setSchema(procedurePojo.getSchema());
            p.setName(procedurePojo.getName());
            // The string is parsed directly through a StringReader, and any DOCTYPE in it makes
            // read throw because of the feature set above.
            Document document = xmlReader.read(new StringReader(xml));
            Element root = document.getRootElement();
            Element inputParameters = root.element("inputParameters");
            // If any of the three sections is absent, element returns null and the elements call
            // throws, so the conversion returns null instead of a partial procedure.
            List<Element> inputParameterElements = inputParameters.elements();
            // Attributes missing from a parameter element come through as null; a parameter
            // without testValue, for example, gets a null test value.
            for (int i = 0; i < inputParameterElements.size(); i++) {
                ProcedureInputParameterTO pTO = new ProcedureInputParameterTO();
                Element pElement = inputParameterElements.get(i);
                pTO.setName(pElement.attributeValue("name"));
                pTO.setValue(pElement.attributeValue("value"));
                pTO.setDataType(pElement.attributeValue("dataType"));
                pTO.setTestValue(pElement.attributeValue("testValue"));
                p.addInputParameter(pTO);
            }
            Element outputParameters = root.element("outputParameters");
            List<Element> outputParameterElements = outputParameters.elements();
            for (int i = 0; i < outputParameterElements.size(); i++) {
                ProcedureOutputParameterTO pTO = new ProcedureOutputParameterTO();
                Element pElement = outputParameterElements.get(i);
                pTO.setName(pElement.attributeValue("name"));
                pTO.setDataType(pElement.attributeValue("dataType"));
                p.addOutputParameter(pTO);
            }
            // Only name, inheritDbName and dataType are read for each cursor column, the same
            // attributes toDifinition writes.
            Element cursorElement = root.element("cursor");
            List<Element> columns = cursorElement.elements();
            for (int i = 0; i < columns.size(); i++) {
                Element e = columns.get(i);
                ProcedureCursorColumnTO column = new ProcedureCursorColumnTO();
                column.setName(e.attributeValue("name"));
                column.setInheritDbName(e.attributeValue("inheritDbName"));
                column.setDataType(e.attributeValue("dataType"));
                p.addColumn(column);
            }
            return p;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 
     * @param dataSource
     *            数据源
     * @return 执行的返回值
     */
    public ResultWrapper execute(DataSourcePojo dataSource) {
        // The dialect for this data source receives the whole object and produces the result, so
        // the parameter and column lists must be filled before execute is called.
        DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
        return dbDialect.executeProcedure(this);
    }

    /**
     * @param column
     *            添加列定义
     */
    public void addColumn(ProcedureCursorColumnTO column) {
        this.columns.add(column);
    }

    /**
     * @param p
     *            添加参数
     */
    public void addInputParameter(ProcedureInputParameterTO p) {
        this.inputParameters.add(p);
    }

    /**
     * @param p
     *            添加返回参数
     */
    public void addOutputParameter(ProcedureOutputParameterTO p) {
        this.outputParameters.add(p);
    }

    /**
     * @return xml转换
     */
    public String toDifinition() {
        // Sections are added in the fixed order inputParameters, outputParameters, cursor, each
        // possibly empty, which is the layout castToProcedureTO reads.
        Document document = DOMDocumentFactory.getInstance().createDocument();
        Element root = new DOMElement("procedure");
        document.setRootElement(root);
        Element inputParameters = new DOMElement("inputParameters");
        root.add(inputParameters);
        for (int i = 0; i < this.getInputParameters().size(); i++) {
            ProcedureInputParameterTO p = this.getInputParameters().get(i);
            Element pElement = new DOMElement("parameter");
            pElement.addAttribute("name", p.getName());
            pElement.addAttribute("dataType", p.getDataType());
            // value and testValue are written only when non-null, so a parameter with neither gets
            // just name and dataType, and reading it back gives nulls for both.
            if (p.getValue() != null)
                pElement.addAttribute("value", p.getValue().toString());
            if (p.getTestValue() != null)
                pElement.addAttribute("testValue", p.getTestValue().toString());
            inputParameters.add(pElement);
        }
        Element outputParameters = new DOMElement("outputParameters");
        root.add(outputParameters);
        for (int i = 0; i < this.getOutputParameters().size(); i++) {
            ProcedureOutputParameterTO p = this.getOutputParameters().get(i);
            Element pElement = new DOMElement("parameter");
            pElement.addAttribute("name", p.getName());
            pElement.addAttribute("dataType", p.getDataType());
            outputParameters.add(pElement);
        }
        Element cursor = new DOMElement("cursor");
        root.add(cursor);
        for (int i = 0; i < this.getColumns().size(); i++) {
            ProcedureCursorColumnTO column = this.getColumns().get(i);
            Element columnElement = new DOMElement("column");
            columnElement.addAttribute("name", column.getName());
            columnElement.addAttribute("inheritDbName", column.getInheritDbName());
            columnElement.addAttribute("dataType", column.getDataType());
            cursor.add(columnElement);
        }
        return document.asXML();
    }

    /**
     * @param inputParameters
     *            输入参数
     * @param outParameters
     *            返回参数
     * @param columns
     *            列
     * @return xml
     */
    public static String toDifinition(List<ProcedureInputParameterTO> inputParameters,
            List<ProcedureOutputParameterTO> outParameters, List<ProcedureCursorColumnTO> columns) {
        // Produces the same XML as the instance method but from separate lists, so a definition
        // can be built before any ProcedureTO exists; a null list argument throws
        // NullPointerException at size.
        Document document = DOMDocumentFactory.getInstance().createDocument();
        Element root = new DOMElement("procedure");
        document.setRootElement(root);
        Element inputParametersElement = new DOMElement("inputParameters");
        root.add(inputParametersElement);
        for (int i = 0; i < inputParameters.size(); i++) {
            ProcedureInputParameterTO p = inputParameters.get(i);
            Element pElement = new DOMElement("parameter");
            pElement.addAttribute("name", p.getName());
            pElement.addAttribute("dataType", p.getDataType());
            // Same rule as the instance method: only a non-null value or testValue becomes an
            // attribute.
            if (p.getValue() != null)
                pElement.addAttribute("value", p.getValue().toString());
            if (p.getTestValue() != null)
                pElement.addAttribute("testValue", p.getTestValue().toString());
            inputParametersElement.add(pElement);
        }
        Element outputParametersElement = new DOMElement("outputParameters");
        root.add(outputParametersElement);
        for (int i = 0; i < outParameters.size(); i++) {
            ProcedureOutputParameterTO p = outParameters.get(i);
            Element pElement = new DOMElement("parameter");
            pElement.addAttribute("name", p.getName());
            pElement.addAttribute("dataType", p.getDataType());
            outputParametersElement.add(pElement);
        }
        Element cursor = new DOMElement("cursor");
        root.add(cursor);
        for (int i = 0; i < columns.size(); i++) {
            ProcedureCursorColumnTO column = columns.get(i);
            Element columnElement = new DOMElement("column");
            columnElement.addAttribute("name", column.getName());
            columnElement.addAttribute("inheritDbName", column.getInheritDbName());
            columnElement.addAttribute("dataType", column.getDataType());
            cursor.add(columnElement);
        }
        return document.asXML();
    }

    /**
     * Returns the live list, so changes made through it show up in the next toDifinition or
     * execute.
     */
    public List<ProcedureInputParameterTO> getInputParameters() {
        return inputParameters;
    }

    /**
     * Replaces the list object; addInputParameter then appends to the list passed in.
     */
    public void setInputParameters(List<ProcedureInputParameterTO> inputParameters) {
        this.inputParameters = inputParameters;
    }

    public List<ProcedureOutputParameterTO> getOutputParameters() {
        return outputParameters;
    }

    public void setOutputParameters(List<ProcedureOutputParameterTO> outputParameters) {
        this.outputParameters = outputParameters;
    }

    public String getSchema() {
        return this.schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
