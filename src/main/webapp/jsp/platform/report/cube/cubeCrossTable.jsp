<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.cube.action.CubeAction" method="doInitCrossTable">
  <ui:crossTable id="CrossTable_cube"/>
</ui:page>
</html>
