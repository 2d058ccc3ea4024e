package com.brimetia.jhsports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the four pages of the main screen (stadium, yard, order, finance). MainActivity keeps
 * them in one frame and marks the chosen tab's page as its pager adapter's primary item: a page
 * shows its view only while it holds that mark.
 */
public class BaseIndexFragment extends Fragment {

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		showIfChosen();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is marked before its view exists.
		showIfChosen();
	}

	private void showIfChosen() {
		if (getView() != null) {
			getView().setVisibility(getUserVisibleHint() ? View.VISIBLE : View.GONE);
		}
	}
}
