<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:text id="roleName" field="roleName" title="角色名称"/>
</ui:page>
</html>
