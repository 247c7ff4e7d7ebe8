<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.basic.action.CodeInfoAction" method="doInitMainPageStyle">
  <ui:text id="Text_color" title="页面背景色"/>
  <ui:text id="Text_mainPageDefinition" visible="false"/>
  <ui:dataTable id="DataTable_list">
    <ui:pageTool/>
    <ui:column field="codeinfoky" visible="false"/>
    <ui:column field="codeinfoCode" caption="风格"/>
    <ui:column field="codeinfoValue" caption="页面"/>
    <ui:column field="codeinfoDesc" caption="说明"/>
  </ui:dataTable>
</ui:page>
</html>
