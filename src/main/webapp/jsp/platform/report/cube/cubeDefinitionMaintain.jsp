<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.cube.action.CubeDefinitionAction" method="doInitMaintain">
  <ui:text id="name" field="name"/>
  <ui:text id="folderid" field="folderid"/>
</ui:page>
</html>
