/*
 * Inflates the fragment_my_doucments layout without attaching it to container, leaving that to the
 * fragment manager, and returns it with no data loading, listeners or state of its own.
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

public class MyDocumentFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doucments,container,false);
        return view;
    }
}
