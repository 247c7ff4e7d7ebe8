<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.RoleAction" method="doInitRoleStaffs">
  <ui:dataTable id="Table_staffs">
    <ui:pageTool/>
    <ui:column field="staffid" caption="主键" visible="false"/>
    <ui:column field="userName" caption="登录名"/>
    <ui:column field="staffName" caption="姓名"/>
    <ui:column field="unitName" caption="所在机构"/>
  </ui:dataTable>
</ui:page>
</html>
