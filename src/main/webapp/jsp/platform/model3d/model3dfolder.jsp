<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.model3d.action.Model3dfolderAction">
  <ui:dataTree id="DataTree_tree" labelField="name" parentField="parentid" valueField="id"/>
</ui:page>
</html>
