<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.report.cube.action.CdFolderAction">
  <ui:dataTree id="DataTree_tree" labelField="name" valueField="id" parentField="parentid" rootLabel="Cube" lazyLoading="false"/>
</ui:page>
</html>
