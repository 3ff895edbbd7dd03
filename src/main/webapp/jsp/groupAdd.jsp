<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="groupAdd.title"/></title></head>
<body>
<h2><bean:message key="groupAdd.title"/></h2>
<html:errors/>
<html:form action="/groupAddDo" target="_top">
<input type="hidden" name="domainid" value="<bean:write name="domainid"/>">
<input type="hidden" name="upperid" value="<bean:write name="upperid"/>">
<table>
<tr><td><bean:message key="groupAdd.domain"/></td><td><bean:write name="domain"/></td></tr>
<tr><td><bean:message key="groupAdd.upper"/></td><td><bean:write name="upper"/></td></tr>
<tr><td><bean:message key="groupAdd.groupname"/></td><td><html:text property="groupname"/></td></tr>
<tr><td><bean:message key="groupAdd.groupdesc"/></td><td><html:text property="groupdesc"/></td></tr>
<tr><td><bean:message key="userAdd.fcode"/></td><td><html:text property="fcode"/></td></tr>
</table>
<button type="submit" name="command" value="regist"><bean:message key="button.regist"/></button>
<button type="submit" name="command" value="next"><bean:message key="button.next"/></button>
<html:cancel><bean:message key="button.cancel"/></html:cancel>
</html:form>
</body>
</html:html>
