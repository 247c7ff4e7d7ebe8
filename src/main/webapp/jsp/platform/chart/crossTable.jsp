<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page>
  <ui:crossTable id="CrossTable_head" columnCaption="月份" rowCaption="地区" measurementCaption="销售额"/>
</ui:page>
</html>
