/*
 * Extends TreeList so that each visible row gives a DisplayOrganizationData with its chain of
 * parent groups. A domain that has a synchronization entry also gets a status comment. The
 * synchronization list is fetched once in the constructor and reused for every row. getOrg() sets
 * a flag that isAuthSync() reports for the row just read, so the two must be called in that order.
 */
package jp.co.zennolor.pcc.usermanager.web;

import java.util.ArrayList;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.zennolor.pcc.jbwa.usermanagement.AuthSyncData;
import jp.co.zennolor.pcc.jbwa.usermanagement.OrganizationData;
import jp.co.zennolor.pcc.jbwa.usermanagement.UserManagement;
import jp.co.zennolor.pcc.jbwa.web.TreeList;
import jp.co.zennolor.pcc.jbwa.web.TreeNode;
import jp.co.zennolor.pcc.usermanager.manager.GeneralDefinition;

/**
 * ツリーリストにグループ属性を追加したクラス。
 */
public class OrganizationTreeList extends TreeList {

	private UserManagement session;
	private Locale locale;
	private AuthSyncData[] authsyncs;
	private boolean isauthsync;
	
	public OrganizationTreeList(DefaultMutableTreeNode root, ArrayList opend, TreeNode icon, Object current, Locale locale, UserManagement session) throws Exception {
		super(root, opend, icon, current);
		this.locale = locale;
		this.session = session;
		// Fetched once per list and shared by all rows.
		this.authsyncs = session.getAuthSyncList();
	}

	/**
	 * 指定した行のグループ情報を返す。
	 * 
	 * @param line 指定位置
	 * @return グループ
	 */
	public DisplayOrganizationData getOrg(int line) {
		// Reset on every row so that isAuthSync() describes only this line.
		isauthsync = false;

		OrganizationData org = (OrganizationData) getObject(line);
		// The comment is set on the object stored in the tree itself, so it stays there for later
		// lists built on the same tree.
		org = setAuthsync(org);
		
		DisplayOrganizationData ret = new DisplayOrganizationData(session, org, locale); 
		ret.setUpperList(getUp(line));
		return ret;
	}

	/**
	 * 選択グループデータを返す
	 * @return コメント付きグループ
	 */
	public DisplayOrganizationData getCur() {
		return new DisplayOrganizationData(session, (OrganizationData) getCurrent(), locale);
	}
	
	/**
	 * 指定した行の上位データを返す。
	 * 
	 * @param line 指定位置
	 * @return 上位グループ
	 */
	private OrganizationData[] getUp(int line) {
		ArrayList upper = getUpper(line);
		OrganizationData[] ret = new OrganizationData[upper.size()];
		for (int i = 0; i < upper.size(); i++) {
			ret[i] = (OrganizationData) upper.get(i);
		}
		
		return ret;
	}

	private OrganizationData setAuthsync(OrganizationData domain) {
		for (int i = 0; i < authsyncs.length; i++) {
			// Names are matched without regard to case; the first match wins, and a group with no
			// match keeps its existing comment.
			if (authsyncs[i].getDomainName().equalsIgnoreCase(domain.getName())) {
				domain.setComment(getComment(authsyncs[i]));
				break;
			}
		}
		return domain;
	}

	private String getComment(AuthSyncData authsync) {
		// 同期中フラグ
		if (authsync.isSyncFlg()) {
			StringBuffer comment = new StringBuffer();
			comment.append(GeneralDefinition.getMessage(locale, "sync.get"));
			// For example 40 of 100 users gives "sync.get" text, 40, "sync.split" text, 100; a max
			// of 0 shows only the "sync.get" text.
			int max = authsync.getSyncUserMax();
			if (max > 0) {
				comment.append(authsync.getSyncUserCnt());
				comment.append(GeneralDefinition.getMessage(locale, "sync.split"));
				comment.append(max);
			}
			isauthsync = true;
			return comment.toString();
		} else if (authsync.getSyncCnt() == 0) {
			return GeneralDefinition.getMessage(locale, "sync.not");
		}
		return GeneralDefinition.getMessage(locale, "sync.idle");
	}

	public boolean isAuthSync() {
		return isauthsync;
	}
}
