/*
 * Prepares a data package page. It puts the package object into the request, fills the
 * "Text_dbName" select with data source names, and builds a navigation tree of the package's
 * tables, stored procedures, queries and cubes under the root of the "tree1" control. Tables,
 * procedures and queries are also added under the roots of the optional "FilterTree2" and
 * "FilterTree1" controls. Cubes go only into "tree1", each with dimension children and one measure
 * group node holding its measurements. The cube service is resolved once in a static block when
 * the class initializes. The data package and data source services are looked up on every call.
 */
package com.lorbevel.report.common.util;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.report.analysisStudio.service.IAnalysisService;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.Measurement;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.Select;
import com.lorbevel.view.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 该类包含BI中common的方法,对外提供
 */
public class BIUtil {

    private static IAnalysisService analysisService;

    private static ICubeService cubeService;

    static {
        // These beans are resolved when the class initializes, so ContextUtil must already be able
        // to serve them the first time BIUtil is touched. If a lookup throws, class initialization
        // fails.
        analysisService = (IAnalysisService) ContextUtil.getBean("analysisService");
        cubeService = (ICubeService) ContextUtil.getBean("cubeService");
    }

    /**
     * 初始化数据包树（表、存储过程、查询、立方体）
     * 
     * @param basicContext
     * @param dataPackageId
     * @throws Exception
     */
    public static void doInitCommon(BasicContext basicContext, String dataPackageId)
            throws Exception {
        IDataPackageService dataPackageService = (IDataPackageService) ContextUtil
                .getBean("dataPackageService");
        IDataSourceService dataSourceService = (IDataSourceService) ContextUtil
                .getBean("dataSourceService");
        // The package must exist, because its name is read below to label every tree root.
        DataPackagePojo dataPackagePojo = (DataPackagePojo) dataPackageService.get(
                DataPackagePojo.class, dataPackageId);
        List<DataPackageTablePojo> tables = dataPackageService.getAllTables(dataPackageId);
        List<DataPackageProcedurePojo> procedures = dataPackageService
                .getAllProcedures(dataPackageId);
        basicContext.getRequest().setAttribute("dataPackagePojo", dataPackagePojo);
        // A ServiceException while loading data sources is only printed, and tree building still
        // goes ahead, leaving the select unfilled.
        try {
            List dataSources = dataSourceService.initData(-1).getResult();
            Select dataSourceSelect = (Select) basicContext.getControl("Text_dbName");
            // The select control may be absent on a page, in which case it is skipped.
            if (dataSourceSelect != null) {
                // Maps the "name" property into both mapped fields of the select.
                BeanUtil.listToSelect(dataSources, dataSourceSelect, "name", "name");
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // 查询
        List<DataPackageQueryPojo> querys = dataPackageService.getAllQuerys(dataPackageId);
        // 树的对象
        DataTree tree1 = (DataTree) basicContext.getControl("tree1");
        // Unlike the filter trees, "tree1" is not null-checked, so the page must define it.
        TreeNode root = tree1.getRoot();
        root.setLabel(dataPackagePojo.getName());
        tree1.setRootLabel(dataPackagePojo.getName());
        TreeNode filterTree1Root = null;
        // The local names are crossed: filterTree1 holds the "FilterTree2" control and filterTree2
        // holds "FilterTree1". Either may be missing, and its root then stays null and is skipped.
        DataTree filterTree1 = (DataTree) basicContext.getControl("FilterTree2");
        if (filterTree1 != null) {
            filterTree1Root = filterTree1.getRoot();
            filterTree1Root.setLabel(dataPackagePojo.getName());
        }
        TreeNode filterTree1Root2 = null;
        DataTree filterTree2 = (DataTree) basicContext.getControl("FilterTree1");
        if (filterTree2 != null) {
            filterTree1Root2 = filterTree2.getRoot();
            filterTree1Root2.setLabel(dataPackagePojo.getName());
        }
        // The same TreeNode object is passed to each of up to three roots rather than a separate
        // node per tree.
        for (DataPackageTablePojo table : tables) {
            TreeNode tNode = new TreeNode();
            tNode.setName(table.getName());
            tNode.setLabel(table.getName());
            // Only table node ids get a "table_" prefix. Procedure and query nodes use the raw id,
            // and the value field holds the raw id in all three cases.
            tNode.setId("table_" + table.getId());
            tNode.setData(table.toMap());
            tNode.setType("table");
            tNode.setValue(table.getId());
            tNode.setLoad(false);
            tNode.setImage("/images/report/dataPackageTable.bmp");
            root.addTreeNode(tNode);
            if (filterTree1Root != null) {
                filterTree1Root.addTreeNode(tNode);
            }
            if (filterTree1Root2 != null) {
                filterTree1Root2.addTreeNode(tNode);
            }
        }
        for (DataPackageProcedurePojo procedure : procedures) {
            TreeNode pNode = new TreeNode();
            pNode.setName(procedure.getName());
            pNode.setLabel(procedure.getName());
            pNode.setId(procedure.getId());
            pNode.setType("procedure");
            pNode.setLoad(false);
            pNode.setValue(procedure.getId());
            pNode.setImage("/images/report/dataPackageTable.bmp");
            Map procedureMap = procedure.toMap();
            // The data source id is added to the node data, so each procedure must have a data
            // source.
            procedureMap.put("dataSourceId", procedure.getDataSource().getId());
            pNode.setData(procedureMap);
            root.addTreeNode(pNode);

            if (filterTree1Root != null) {
                filterTree1Root.addTreeNode(pNode);
            }
            if (filterTree1Root2 != null) {
                filterTree1Root2.addTreeNode(pNode);
            }
        }
        for (DataPackageQueryPojo query : querys) {
            TreeNode pNode = new TreeNode();
            pNode.setName(query.getName());
            pNode.setLabel(query.getName());
            pNode.setValue(query.getId());
            pNode.setId(query.getId());
            pNode.setType("query");
            pNode.setLoad(false);
            pNode.setImage("/images/report/dataPackageTable.bmp");
            Map queryMap = query.toMap();
            // The query's data map is tagged with type "table" while the node's own type stays
            // "query".
            queryMap.put("type", "table");
            queryMap.put("dataSourceId", query.getDataSource().getId());
            pNode.setData(queryMap);
            root.addTreeNode(pNode);
            if (filterTree1Root != null) {
                filterTree1Root.addTreeNode(pNode);
            }
            if (filterTree1Root2 != null) {
                filterTree1Root2.addTreeNode(pNode);
            }
        }
        // Cubes are added only under the "tree1" root, never under the filter trees.
        List<DataPackageCubePojo> cubes = dataPackageService.getAllCubes(dataPackageId);
        for (DataPackageCubePojo dataPackageCubePojo : cubes) {
            // 立方体
            TreeNode tNode = new TreeNode();
            tNode.setName(dataPackageCubePojo.getName());
            tNode.setLabel(dataPackageCubePojo.getName());
            tNode.setValue(dataPackageCubePojo.getId());
            // The cube node is marked non-leaf because dimension and measure nodes are attached
            // beneath it.
            tNode.setLeaf(false);
            tNode.setType("cube");
            tNode.setId(dataPackageCubePojo.getId());
            tNode.setImage("/images/report/cube.gif");
            root.addTreeNode(tNode);

            List<Dimension> dimensions = cubeService.getDimensions(dataPackageCubePojo);
            // 维度
            for (int i = 0; i < dimensions.size(); i++) {
                Dimension dimension = dimensions.get(i);
                TreeNode dNode = new TreeNode();
                dNode.setName(dimension.getName());
                dNode.setLabel(dimension.getName());
                // The dimension id combines the cube id and the dimension code. For example, cube
                // "c1" with code "d1" gives "cube_c1_dimension_d1". The parentValue is the cube
                // node's id, which is the raw cube id.
                dNode.setId("cube_" + dataPackageCubePojo.getId() + "_" + "dimension_"
                        + dimension.getCode());
                dNode.setType("dimension");
                dNode.setParentValue(tNode.getId());
                dNode.setImage("/images/report/dimension.gif");
                Map dimensionMap = dimension.toBasicDataTypeMap();
                // The data map is tagged with the node type, the owning cube id and level 0, so a
                // handler can tell which cube a selected dimension belongs to.
                dimensionMap.put("nodeType", "dimension");
                dimensionMap.put("cubeId", dataPackageCubePojo.getId());
                dimensionMap.put("level", 0);
                dNode.setData(dimensionMap);
                tNode.addTreeNode(dNode);
            }
            // 度量
            TreeNode mNode = new TreeNode();
            mNode.setName("度量");
            mNode.setLabel("度量");
            // Each cube's measure group id includes the cube id, so ids do not repeat across
            // cubes and the measures' parentValue tells cubes apart.
            mNode.setId("cube_" + dataPackageCubePojo.getId() + "_" + "measurement");
            mNode.setType("measurementNode");
            mNode.setParentValue(tNode.getId());
            mNode.setImage("/images/report/measure.gif");
            tNode.addTreeNode(mNode);
            List<Measurement> measureMents = cubeService.getMeasurements(dataPackageCubePojo);
            for (int i = 0; i < measureMents.size(); i++) {
                Measurement measurement = measureMents.get(i);
                TreeNode dNode = new TreeNode();
                dNode.setName(measurement.getName());
                dNode.setLabel(measurement.getName());
                // Measurement ids come from UUID.generate on each call, so they differ every time
                // the tree is built. Each measurement's parentValue is the group id, for example
                // "cube_c1_measurement".
                dNode.setId("measurement_" + UUID.generate());
                dNode.setType("measurement");
                dNode.setParentValue(mNode.getId());
                // Measurements are the only nodes here explicitly marked as leaves.
                dNode.setLeaf(true);
                Map measurementMap = measurement.toBasicDataTypeMap();
                dNode.setData(measurementMap);
                dNode.setImage("/images/report/measurement.gif");
                mNode.addTreeNode(dNode);
            }
        }
    }
}
