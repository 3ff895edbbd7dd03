/*
 * String keys shared by the user-manager Struts actions: action names, request parameter and
 * attribute names, and session attribute names. Every constant's value equals its own identifier,
 * except REQ_PARAM_ACTION, whose value is the form field name "action". The Do actions read that
 * field, pass its value to DdsActionAgent, and then look up a forward by the same string. Changing
 * a value here therefore also changes which forward name must be configured in the Struts mapping.
 */
package jp.co.zennolor.pcc.usermanager.dds;

public class DdsDefine {

	/**
	 * Action names: the Do actions send these to DdsActionAgent and also use them as ActionMapping
	 * forward names.
	 */
	public static final String ACTION_USER_ROUTING_CHECK = "ACTION_USER_ROUTING_CHECK";
	public static final String ACTION_USER_DISP = "ACTION_USER_DISP";
	public static final String ACTION_USER_NEW = "ACTION_USER_NEW";
	public static final String ACTION_COMMUNICATION_USER_ROUTING_EDIT = "ACTION_COMMUNICATION_USER_ROUTING_EDIT";
	public static final String ACTION_USER_REGIST_NEW = "ACTION_USER_REGIST_NEW";
	public static final String ACTION_USER_EDIT = "ACTION_USER_EDIT";
	public static final String ACTION_USER_REGIST = "ACTION_USER_REGIST";
	public static final String ACTION_USER_IMPORT_MENU_SELECT_DISP = "ACTION_USER_IMPORT_MENU_SELECT_DISP";
	public static final String ACTION_USER_EDIT_PERSONAL = "ACTION_USER_EDIT_PERSONAL";
	public static final String ACTION_USER_REGIST_PERSONAL = "ACTION_USER_REGIST_PERSONAL";

	public static final String REQ_PARAM_ACTION = "action";
	public static final String REQ_PARAM_USER_BOX_MAIL_FLAG = "REQ_PARAM_USER_BOX_MAIL_FLAG";
	public static final String REQ_ATTR_EXCEPTION = "REQ_ATTR_EXCEPTION";
	public static final String REQ_PARAM_USER_MENU_FLAG = "REQ_PARAM_USER_MENU_FLAG";

	/**
	 * Session attribute keys; any reader that still uses an old key string stops finding the value
	 * once that value is renamed.
	 */
	public static final String SESSION_ATTR_EDIT_USER = "SESSION_ATTR_EDIT_USER";
	public static final String SESSION_ATTR_EDIT_USER_PERSONAL = "SESSION_ATTR_EDIT_USER_PERSONAL";
	public static final String SESSION_ATTR_USER_ROUTING_JOB = "SESSION_ATTR_USER_ROUTING_JOB";
	public static final String SESSION_ATTR_USER_EDIT_MENU = "SESSION_ATTR_USER_EDIT_MENU";
	public static final String SESSION_ATTR_USER_ROUTING_REGIST_ACTION = "SESSION_ATTR_USER_ROUTING_REGIST_ACTION";
	public static final String SESSION_ATTR_USER_ROUTING_BACK_ACTION = "SESSION_ATTR_USER_ROUTING_BACK_ACTION";
	public static final String SESSION_ATTR_ROUTING_EDIT_TYPE = "SESSION_ATTR_ROUTING_EDIT_TYPE";
	public static final String SESSION_ATTR_EDIT_USER_ID = "SESSION_ATTR_EDIT_USER_ID";
	public static final String SESSION_ATTR_EDIT_USER_BOX_NAME = "SESSION_ATTR_EDIT_USER_BOX_NAME";
	public static final String SESSION_ATTR_ROUTING_ADDRESS_TAG_INFO = "SESSION_ATTR_ROUTING_ADDRESS_TAG_INFO";
	public static final String SESSION_ATTR_EDIT_ROUTING_JOB = "SESSION_ATTR_EDIT_ROUTING_JOB";
}
