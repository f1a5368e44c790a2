/*
 * Base custom view that reaches project data through the activity hosting it. getActivity walks
 * the chain of wrapped contexts to the first Activity. getProjectFromId casts that activity to
 * RealmProvider and queries its Realm. When no activity is found, it logs an error and returns
 * null.
 */
package app.project;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import logging.ErrorLogger;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;

public abstract class ProjectView extends View {
    public ProjectView(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
    }

    // Finds the Activity that hosts this view's context.
    private Activity getActivity() {
        Context context = getContext();
        // A view's context can be a wrapper such as a themed context, so the Activity may sit
        // several base contexts deep. The loop stops at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Looks up the project with the given id in the hosting activity's Realm.
    public Project getProjectFromId(String projectId) {
        // Assumes the activity implements RealmProvider. A null activity passes the cast and is
        // handled below.
        RealmProvider realmProvider = (RealmProvider) getActivity();
        if (realmProvider == null) {
            Exception e = new RuntimeException("getProjectFromId: custom view could not access containing activity");
            ErrorLogger.logException(e);
            return null;
        }
        return RealmQueries.findProjectById(realmProvider.getRealm(), projectId);
    }
}
