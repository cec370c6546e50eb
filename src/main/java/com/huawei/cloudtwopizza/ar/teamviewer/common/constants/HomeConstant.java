/*
 * Shared codes and key strings for the home screens, covering action-type codes, menu types and
 * data keys.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.constants;

public class HomeConstant {
    public static final int ADD_FRIEND = 291;

    public static final int TYPE_APPEAL = 0;
    public static final int TYPE_HELP = 1;
    /**
     * The action-type codes skip 2 to 10, so TYPE_HELP (1) and TYPE_DELETE_CONTACT (11) stay
     * distinct.
     */
    public static final int TYPE_DELETE_CONTACT = 11;
    public static final int TYPE_ACCEPT_REQUEST = 12;
    public static final int TYPE_REFUSR_REQUEST = 13;
    public static final int TYPE_GOTO_CONTACT_DETAIL = 14;
    public static final int TYPE_OPEN_ASSIST_DETAIL = 15;
    public static final int TYPE_OFFLINE_CONTACT_REMINDER = 16;

    public static final int ADD_TYPE = 1;
    public static final String DATA_CONTACT_KEY = "data_contact_key";
    /**
     * Holds the same string as DATA_CONTACT_KEY, so a value stored under either key is read back
     * by the other.
     */
    public static final String DATA_SEARCH_CONTACT_KEY = "data_contact_key";
    public static final String DATA_BIND_PUSH_ENTITY = "data_bind_push_entity";
    public static final String ACTION_TYPE_KEY = "action_type_key";
    public static final String ADD_FROM_SCAN = "add_from_scan";

    /**
     * These four keys are not final, so any code can reassign them at run time.
     */
    public static String ACTIVITY_SHARE_URL = "activity_share_url";
    public static String ACTIVITY_SHARE_DETAIL = "activity_share_detail";
    public static String ACTIVITY_URL = "activity_url";
    public static String ACTIVITY_ID = "activity_id";

    // 选项菜单类型
    public static final int MENU_TYPE_SCANNER = 1;
    public static final int MENU_TYPE_ADD_CONTACT = 2;
    public static final int MENU_TYPE_QRCODE = 3;
}
