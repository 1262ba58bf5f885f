/*
 * Checks the data content provider through the application's resolver under Robolectric. On first
 * use the bundled raw database is copied into the files directory, and a copy that breaks partway
 * is done again. Each table URI returns its row count, sort orders behave as tested below, and an
 * unknown path is rejected. Each test gets a fresh application, so each one reaches the copy step
 * anew.
 */
package com.zaldato.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.zaldato.android.app.provider.DataColumns;
import com.zaldato.android.app.provider.DataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns the plate number in the first row of the whole car plate table under the given
     * order; an empty table would leave the cursor before any row and the read would fail.
     */
    private String firstPlate(String sortOrder) {
        Cursor c = resolver.query(DataColumns.CarLicensePlate.CONTENT_URI, null, null, null, sortOrder);
        c.moveToFirst();
        return c.getString(c.getColumnIndex(DataColumns.CarLicensePlate.NUMBER));
    }

    @Test
    public void firstUseCopiesTheBundledDatabase() throws Exception {
        // Queried only to force the copy; the cursor is closed at once.
        resolver.query(DataColumns.ProvinceInfo.CONTENT_URI, null, null, null, null).close();
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data.db");
        // Counts the raw resource byte by byte to get its full size.
        long bundled = 0;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.data)) {
            while (in.read() != -1) {
                bundled++;
            }
        }
        // Opening the copy adds Android's metadata table, so it only grows.
        assertTrue(copy.length() >= bundled);
    }

    @Test
    public void aCopyThatFailsPartwayIsDoneAgainOnTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Shares the real files directory, but each output file it opens writes half of each chunk
        // and then throws, as if storage filled up mid-copy: of a 4096-byte chunk, 2048 bytes
        // land.
        Context fullStorage = new ContextWrapper(app) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                return new FileOutputStream(new File(getFilesDir(), name)) {
                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        super.write(b, off, len / 2);
                        throw new IOException("No space left on device");
                    }
                };
            }
        };
        // attachInfo runs the provider's onCreate against the failing context; this instance is
        // never queried.
        new DataProvider().attachInfo(fullStorage, null);
        // A second instance on the real context plays the next start; getting all 34 province rows
        // shows the half-written file was not taken as finished.
        DataProvider nextStart = new DataProvider();
        nextStart.attachInfo(app, null);
        Cursor c = nextStart.query(DataColumns.ProvinceInfo.CONTENT_URI, null, null, null, null);
        assertEquals(34, c.getCount());
        c.close();
    }

    @Test
    public void everyUriAnswersWithItsRows() {
        Uri[] uris = {DataColumns.CarLicensePlate.CONTENT_URI, DataColumns.WJLicensePlate.CONTENT_URI,
                DataColumns.ArmyLicensePlate.CONTENT_URI, DataColumns.TelephoneCode.CONTENT_URI,
                DataColumns.ProvinceInfo.CONTENT_URI};
        int[] counts = {402, 32, 10, 342, 34};
        for (int i = 0; i < uris.length; i++) {
            // An empty order is passed and accepted for every table.
            Cursor c = resolver.query(uris[i], null, null, null, "");
            assertEquals(uris[i].toString(), counts[i], c.getCount());
            c.close();
        }
        // Codes are text, so ascending order compares strings; the test expects 0530 to come first
        // among Shandong's rows.
        Cursor c = resolver.query(DataColumns.TelephoneCode.CONTENT_URI, new String[]{"city", "code"},
                "province=?", new String[]{"山东省"}, "code ASC");
        assertTrue(c.moveToFirst());
        assertEquals("菏泽", c.getString(0));
        assertEquals("0530", c.getString(1));
        c.close();
    }

    @Test
    public void emptySortOrderTakesTheTableDefault() {
        assertEquals(firstPlate(DataColumns.CarLicensePlate.DEFAULT_SORT_ORDER), firstPlate(""));
        // Without an order the rows come in the file's own order, which starts with Beijing.
        assertEquals("京A", firstPlate(null));
    }

    @Test
    public void unknownUriFails() {
        Uri unknown = Uri.parse("content://" + DataColumns.AUTHORITY + "/nothing");
        assertThrows(IllegalStateException.class, () -> resolver.query(unknown, null, null, null, null));
    }
}
