<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:text id="name" field="name"/>
  <ui:text id="dsType" field="dsType" value="cube"/>
  <ui:text id="refPath" field="refPath"/>
</ui:page>
</html>
