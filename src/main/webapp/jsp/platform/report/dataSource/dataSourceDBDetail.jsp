<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:text id="name" field="name"/>
  <ui:text id="dsType" field="dsType"/>
  <ui:text id="serverHost" field="serverHost"/>
  <ui:text id="serverPort" field="serverPort"/>
  <ui:text id="dbName" field="dbName"/>
  <ui:text id="schema" field="schema"/>
  <ui:text id="username" field="username"/>
  <ui:text id="password" field="password"/>
</ui:page>
</html>
