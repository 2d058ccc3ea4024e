package com.brimetia.jhsports.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * Confirmation dialog in the given theme; callers set its layout and wire its buttons.
 */
public class DeleteDialog extends Dialog {

	public DeleteDialog(Context context, int theme) {
		super(context, theme);
	}
}
