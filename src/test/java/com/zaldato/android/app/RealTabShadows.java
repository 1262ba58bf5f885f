package com.zaldato.android.app;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test-host stand-ins, registered in robolectric.properties: Robolectric's own shadows of the tab
 * classes start no tab activity, so these pass every call through to the real framework code.
 */
public class RealTabShadows {
    /**
     * The empty bodies define no implementations of their own, so the real tab code runs.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * TabSpec is a plain object, so this needs no shadow superclass.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** On SDK 35 the real check reads a service the test host does not have. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandboxActivities {
        /**
         * Returning false treats every intent as an ordinary activity intent, so tab activities
         * can start.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
