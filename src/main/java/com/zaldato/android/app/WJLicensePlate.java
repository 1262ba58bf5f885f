/*
 * Shows a list of license plate entries from the provider's WJ table, drawing each row as its
 * province and number joined by two spaces. onCreate inflates the layout, hides the province
 * spinner and its label, reads the last saved province from the activity's preferences and calls
 * setupView. Choosing a spinner item saves that item under the same key and rebuilds the list
 * through setupView again.
 */
package com.zaldato.android.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zaldato.android.app.provider.DataColumns;

/**
 * The activity is its own selection listener, so spinner choices arrive in onItemSelected, which
 * persists them.
 */
public class WJLicensePlate extends Activity implements AdapterView.OnItemSelectedListener {
    private Spinner mProvinceSpinner;
    private ListView mLicensePlateNumberListView;

    /**
     * Preference key read in onCreate and written in onItemSelected; both must use the same name
     * or the saved choice is lost.
     */
    private static final String PROVINCE_SETTING = "wj_province";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_code);

        mProvinceSpinner = (Spinner) findViewById(R.id.telephone_code_province_spinner_id);
        mLicensePlateNumberListView = (ListView) findViewById(R.id.telephone_code_list_id);
        mLicensePlateNumberListView.setClickable(true);
        mLicensePlateNumberListView.setFocusable(true);
        // With text filtering on, typing while the list has focus narrows the rows through the
        // ArrayAdapter's filter, which matches against the item strings built in setupView.
        mLicensePlateNumberListView.setTextFilterEnabled(true);

        mProvinceSpinner.setOnItemSelectedListener(this);

        //hide unused
        mProvinceSpinner.setVisibility(View.GONE);
        findViewById(R.id.telephone_code_text_id).setVisibility(View.GONE);

        // MODE_PRIVATE gives a preferences file owned by this activity alone, so the saved province
        // is not shared with other screens.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // The second argument is used only when nothing has been saved under the key yet, as on
        // first launch.
        String province = settings.getString(PROVINCE_SETTING, "山东省");
        setupView(province);
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The cast assumes the spinner was given an ArrayAdapter of strings; the chosen item
        // string is both saved and handed to setupView.
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();

        SharedPreferences settings = getPreferences(MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PROVINCE_SETTING, adapter.getItem(position));
        // commit writes synchronously, so the value is stored before the list is rebuilt.
        editor.commit();

        setupView(adapter.getItem(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void setupView(String province) {
        // managedQuery ties the cursor's lifecycle to the activity. No selection is passed, so
        // every row of the table comes back, sorted by plate number because the provider passes a
        // non-empty sort order through as given.
        Cursor cCode = managedQuery(DataColumns.WJLicensePlate.CONTENT_URI,
                new String[]{
                        DataColumns.WJLicensePlate._ID,
                        DataColumns.WJLicensePlate.NUMBER,
                        DataColumns.WJLicensePlate.PROVINCE},
                null,
                null,
                DataColumns.WJLicensePlate.DEFAULT_SORT_ORDER);

        // On an empty result neither branch runs and the list keeps whatever adapter it had
        // before.
        if (cCode.getCount() > 0) {
            if (cCode.moveToFirst()) {
                // The array is sized from the row count, so i stays in range as the do-while
                // visits each row once, starting at the row moveToFirst selected.
                String[] licensePlateNumbers = new String[cCode.getCount()];
                int i = 0;
                // Column indexes are looked up once, outside the loop; they depend on the
                // projection above containing both columns.
                int columnIndexProvince = cCode.getColumnIndex(DataColumns.WJLicensePlate.PROVINCE);
                int columnIndexNumber = cCode.getColumnIndex(DataColumns.WJLicensePlate.NUMBER);
                do {
                    final StringBuilder provinceAndNumber = new StringBuilder();
                    provinceAndNumber.append(cCode.getString(columnIndexProvince));
                    provinceAndNumber.append("  ");
                    provinceAndNumber.append(cCode.getString(columnIndexNumber));
                    // For example, a province of A and a number of 123 gives the item "A  123".
                    licensePlateNumbers[i++] = provinceAndNumber.toString();
                } while (cCode.moveToNext());

                final ArrayAdapter<String> adapterLicensePlateNumber = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, licensePlateNumbers);
                // Each call installs a fresh adapter, replacing the rows from any earlier call.
                mLicensePlateNumberListView.setAdapter(adapterLicensePlateNumber);
            }
        }
    }
}
