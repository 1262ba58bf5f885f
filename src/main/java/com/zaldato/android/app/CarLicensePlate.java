/*
 * Shows car license-plate prefixes for one province at a time. onCreate reads distinct province
 * names from the content provider into a spinner adapter, then restores the last chosen province
 * from this activity's private preferences and hands it to setupView. setupView moves the spinner
 * to that name and queries only that province's rows, listing region and plate number. Picking a
 * spinner item saves the name and calls setupView again. Since the spinner can also report a
 * selection after setSelection, setupView may run more than once for the same name.
 */
package com.zaldato.android.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zaldato.android.app.provider.DataColumns;

import java.util.ArrayList;

public class CarLicensePlate extends Activity implements OnItemSelectedListener {
    /**
     * Preference key for the last chosen province, kept in a file private to this activity.
     */
    private static final String PROVINCE_SETTING = "car_province";
    private ListView mLicensePlateNumberListView;
    private Spinner mProvinceSpinner;
    /**
     * Holds the distinct province names; setupView looks up the spinner position here, so it must
     * be set before setupView first runs.
     */
    private ArrayAdapter<String> mSpinnerAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_code);
        mProvinceSpinner = (Spinner)findViewById(R.id.telephone_code_province_spinner_id);
        mProvinceSpinner.setOnItemSelectedListener(this);
        mLicensePlateNumberListView = (ListView) findViewById(R.id.telephone_code_list_id);
        mLicensePlateNumberListView.setTextFilterEnabled(true);
        ArrayList<String> provinceItemList = new ArrayList<String>();
        // Sorting by plate number fixes the spinner order: each province appears where its first
        // plate falls. Rows (A1, X), (A2, Y), (B1, X) give [X, Y].
        Cursor cProvince = managedQuery(DataColumns.CarLicensePlate.CONTENT_URI, 
                            new String[]{"_id", "province"},
                            null,
                            null, 
                            "license_plate_number ASC");
        int count = cProvince.getCount();
        if(count > 0) {
            if(cProvince.moveToFirst()) {
                int provinceIndex = cProvince.getColumnIndex("province");
                do {
                    // contains scans the list, so a province already added is skipped and each
                    // name appears once.
                    if(!provinceItemList.contains(cProvince.getString(provinceIndex))) {
                        provinceItemList.add(cProvince.getString(provinceIndex));
                    }
                } while(cProvince.moveToNext());
            }
        }
        mSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, provinceItemList);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mProvinceSpinner.setAdapter(mSpinnerAdapter);
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // A fixed default name is used until a province has been saved.
        String provinceName = settings.getString(PROVINCE_SETTING, "山东省");

        setupView(provinceName);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)adapterView.getAdapter();
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(PROVINCE_SETTING, adapter.getItem(position));
        editor.commit();
        setupView(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    
    private void setupView(String provinceName) { 
        // ArrayAdapter.getPosition returns -1 when the name is not one of the spinner items.
        mProvinceSpinner.setSelection(mSpinnerAdapter.getPosition(provinceName));
        // The province is bound through a selection argument rather than built into the SQL text.
        Cursor cCode = managedQuery(DataColumns.CarLicensePlate.CONTENT_URI, 
                new String[]{"_id", "license_plate_number", "region"}, 
                                    "province=?",
                                    new String[]{provinceName}, 
                                    "license_plate_number ASC");
        int count = cCode.getCount();
        // An empty result leaves the list's previous adapter in place.
        if(count > 0 && cCode.moveToFirst()) {
            String[] licensePlateNumbers = new String[cCode.getCount()];
            int i = 0;
            int regionIndex = cCode.getColumnIndex("region");
            int numberIndex = cCode.getColumnIndex("license_plate_number");
            do {
                // Region R and plate number N give the line "R  N".
                licensePlateNumbers[i++] = cCode.getString(regionIndex) 
                                        + "  " 
                                        + cCode.getString(numberIndex); 
            } while(cCode.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, licensePlateNumbers);
            mLicensePlateNumberListView.setAdapter(adapter);
        }
    }
}
