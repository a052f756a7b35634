/*
 * Gathers shared keys, file and directory names, fragment and tab tags, and the row limit for
 * Excel export; interface fields are implicitly public, static and final.
 */
package com.obteren.common;

public interface Constants  {

	static final String MOBILE_CONTACTS_NAME="_mobile_contacts";
	static final String LOCATION_CONTACTS_NAME = "_location_contacts";
	static final String EXPORT_FILE_NAME="tuoke.xls";
	static final String IMPORT_COUNTS_KEY = "_import_counts";
	static final String IMPORT_DEFAULT_COUNTS_KEY = "_import_default_counts";
	static final String DATA_DIR_PATH = "/tuoke/";

	static class FragmentTags {
		public static final String REGIST_TAG = "_fm_regist";
		public static final String LOGIN_TAG = "_fm_login";
		public static final String LOGCHOICE_TAG = "_fm_logchoice";
	}

	static class TabTags {
		public static final String HOME_TAG = "_tab_home";
		public static final int HOME_INDEX = 0;
		public static final String ADDR_TAG = "_tab_addr";
		public static final int ADDR_INDEX = 1;
		public static final String INFO_TAG = "_tab_info";
		public static final int INFO_INDEX = 2;
		
		public static final String DEFAULT_TAG = "_tab_default";
		/**
		 * The default tab index is 1, the address tab, though DEFAULT_TAG is a separate string.
		 */
		public static final int DEFAULT_INDEX = ADDR_INDEX;
		
		
	}
	/**
	 * AppUtils.exportPhonesToExcel starts a new column after each index that is a nonzero multiple
	 * of this.
	 */
	static final int MAX_ROWS_PER_SHEET=65530;
}
