package com.brimetia.jhsports.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the four pages of the main screen (stadium, yard, order, finance).
 */
public class BaseIndexFragment extends Fragment {
}
