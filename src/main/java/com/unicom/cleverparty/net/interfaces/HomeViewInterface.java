/*
 * View contract driven by HomeFragmentPresenter; beside the inherited callbacks it takes the
 * auto-scroll list and the recent and recommended HomeVedio lists, each with its size.
 */
package com.unicom.cleverparty.net.interfaces;

import com.unicom.cleverparty.bean.HomeAutoScrollModel;
import com.unicom.cleverparty.bean.HomeVedio;

import java.util.List;

public interface HomeViewInterface extends RefreshInterface<Object> {

    void fetchedAutoScrollData(List<HomeAutoScrollModel> beans,int total);

    void fetchedRecentData(List<HomeVedio> beans,int total);

    void fetchedRecommendData(List<HomeVedio> beans,int total);
}
