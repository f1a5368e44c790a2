package com.cyratec.luthierlab.projecttools.chladni;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.projecttools.PdfPages;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.export.PromptDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the Chladni album (drawer nav_chladni). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChladniAlbumTest {

    private MainActivity activity;

    /** Robolectric calls onItemSelected inside Spinner.setSelection; a device calls it after the next layout. */
    @Before
    public void spinnersSelectAsOnADevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void resetSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void picturesAreNamedByFrequencySortedReplacedCheckedAndDeletedAlbumsAddedRenamedDeleted() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_chladni);
        Project project = activity.getProject();
        View tool = AppRobot.currentTool(activity).requireView();

        // a picture at the tone frequency (440 Hz), then one at 220 Hz set through the frequency dialog
        assertFalse(menuItem(R.id.menu_share).isVisible());
        takePicture(tool, Color.RED);
        assertTrue(menuItem(R.id.menu_share).isVisible());
        setFrequency("220");
        assertEquals("220.00 Hz", menuItem(R.id.menu_frequency).getTitle().toString());
        assertEquals(220f, project.getToneGenerator().getFrequency(), 0f);
        takePicture(tool, Color.GREEN);
        // back at 440 Hz: the new picture replaces the old one at that frequency
        setFrequency("440");
        takePicture(tool, Color.BLUE);

        ChladniAlbum album = project.getChladniAlbum(0);
        assertEquals(Arrays.asList("220.00Hz", "440.00Hz"), names(album));
        assertEquals(Color.BLUE, album.getChladniImage(1).getBitmap().getPixel(0, 0));
        RecyclerView grid = currentGrid(tool);
        assertEquals(2, grid.getAdapter().getItemCount());
        AppRobot.withText(grid, "440.00Hz");

        // check the 220 Hz picture, the delete item shows, delete it
        AppRobot.click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).getVisibility());
        assertTrue(menuItem(R.id.menu_delete_image).isVisible());
        AppRobot.menu(activity, R.id.menu_delete_image);
        positive(AppRobot.latestDialog());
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
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(1, project.currentChladniAlbumIndex());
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

        // rename it
        AppRobot.menu(activity, R.id.menu_rename_album);
        enter(AppRobot.latestDialog(), "Top plate");
        assertEquals("Top plate", project.getChladniAlbum(1).getName());
        AppRobot.withText(spinner, "Top plate");

        // delete it: back to the first album
        AppRobot.menu(activity, R.id.menu_delete_album);
        positive(AppRobot.latestDialog());
        assertEquals(1, project.chladniAlbumSize());
        assertEquals(1, spinner.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Album 1", project.getChladniAlbum(0).getName());
        assertEquals(1, currentGrid(tool).getAdapter().getItemCount());
        AppRobot.withText(currentGrid(tool), "440.00Hz");

        // the last album is emptied and renamed, not deleted
        AppRobot.menu(activity, R.id.menu_rename_album);
        enter(AppRobot.latestDialog(), "Back");
        AppRobot.menu(activity, R.id.menu_delete_album);
        positive(AppRobot.latestDialog());
        assertEquals(1, project.chladniAlbumSize());
        assertEquals("Album 1", project.getChladniAlbum(0).getName());
        assertEquals(0, project.getChladniAlbum(0).albumSize());
        assertEquals(0, currentGrid(tool).getAdapter().getItemCount());
    }

    @Test
    public void sharesOnePagePerAlbumWithItsPicturesUntilTheNativePdfDocument() throws Exception {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_chladni);
        View tool = AppRobot.currentTool(activity).requireView();
        takePicture(tool, Color.RED);
        setFrequency("220");
        takePicture(tool, Color.GREEN);
        AppRobot.menu(activity, R.id.menu_add_album);
        enter(AppRobot.latestDialog(), "Plates");
        takePicture(tool, Color.BLUE);

        // pages of 612 x 792 (letter): the pictures as 90 x 120 thumbnails from (50, 100), 100 apart, in frequency order
        PromptDialog.PromptListener pages = (PromptDialog.PromptListener) AppRobot.currentTool(activity);
        assertEquals(2, pages.getPageCount());
        Bitmap[] paper = new Bitmap[2];
        for (int number = 0; number < 2; number++) {
            paper[number] = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888);
            paper[number].eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(paper[number]);
            canvas.setDensity(160);
            pages.drawPage(PdfPages.page(canvas, number));
        }
        assertEquals(Color.GREEN, paper[0].getPixel(95, 160));
        assertEquals(Color.RED, paper[0].getPixel(195, 160));
        assertEquals(Color.BLUE, paper[1].getPixel(95, 160));
        assertEquals(Color.WHITE, paper[1].getPixel(195, 160));

        // menu, paper dialog, share: the export starts a PdfDocument, which is native (not there on the host)
        AppRobot.menu(activity, R.id.menu_share);
        try {
            AppRobot.click(AppRobot.latestDialog().findViewById(android.R.id.button1));
            fail("PdfDocument worked");
        } catch (IllegalStateException e) {
            assertEquals("document is closed!", e.getMessage());
            assertEquals("startPage", e.getStackTrace()[1].getMethodName());
            assertTrue(Arrays.toString(e.getStackTrace()).contains("app.export.PromptDialog.export"));
        }
    }

    private void takePicture(View tool, int color) {
        AppRobot.click(tool.findViewById(R.id.fab));
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        Intent request = AppRobot.replyFromOutside(activity, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
    }

    private void setFrequency(String hz) {
        AppRobot.menu(activity, R.id.menu_frequency);
        enter(AppRobot.latestDialog(), hz);
    }

    private static void enter(Dialog dialog, String text) {
        EditText field = (EditText) AppRobot.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        field.setText(text);
        positive(dialog);
    }

    private static void positive(Dialog dialog) {
        AppRobot.click(dialog.findViewById(android.R.id.button1));
    }

    private static RecyclerView currentGrid(View tool) {
        ViewPager pager = tool.findViewById(R.id.chladniPager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) page = child;
        }
        return page.findViewById(R.id.chladniRecyclerView);
    }

    private MenuItem menuItem(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(id);
    }

    private static List<String> names(ChladniAlbum album) {
        List<String> names = new ArrayList<>();
        for (ChladniImage image : album.getChladniImages()) names.add(image.getName());
        return names;
    }
}
