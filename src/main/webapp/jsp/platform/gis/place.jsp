<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.PlaceAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="icon" caption="图标"/>
    <ui:column field="x" caption="经度"/>
    <ui:column field="y" caption="纬度"/>
    <ui:column field="zoom" caption="显示级别"/>
    <ui:column field="color" caption="颜色"/>
  </ui:dataTable>
</ui:page>
</html>
