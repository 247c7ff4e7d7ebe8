<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.gis.action.PlaceAction" method="doInitMaintain">
  <ui:text id="name" field="name" title="名称"/>
  <ui:text id="icon" field="icon" title="图标"/>
  <ui:text id="x" field="x" title="经度"/>
  <ui:text id="y" field="y" title="纬度"/>
  <ui:text id="zoom" field="zoom" title="显示级别"/>
  <ui:text id="color" field="color" title="颜色"/>
</ui:page>
</html>
