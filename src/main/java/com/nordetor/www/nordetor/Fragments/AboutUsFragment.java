/*
 * Shows the about-us screen by inflating its layout; the fragment adds no logic of its own.
 */
package com.nordetor.www.nordetor.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetor.www.nordetor.R;

public class AboutUsFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Passing false leaves attaching the view to the container to the fragment manager.
		View v = inflater.inflate(R.layout.fragment_aboutus, container, false);
		return v;
	}
}
