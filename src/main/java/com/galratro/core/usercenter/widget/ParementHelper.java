package com.galratro.core.usercenter.widget;

import android.view.View;

/**
 * Keeps the user centre's default panel, the one shown when no web page is.
 */
class ParementHelper {

	private final View parement;

	ParementHelper(View parement) {
		this.parement = parement;
	}

	/**
	 * This only shows the panel, and nothing here hides it again.
	 */
	void changeParementState() {
		parement.setVisibility(View.VISIBLE);
	}
}
