<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitUpdate">
  <ui:text id="Text_id" title="角色编号"/>
  <ui:text id="Text_roleName" title="角色名称"/>
</ui:page>
</html>
