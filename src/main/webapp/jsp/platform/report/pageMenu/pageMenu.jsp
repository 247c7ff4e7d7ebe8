<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.pageMenu.action.PageMenuAction">
  <ui:dataTree id="DataTree_tree" labelField="name" valueField="id" parentField="parentid" rootLabel="页面菜单"/>
</ui:page>
</html>
