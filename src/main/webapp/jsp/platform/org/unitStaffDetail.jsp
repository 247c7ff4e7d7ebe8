<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.UnitAction" method="doInitStaffDetail">
  <ui:text id="staffid" field="staffid" title="人员编号"/>
  <ui:text id="userName" field="userName" title="登录名"/>
  <ui:text id="staffName" field="staffName" title="姓名"/>
  <ui:text id="staffCode" field="staffCode" title="工号"/>
  <ui:text id="hrId" field="hrId" title="人事编号"/>
  <ui:text id="notesId" field="notesId" title="Notes编号"/>
</ui:page>
</html>
