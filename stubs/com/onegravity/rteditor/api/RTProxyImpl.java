package com.onegravity.rteditor.api;

import android.app.Activity;

/*
 * Stand-in for RTProxyImpl of the 1gravity Android-RTEditor library, which is not served by Maven
 * Central: the RTProxy of one activity.
 */
public class RTProxyImpl implements RTProxy {

    /**
     * The activity is dropped here, unlike the library's RTProxyImpl, which keeps it to start
     * activities and open dialog fragments for the editor.
     */
    public RTProxyImpl(Activity activity) {
    }
}
