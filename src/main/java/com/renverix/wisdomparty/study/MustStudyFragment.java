/*
 * Builds a NewFragmentPoily with an empty type, so the template's columns load through getEpgById2
 * and the nested column parsing.
 */
package com.renverix.wisdomparty.study;

/**
 * 学习页的“必学”：模板下的栏目，点击打开该栏目的节目列表
 */
public class MustStudyFragment extends NewFragmentPoily {

    public static MustStudyFragment newInstance(String templateId) {
        MustStudyFragment fragment = new MustStudyFragment();
        fragment.setArguments(args(templateId, ""));
        return fragment;
    }
}
