<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction">
  <ui:dataTable id="Table_roleList">
    <ui:pageTool loadDataCommand="query"/>
    <ui:column field="id" caption="主键" visible="false"/>
    <ui:column field="roleName" caption="角色名称"/>
  </ui:dataTable>
</ui:page>
</html>
