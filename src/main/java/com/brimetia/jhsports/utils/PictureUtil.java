/*
 * Maps sport item numbers 1 to 23 to their drawable icon resources, building a new HashMap on each
 * call so a caller can change its copy without affecting other callers.
 */
package com.brimetia.jhsports.utils;

import com.brimetia.jhsports.R;

import java.util.HashMap;
import java.util.Map;

public class PictureUtil {

	//图片
	//key--项目编号   value--项目对应的图片资源

	public static Map<Integer, Integer> Pictures() {
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(1, R.drawable.ic_football);
		map.put(2, R.drawable.ic_basketball);
		map.put(3, R.drawable.ic_taiqiu);
		map.put(4, R.drawable.ic_saiche);
		map.put(5, R.drawable.ic_shejian);
		map.put(6, R.drawable.ic_swim);
		map.put(7, R.drawable.ic_badminton);
		map.put(8, R.drawable.ic_pingpong);
		map.put(9, R.drawable.ic_tennis);
		map.put(10, R.drawable.ic_jijian);
		map.put(11, R.drawable.ic_yujia);
		map.put(12, R.drawable.ic_panyan);
		map.put(13, R.drawable.ic_bodybuilding);
		map.put(14, R.drawable.ic_huabing);
		map.put(15, R.drawable.ic_gaoerfu);
		map.put(16, R.drawable.ic_bowling);
		map.put(17, R.drawable.ic_huaxue);
		map.put(18, R.drawable.ic_mashu);
		map.put(19, R.drawable.ic_wudao);
		map.put(20, R.drawable.ic_xunlian);
		map.put(21, R.drawable.ic_taiquandao);
		map.put(22, R.drawable.ic_taiquan);
		map.put(23, R.drawable.ic_xiuxianhuodong);
		return map;
	}

}
