<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- BuildReportAction.doInitProperties: a report's properties (id); propertiesModify saves them --%>
<html>
<ui:page action="com.lorbevel.report.reportStudio.action.BuildReportAction" method="doInitProperties">
  <ui:tabBar id="TabBar1">
    <ui:tab id="Tab_detail" name="detail" caption="属性">
      <ui:text id="Text_id" field="id"/>
      <ui:text id="Text_name" field="name"/>
      <ui:text id="Text_createdTime" field="createdTime"/>
      <ui:text id="Text_lastModifiedTime" field="lastModifiedTime"/>
      <ui:text id="Text_definition" field="definition"/>
    </ui:tab>
    <ui:tab id="Tab_version" name="version" caption="版本"/>
  </ui:tabBar>
</ui:page>
</html>
