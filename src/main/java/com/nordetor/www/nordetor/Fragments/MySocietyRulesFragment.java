/*
 * Shows the society rules screen by inflating a fixed layout, with no data loading or input
 * handling in this fragment.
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

public class MySocietyRulesFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_societyrule, container, false);
        return view;
    }
}
