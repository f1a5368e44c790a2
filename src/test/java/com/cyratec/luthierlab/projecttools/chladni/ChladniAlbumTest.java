/*
 * Drives the Chladni tool through one long scenario, where each step starts from the state the
 * previous one left. Pictures come from a faked camera reply and are named by the tone frequency.
 * Albums are selected through a spinner and a ViewPager that keep each other in step, and are then
 * shared as a PDF, renamed and deleted. Every step checks both the Project model and the on-screen
 * grid, spinner and pager.
 */
package com.cyratec.luthierlab.projecttools.chladni;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.projecttools.Hands;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowPdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cyratec.luthierlab.projecttools.Hands.enter;
import static com.cyratec.luthierlab.projecttools.Hands.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Chladni album (drawer nav_chladni). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChladniAlbumTest {

    private MainActivity activity;

    @Test
    public void picturesByFrequencySortedReplacedCheckedDeletedAlbumsAddedPickedSharedRenamedDeleted() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_chladni);
        Project project = activity.getProject();
        View tool = AppRobot.currentTool(activity).requireView();

        // a picture at the tone frequency (440 Hz), then one at 220 Hz set through the frequency dialog
        assertFalse(menuItem(R.id.menu_share).isVisible());
        // The share item stays hidden until the project holds at least one picture.
        takePicture(tool, Color.RED);
        assertTrue(menuItem(R.id.menu_share).isVisible());
        setFrequency("220");
        // The menu title has a space before "Hz"; picture names below have none.
        assertEquals("220.00 Hz", menuItem(R.id.menu_frequency).getTitle().toString());
        assertEquals(220f, project.getToneGenerator().getFrequency(), 0f);
        takePicture(tool, Color.GREEN);
        // back at 440 Hz: the new picture replaces the old one at that frequency
        setFrequency("440");
        takePicture(tool, Color.BLUE);

        ChladniAlbum album = project.getChladniAlbum(0);
        // Only two pictures remain, because the blue one replaced the red one at 440 Hz; 220 Hz
        // sorts first.
        assertEquals(Arrays.asList("220.00Hz", "440.00Hz"), names(album));
        assertEquals(Color.BLUE, album.getChladniImage(1).getBitmap().getPixel(0, 0));
        RecyclerView grid = currentGrid(tool);
        assertEquals(2, grid.getAdapter().getItemCount());
        AppRobot.withText(grid, "440.00Hz");

        // check the 220 Hz picture, the delete item shows, delete it
        AppRobot.click(grid.findViewHolderForAdapterPosition(0).itemView);
        // A tap on a grid item reveals its checkbox, which marks it checked.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).getVisibility());
        assertTrue(menuItem(R.id.menu_delete_image).isVisible());
        AppRobot.menu(activity, R.id.menu_delete_image);
        // Confirms the delete dialog; afterwards nothing is checked, so the delete item hides
        // again.
        ok(AppRobot.latestDialog());
        assertEquals(Arrays.asList("440.00Hz"), names(project.getChladniAlbum(0)));
        assertEquals(1, currentGrid(tool).getAdapter().getItemCount());
        assertFalse(menuItem(R.id.menu_delete_image).isVisible());

        // add an album: it becomes the current one in spinner and pager
        Spinner spinner = tool.findViewById(R.id.chladniSpinner);
        ViewPager pager = tool.findViewById(R.id.chladniPager);
        AppRobot.menu(activity, R.id.menu_add_album);
        enter(AppRobot.latestDialog(), "Plates");
        assertEquals(2, project.chladniAlbumSize());
        assertEquals(2, spinner.getCount());
        // The new album, at index 1, becomes current in the pager, the spinner and the project.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(1, project.currentChladniAlbumIndex());
        // The tone is still at 440 Hz, so the new album's picture takes that name.
        takePicture(tool, Color.BLACK);
        assertEquals(Arrays.asList("440.00Hz"), names(project.getChladniAlbum(1)));
        assertEquals(Color.BLACK, project.getChladniAlbum(1).getChladniImage(0).getBitmap().getPixel(0, 0));
        // spinner and pager follow each other and pick the album
        spinner.setSelection(0);
        AppRobot.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, project.currentChladniAlbumIndex());
        pager.setCurrentItem(1);
        AppRobot.idle();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(1, project.currentChladniAlbumIndex());

        // share (paper dialog: scaled to fit, letter): one page of 612 x 792 points per album, its pictures as
        // 90 x 120 thumbnails from (50, 100), 100 apart; the PDF goes to the chooser
        AppRobot.menu(activity, R.id.menu_share);
        ok(AppRobot.latestDialog());
        // The PDF lands in the cache under share/, named after the tool and the project; pagesOf
        // renders its pages as bitmaps.
        List<Bitmap> pages = ShadowPdfDocument.pagesOf(
                new File(activity.getCacheDir(), "share/Chladni Patterns_Demo Project.pdf"));
        assertEquals(2, pages.size());
        assertEquals(792, pages.get(0).getHeight());
        // The first thumbnail covers x 50 to 140 and y 100 to 220, so (95, 160) is inside it. The
        // second slot would start at x 150, so (195, 160) is blank on the first album's
        // one-picture page.
        assertEquals(Color.BLUE, pages.get(0).getPixel(95, 160));
        assertEquals(Color.WHITE, pages.get(0).getPixel(195, 160));
        assertEquals(Color.BLACK, pages.get(1).getPixel(95, 160));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an inner intent whose type is application/pdf.
        assertEquals("application/pdf", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // rename it
        AppRobot.menu(activity, R.id.menu_rename_album);
        enter(AppRobot.latestDialog(), "Top plate");
        assertEquals("Top plate", project.getChladniAlbum(1).getName());
        AppRobot.withText(spinner, "Top plate");

        // delete it: back to the first album
        AppRobot.menu(activity, R.id.menu_delete_album);
        ok(AppRobot.latestDialog());
        assertEquals(1, project.chladniAlbumSize());
        assertEquals(1, spinner.getCount());
        // With album 1 gone, the pager falls back to album 0, which still holds its 440 Hz
        // picture.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Album 1", project.getChladniAlbum(0).getName());
        assertEquals(1, currentGrid(tool).getAdapter().getItemCount());
        AppRobot.withText(currentGrid(tool), "440.00Hz");

        // the last album is emptied and renamed, not deleted
        AppRobot.menu(activity, R.id.menu_rename_album);
        enter(AppRobot.latestDialog(), "Back");
        AppRobot.menu(activity, R.id.menu_delete_album);
        ok(AppRobot.latestDialog());
        assertEquals(1, project.chladniAlbumSize());
        // Deleting the last album clears it and resets its name to "Album 1", undoing the rename
        // to "Back".
        assertEquals("Album 1", project.getChladniAlbum(0).getName());
        assertEquals(0, project.getChladniAlbum(0).albumSize());
        assertEquals(0, currentGrid(tool).getAdapter().getItemCount());
    }

    private void takePicture(View tool, int color) {
        AppRobot.click(tool.findViewById(R.id.fab));
        // A 40 x 30 bitmap of one colour comes back in the "data" extra, standing for the camera's
        // thumbnail.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        Intent request = AppRobot.replyFromOutside(activity, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // replyFromOutside hands back the intent the app launched, which must be an image-capture
        // request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
    }

    private void setFrequency(String hz) {
        AppRobot.menu(activity, R.id.menu_frequency);
        enter(AppRobot.latestDialog(), hz);
    }

    private static RecyclerView currentGrid(View tool) {
        ViewPager pager = tool.findViewById(R.id.chladniPager);
        // ViewPager keeps neighbouring pages as children. The current page is the one whose left
        // edge equals the pager's scroll offset, not simply the first child.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) page = child;
        }
        if (page == null) throw new AssertionError("no album page on screen");
        return page.findViewById(R.id.chladniRecyclerView);
    }

    private MenuItem menuItem(int id) {
        return Hands.menuItem(activity, id);
    }

    private static List<String> names(ChladniAlbum album) {
        List<String> names = new ArrayList<>();
        for (ChladniImage image : album.getChladniImages()) names.add(image.getName());
        return names;
    }
}
