<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.menu.action.MenuAction" method="doInitStaffMenus">
  <ui:dataTree id="DataTree_menus" labelField="menuName" valueField="menuCode" parentField="parentCode" rootLabel="菜单" lazyLoading="false"/>
</ui:page>
</html>
