/*
 * Converts the rating bar's stars to the dialog's score and shows it, e.g. 3.5 stars give
 * (int)(7.0) = 7.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.RatingBar;

class ScoreRatingListener implements RatingBar.OnRatingBarChangeListener{

	final ScoreDialog dialog;

	ScoreRatingListener(ScoreDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		dialog.score = (int)(rating*2);
		dialog.scoreText.setText(dialog.score+"");
	}

 

}
