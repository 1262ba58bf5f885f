/*
 * Lists every row of the army license-plate table as one text line, in the shared telephone-code
 * layout with its province spinner and heading hidden. onCreate reads a saved province name from
 * this activity's private preferences and passes it to setupView, which queries the content
 * provider and fills the list through an ArrayAdapter of formatted strings. onItemSelected stores
 * the chosen spinner item under the same preference key before rebuilding the list.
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

public class ArmyLicensePlate extends Activity implements OnItemSelectedListener {
    /**
     * Preference key for the chosen province name; getPreferences keeps it in a file private to
     * this activity.
     */
    private static final String PROVINCE_SETTING = "army_province";
    private ListView mLicensePlateNumberListView;
    private Spinner mProvinceSpinner; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_code);
        mProvinceSpinner = (Spinner)findViewById(R.id.telephone_code_province_spinner_id);
        mLicensePlateNumberListView = (ListView) findViewById(R.id.telephone_code_list_id);
        mLicensePlateNumberListView.setClickable(true);
        mLicensePlateNumberListView.setFocusable(true);
        mLicensePlateNumberListView.setTextFilterEnabled(true);
        mProvinceSpinner.setOnItemSelectedListener(this);
        mProvinceSpinner.setVisibility(View.GONE);
        findViewById(R.id.telephone_code_text_id).setVisibility(View.GONE);
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // The fixed province name is used whenever no value has been saved yet, as on first
        // launch.
        String provinceName = settings.getString(PROVINCE_SETTING, "山东省");
        setupView(provinceName);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)adapterView.getAdapter();
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        Editor editor = settings.edit();
        // commit writes synchronously, so the saved name is already stored when setupView runs.
        editor.putString(PROVINCE_SETTING, adapter.getItem(position));
        editor.commit();
        setupView(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    
    private void setupView(String provinceName) {  
        // No selection is passed, so every row comes back sorted by plate number, whatever
        // provinceName holds.
        Cursor cCode = managedQuery(DataColumns.ArmyLicensePlate.CONTENT_URI, 
                new String[]{"_id", "license_plate_number", "former_number", "name"}, 
                            null,
                            null, 
                            "license_plate_number ASC");
        int count = cCode.getCount();
        // On an empty cursor nothing is set, so the list keeps its previous adapter, or none on
        // the first call.
        if(count > 0 && cCode.moveToFirst()) {
            // The array is sized to the row count, so i fills each slot exactly once over the
            // do-while.
            String[] licensePlateNumbers = new String[cCode.getCount()];
            int i = 0;
            int numberIndex = cCode.getColumnIndex("license_plate_number");
            int formerNumberIndex = cCode.getColumnIndex("former_number");
            int nameIndex = cCode.getColumnIndex("name");
            do {
                // A row with name A, former number B and number C becomes "A    （原B)   C".
                licensePlateNumbers[i++] = cCode.getString(nameIndex)
                                        + "    （原"
                                        + cCode.getString(formerNumberIndex)
                                        + ")   "
                                        + cCode.getString(numberIndex); 
            } while(cCode.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, licensePlateNumbers);
            mLicensePlateNumberListView.setAdapter(adapter);
        }
    }
}
