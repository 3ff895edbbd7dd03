<%@ include file="../taglibs.jspf" %>
<html:html>
<head><title><bean:message key="userImportStatus.title"/></title></head>
<body>
<h2><bean:message key="userImportStatus.title"/></h2>
<html:form action="/userImportDo" target="_top">
<input type="hidden" name="action" value="doImportWithDdsMenu">
<html:submit><bean:message key="button.regist"/></html:submit>
</html:form>
<html:form action="/userImportStatusDo">
<input type="hidden" name="action" value="ACTION_USER_IMPORT_MENU_SELECT_DISP">
<html:submit><bean:message key="button.refresh"/></html:submit>
</html:form>
</body>
</html:html>
