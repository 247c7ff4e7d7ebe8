<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.model.action.ModelAction" method="doInitWizzardPageImportModels">
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
