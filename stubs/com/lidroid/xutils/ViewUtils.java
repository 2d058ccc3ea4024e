// Stand-in for xUtils' com.lidroid.xutils.ViewUtils (not served): injects the views and the
// click and checked-change handlers an activity declares with the xUtils annotations.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Call after setContentView. Looks at the activity's own class: every @ViewInject field
	 * (static ones too) gets the view of its id; every @OnClick method becomes the click listener
	 * of its ids' views, called with the clicked view if it declares a parameter; every
	 * @OnRadioGroupCheckedChange method becomes the listener of its ids' RadioGroups, called with
	 * (group, checkedId). An id missing from the layout is skipped.
	 */
	public static void inject(Activity activity) {
		Class<?> type = activity.getClass();
		for (Field field : type.getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null) {
				View view = activity.findViewById(viewInject.value());
				if (view != null) {
					field.setAccessible(true);
					try {
						field.set(activity, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		for (Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick != null) {
				for (int id : onClick.value()) {
					View view = activity.findViewById(id);
					if (view != null) {
						view.setOnClickListener(new ClickHandler(activity, method));
					}
				}
			}
			OnRadioGroupCheckedChange onChecked = method
					.getAnnotation(OnRadioGroupCheckedChange.class);
			if (onChecked != null) {
				for (int id : onChecked.value()) {
					View view = activity.findViewById(id);
					if (view instanceof RadioGroup) {
						((RadioGroup) view).setOnCheckedChangeListener(
								new CheckedChangeHandler(activity, method));
					}
				}
			}
		}
	}

	private static void invoke(Object target, Method method, Object... args) {
		method.setAccessible(true);
		try {
			method.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
	}

	private static class ClickHandler implements View.OnClickListener {
		private final Object target;
		private final Method method;

		ClickHandler(Object target, Method method) {
			this.target = target;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			if (method.getParameterTypes().length == 0) {
				invoke(target, method);
			} else {
				invoke(target, method, v);
			}
		}
	}

	private static class CheckedChangeHandler implements
			RadioGroup.OnCheckedChangeListener {
		private final Object target;
		private final Method method;

		CheckedChangeHandler(Object target, Method method) {
			this.target = target;
			this.method = method;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			invoke(target, method, group, checkedId);
		}
	}
}
