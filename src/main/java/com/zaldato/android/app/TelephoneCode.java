/*
 * Shows city telephone area codes for one province at a time. onCreate reads distinct province
 * names from the content provider into a spinner adapter, restores the last chosen province from
 * this activity's private preferences and passes it to setupView. setupView moves the spinner to
 * that name, queries the province's rows sorted by code and lists city and code. Picking a spinner
 * item saves the name and calls setupView again. The spinner may also report a selection after
 * setSelection, so setupView can run more than once for one name.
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

public class TelephoneCode extends Activity implements OnItemSelectedListener {
    private ListView mTelephoneNumberListView;
    private Spinner mProvinceSpinner;
    /**
     * Distinct province names backing the spinner; setupView reads positions from it, so it must
     * be set before setupView first runs.
     */
    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * Preference key for the last chosen province, in a file private to this activity.
     */
    private static final String PROVINCE_SETTING = "telephone_province";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_code);
        mProvinceSpinner = (Spinner)findViewById(R.id.telephone_code_province_spinner_id);
        mProvinceSpinner.setOnItemSelectedListener(this);
        mTelephoneNumberListView = (ListView) findViewById(R.id.telephone_code_list_id);
        mTelephoneNumberListView.setClickable(true);
        mTelephoneNumberListView.setFocusable(true);
        mTelephoneNumberListView.setTextFilterEnabled(true);
        ArrayList<String> provinceItemList = new ArrayList<String>();
        // Sorting by code fixes the spinner order: each province appears where its lowest code
        // falls. Rows (010, X), (020, Y), (021, X) give [X, Y].
        Cursor cProvince = managedQuery(DataColumns.TelephoneCode.CONTENT_URI, 
                    new String[]{"_id", "province"},
                    null,
                    null, 
                    "code ASC");
        int count = cProvince.getCount();
        if(count > 0) {
            if(cProvince.moveToFirst()) {
                int provinceIndex = cProvince.getColumnIndex("province");
                do {
                    // Only a province not yet in the list is added, so repeated rows collapse to
                    // one spinner item.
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
        // ArrayAdapter.getPosition returns -1 for a name that is not among the spinner items.
        mProvinceSpinner.setSelection(mSpinnerAdapter.getPosition(provinceName));
        // The province name is bound as a selection argument, not joined into the SQL text.
        Cursor cCode = managedQuery(DataColumns.TelephoneCode.CONTENT_URI, 
                new String[]{"_id", "city", "code"}, 
                                    "province=?",
                                    new String[]{provinceName}, 
                                    "code ASC");
        int count = cCode.getCount();
        // An empty result leaves the list's previous adapter in place.
        if(count > 0 && cCode.moveToFirst()) {
            String[] telephoneNumbers = new String[cCode.getCount()];
            int i = 0;
            int cityIndex = cCode.getColumnIndex("city");
            int codeIndex = cCode.getColumnIndex("code");
            do {
                // City C and code K give the line "C  K".
                telephoneNumbers[i++] = cCode.getString(cityIndex) 
                                        + "  " 
                                        + cCode.getString(codeIndex); 
            } while(cCode.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, telephoneNumbers);
            mTelephoneNumberListView.setAdapter(adapter);
        }
    }
}
