<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.PositionAction" method="doInitMaintain">
  <ui:text id="Text_super" title="所属机构"/>
  <ui:text id="positionid" field="positionid" title="岗位编号"/>
  <ui:text id="positionCode" field="positionCode" title="岗位代码"/>
  <ui:text id="positionName" field="positionName" title="岗位名称"/>
  <ui:text id="status" field="status" title="状态"/>
  <ui:text id="delFlag" field="delFlag" value="n" visible="false"/>
</ui:page>
</html>
