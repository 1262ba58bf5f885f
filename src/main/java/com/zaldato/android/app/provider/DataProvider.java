/*
 * Serves read-only queries over a bundled SQLite database through a content provider. onCreate
 * copies the raw resource into the app's files directory when no copy exists there yet, then opens
 * it and keeps it in mDatabase. query maps the URI path to one of five tables through the
 * UriMatcher built in the static block, and uses that table's default order when the caller passes
 * an empty sort string. delete and update report no rows changed and insert returns null.
 */
package com.zaldato.android.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.zaldato.android.app.R;
import com.zaldato.android.app.provider.DataColumns.ArmyLicensePlate;
import com.zaldato.android.app.provider.DataColumns.CarLicensePlate;
import com.zaldato.android.app.provider.DataColumns.ProvinceInfo;
import com.zaldato.android.app.provider.DataColumns.TelephoneCode;
import com.zaldato.android.app.provider.DataColumns.WJLicensePlate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataProvider extends ContentProvider {
    private static final String DATABASE_NAME = "data.db";

    /**
     * Opened once in onCreate and used by every query; it stays null if the copy fails and
     * onCreate returns false.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Copy chunk size in bytes; each read fills at most this much of the buffer.
     */
    private final int BUFFER_SIZE = 400000;

    /**
     * NO_MATCH is the code returned for any URI not registered below.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Match codes returned by sUriMatcher; query switches on them, so each must stay distinct.
     */
    private static final int CAR_TABLE_ID = 1;
    private static final int PROVINCE_TABLE_ID = 2;
    private static final int TELEPHONE_TABLE_ID = 3;
    private static final int WJ_TABLE_ID = 4;
    private static final int ARMY_TABLE_ID = 5;

    static {
        sUriMatcher.addURI(DataColumns.AUTHORITY, "carlicenseplate", CAR_TABLE_ID);
        sUriMatcher.addURI(DataColumns.AUTHORITY, "provinceinfo", PROVINCE_TABLE_ID);
        sUriMatcher.addURI(DataColumns.AUTHORITY, "telephonecode", TELEPHONE_TABLE_ID);
        sUriMatcher.addURI(DataColumns.AUTHORITY, "wjLicenseplate", WJ_TABLE_ID);
        sUriMatcher.addURI(DataColumns.AUTHORITY, "armyLicenseplate", ARMY_TABLE_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No deletes are performed; callers always see zero rows affected.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the URI text itself as the type string.
        return uri.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        final String[] databaseLists = getContext().databaseList();

        boolean isNewDb = true;
        for (String db : databaseLists) {
            if (db.equals(DATABASE_NAME)) {
                isNewDb = false;
                break;
            }
        }

        // The copy lives in the files directory and is later opened by its full path.
        final File dbFile = new File(getContext().getFilesDir() + File.separator + DATABASE_NAME);
        if (!dbFile.exists()) {

            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContext().getResources().openRawResource(R.raw.data);

                // openFileOutput with MODE_PRIVATE writes into the same files directory that
                // dbFile points at, creating or truncating the file.
                out = getContext().openFileOutput(DATABASE_NAME, Context.MODE_PRIVATE);

                // Transfer bytes from in to out
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file would block later copies, so the next start copies again.
                dbFile.delete();
                return false;
            } finally {
                // Closes both streams on the failure path, where the closes inside the try block
                // were skipped.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Opening by path with a null factory gives default cursors; if the file is still missing,
        // SQLite creates an empty database there.
        mDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String orderBy = "";
        // A URI matching none of the registered paths leaves the builder without a table and
        // orderBy empty.
        switch (sUriMatcher.match(uri)) {
            case CAR_TABLE_ID: {
                qb.setTables(CarLicensePlate.TABLE_NAME);
                orderBy = CarLicensePlate.DEFAULT_SORT_ORDER;
                break;
            }

            case PROVINCE_TABLE_ID: {
                qb.setTables(ProvinceInfo.TABLE_NAME);
                orderBy = ProvinceInfo.DEFAULT_SORT_ORDER;
                break;
            }

            case TELEPHONE_TABLE_ID: {
                qb.setTables(TelephoneCode.TABLE_NAME);
                orderBy = TelephoneCode.DEFAULT_SORT_ORDER;
                break;
            }

            case WJ_TABLE_ID: {
                qb.setTables(WJLicensePlate.TABLE_NAME);
                orderBy = WJLicensePlate.DEFAULT_SORT_ORDER;
                break;
            }

            case ARMY_TABLE_ID: {
                qb.setTables(ArmyLicensePlate.TABLE_NAME);
                orderBy = ArmyLicensePlate.DEFAULT_SORT_ORDER;
                break;
            }

        }

        // Only an empty string is replaced by the table default; a null sortOrder stays null and
        // the query runs with no ORDER BY. For example, a WJ URI with sortOrder "" sorts by
        // license_plate_number ASC.
        if (sortOrder != null && sortOrder.length() == 0) {
            sortOrder = orderBy;
        }

        // A string that is still empty, as for an unmatched URI, is passed as null so no ORDER BY
        // clause is added.
        Cursor c = qb.query(mDatabase, projection, selection, selectionArgs, null, null,
                sortOrder == null ? null : (sortOrder.length() > 0 ? sortOrder : null));

        // Registers the cursor for change notifications on the requested URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
