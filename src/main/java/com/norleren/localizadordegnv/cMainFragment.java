/*
 * Supplies the activity's main content by inflating fragment_main.
 */
package com.norleren.localizadordegnv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the map fragment @id/mapa.
 */
public class cMainFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false leaves attaching to the fragment manager, which adds the returned view to
		// container itself.
		return inflater.inflate(R.layout.fragment_main, container, false);
	}
}
