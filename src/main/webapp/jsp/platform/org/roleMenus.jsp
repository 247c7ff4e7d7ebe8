<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitRoleMenus">
  <ui:dataTree id="DataTree_menus" labelField="menuName" valueField="menuCode" parentField="parentCode" useCheckBox="true" commitNodeData="true" commitNodes="true" rootLabel="菜单"/>
</ui:page>
</html>
