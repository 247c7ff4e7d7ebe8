<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.model.action.ModelAction" method="doInitDetail">
  <ui:dataTree id="Models"/>
</ui:page>
</html>
