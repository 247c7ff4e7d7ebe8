<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.model3d.action.Model3dAction" method="doInitMaintain">
  <ui:text id="name" field="name" title="名称"/>
  <ui:text id="description" field="description" title="描述"/>
  <ui:text id="mdef" title="模型文件"/>
</ui:page>
</html>
