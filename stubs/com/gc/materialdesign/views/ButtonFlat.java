// Stand-in for the material-design library's com.gc.materialdesign.views.ButtonFlat (not
// served): a plain flat button, inflated from XML, that shows its android:text.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
