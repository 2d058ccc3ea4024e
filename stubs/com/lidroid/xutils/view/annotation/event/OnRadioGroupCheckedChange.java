// Stand-in for xUtils' com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange (not
// served): marks a method that ViewUtils.inject makes the checked-change handler of the
// RadioGroups with the given ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnRadioGroupCheckedChange {
	int[] value();
}
