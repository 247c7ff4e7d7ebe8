<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitRolePermissionInit">
  <ui:dataTable id="Grid_roleList">
    <ui:column field="positionid" caption="岗位" visible="false"/>
    <ui:column field="roleId" caption="角色" visible="false"/>
    <ui:column field="roleName" caption="角色名称"/>
    <ui:column field="positionName" caption="岗位名称"/>
  </ui:dataTable>
</ui:page>
</html>
