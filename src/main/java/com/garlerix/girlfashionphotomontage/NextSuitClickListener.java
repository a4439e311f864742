/*
 * Advances EditPhoto's suit index with wraparound and loads the suit picture at that index. It
 * also counts changes, showing the rate dialog once the count passes 30 and then restarting the
 * count.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class NextSuitClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	NextSuitClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		editPhoto.suitIndex++;
		// The modulo wraps the last index back to 0: with five names, index 4 becomes 5, then 0.
		editPhoto.suitIndex %= editPhoto.suitFileNames.length;
		editPhoto.loadSuitPicture(editPhoto.suitFileNames[editPhoto.suitIndex]);
		editPhoto.suitChangeCount++;
		// Resetting to 0 means the dialog returns only after another 31 changes.
		if (editPhoto.suitChangeCount > 30) {
			editPhoto.suitChangeCount = 0;
			editPhoto.showRateDialog();
		}
	}
}
