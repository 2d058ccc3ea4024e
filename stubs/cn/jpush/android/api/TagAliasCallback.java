// Stand-in for the push SDK's cn.jpush.android.api.TagAliasCallback (not served): told the
// result of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/**
	 * responseCode 0 means the alias and tags were set.
	 */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
