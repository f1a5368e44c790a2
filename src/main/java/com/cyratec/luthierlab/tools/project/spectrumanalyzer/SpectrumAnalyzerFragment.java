/*
 * A project tool fragment for the spectrum analyzer, with two tabbed pages (audio sample and FFT)
 * and a record button. onActivityCreated takes the project's analyzer and the host activity's
 * Realm, builds an AudioRecorder with this fragment as listener, and wires the button. A tap
 * checks microphone permission and requests it if missing; on grant the result handler repeats the
 * toggle. Otherwise it stops the running recording or starts one with the analyzer's trigger
 * threshold, or 1.0 when the trigger is off. When a sample is saved, the icon is reset, pages
 * reload and the sample-list and share items update. onStop releases the recorder, discarding any
 * capture in progress.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.binding.TabPagerBinding;
import app.binding.SpectrumAnalyzerBinding;
import app.page.PageState;
import app.page.PageStateProvider;
import app.project.ProjectFragment;
import app.export.PromptDialog;
import app.spectrum.FftFragment;
import app.spectrum.SampleFragment;
import app.spectrum.SpectrumAnalyzerFragment2;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ShareController;
import com.cyratec.luthierlab.tools.TabController;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

import logging.ErrorLogger;

import help.HelpActivity;

import io.realm.Realm;

/**
 * A SpectrumAnalyzer tool Fragment
 */
