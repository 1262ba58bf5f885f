/*
 * Lists every province from the content provider, sorted by capital, as multi-line entries giving
 * name, short name, capital and region. It follows the same pattern as the army screen: the
 * spinner and heading are hidden, a saved province name is read from private preferences and
 * passed to setupView, and onItemSelected saves a chosen item before rebuilding the list.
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

public class ProvinceInfo extends Activity implements OnItemSelectedListener {
    private ListView mProvinceListView;
    private Spinner mProvinceSpinner; 
    /**
     * getPreferences names its file after this activity, so this key is kept apart from the same
     * key in ArmyLicensePlate.
     */
    private static final String PROVINCE_SETTING = "army_province";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_code);
        mProvinceSpinner = (Spinner)findViewById(R.id.telephone_code_province_spinner_id);
        mProvinceListView = (ListView) findViewById(R.id.telephone_code_list_id);
        mProvinceListView.setClickable(true);
        mProvinceListView.setFocusable(true);
        mProvinceListView.setTextFilterEnabled(true);
        mProvinceSpinner.setOnItemSelectedListener(this);
        mProvinceSpinner.setVisibility(View.GONE);
        findViewById(R.id.telephone_code_text_id).setVisibility(View.GONE);
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // A fixed province name is the default until one has been saved.
        String provinceName = settings.getString(PROVINCE_SETTING, "山东省");
        setupView(provinceName);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)adapterView.getAdapter();
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(PROVINCE_SETTING, adapter.getItem(position));
        // commit saves synchronously before the list is rebuilt.
        editor.commit();
        setupView(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    
    private void setupView(String provinceName) {  
        // The query has no selection, so all provinces are listed and provinceName does not filter
        // them.
        Cursor cCode = managedQuery(DataColumns.ProvinceInfo.CONTENT_URI, 
                new String[]{"_id", 
                            "name", 
                            "capital", 
                            "region", 
                            "short_name"}, 
                            null,
                            null, 
                            "capital ASC");
        int count = cCode.getCount();
        // With no rows, no adapter is set and the list keeps what it showed before.
        if(count > 0 && cCode.moveToFirst()) {
            String[] provinces = new String[cCode.getCount()];
            int i = 0;
            int nameIndex = cCode.getColumnIndex("name");
            int shortNameIndex = cCode.getColumnIndex("short_name");
            int regionIndex = cCode.getColumnIndex("region");
            int capitalIndex = cCode.getColumnIndex("capital");
            do {
                // Name N, short name S, capital C and region R give four lines: N, then the
                // labelled short name, capital and region, each indented three spaces.
                provinces[i++] = cCode.getString(nameIndex)
                                        + "\n   简称：" 
                                        + cCode.getString(shortNameIndex)
                                        + "\n   省会：" 
                                        + cCode.getString(capitalIndex)
                                        + "\n   所属地区："
                                        + cCode.getString(regionIndex); 
            } while(cCode.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces);
            mProvinceListView.setAdapter(adapter);
        }
    }
}
