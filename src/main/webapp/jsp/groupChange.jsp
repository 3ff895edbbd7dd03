<%@ include file="taglibs.jspf" %>
<%@ page import="org.apache.struts.util.ResponseUtils,jp.co.zennolor.pcc.usermanager.web.OrganizationTreeList" %>
<% OrganizationTreeList tree = (OrganizationTreeList) request.getAttribute("tree"); %>
<html:html>
<head><title><bean:message key="groupChange.title"/></title></head>
<body>
<h2><bean:message key="groupChange.title"/></h2>
<table>
<% for (int row = 0; row < tree.size(); row++) {
	String id = tree.getOrg(row).getAccessID(); %>
<tr><td><% for (int col = 0; col < tree.colSize(row); col++) {
	String img = request.getContextPath() + "/" + tree.getValue(row, col);
	if (tree.isPlus(row, col)) { %><a href="groupChange.do?plus=<%= id %>"><img src="<%= img %>" alt="+"></a><%
	} else if (tree.isMinus(row, col)) { %><a href="groupChange.do?minus=<%= id %>"><img src="<%= img %>" alt="-"></a><%
	} else { %><img src="<%= img %>" alt=""><% }
} %>
<a href="groupChange.do?groupid=<%= id %>"><%= tree.isCurrent(row) ? "<b>" : "" %><%= ResponseUtils.filter(tree.getOrg(row).getGroupname()) %><%= tree.isCurrent(row) ? "</b>" : "" %></a></td></tr>
<% } %>
</table>
<html:form action="/groupChangeDo" target="_top">
<html:hidden property="groupid"/>
<html:checkbox property="over" value="true"/> <bean:message key="groupChange.over"/>
<button type="submit" name="command" value="change"><bean:message key="button.regist"/></button>
<button type="submit" name="command" value="cancel"><bean:message key="button.cancel"/></button>
</html:form>
</body>
</html:html>
