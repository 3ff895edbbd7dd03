/*
 * Keeps one user's state for browsing the organization tree: the selected group, the set of
 * expanded groups and a cached tree of every group below a top group. Callers change the expanded
 * set through change() and setCurrent(), then call getTree(). getTree() builds the tree once
 * through the UserManagement session and wraps it with the current expansion state. clearTree()
 * drops the cached tree so the next getTree() fetches it again, while the expanded set is kept.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.ArrayList;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagementException;
import jp.co.zennolor.pcc.jbwa.web.TreeNode;

/**
 * 組織ツリーをブラウザ表示するためのデータリストを作成する。
 */
public class OrganizationListBean {

	private UserManagement session;

	/**
	 * Expanded groups; change() adds and removes entries using new OrganizationData objects that
	 * carry only an access ID.
	 */
	private ArrayList opend = new ArrayList();

	private Locale locale;

	private String topid;

	private OrganizationData current;

	/**
	 * Shared icon paths passed to every OrganizationTreeList this bean creates.
	 */
	private static final TreeNode TREEICON = new TreeNode(
			"img/com/icon_minus_1.gif", "img/com/icon_minus_2.gif",
			"img/com/icon_plus_1.gif", "img/com/icon_plus_2.gif",
			"img/com/icon_group.gif", "img/com/icon_line_vertical.gif",
			"img/com/icon_line_cross.gif", "img/com/icon_line_corner.gif",
			"img/com/icon_blank.gif", "img/com/icon_domain.gif", "img/com/icon_group.gif");

	/**
	 * Cached group tree; null means the next getTree() rebuilds it.
	 */
	private DefaultMutableTreeNode toptree;

	/**
	 * Cached domain display, reset every time setCurrent runs.
	 */
	private DisplayOrganizationData domain;

	/**
	 * 指定グループを先頭にしたリストを作成する。
	 * 
	 * @param topid
	 *            取得初期グループID
	 * @throws Exception
	 */
	public OrganizationListBean(UserManagement session, Locale locale, String topid) throws Exception {

		this.session = session;
		this.topid = topid;
		this.locale = locale;

		// With no top ID, "OLOCAL" is selected at first, but topid stays null so the tree still
		// lists every top-level domain.
		if (topid != null && topid.length() != 0) {
			current = session.getOrganization(topid);
		} else {
			current = session.getOrganization("OLOCAL");
		}
	}

	/**
	 * 初期状態の先頭IDが一番上位のリストを作成する。
	 * 
	 */
	public OrganizationListBean(UserManagement session, Locale locale) throws Exception {
		this(session, locale, null);
	}
	
	/**
	 * ツリーの開閉状態を変更する。
	 * 
	 * @param plus
	 *            開く先ID
	 * @param minus
	 *            閉じる先ID
	 * @throws Exception
	 */
	public void change(String plus, String minus) throws Exception {
		// Both empty asks for a full refresh: the cached tree is dropped and the expanded set is
		// kept.
		if ((plus == null || plus.equals("")) && (minus == null || minus.equals(""))) {
			clearTree();
			return;
		}

		if (plus != null && !plus.equals("")) {
			OrganizationData openo = new OrganizationData();
			openo.setAccessID(plus);
			if (!opend.contains(openo)) {
				opend.add(openo);
			}
		} else if (!minus.equals("")) {
			OrganizationData closeo = new OrganizationData();
			closeo.setAccessID(minus);
			opend.remove(closeo);
		}
	}

	/**
	 * 選択グループを設定する。
	 * 
	 * @param groupid
	 *            選択グループID
	 * @throws Exception
	 */
	public void setCurrent(String groupid) throws Exception {
		domain = null;
		if (groupid != null && groupid.length() != 0) {
			try {
				current = session.getOrganization(groupid);
				
			} catch (UserManagementException e) {
				// 選択グループが無かった場合はエラーとせず、ルートに戻す。
				if (e.getErrCode() != -1000015) {
					throw e;
				}
				current = session.getOrganization("OLOCAL");
				
				clearTree();
			}
			
			// Expands every group above the selected one so the selection is visible in the next
			// getTree().
			openCurrent();
		} else {
			// An empty group ID clears the selection, and getDomain() then works from a null
			// current group.
			current = null;
		}
	}