public class SpectrumAnalyzerFragment extends ProjectFragment
		implements PromptDialog.PromptListener, AudioRecorder.RecorderListener, TabController.TabControllerHost {
	private static final NavItem_Tool NAV_ITEM = NavItem_Tool.spectrumAnalyzer;
	/**
	 * The request code that onRequestPermissionsResult matches on.
	 */
	private static final int RECORD_AUDIO_REQUEST_ID = 2;


	private AudioRecorder recorder;
	private SpectrumAnalyzer analyzer;
	private SpectrumAnalyzerBinding binding;
	private HelpActivity activity;
	/**
	 * The menu is kept so updateSampleListItem can change visibility later; it stays null until
	 * the menu is created.
	 */
	private Menu optionsMenu;

	@Keep
	public static NavItem_Tool getNavItem_forTesting() {
		return NAV_ITEM;
	}

	@SuppressWarnings("WeakerAccess")
	@Keep
	public static SpectrumAnalyzerFragment newInstance(String projectId, PageState pageState) {
		SpectrumAnalyzerFragment fragment = new SpectrumAnalyzerFragment();
		Bundle args = ItemIds.createItemIdBundle(projectId);
		if (pageState != null) {
			pageState.saveToBundle(args);
		}
		fragment.setArguments(args);
		return fragment;
	}

	void updateSampleListItem() {
		if (optionsMenu != null) {
			MenuItem item = optionsMenu.findItem(R.id.menu_sample_list);
			item.setVisible(hasSamples());
		}
	}

	//
	// Fragment implementation
	//
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		optionsMenu = menu;
		inflater.inflate(R.menu.fragment_spectrum_analyzer_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		MenuItem item = menu.findItem(R.id.menu_sample_list);
		if (item != null) {
			// The sample list item is shown only when the analyzer holds at least one sample.
			item.setVisible(hasSamples());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		binding = SpectrumAnalyzerBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.menu_sample_list) {
			SampleListDialog dialog = SampleListDialog.newInstance(
					projectId, getTag());
			dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked because only RECORD_AUDIO is requested. On grant, the
		// same toggle as the button runs, so the tap that asked for permission still starts
		// recording.
		if (requestCode == RECORD_AUDIO_REQUEST_ID && grantResults.length > 0 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (recorder.isRecording()) {
				recorder.stopRecording();
			} else {
				recorder.startRecording(analyzer.isTriggerEnabled() ? analyzer.getTriggerThreshold() : 1.0F);
			}
		}
	}

	@Override
	public void onRecordingStarted() {
		binding.fab.setImageResource(R.drawable.ic_mic_off_white_24dp);
	}

	@Override
	public TabPagerBinding getBinding() {
		return binding.pagerBinding;
	}

	@Override
	public void onStop() {
		super.onStop();
		// release stops the recording thread without saving the partial capture.
		recorder.release();
	}

	//
	// ToolHost implementation
	//
	@Override
	public ToolPagerAdapter createAdapter() {
		return new SpectrumPagerAdapter();
	}

	@Override
	public NavItem_Tool getNavItem() {
		return NAV_ITEM;
	}

	@Override
	public boolean isFocusable() {
		// The tool is focusable only while the first page, the audio sample, is selected.
		return tabController.getSelectedPosition() == 0;
	}


	@Override
	public GuidedTour getGuidedTour() {
		int currentPage = tabController.getSelectedPosition();
		// The guided tour comes from the fragment of the currently selected tab.
		return tabController.getFragment(currentPage).getGuidedTour();
	}

	@Override
	public ToolPagerAdapter restoreAdapter(int startPage) {
		return new SpectrumPagerAdapter(startPage);
	}

	@Override
	public void drawPage(PdfDocument.Page page) {
		// The PDF page number selects the tab fragment, so page 0 draws the sample and page 1
		// draws the FFT. Both are cast to SpectrumAnalyzerFragment2.
		int pageNum = page.getInfo().getPageNumber();
		((SpectrumAnalyzerFragment2) tabController.getFragment(pageNum)).drawPage(page);
	}

	@Override
	public PageStateProvider getStateProvider() {
		return new PageStateFactory();
	}

	//
	// AudioRecorder.RecorderListener implementation
	//
	@Override
	public void onSampleSaved() {
		binding.fab.setImageResource(R.drawable.ic_mic_white_24dp);

		// refresh pages
		refreshPages();

		// Update sample list item
		updateSampleListItem();
		updateShareMenuItem();
	}

	//
	// Internal methods
	//
	public boolean hasSamples() {
		return analyzer.sampleListSize() > 0;
	}

	/**
	 * Only a recorded sample can be shared.
	 */
	@Override
	public boolean isShareEnabled() {
		return hasSamples();
	}

	/**
	 * Reloads the active sample on each page that has its view, e.g. after a sample was saved or
	 * deleted.
	 */
	void refreshPages() {
		for (Fragment page : tabController.getFragments()) {
			// Only pages whose view has already been created are reloaded.
			if (page.getView() != null) {
				((SpectrumAnalyzerFragment2) page).refreshView();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		analyzer = project.getSpectrumAnalyzer();
		activity = (HelpActivity) getActivity();
		// The host must be a HelpActivity, otherwise the cast throws. The recorder shares that
		// activity's Realm.
		Realm realm = activity.getRealm();
		recorder = new AudioRecorder(analyzer, realm);
		recorder.setListener(this);

		// With no view, the failure is logged and the record button is never wired.
		if (getView() == null) {
			// failed to create spectrum analyzer.  Log
			RuntimeException ex = new RuntimeException("Failed to create SpectrumAnalyzer Fragment. View is null");
			ErrorLogger.log(ex);

		} else {

			// initialize the FAB for record
			binding.fab.setOnClickListener(view -> onRecordClicked(view));
			binding.fab.setImageResource(R.drawable.ic_mic_white_24dp);

			setShareMode(ShareController.ShareMode.SHARE_MODE_FIT);
		}
	}

	@Override
	public int getPageCount() {
		// This matches the two titles in SpectrumPagerAdapter.
		return 2;
	}

	@Override
	public int getUsersGuideResId() {
		return R.string.href_spectrum_analyzer;
	}

	private void onRecordClicked(View v) {
		toggleRecording();
	}

	private void toggleRecording() {

		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {

			this.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
					RECORD_AUDIO_REQUEST_ID);

		} else if (recorder.isRecording()) {
			recorder.stopRecording();

		} else {
			float threshold = analyzer.isTriggerEnabled() ? analyzer.getTriggerThreshold() : 1.0F;
			recorder.startRecording(threshold);
		}
	}

	private class SpectrumPagerAdapter extends ToolPagerAdapter {
		/**
		 * The order matches the positions returned by getItem: 0 is the sample page, 1 is the FFT
		 * page.
		 */
		private final int[] titleIds = {R.string.audio_sample, R.string.FFT};

		SpectrumPagerAdapter() {
			this(0);
		}

		SpectrumPagerAdapter(int rotation) {
			// The argument is the start page given by restoreAdapter, passed on to
			// ToolPagerAdapter.
			super(getChildFragmentManager(), rotation);
		}

		// Called to instantiate the fragment for the given page.
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					// Both pages receive the project id and the recorder's sample rate, so the
					// recorder must exist before the adapter creates them.
					return SampleFragment.newInstance(position, projectId,
							recorder.getSampleRate());
				case 1:
					return FftFragment.newInstance(position, projectId,
							recorder.getSampleRate());
				default:
					throw new IndexOutOfBoundsException("Unexpected position: " + position);
			}
		}

		@Override
		protected int getFragmentName(int position) {
			return titleIds[position];
		}

		@Override
		public int getCount() {
			return titleIds.length;
		}
	}

	class PageStateFactory extends ProjectFragment.ViewFactory {

		@Override
		protected PageState applyState(PageState state) {
			// The selected tab is stored into the page state, and onStateChanged selects it again
			// when the state is restored.
			state.setCurrentPage(tabController.getSelectedPosition());
			return state;
		}

		@Override
		public void onStateChanged(PageState pageState) {
			tabController.selectTab(pageState.getCurrentPage());
		}
	}

}
