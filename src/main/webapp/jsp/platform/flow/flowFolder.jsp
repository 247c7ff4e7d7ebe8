<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.flow.action.FlowFolderAction">
  <ui:dataTree id="DataTree_tree" labelField="name" valueField="id" parentField="parentId" rootLabel="流程目录" lazyLoading="false"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="目录名称"/>
    <ui:column field="parentId" caption="上级目录" visible="false"/>
  </ui:dataTable>
  <ui:dataTable id="DataTable_flowDefinition">
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="流程名称"/>
    <ui:column field="code" caption="流程编码"/>
    <ui:column field="status" caption="状态"/>
    <ui:column field="folderId" caption="流程目录" visible="false"/>
  </ui:dataTable>
</ui:page>
</html>
