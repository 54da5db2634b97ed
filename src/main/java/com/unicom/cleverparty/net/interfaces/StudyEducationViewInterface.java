/*
 * View contract adding a callback for a list of StudyEducationType entries together with their
 * count.
 */
package com.unicom.cleverparty.net.interfaces;

import com.unicom.cleverparty.bean.StudyEducationType;

import java.util.List;

public interface StudyEducationViewInterface extends RefreshInterface<Object> {

	/**
	 * 分类数据
	 * @param mList
	 */
	void fetchedTypeData(List<StudyEducationType> mList,int count);
}
