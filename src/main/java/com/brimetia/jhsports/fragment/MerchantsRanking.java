/*
 * Shows a ranking screen: onCreateView inflates the layout and fills its ListView with a
 * RankingAdapter built on the host activity. The TextView is looked up but not changed here.
 */
package com.brimetia.jhsports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.adapter.RankingAdapter;

/**
 * 排行榜
 */
public class MerchantsRanking extends Fragment {

    private TextView tv_stadium_praise_ranking;
    private ListView lv_stadium_praise_ranking;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchants_ranking, null);
        tv_stadium_praise_ranking = (TextView) view.findViewById(R.id.tv_stadium_praise_ranking);
        lv_stadium_praise_ranking = (ListView) view.findViewById(R.id.lv_stadium_praise_ranking);
        RankingAdapter adapter = new RankingAdapter(getActivity());
        lv_stadium_praise_ranking.setAdapter(adapter);
    return view;
    }

    /**
     * Empty; onCreateView does all the setup and does not call it.
     */
    public void init() {
    }

}
