/*
 * Hosts the app's five screens as tabs: car plates, WJ plates, army plates, telephone codes and
 * province info. Each tab gets a tag, a label and icon from resources, and an Intent that launches
 * its own activity as the tab content. The options menu offers exit, an about popup built in code,
 * and an entry that opens the map screen as a separate activity.
 */
package com.zaldato.android.app;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class LicensePlate extends TabActivity {
    /**
     * Tab tags that TabHost uses to tell the tabs apart; each must be distinct.
     */
    private String CAR_LICENSE_PLATE_TAB = "tab1";
    private String WJ_LICENSE_PLATE_TAB = "tab2";
    private String ARMY_LICENSE_PLATE_TAB = "tab3";
    private String TELEPHONE_CODE_TAB = "tab4";
    private String PROVINCE_INFO_TAB = "tab5";
    TabHost mTabHost;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mTabHost = getTabHost();
        // The main layout is inflated straight into the tab host's content container before any
        // tab is added.
        LayoutInflater.from(this).inflate(R.layout.main, mTabHost.getTabContentView(), true);

        TabSpec tabSpec1 = mTabHost.newTabSpec(CAR_LICENSE_PLATE_TAB);
        tabSpec1.setIndicator(getText(R.string.tab_tab1_string), getResources().getDrawable(R.drawable.car));
        // Each tab's content is an Intent, so the tab host starts CarLicensePlate as an embedded
        // activity instead of a view.
        tabSpec1.setContent(new Intent(this, CarLicensePlate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        mTabHost.addTab(tabSpec1);
        
        TabSpec tabSpec2 = mTabHost.newTabSpec(WJ_LICENSE_PLATE_TAB);
        tabSpec2.setIndicator(getText(R.string.tab_tab2_string), getResources().getDrawable(R.drawable.police));
        tabSpec2.setContent(new Intent(this, WJLicensePlate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        mTabHost.addTab(tabSpec2);
        
        TabSpec tabSpec3 = mTabHost.newTabSpec(ARMY_LICENSE_PLATE_TAB);
        tabSpec3.setIndicator(getText(R.string.tab_tab3_string), getResources().getDrawable(R.drawable.army));
        tabSpec3.setContent(new Intent(this, ArmyLicensePlate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        mTabHost.addTab(tabSpec3);
        
        TabSpec tabSpec4 = mTabHost.newTabSpec(TELEPHONE_CODE_TAB);
        tabSpec4.setIndicator(getText(R.string.tab_tab4_string), getResources().getDrawable(R.drawable.phone));
        tabSpec4.setContent(new Intent(this, TelephoneCode.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        mTabHost.addTab(tabSpec4);
        
        TabSpec tabSpec5 = mTabHost.newTabSpec(PROVINCE_INFO_TAB);
        tabSpec5.setIndicator(getText(R.string.tab_tab5_string), getResources().getDrawable(R.drawable.info));
        tabSpec5.setContent(new Intent(this, ProvinceInfo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        mTabHost.addTab(tabSpec5);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_options, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
        case R.id.options_menu_exit_id:
            this.finish();
            break;
        case R.id.options_menu_about_id:
            showAboutDialog();
            break;
        case R.id.options_menu_china_map_id:
            Intent intent = new Intent(LicensePlate.this, ChinaMap.class);
            startActivity(intent);
            break;
        }
        // True is returned for every item, even an id not matched above, so each selection counts
        // as handled.
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }
    
    /**
     * Builds the about popup in code: the app name centred on a black label, the app icon placed
     * below it in a RelativeLayout, shown in a focusable PopupWindow anchored to the bottom of the
     * tab host.
     */
    private void showAboutDialog() {
        RelativeLayout relativeLayout = new RelativeLayout(LicensePlate.this);
        relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(LicensePlate.this);
        textView.setText(R.string.app_name);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(LicensePlate.this);
        try {
            // If the package manager cannot find this package, the stack trace is printed and the
            // image has no background.
            imageView.setBackgroundDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ScaleType.CENTER);
        // The text view needs an id so the image's BELOW rule can refer to it.
        textView.setId(1);
        relativeLayout.addView(textView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.BELOW, textView.getId());
        relativeLayout.addView(imageView, imageParams);
        PopupWindow mPopupWindow = new PopupWindow(relativeLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tool_bg));
        mPopupWindow.setAnimationStyle(R.style.Animation_Popup);
        // A focusable popup takes key input, such as back, while it is shown.
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        // With Gravity.BOTTOM the y offset of 100 raises the popup 100 pixels from the bottom of
        // the window.
        mPopupWindow.showAtLocation(getTabHost(), Gravity.BOTTOM, 0, 100);
    }
}
