<%@ include file="taglibs.jspf" %>
<%@ page import="org.apache.struts.util.ResponseUtils,jp.co.zennolor.pcc.usermanager.web.OrganizationTreeList" %>
<% OrganizationTreeList tree = (OrganizationTreeList) request.getAttribute("tree"); %>
<html:html>
<head><title><bean:message key="groupSelect.title"/></title></head>
<body>
<h2><bean:message key="groupSelect.title"/></h2>
<table>
<% for (int row = 0; row < tree.size(); row++) {
	String id = tree.getOrg(row).getAccessID(); %>
<tr><td><% for (int col = 0; col < tree.colSize(row); col++) {
	String img = request.getContextPath() + "/" + tree.getValue(row, col);
	if (tree.isPlus(row, col)) { %><a href="groupSelect.do?plus=<%= id %>&amp;top=<bean:write name="groupSelectForm" property="top"/>&amp;js=<bean:write name="js"/>"><img src="<%= img %>" alt="+"></a><%
	} else if (tree.isMinus(row, col)) { %><a href="groupSelect.do?minus=<%= id %>&amp;top=<bean:write name="groupSelectForm" property="top"/>&amp;js=<bean:write name="js"/>"><img src="<%= img %>" alt="-"></a><%
	} else { %><img src="<%= img %>" alt=""><% }
} %>
<a href="groupSelect.do?groupid=<%= id %>&amp;top=<bean:write name="groupSelectForm" property="top"/>&amp;js=<bean:write name="js"/>"><%= tree.isCurrent(row) ? "<b>" : "" %><%= ResponseUtils.filter(tree.getOrg(row).getGroupname()) %><%= tree.isCurrent(row) ? "</b>" : "" %></a></td></tr>
<% } %>
</table>
<button type="button" onclick="opener['<bean:write name="js"/>']('<bean:write name="groupSelectForm" property="groupid"/>'); window.close();"><bean:message key="button.select"/></button>
</body>
</html:html>
