/*
 * Base activity that adds a help options menu, from which a guided tour can be started or the
 * user's guide opened, with the tour and the guide resource supplied by the subclass. It keeps the
 * most recently started tour and dismisses it on escape key release and in onStop. It disables the
 * help item while onActiveChanged reports an active tour.
 */
package com.cyratec.luthierlab;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.guidedTour.TourState;
import com.cyratec.luthierlab.utils.Utils;

public abstract class HelpMenuActivity extends AppCompatActivity implements TourState.TourStateListener
{
    private GuidedTour guidedTour;
    private MenuItem helpMenuItem;

    @Keep
    public GuidedTour getGuidedTour()
    {
        return guidedTour;
    }

    public void clearGuidedTour()
    {
        this.guidedTour = null;
    }

    /**
     * Returns true whenever a tour is held, even one already dismissed, because the reference is
     * only cleared by clearGuidedTour.
     */
    public boolean stopGuidedTour()
    {
        if (guidedTour != null)
        {
            guidedTour.dismiss();
            return true;
        }
        return false;
    }

    public void startGuidedTour(GuidedTour guidedTour)
    {
        this.guidedTour = guidedTour;
        guidedTour.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        // Kept for onActiveChanged, which uses it without a null check, so the menu has to be
        // created before any tour state change arrives.
        helpMenuItem = menu.findItem(R.id.menu_help);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // handle escape key if tour is active
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && stopGuidedTour())
        {
            // The key release is consumed only when it is escape and a tour was held; the && keeps
            // other keys from dismissing the tour.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.help_menu_guided_tour:
                startGuidedTour(createGuidedTour());
                return true;
            case R.id.help_menu_users_guide:
                Utils.openHelpUrl(this, getUsersGuideResId());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // dismiss any active guided tour
        stopGuidedTour();
    }

    @Override
    public void onActiveChanged(boolean active)
    {
        helpMenuItem.setEnabled(!active);
    }

    public abstract GuidedTour createGuidedTour();
    public abstract int getUsersGuideResId();
}
