/*
 * Shadows Activity for tests that opt in, replacing two methods so that back and up both end in
 * the activity's real finish(). This is what lets AppRobot.returnFrom see isFinishing() and then
 * deliver any result the activity set there.
 */
package com.cyratec.luthierlab.support;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The system's part in going back and up. Robolectric's ShadowActivity answers Activity.onBackPressed by marking the
 * activity finished without calling its finish(), so an activity that overrides finish() (to set a result, say) is
 * skipped; on a device, Back on an activity ends in finish(). Up (Activity.navigateUpTo) goes to the system, which
 * brings the parent back (as a start with FLAG_ACTIVITY_CLEAR_TOP) and finishes this one; unshadowed it does nothing.
 * Use with {@code @Config(shadows = SystemBackShadow.class)}.
 */
@Implements(Activity.class)
public class SystemBackShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        // Runs the real finish(), so a subclass override of finish() takes part.
        realActivity.finish();
    }

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        // A copy of the intent gets the flag, leaving the caller's intent unchanged. The start is
        // recorded like any other, so AppRobot.followStartedActivity can pick it up.
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        realActivity.finish();
        // Always reports success, as when the parent was found.
        return true;
    }
}
