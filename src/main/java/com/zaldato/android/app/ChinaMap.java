/*
 * Displays the map layout on its own screen, with no other logic or state.
 */
package com.zaldato.android.app;

import android.app.Activity;
import android.os.Bundle;

public class ChinaMap extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.china_map);
    }

}
