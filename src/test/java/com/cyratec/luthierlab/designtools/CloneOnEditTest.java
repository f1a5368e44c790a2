/*
 * Checks that an arch-height edit on a design used by two projects goes through a copy. A second
 * project makes the demo design shared, so the edit first asks to clone and then asks for a name.
 * The test then checks that the arches tool is rebound to the named clone and keeps its tab. It
 * also checks that the height entered afterwards lands on the clone and leaves the shared design
 * unchanged.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An edit of a design that two projects share first clones it, then is made on the clone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CloneOnEditTest {

    @Test
    public void archHeightOnSharedDesignIsReplayedOnNamedClone() {
        MainActivity activity = AppRobot.startApp();
        Realm realm = activity.getRealm();
        Design shared = DesignLoader.findDemoProject(realm).getDesign();
        // A second project holding the same design is what makes it shared and so no longer
        // editable in this realm.
        realm.executeTransaction(r -> r.copyToRealm(new Project("Second", shared)));
        assertFalse(shared.isEditable(realm));

        AppRobot.drawer(activity, R.id.nav_arches);
        TabLayout tabs = AppRobot.currentTool(activity).requireView().findViewById(R.id.tabLayout);
        // The second tab is selected before the edit so the test can later check that the clone's
        // tool reopens on that same tab.
        tabs.getTabAt(1).select();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_arch_height);

        // Accepting the confirm dialog starts the clone; the name dialog under the tag below
        // follows it.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmCloneSharedDesignDialog");
        AppRobot.click(((AlertDialog) confirm.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        DesignRobot.enter(activity, "name cloned design", "My clone");

        Design clone = DesignLoader.findDesignByName(realm, "My clone");
        assertTrue(clone.isEditable(realm));
        ToolFragment tool = (ToolFragment) AppRobot.currentTool(activity);
        // The tool tag holds the id of the design the tool works on, so a match means the tool now
        // edits the clone.
        assertEquals(clone.getId(), tool.getToolTag());
        assertEquals("My clone", String.valueOf(activity.getSupportActionBar().getTitle()));
        TabLayout cloneTabs = tool.requireView().findViewById(R.id.tabLayout);
        assertEquals(1, cloneTabs.getSelectedTabPosition());

        // the back arch height dialog opens again, now for the clone
        DesignRobot.enter(activity, "ValueDialog", "0.6");
        assertEquals(0.6f, clone.getArches().getBackHeight(), 1e-4);
        // The untouched top height is copied exactly, hence the zero tolerance.
        assertEquals(shared.getArches().getTopHeight(), clone.getArches().getTopHeight(), 0);
        // The shared design still holds 0.5, so the new value went only to the clone.
        assertEquals(0.5f, shared.getArches().getBackHeight(), 1e-4);
    }
}
