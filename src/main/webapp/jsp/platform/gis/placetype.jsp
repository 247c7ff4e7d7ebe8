<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.PlacetypeAction">
  <ui:button id="Button_query" caption="查询" command="query"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
  </ui:dataTable>
</ui:page>
</html>
