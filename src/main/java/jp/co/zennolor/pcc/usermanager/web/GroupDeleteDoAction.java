/*
 * Deletes the group named by the form's groupid together with its subtree of child organizations,
 * then forwards to "success". Three cases are handled. For "OLOCAL", non-admin users are deleted
 * along with every child organization. A group with a non-empty upper list is removed, and its
 * users are re-attached elsewhere. A group with no upper list is treated as a domain: its plug-in
 * data and organizations are removed, then the auth domain itself. When ApplicationBean reports
 * "DDS" or "OMAKASE", matching calls go to DdsActionAgent and QtcActionAgent. The form's groupid
 * is then reset to a group the code does not remove.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.mooc.dds.plug.DdsActionAgent;
import jp.co.zennolor.pcc.mooc.qtc.plug.QtcActionAgent;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class GroupDeleteDoAction extends Action {

	/*
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DynaValidatorForm dform = (DynaValidatorForm) form;
		String groupid = (String) dform.get("groupid");

		HttpSession session = request.getSession();
		// Every lookup and delete below goes through this session's UserManagement.
		UserManagement usersession = (UserManagement) session.getAttribute("usersession");
		
		// In this branch plug-in cleanup runs first, then users, then child organizations;
		// "OLOCAL" itself is never passed to deleteOrganization.
		if ("OLOCAL".equals(groupid) ) {
			if ( (new ApplicationBean()).exists("DDS") ) {
				Hashtable paramTable = new Hashtable();
				paramTable.put("groupId", groupid);
				DdsActionAgent.doFunc("doDeleteOrgUsers", paramTable, request, response);
			}
	
			// A null domain name makes allUserDel keep admin users and delete the rest. The
			// returned ids are only the deleted users, which is the list the OMAKASE call
			// receives.
			String[] accessIds = allUserDel(usersession, null);
			
			if ( (new ApplicationBean()).exists("OMAKASE") ) {
				Hashtable paramTable = new Hashtable();
				paramTable.put("accessIds", accessIds);
				QtcActionAgent.doFunc("_doDeleteUserList", paramTable, request, response);
			}
			// Each direct child goes to allDel, which deletes that child's own subtree before the
			// child.
			OrganizationData[] child = usersession.getOrganizationList("OLOCAL", 0, -1, 100100);
			for ( int i=0 ; i<child.length ; i++ ) {
				allDel(usersession,child[i].getAccessID());
			}
			dform.set("groupid", "OLOCAL");
		} else if ( groupid!=null && groupid.length()!=0 ) {
			// Index 0 of the upper list supplies the domain id for orphaned users, and the last
			// entry becomes the new selection. Example: upper = [D, A, B] re-attaches users to D
			// and selects B.
			OrganizationData[] upper = usersession.getOrganizationUpperList(groupid);
			if ( upper.length != 0 ) {
				String domainid = upper[0].getAccessID();
				dform.set("groupid", upper[upper.length-1].getAccessID());
				// Users are moved rather than deleted in this branch.
				allDelNotUser(usersession,groupid,domainid);
			} else {
				// An empty upper list sends the group down the domain path.
				OrganizationData delorg = usersession.getOrganization(groupid);
				if ( (new ApplicationBean()).exists("DDS") ) {
					String domainid = delorg.getAccessID();
					// Plug-in calls are skipped when the access id is null or empty.
					if ( (domainid!=null) && (domainid.length()>0) ) {
						Hashtable paramTable = new Hashtable();
						paramTable.put("groupIds", new String[]{domainid});
						DdsActionAgent.doFunc("doDeleteUserBoxGroup", paramTable, request, response);
				
						paramTable = new Hashtable();
						paramTable.put("groupId", domainid);
						DdsActionAgent.doFunc("doDeleteOrgUsers", paramTable, request, response);
					}
				}
				if ( (new ApplicationBean()).exists("OMAKASE") ) {
					String domainid = delorg.getAccessID();
					if ( (domainid!=null) && (domainid.length()>0) ) {
						Hashtable paramTable = new Hashtable();
						paramTable.put("groupId", domainid);
						QtcActionAgent.doFunc("doDeleteOrgUsers", paramTable, request, response);
					}
				}
				// The form is reset before the deletion starts, so it already points at "OLOCAL"
				// if a later step throws.
				dform.set("groupid", "OLOCAL");
				// The organization tree goes first; deleteAuthDomain is then called with the name,
				// not the access id.
				allDel(usersession, delorg.getAccessID());
				usersession.deleteAuthDomain(delorg.getName());
			}
		}

		ActionForward act = mapping.findForward("success");
		return act;
	}

	/**
	 * Post-order recursion: each node's children are deleted before the node itself, to the full
	 * depth of the tree. The DDS call passes null request and response, unlike the calls in
	 * execute.
	 */
	public void allDel ( UserManagement session , String accessid ) throws Exception {
		OrganizationData[] child = session.getOrganizationList(accessid, 0, -1, 100100);
		for ( int i=0 ; i<child.length ; i++ ) {
			allDel(session,child[i].getAccessID());
		}
		session.deleteOrganization(accessid, true);
		if ( (new ApplicationBean()).exists("DDS") ) {
			Hashtable paramTable = new Hashtable();
			paramTable.put("groupIds", new String[]{accessid});
			DdsActionAgent.doFunc("doDeleteUserBoxGroup", paramTable, null, null);
		}
	}

	/**
	 * Works like allDel but detaches users first. Each user loses the relation to accessid, and a
	 * user left with no organization is re-attached to domainid. Then the children are processed
	 * recursively and the node is deleted.
	 */
	public void allDelNotUser ( UserManagement session , String accessid , String domainid ) throws Exception {
		UserData[] users = session.getOrganizationUserList(accessid, 0, -1, 100000, false);
		for ( int i=0 ; i<users.length ; i++ ) {
			session.removeOrganizationRelate(users[i].getAccessID(), accessid);
            OrganizationData[] orgs = session.getUserOrganizationList(users[i].getAccessID(), 0, -1, 100100);
            // Only users whose organization list is now empty are re-attached; users still in
            // another group stay where they are.
            if ( orgs.length == 0 )
                session.addOrganizationRelate(users[i].getAccessID(), domainid);
		}
		OrganizationData[] child = session.getOrganizationList(accessid, 0, -1, 100100);
		for ( int i=0 ; i<child.length ; i++ ) {
			allDelNotUser(session, child[i].getAccessID(), domainid);
		}
		session.deleteOrganization(accessid, true);
		if ( (new ApplicationBean()).exists("DDS") ) {
			Hashtable paramTable = new Hashtable();
			paramTable.put("groupIds", new String[]{accessid});
			DdsActionAgent.doFunc("doDeleteUserBoxGroup", paramTable, null, null);
		}
	}

	/**
	 * With a null domainname, admin users are spared: if their first organization is not "OLOCAL",
	 * that relation is swapped for "OLOCAL". Every other user is deleted and their access id
	 * collected. With a non-null domainname every listed user is deleted. When nobody is deleted,
	 * the result is an empty array.
	 */
	public String[] allUserDel ( UserManagement session , String domainname ) throws Exception {
		UserData[] users = session.getUserList(domainname, 0, -1, 100000);
		Vector accessIdList = new Vector();
		for ( int i=0 ; i<users.length ; i++ ) {
			if ( domainname==null && users[i].getAdminFlag() ) {
				if ( domainname==null && users[i].getAdminFlag() ) {
					OrganizationData[] orgs = session.getUserOrganizationList(users[i].getAccessID() , 0, -1, 100100);
					// Only the first listed organization is checked and moved; an admin with no
					// organizations is left untouched.
					if ( orgs.length > 0 && !"OLOCAL".equals(orgs[0].getAccessID()) ) {
						session.removeOrganizationRelate(users[i].getAccessID(), orgs[0].getAccessID());
						session.addOrganizationRelate(users[i].getAccessID(), "OLOCAL");
					}
				}
			} else {
				session.deleteUser(users[i].getAccessID(), false);
				accessIdList.add(users[i].getAccessID());
			}
		}
		// toArray fills the pre-sized array, so the result length equals the number of deleted
		// users.
		String[] accessIds = new String[accessIdList.size()];
		return (String[])accessIdList.toArray(accessIds);
	}
}