	/**
	 * 選択グループまでの木構造を開く。
	 * 
	 * @throws Exception
	 */
	private void openCurrent() throws Exception {
		// Each ancestor is added only once, so repeated selections do not duplicate entries.
		OrganizationData[] upper = session.getOrganizationUpperList(current.getAccessID());
		for (int i = 0; i < upper.length; i++) {
			if (!opend.contains(upper[i])) {
				opend.add(upper[i]);
			}
		}
	}

	/**
	 * 選択中のグループを返す。
	 * 
	 * @return 選択中のグループ
	 */
	public OrganizationData getCurrent() {
		return current;
	}

	/**
	 * グループのトップIDを返す。
	 * 
	 * @return グループのトップID
	 */
	public String getTopId() {
		return topid;
	}

	/**
	 * 現在表示中のドメイン部分の情報を返す
	 * 
	 * @return ドメイン情報
	 * @throws Exception
	 */
	public DisplayOrganizationData getDomain() throws Exception {
		if (domain == null) {
			// Built on first use from the top of the current group's hierarchy and kept until the
			// next setCurrent.
			domain = new DisplayOrganizationData(session, DisplayUserData.getTop(session, current), locale);
		}
		return domain;
	}

	/**
	 * ツリーをクリアする。新しくツリーを再構築 させる。
	 * 
	 */
	public void clearTree() {
		toptree = null;
	}

	/**
	 * 現在の状態で開かれているツリーのリストを表示する。 事前にopenCurrent()で選択先までをツリー上に開いておく必要がある。
	 * 
	 * @return グループリスト
	 * @throws Exception
	 */
	public OrganizationTreeList getTree() throws Exception {
		if (toptree == null) {
			toptree = getGroupTree();
		}

		// A new list is made on each call, so it reflects the current expansion and selection
		// while reusing the cached tree.
		OrganizationTreeList treelist = new OrganizationTreeList(toptree, opend,
				TREEICON, current, locale, session);
		return treelist;
	}

	/**
	 * ツリーの全てをデフォルトで展開する。
	 * @return ツリーの全て
	 * @throws Exception
	 */
	private DefaultMutableTreeNode getGroupTree() throws Exception {
		// The root node holds no data; its children are either the top group or all top-level
		// domains.
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode();

		if (topid != null && topid.length() != 0) {
			tree.add(getGroupTree(session.getOrganization(topid)));

		} else {
			// For example, domains returned as "A", "OLOCAL", "B" are ordered "OLOCAL", "A", "B":
			// OLOCAL moves to the front and the others keep their order.
			OrganizationData child[] = session.getOrganizationList(null, 0, -1, 100100);
			
			ArrayList domainlist = new ArrayList();
			for (int i = 0; i < child.length; i++) {
				if ("OLOCAL".equals(child[i].getAccessID())) {
					domainlist.add(0, child[i]);
				} else {
					domainlist.add(child[i]);
				}
			}
			for (int i = 0; i < domainlist.size(); i++) {
				tree.add(getGroupTree((OrganizationData) domainlist.get(i)));
			}
		}
		return tree;
	}

	/**
	 * 指定されたグループの下位の構造ツリーを表示する。
	 * @param group 指定ID
	 * @throws Exception
	 */
	private DefaultMutableTreeNode getGroupTree(OrganizationData group) throws Exception {
		// Recurses depth first with one getOrganizationList call per group, so the whole hierarchy
		// is fetched when the tree is built.
		DefaultMutableTreeNode tree = new DefaultMutableTreeNode(group);
		
		OrganizationData[] child = session.getOrganizationList(group.getAccessID(), 0, -1, 100100);
		for (int i = 0; i < child.length; i++) {
			tree.add(getGroupTree(child[i]));
		}
		
		return tree;
	}
}
