/*
 * Single-method callback that hands an int position to whatever implements it.
 */
package com.nordetor.www.nordetor.Interface;

public interface OnSpinnerSelectedListener {
    public void onItemSelected(int position);
}
