<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.cube.action.CubeDefinitionAction">
  <ui:dataTable id="DataTable_list">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="name" caption="名称"/>
    <ui:column field="folderid" caption="文件夹"/>
    <ui:column field="createdId" caption="创建人"/>
    <ui:column field="createdTime" caption="创建时间"/>
  </ui:dataTable>
</ui:page>
</html>
