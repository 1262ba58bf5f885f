/*
 * Holds the constants that tie the content provider to its callers: the authority and, for each of
 * five tables, its content URI, SQLite table name, column names and a default ORDER BY clause.
 * Callers build queries from the URIs and column names, while DataProvider matches the URI path to
 * choose TABLE_NAME and DEFAULT_SORT_ORDER.
 */
package com.zaldato.android.app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DataColumns
{
    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private DataColumns() {
    }

    /**
     * Every CONTENT_URI below is built on this authority, and DataProvider registers its paths
     * under the same string, so changing it here moves both.
     */
    public static final String AUTHORITY = "com.zaldato.android.app.provider.DataProvider";

    /**
     * Implementing BaseColumns supplies the _ID column name used in projections.
     */
    public static final class CarLicensePlate implements BaseColumns {
        /**
         * The path after the authority must match the one DataProvider registers in its UriMatcher
         * exactly, letter case included, or queries on this URI match no table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/carlicenseplate");

        public static final String TABLE_NAME = "car_licenseplate";

        public static final String NUMBER = "license_plate_number";

        public static final String PROVINCE = "province";

        public static final String REGION = "region";

        /**
         * Uses the same column name as ProvinceInfo.PROVINCE_SHORTEN.
         */
        public static final String PROVINCE_SHORTEN = "short_name";

        /**
         * Sort orders are raw SQL ORDER BY text naming the column directly, so they must change
         * together with NUMBER.
         */
        public static final String DEFAULT_SORT_ORDER = "license_plate_number ASC";
    }

    public static final class ArmyLicensePlate implements BaseColumns {
        /**
         * The capital L in this path, as in the WJ path, is part of the string the matcher
         * compares.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/armyLicenseplate");

        public static final String TABLE_NAME = "army_licenseplate";

        public static final String NUMBER = "license_plate_number";

        public static final String FORMER_NUMBER = "former_number";

        public static final String NAME = "name";

        public static final String DEFAULT_SORT_ORDER = "license_plate_number ASC";
    }

    public static final class WJLicensePlate implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/wjLicenseplate");

        public static final String TABLE_NAME = "wj_licenseplate";

        public static final String NUMBER = "license_plate_number";

        public static final String PROVINCE = "province";

        public static final String DEFAULT_SORT_ORDER = "license_plate_number ASC";
    }

    public static final class TelephoneCode implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/telephonecode");

        public static final String TABLE_NAME = "telephone_code";

        public static final String PROVINCE = "province";

        public static final String CITY = "city";

        public static final String TELEPHONE = "code";

        /**
         * Sorts by the TELEPHONE column, whose name is code.
         */
        public static final String DEFAULT_SORT_ORDER = "code ASC";
    }

    public static final class ProvinceInfo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/provinceinfo");

        public static final String TABLE_NAME = "province_info";

        public static final String NAME = "name";

        public static final String PROVINCE_SHORTEN = "short_name";

        public static final String CAPITAL = "capital";

        public static final String REGION = "region";

        /**
         * Sorts by CAPITAL rather than by NAME.
         */
        public static final String DEFAULT_SORT_ORDER = "capital ASC";
    }
}
