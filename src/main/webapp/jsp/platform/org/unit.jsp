<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.UnitAction">
  <ui:dataTree id="Tree_unit" labelField="unitName" valueField="unitid" parentField="superUnit.unitid" rootLabel="组织机构"/>
</ui:page>
</html>
