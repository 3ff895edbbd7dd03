<%@ include file="taglibs.jspf" %>
<%@ page import="org.apache.struts.util.ResponseUtils,jp.co.zennolor.pcc.jbwa.web.Page,jp.co.zennolor.pcc.usermanager.web.OrganizationTreeList" %>
<% OrganizationTreeList tree = (OrganizationTreeList) request.getAttribute("tree");
   Page userpage = (Page) request.getAttribute("userpage"); %>
<html:html>
<head><title><bean:message key="userList.title"/></title></head>
<body>
<h2><bean:message key="userList.title"/></h2>
<html:errors/>
<table>
<% for (int row = 0; row < tree.size(); row++) {
	String id = tree.getOrg(row).getAccessID(); %>
<tr><td><% for (int col = 0; col < tree.colSize(row); col++) {
	String img = request.getContextPath() + "/" + tree.getValue(row, col);
	if (tree.isPlus(row, col)) { %><a href="userList.do?plus=<%= id %>"><img src="<%= img %>" alt="+"></a><%
	} else if (tree.isMinus(row, col)) { %><a href="userList.do?minus=<%= id %>"><img src="<%= img %>" alt="-"></a><%
	} else { %><img src="<%= img %>" alt=""><% }
} %>
<a href="userList.do?groupid=<%= id %>&amp;page=1"><%= tree.isCurrent(row) ? "<b>" : "" %><%= ResponseUtils.filter(tree.getOrg(row).getGroupname()) %><%= tree.isCurrent(row) ? "</b>" : "" %></a></td></tr>
<% } %>
</table>
<html:form action="/userList">
<table>
<tr><th></th><th><bean:message key="userList.username"/></th><th><bean:message key="userList.fullname"/></th><th><bean:message key="userList.comment"/></th></tr>
<logic:iterate id="user" name="users" type="jp.co.zennolor.pcc.usermanager.web.SelectUserData">
<tr><td><input type="checkbox" name="useron" value="<bean:write name="user" property="accessID"/>"<%= user.getSelected() ? " checked" : "" %>><input type="hidden" name="useroff" value="<bean:write name="user" property="accessID"/>"></td>
<td><a href="userEdit.do?userid=<bean:write name="user" property="accessID"/>"><bean:write name="user" property="nameShort"/></a></td>
<td><bean:write name="user" property="fullnameShort"/></td><td><bean:write name="user" property="commentShort"/></td></tr>
</logic:iterate>
</table>
<p><bean:message key="userList.page" arg0="<%= String.valueOf(userpage.getCurrent()) %>" arg1="<%= String.valueOf(userpage.getMax()) %>" arg2="<%= String.valueOf(userpage.getCount()) %>"/>
<% if (userpage.getPrevious() != 0) { %><button type="submit" name="page" value="<%= userpage.getPrevious() %>"><bean:message key="userList.previous"/></button><% } %>
<% if (userpage.getNext() != 0) { %><button type="submit" name="page" value="<%= userpage.getNext() %>"><bean:message key="userList.nextpage"/></button><% } %></p>
<input type="submit" value="<bean:message key="button.delete"/>" formaction="userListDo.do" formtarget="_top">
<%-- the ticks go to the session (userselect) before the group change page moves the users --%>
<button type="button" onclick="fetch('userList.do', {method: 'POST', body: new URLSearchParams(new FormData(this.form))}).then(function () { top.location = 'mainFrame.do?view=groupChange'; });"><bean:message key="groupChange.title"/></button>
</html:form>
<p><html:link page="/mainFrame.do?view=userAdd" target="_top"><bean:message key="userList.add"/></html:link></p>
<%-- the chosen organization: a group under it, its edit page (and delete), its users' import and export; domains --%>
<% jp.co.zennolor.pcc.usermanager.web.DisplayOrganizationData group = tree.getCur();
   pageContext.setAttribute("domainname", group.getDomain()); %>
<p><a href="groupAdd.do?groupid=<%= group.getAccessID() %>"><bean:message key="groupAdd.title"/></a>
<a href="groupEdit.do?groupid=<%= group.getAccessID() %>"><bean:message key="groupEdit.title"/></a>
<a href="userImport.do?groupid=<%= group.getAccessID() %>"><bean:message key="userImport.title"/></a>
<a href="userExport.do?groupid=<%= group.getAccessID() %>"><bean:message key="userExport.title"/></a>
<html:link page="/mainFrame.do?view=domainAdd" target="_top"><bean:message key="domainAdd.title"/></html:link>
<% if (!"OLOCAL".equals(group.getDomainId())) { %><html:link page="/domainRefleshDo.do" paramId="domain" paramName="domainname" target="_top"><bean:message key="button.refresh"/></html:link><% } %></p>
</body>
</html:html>
