// Stand-in for the material-design library's
// com.gc.materialdesign.views.ProgressBarCircularIndeterminate (not served): a plain spinning
// progress circle, inflated from XML.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
