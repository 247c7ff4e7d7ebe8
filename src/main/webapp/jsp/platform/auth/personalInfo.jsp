<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.auth.action.AuthAction" method="doInitPersonalInfo">
  <ui:text id="Text_staffCode" field="staffCode" title="工号" readOnly="true"/>
  <ui:text id="Text_staffName" field="staffName" title="姓名" readOnly="true"/>
  <ui:text id="Text_userName" field="userName" title="用户名" readOnly="true"/>
  <ui:text id="Text_unitName" field="unit.unitName" title="部门" readOnly="true"/>
</ui:page>
</html>
