<%@ include file="../taglibs.jspf" %>
<html:html>
<head><title><bean:message key="userRoutingEdit.title"/></title></head>
<body>
<h2><bean:message key="userRoutingEdit.title"/></h2>
<html:form action="/userRoutingEditDo">
<button type="submit" name="action" value="ACTION_USER_ROUTING_CHECK"><bean:message key="button.regist"/></button>
<button type="submit" name="action" value="ACTION_USER_DISP"><bean:message key="button.cancel"/></button>
</html:form>
</body>
</html:html>
