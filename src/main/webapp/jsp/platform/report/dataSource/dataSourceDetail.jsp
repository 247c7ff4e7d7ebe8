<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:select id="dsType" field="dsType">
    <ui:selectItem caption="DB2" value="DB2"/>
    <ui:selectItem caption="MySQL" value="MySQL"/>
    <ui:selectItem caption="ORACLE" value="ORACLE"/>
    <ui:selectItem caption="SQLSERVER" value="SQLSERVER"/>
    <ui:selectItem caption="cube" value="cube"/>
  </ui:select>
</ui:page>
</html>
