<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="userExport.title"/></title></head>
<body>
<h2><bean:message key="userExport.title"/></h2>
<html:form action="/userExportDo">
<input type="hidden" name="groupid" value="<bean:write name="groupid" ignore="true"/>">
<input type="hidden" name="userall" value="<bean:write name="userall" ignore="true"/>">
<table>
<tr><td><bean:message key="userImport.group"/></td><td><bean:write name="groupname"/></td></tr>
<tr><td><bean:message key="userExport.filetype"/></td><td>
<html:radio property="filetype" value="csv"/>CSV <html:radio property="filetype" value="xml"/>XML</td></tr>
<tr><td><bean:message key="userExport.code"/></td><td><input type="text" name="code" value="<bean:write name="code" property="code"/>"></td></tr>
<tr><td><bean:message key="userExport.splitter"/></td><td><input type="text" name="splitter" value=","></td></tr>
</table>
<html:submit><bean:message key="button.export"/></html:submit>
</html:form>
</body>
</html:html>
