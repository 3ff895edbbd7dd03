<%@ include file="taglibs.jspf" %>
<html:html>
<head><title><bean:message key="domainAdd.title"/></title></head>
<body>
<h2><bean:message key="domainAdd.title"/></h2>
<html:errors/>
<html:form action="/domainAddDo" target="_top">
<table>
<tr><td><bean:message key="domainAdd.name"/></td><td>
<html:select property="name">
<logic:iterate id="d" name="domains" type="jp.co.zennolor.pcc.jbwa.usermanagement.DomainData">
<option><%= org.apache.struts.util.ResponseUtils.filter(d.getDomainName()) %></option>
</logic:iterate>
</html:select></td></tr>
<tr><td><bean:message key="userAdd.fcode"/></td><td><html:text property="fcode"/></td></tr>
</table>
<button type="submit" name="command" value="regist"><bean:message key="button.regist"/></button>
<button type="submit" name="command" value="next"><bean:message key="button.next"/></button>
</html:form>
</body>
</html:html>
