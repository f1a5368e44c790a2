package com.cyratec.luthierlab.support;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's ShadowActivity answers Activity.onBackPressed by marking the activity finished without calling its
 * finish(), so an activity that overrides finish() (to set a result, say) is skipped. On a device, Back on an activity
 * that is not its task's root ends in finish(). Use with {@code @Config(shadows = SystemBackShadow.class)}.
 */
@Implements(Activity.class)
public class SystemBackShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finish();
    }
}
