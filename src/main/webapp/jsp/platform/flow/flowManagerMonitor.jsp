<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.flow.action.FlowAction" method="doInitFlowManagerMonitor">
  <ui:dataTree id="DataTree_tree" labelField="name" valueField="id" parentField="parentId" rootLabel="流程目录" lazyLoading="false"/>
  <ui:dataTable id="DataTable_flowInstance">
    <ui:pageTool loadDataCommand="queryFlowInstance"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="流程实例"/>
    <ui:column field="dataId" caption="业务数据" visible="false"/>
    <ui:column field="startDate" caption="发起时间"/>
    <ui:column field="status" caption="状态" visible="false"/>
    <ui:column field="statusString" caption="状态"/>
    <ui:column field="op" caption="操作"/>
  </ui:dataTable>
</ui:page>
</html>
