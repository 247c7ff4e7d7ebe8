<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="org.apache.struts.util.ResponseUtils" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- BuildAnalysisAction: a saved analysis report (id) to change: its name, the cross view and its definition; the data package's cubes in tree1 --%>
<html>
<ui:page action="com.lorbevel.report.analysisStudio.action.BuildAnalysisAction" beforeInitMethod="beforeInitModify" method="doInitModify">
  <div id="name"><%= request.getAttribute("name") == null ? "" : ResponseUtils.filter((String) request.getAttribute("name")) %></div>
  <div id="analysisTable">${analysisTableHtml}</div>
  <textarea id="analysisJsonData"><%= request.getAttribute("analysisJsonData") == null ? "" : ResponseUtils.filter((String) request.getAttribute("analysisJsonData")) %></textarea>
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
