<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.BuildingAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="minx" caption="最小经度"/>
    <ui:column field="maxx" caption="最大经度"/>
    <ui:column field="miny" caption="最小纬度"/>
    <ui:column field="maxy" caption="最大纬度"/>
    <ui:column field="zoom" caption="显示级别"/>
    <ui:column field="x" caption="标注经度"/>
    <ui:column field="y" caption="标注纬度"/>
    <ui:column field="showimage" caption="图片"/>
    <ui:column field="color" caption="颜色"/>
  </ui:dataTable>
</ui:page>
</html>
