package com.renverix.wisdomparty.study;

/**
 * 学习页的“专题学习”：专题栏目格子，即VoteFragment(默认专题)
 */
public class FragmentPannelStudy extends VoteFragment {
}
