/*
 * Holds app-wide constants and shared mutable statics: identity and version defaults, base URLs,
 * external-storage paths, per-language channel tables, ad slot codes and extra keys. Non-final
 * fields are public state any class can overwrite, and readers see whatever value was set before
 * they read it. Derived fields are computed once at class initialization, so later changes to
 * their sources do not flow into them.
 */
package com.valvato;

import android.os.Environment;

public class Constant {

    /**
     * 这里可以添加一些常用的常量，比如http link,SharedPreferences name等
     */

    public static final String AAID="-1";
    /**
     * APP_VER, PUB_CHANEL and APP_NAME are read on every CleanRetrofit request as the mver, dcid
     * and appname query parameters, so assigning them changes later requests.
     */
    public static String APP_VER = "3.0.0";
    public static String PUB_CHANEL = "1000";
    public static String APP_NAME ="RozzBuzzMain";
    /**
     * Null until assigned elsewhere; nothing in this class sets it.
     */
    public static String APP_FILEPROVIDER;
    /**
     * Defaults that stay in place until other code assigns new values.
     */
    public static String UID = "temp";
    public static String VID="-1";
    public static String DID = "1234567";
    public static int appstate = -1;

    /**
     * Used as a Retrofit base URL when CleanRetrofit is constructed, so it must end in '/' and
     * later changes do not reach that instance.
     */
    public static String SHARE_URL ="http://api.portal.example/";
    public static String SHARE_URL_LONG = "http://share.portal.example/ugcshare/";

    public static final String ACTION_ADD_SHORTCUT ="com.android.launcher.action.INSTALL_SHORTCUT";

    public static long batch = 0l;
    public static boolean VIDEO_COMMENTS = false;
    public static boolean CHANGE_PUSH = false;
    public static boolean CHANGE_LAN = false;

    public static boolean IS_CHANNEL_FETCHED= false;

    public static long VIDEO_FIRST_BATCH=-1;


    /**
     * Concatenating with "" turns the File from getExternalStorageDirectory into its path string,
     * evaluated once at class load.
     */
    public static String FILE_BASE_PATH = "" + Environment.getExternalStorageDirectory();
    /**
     * Built from FILE_BASE_PATH at initialization, so reassigning FILE_BASE_PATH later leaves this
     * path unchanged.
     */
    public static String DOWNLOAD_PATH = FILE_BASE_PATH + "/Image25/";

    /**
     * Uses APP_NAME as declared above, e.g. <external storage>/RozzBuzzMain/video/; changing
     * APP_NAME afterwards does not rename this folder.
     */
    public static String VIDEO_DOWNLOAD_PATH = Environment.getExternalStorageDirectory()+"/"+APP_NAME+"/video/";

    public static String LASTFILENAME = "";

    /**
     * Each name array is index-aligned with the id array after it: the label at index i belongs to
     * the channel id at index i. The hi, ta and en tables each hold twelve entries in the same id
     * order.
     */
    public static final String[] channel_name_hi = {"\u0906\u092a\u0915\u0947 \u0932\u093f\u090f",
            "\u0935\u0940\u0921\u093f\u092f\u094b", "\u092e\u0928\u094b\u0930\u0902\u091c\u0928",
            "\u091c\u093c\u0930\u093e \u0939\u091f\u0915\u0947", "\u092e\u091c\u093c\u0947\u0926\u093e\u0930",
            "\u0938\u0902\u092c\u0902\u0927", "\u091c\u094d\u092f\u094b\u0924\u093f\u0937",
            "\u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f", "\u0916\u0947\u0932", "\u092b\u0948\u0936\u0928",
            "\u0907\u0902\u0921\u093f\u092f\u093e", "\u0924\u0915\u0928\u0940\u0915\u0940"};
    public static final String[] channel_id_hi = {"7", "9", "26", "33", "17", "29", "32", "11", "8", "13", "30", "14"};
    public static final String[] channel_name_mr = {"\u0924\u0941\u092e\u091a\u094d\u092f\u093e\u0938\u093e\u0920\u0940",
            "\u0935\u0940\u0921\u093f\u092f\u094b", "\u092e\u0928\u094b\u0930\u0902\u091c\u0928",
            "\u091c\u0930\u093e \u0939\u091f\u0915\u0947", "\u092e\u091c\u093e",
            "\u0928\u093e\u0924\u0940\u0938\u0902\u092c\u0902\u0927", "\u091c\u094d\u092f\u094b\u0924\u093f\u0937",
            "\u0906\u0930\u094b\u0917\u094d\u092f", "\u092e\u0939\u093e\u0930\u093e\u0937\u094d\u091f\u094d\u0930",
            "\u0916\u0947\u0933", "\u092b\u0945\u0936\u0928", "\u092d\u093e\u0930\u0924",
            "\u0924\u0902\u0924\u094d\u0930\u091c\u094d\u091e\u093e\u0928"};
    /**
     * The mr table has thirteen entries with an extra id "200" at index 8, so later ids sit one
     * place further on: id "8" is at index 9 here but index 8 in the others.
     */
    public static final String[] channel_id_mr = {"7", "9", "26", "33", "17", "29", "32", "11", "200", "8", "13", "30", "14"};
    public static final String[] channel_name_ta = {"\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0b95",
            "\u0b95\u0bbe\u0ba3\u0bc6\u0bbe\u0bb3\u0bbf",
            "\u0baa\u0bc6\u0bbe\u0bb4\u0bc1\u0ba4\u0bc1\u0baa\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bc1",
            "\u0bb5\u0bbf\u0ba8\u0bc7\u0bbe\u0ba4\u0bae\u0bcd", "\u0bb5\u0bc7\u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc8",
            "\u0b89\u0bb1\u0bb5\u0bc1", "\u0b9c\u0bc7\u0bbe\u0ba4\u0bbf\u0b9f\u0bae\u0bcd",
            "\u0b86\u0bb0\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bcd",
            "\u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1", "\u0b83\u0baa\u0bc7\u0bb7\u0ba9\u0bcd",
            "\u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbe",
            "\u0ba4\u0bc6\u0bbe\u0bb4\u0bbf\u0bb2\u0bcd\u0ba8\u0bc1\u0b9f\u0bcd\u0baa\u0bae\u0bcd"};
    public static final String[] channel_id_ta = {"7", "9", "26", "33", "17", "29", "32", "11", "8", "13", "30", "14"};
    /**
     * Only the en names are plain text, e.g. index 0 "For U" pairs with id "7".
     */
    public static final String[] channel_name_en = {"For U", "Video", "Entertainment", "Bizarre", "Fun", "Relationship", "Astrology", "Health","Sports","Fashion", "India", "Technology"};
    public static final String[] channel_id_en = {"7", "9", "26", "33", "17", "29", "32", "11", "8", "13", "30", "14"};

