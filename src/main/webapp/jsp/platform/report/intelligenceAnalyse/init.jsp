<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- IntelligenceAnalyseAction.iaPage: intelligent analysis over a data package, its models in tree1 and the filter trees; with a saved report (id) its HTML and the script of its controls --%>
<html>
<ui:page action="com.lorbevel.report.intelligenceAnalyse.action.IntelligenceAnalyseAction" method="doInit">
  <ui:select id="Text_dbName"/>
  <ui:dataTree id="tree1"/>
  <ui:dataTree id="FilterTree1"/>
  <ui:dataTree id="FilterTree2"/>
  <div id="content">${content}</div>
</ui:page>
<script type="text/javascript">${scripts}</script>
</html>
