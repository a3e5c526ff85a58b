/*
 * Receives settings choices: onSelected gets a quality of 1 to 3, and onChanged gets a channel id.
 */
package com.jalvatia.v4.dialog;

public interface IndexCallback {

	void onSelected(int quality);

	void onChanged(int id);
}
