<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.cube.action.CubeDefinitionAction" method="doInitModel" beforeInitMethod="doBeforeInitModel">
  <div id="name">${cubeDefinition.name}</div>
  <textarea id="definition">${definition}</textarea>
  <ui:radio id="Radio_dataPackageId"/>
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
