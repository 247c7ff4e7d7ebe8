<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.model.action.DataSourceAction">
  <ui:text id="dataPackageName"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="数据源"/>
    <ui:column field="dsType" caption="类型"/>
  </ui:dataTable>
</ui:page>
</html>
