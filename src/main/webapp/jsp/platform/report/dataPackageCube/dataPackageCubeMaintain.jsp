<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.model.cube.action.DataPackageCubeAction" method="doInitMaintain">
  <ui:text id="name" field="name"/>
  <ui:text id="refPath" field="refPath"/>
  <ui:select id="Select_datapackageid" field="dataPackage.id"/>
</ui:page>
</html>
