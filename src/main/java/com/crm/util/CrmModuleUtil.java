/*
 * Maps a module's numeric type code to its display title and to its server m= name through two
 * parallel switches, which must list the same codes to stay in step.
 */
package com.crm.util;

/**
 * The CRM modules by the code a CurrentBean's type carries: 3 customer, 4 business, 5 contacts
 * (as the task screen's module_info), 8 contract, 9 sign-in, 12 log (as the feed's items).
 */
public class CrmModuleUtil {

    /** The module's name as the titles show it ("" for an unknown code). */
    public static String getModleName(int type) {
        switch (type) {
            case 3:
                return "客户";
            case 4:
                return "商机";
            case 5:
                return "联系人";
            case 8:
                return "合同";
            case 9:
                return "签到";
            case 12:
                return "日志";
            default:
                // Any other code, such as 7, gives an empty string from both methods, so a query
                // built from it has an empty m= value.
                return "";
        }
    }

    /** The module's m= value on the server ("" for an unknown code). */
    public static String getModule(int type) {
        switch (type) {
            case 3:
                return "customer";
            case 4:
                return "business";
            case 5:
                return "contacts";
            case 8:
                return "contract";
            case 9:
                return "sign";
            case 12:
                return "log";
            default:
                return "";
        }
    }
}
