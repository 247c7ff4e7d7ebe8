<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.common.action.ReportFolderAction">
  <ui:dataTree id="tree1" labelField="name" valueField="id" parentField="parentId" rootLabel="报表"/>
  <ui:dataTable id="Table1">
    <ui:pageTool loadDataCommand="getChildren"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="nameString" caption="名称"/>
    <ui:column field="type" caption="类型"/>
    <ui:column field="lastModifiedTime" caption="修改时间"/>
    <ui:column field="operate" caption="操作"/>
  </ui:dataTable>
</ui:page>
</html>