    /**
     * Video tables hold six entries per language, with identical ids in the same order across all
     * four.
     */
    public static final String[] video_channel_name_hi = {"\u0906\u092a\u0915\u0947 \u0932\u093f\u090f",
            "\u092e\u091c\u093c\u0947\u0926\u093e\u0930", "\u091c\u093c\u0930\u093e \u0939\u091f\u0915\u0947",
            "\u0938\u0902\u0917\u0940\u0924", "\u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f",
            "\u092b\u0948\u0936\u0928"};
    public static final String[] video_channel_id_hi = {"600", "601", "603", "604", "608","611"};
    public static final String[] video_channel_name_mr = {"\u0924\u0941\u092e\u091a\u094d\u092f\u093e\u0938\u093e\u0920\u0940",
            "\u092e\u091c\u093e", "\u091c\u0930\u093e \u0939\u091f\u0915\u0947", "\u0938\u0902\u0917\u0940\u0924",
            "\u0906\u0930\u094b\u0917\u094d\u092f", "\u092b\u0945\u0936\u0928"};
    public static final String[] video_channel_id_mr = {"600", "601", "603", "604", "608","611"};
    public static final String[] video_channel_name_en = {"For U", "Fun", "Bizarre", "Music","Health","Fashion"};
    public static final String[] video_channel_id_en = {"600", "601", "603", "604", "608","611"};
    public static final String[] video_channel_name_ta = {"\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0b95",
            "\u0bb5\u0bc7\u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc8", "\u0bb5\u0bbf\u0ba8\u0bc7\u0bbe\u0ba4\u0bae\u0bcd",
            "\u0b87\u0b9a\u0bc8", "\u0b86\u0bb0\u0bc7\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bcd",
            "\u0b83\u0baa\u0bc7\u0bb7\u0ba9\u0bcd"};
    public static final String[] video_channel_id_ta = {"600", "601", "603", "604", "608","611"};

    /**
     * Single-entry tables: every language maps its one name to id "700" here and to "800" in the
     * show tables.
     */
    public static final String[] ugc_channel_name_hi = {"\u0906\u092a\u0915\u0947 \u0932\u093f\u090f"};
    public static final String[] ugc_channel_id_hi = {"700"};
    public static final String[] ugc_channel_name_mr = {"\u0924\u0941\u092e\u091a\u094d\u092f\u093e\u0938\u093e\u0920\u0940"};
    public static final String[] ugc_channel_id_mr = {"700"};
    public static final String[] ugc_channel_name_en = {"For U"};
    public static final String[] ugc_channel_id_en = {"700"};
    public static final String[] ugc_channel_name_ta = {"\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0b95"};
    public static final String[] ugc_channel_id_ta = {"700"};

    public static final String[] show_channel_name_hi = {"\u0936\u094b\u0930"};
    public static final String[] show_channel_id_hi = {"800"};
    public static final String[] show_channel_name_mr = {"\u0935\u094d\u0939\u093f\u0921\u093f\u0913 \u0915\u0932\u094d\u0932\u093e"};
    public static final String[] show_channel_id_mr = {"800"};
    public static final String[] show_channel_name_en = {"Show"};
    public static final String[] show_channel_id_en = {"800"};
    public static final String[] show_channel_name_ta = {"\u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bbf\u0b9f"};
    public static final String[] show_channel_id_ta = {"800"};

    /**
     * Starts at -1, like appstate and initentpos, until code assigns a value.
     */
    public static int wemediastate = -1;

    public  static int initentpos=-1;

    /**
     * Both list arrays hold two entries and both detail arrays three, so each pair can be walked
     * with one index; AD_LIST_TYPE holds Integers while AD_DETAIL_TYPE holds Strings.
     */
    public static final String[] AD_LIST_DATA = {"1121","2112"};
    public static final Integer[] AD_LIST_TYPE = {3002,3002};
    public static final String[] AD_DETAIL_DATA = {"-15-1-1","1121","2112"};
    public static final String[] AD_DETAIL_TYPE = {"5001","1001","1002"};

    /**
     * The code storing an extra and the code reading it must use the same constant, since matching
     * is by the key text.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_DOMAIN = "extra_domain";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_ATIME = "extra_atime";
    public static final String EXTRA_RTIME = "extra_rtime";
    public static final String EXTRA_UUID = "extra_uuid";
    public static final String EXTRA_SID = "extra_sid";
    public static final String EXTRA_CID = "extra_cid";
    public static final String EXTRA_TOPICACTCOUNT = "extra_topicActCount";
    public static final String EXTRA_SUBJSON = "extra_subjson";
}
