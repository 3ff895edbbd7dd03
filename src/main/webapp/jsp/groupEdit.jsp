<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="groupEdit.title"/></title></head>
<body>
<h2><bean:message key="groupEdit.title"/></h2>
<html:errors/>
<html:form action="/groupEditDo" target="_top">
<input type="hidden" name="groupid" value="<bean:write name="group" property="accessID"/>">
<table>
<tr><td><bean:message key="groupAdd.domain"/></td><td><bean:write name="group" property="domain"/></td></tr>
<tr><td><bean:message key="groupAdd.upper"/></td><td><bean:write name="group" property="upper"/></td></tr>
<tr><td><bean:message key="groupAdd.groupname"/></td><td><input type="text" name="groupname" value="<bean:write name="group" property="groupname"/>"></td></tr>
<tr><td><bean:message key="groupAdd.groupdesc"/></td><td><input type="text" name="groupdesc" value="<bean:write name="group" property="groupdesc"/>"></td></tr>
<tr><td><bean:message key="userAdd.fcode"/></td><td><input type="text" name="fcode" value="<bean:write name="group" property="fcode"/>"></td></tr>
</table>
<html:submit><bean:message key="button.regist"/></html:submit>
</html:form>
<html:form action="/groupDeleteDo" target="_top">
<input type="hidden" name="groupid" value="<bean:write name="group" property="accessID"/>">
<html:submit><bean:message key="button.delete"/></html:submit>
</html:form>
</body>
</html:html>
