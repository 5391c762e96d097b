/*
 * Callback interface reporting a click on a view together with that item's position.
 */
package com.mibevo.engage.callbackinterfaces;

import android.view.View;

public interface ItemClickListener {
	void onClick(View view, int position);
}
