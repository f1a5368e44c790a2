/*
 * Lists the kinds of library, each with a display title, a help page string resource, flags for
 * whether its items can be created or imported, and a dimension resource for card width.
 */
package library;

import com.cyratec.luthierlab.R;

public enum LibraryType {
	DESIGN("Design", R.string.href_design_library, true, true, R.dimen.card_design_project_width),
	PROJECT("Project", R.string.href_project_library, true, true, R.dimen.card_design_project_width),
	/**
	 * Neither creatable nor importable, and sized by its own card width dimension.
	 */
	GALRILIA_PATTERN("Galrilia Pattern", R.string.href_base_galrilia_patterns, false, false, R.dimen.card_galrilia_pattern_width);

	/**
	 * Also used in screen names and guided tour text.
	 */
	private final String title;
	private final int hrefResId, cardWidthResId;
	private final boolean creatable, importable;

	LibraryType(String title, int hrefResId, boolean creatable, boolean importable, int cardWidthResId) {
		this.title = title;
		this.hrefResId = hrefResId;
		this.creatable = creatable;
		this.importable = importable;
		this.cardWidthResId = cardWidthResId;
	}

	public int getCardWidthResId() {
		return cardWidthResId;
	}

	public String getTitle() {
		return title;
	}

	public int getHrefResId() {
		return hrefResId;
	}

	public boolean isImportable() {
		return importable;
	}

	public boolean isCreatable() {
		return creatable;
	}

	/**
	 * Returns the title, so string formatting and concatenation show the readable name, for
	 * example "Galrilia Pattern".
	 */
	@Override
	public String toString() {
		return title;
	}
}
