<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.BuildingAction" method="doInitMaintain">
  <ui:text id="name" field="name" title="名称"/>
  <ui:text id="minx" field="minx" title="最小经度"/>
  <ui:text id="maxx" field="maxx" title="最大经度"/>
  <ui:text id="miny" field="miny" title="最小纬度"/>
  <ui:text id="maxy" field="maxy" title="最大纬度"/>
  <ui:text id="zoom" field="zoom" title="显示级别"/>
  <ui:text id="x" field="x" title="标注经度"/>
  <ui:text id="y" field="y" title="标注纬度"/>
  <ui:text id="showimage" field="showimage" title="图片"/>
  <ui:text id="color" field="color" title="颜色"/>
</ui:page>
</html>
