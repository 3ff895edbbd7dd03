<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="userImport.title"/></title></head>
<body>
<h2><bean:message key="userImport.title"/></h2>
<html:errors/>
<html:form action="/userImportDo" enctype="multipart/form-data" target="_top">
<%-- back from the import's errors, the group of the import (ImportFileForm keeps it) --%>
<logic:notEmpty name="groupid"><input type="hidden" name="groupid" value="<bean:write name="groupid"/>"></logic:notEmpty>
<logic:empty name="groupid"><html:hidden property="groupid"/></logic:empty>
<table>
<tr><td><bean:message key="userImport.group"/></td><td><bean:write name="groupname"/></td></tr>
<tr><td><bean:message key="userImport.userimport.file"/></td><td><html:file property="importfile"/>
<input type="hidden" name="fullpath"></td></tr>
<tr><td><bean:message key="userExport.code"/></td><td><input type="text" name="code" value="<bean:write name="code" property="code"/>"></td></tr>
<tr><td><bean:message key="userExport.splitter"/></td><td><input type="text" name="splitter" value=","></td></tr>
<tr><td><bean:message key="userImport.action"/></td><td>
<html:radio property="action" value="1"/><bean:message key="userImport.action.1"/>
<html:radio property="action" value="2"/><bean:message key="userImport.action.2"/>
<html:radio property="action" value="3"/><bean:message key="userImport.action.3"/></td></tr>
<% if (((jp.co.zennolor.pcc.usermanager.web.ApplicationBean) request.getAttribute("application")).exists("DDS")) { %>
<tr><td><bean:message key="userImport.boxmail"/></td><td><input type="hidden" name="REQ_PARAM_USER_MENU_FLAG" value="1">
<select name="REQ_PARAM_USER_BOX_MAIL_FLAG"><option value="1"><bean:message key="userImport.boxmail.1"/></option><option value="0"><bean:message key="userImport.boxmail.0"/></option></select></td></tr>
<% } %>
</table>
<html:submit onclick="this.form.fullpath.value = this.form.importfile.value"><bean:message key="button.regist"/></html:submit>
</html:form>
</body>
</html:html>
