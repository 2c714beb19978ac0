/*
 * Inflates the fragment_ecommerce layout and returns it; the fragment loads no data and keeps no
 * state or listeners of its own.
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

public class EcommerceFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ecommerce,container,false);
        return view;
    }
}
