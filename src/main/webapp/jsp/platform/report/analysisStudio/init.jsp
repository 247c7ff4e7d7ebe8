<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- BuildAnalysisAction.init: a new analysis over the data package dataPackageId, its cubes with their dimensions and measurements in tree1 --%>
<html>
<ui:page action="com.lorbevel.report.analysisStudio.action.BuildAnalysisAction" method="doInit">
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
