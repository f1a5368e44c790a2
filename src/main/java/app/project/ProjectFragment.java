/*
 * Base for tool fragments that work on one project. onCreate takes the project id from the tool
 * tag, and onActivityCreated resolves it through the hosting activity's Realm. When the id no
 * longer matches a project, the demo project takes its place and its id is written back as the
 * tool tag, so later lookups find it.
 */
package app.project;

import android.os.Bundle;

import logging.ErrorLogger;
import app.page.PageState;
import app.page.PageStateProvider;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.tools.ToolFragment;

import io.realm.Realm;

public abstract class ProjectFragment extends ToolFragment {
    protected String projectId;
    /**
     * Null until onActivityCreated. After that it holds either the project named by projectId or
     * the demo project.
     */
    protected Project project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the id is kept at this point; the project itself is looked up once the Realm is
        // reachable in onActivityCreated.
        projectId = super.getToolTag();
    }

    // Shows the name of the current project.
    @Override
    protected String getShareTitle() {
        RealmProvider realmProvider = (RealmProvider) requireActivity();
        // Looks the project up again instead of using the field, so it does not depend on
        // onActivityCreated having run. projectId must name an existing project here.
        return RealmQueries.findProjectById(realmProvider.getRealm(), projectId).getName();
    }

    @Override
    public PageStateProvider getStateProvider() {
        // Each call returns a new factory.
        return new ViewFactory();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        RealmProvider realmProvider = (RealmProvider) requireActivity();
        Realm realm = realmProvider.getRealm();
        project = RealmQueries.findProjectById(realm, projectId);
        if (project == null) {
            ErrorLogger.logMessage(
                "onActivityCreated: obsolete projectId, revert to Demo Project");
            project = RealmQueries.findDemoProject(realm);
            // The field and the tool tag are both updated so that they agree on the demo project.
            projectId = project.getId();
            super.setToolTag(projectId);
        }
    }

    public static class ViewFactory extends PageStateProvider {
        protected ViewFactory() {
        }

        @Override
        public PageState getState() {
            // A fresh state is filled in by applyState from the base provider.
            return applyState(new PageState());
        }

    }
}
