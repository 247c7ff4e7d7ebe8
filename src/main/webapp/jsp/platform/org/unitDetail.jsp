<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.org.action.UnitAction" method="doInitUnitDetail">
  <ui:text id="Text_super" title="上级机构"/>
  <ui:text id="unitCode" field="unitCode" title="机构代码"/>
  <ui:text id="unitName" field="unitName" title="机构名称"/>
  <ui:select id="Text_kind" field="kind" title="组织类型"/>
  <ui:text id="unitLevel" field="unitLevel" title="级别"/>
  <ui:text id="status" field="status" title="状态"/>
  <ui:text id="contactor" field="contactor" title="联系人"/>
  <ui:text id="telephone" field="telephone" title="电话"/>
  <ui:text id="email" field="email" title="电子邮件"/>
  <ui:text id="address" field="address" title="地址"/>
  <ui:text id="areaCode" field="areaCode" title="地区代码"/>
  <ui:text id="remark" field="remark" title="备注"/>
  <ui:text id="delFlag" field="delFlag" value="n" visible="false"/>
</ui:page>
</html>
