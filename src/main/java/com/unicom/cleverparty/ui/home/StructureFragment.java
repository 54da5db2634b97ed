/*
 * Loads an organisation tree for the stored orgid and shows it as a checkable contact tree,
 * keeping track of which user nodes are checked. The presenter's answer arrives in fetchedData,
 * which flattens the nested NoticeTreeLiNa into mOutComeDatas through changeBean. It then builds a
 * SelectContactAdapter over that flat list, seeded with mHasSelectedContacts. The adapter's
 * initial checked set and each later check change rebuild mAllSelectedContacts and the
 * comma-joined id string deptids, both public fields. The inflated view is cached in mView, so a
 * recreated view reuses it without fetching again.
 */
package com.unicom.cleverparty.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.SelectContactAdapter;
import com.unicom.cleverparty.adapter.SelectContactTreeListViewAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.MyNodeBean;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.bean.NoticeTreeLiNa;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StructureFragment extends MyBaseFragment<SpecialInfoInterface, SpecialInfoPresenter>
		implements SpecialInfoInterface, XListView.IXListViewListener {
	
	/** 查询参数:当期页 : 默认为1 */
	private int mCurrentPage = 1;

	private int pageSize = 10;
	
	private int mListTotalCount;

	private NoticeTreeLiNa mTempData;

	/** 列表数据适配器 */
	private SelectContactAdapter<MyNodeBean> mDataAdapter;

	/** 列表 */
	private XListView mDataXLV;
	/** 界面数据是否刷新:在第一次查询时，如果是下拉转为true；列表查询时为false;重点区分显示元素 */
	private boolean mIsRefresh;
	private LinearLayout mEmptyView;
	private NoticeTreeLiNa mDataDetail;
	
	/**
	 * Keyed by user id and holding only checked nodes with a non-empty user id; replaced with a
	 * new map on each rebuild.
	 */
	public HashMap<String,Node>  mAllSelectedContacts;
	
	/**
	 * Passed to the adapter as its preselection, so it must be set through the setter before
	 * fetchedData builds the adapter.
	 */
	public HashMap<String,Node>  mHasSelectedContacts;

	private View mView;

	/**
	 * Comma-separated user ids of the checked nodes, such as "a,b,c"; empty when nothing is
	 * checked.
	 */
	public String deptids = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again.
		if(mView != null){
			ViewGroup parent = (ViewGroup)mView.getParent();
			if(parent != null){
				parent.removeView(mView);
			}
			return mView;
		}
		View view = inflater.inflate(R.layout.structure, container, false);
		setFindViewById(view);
		setListener();
		setControl();
		mView = view;
		return view;
	}

	public HashMap<String,Node> getmHasSelectedContacts() {
		return mHasSelectedContacts;
	}

	public void setmHasSelectedContacts(HashMap<String,Node> mHasSelectedContacts) {
		this.mHasSelectedContacts = mHasSelectedContacts;
	}

	private void setFindViewById(View view) {
		mEmptyView = (LinearLayout)view.findViewById(R.id.structure_emptyview);
		/** 列表 */
		mDataXLV = (XListView)view.findViewById(R.id.structure_datalist);
		mDataXLV.setEmptyView(mEmptyView);
		
	}

	private void setListener() {
		mDataXLV.setXListViewListener(this);
	}

	private void setControl() {
		// Both pull gestures are off, so the tree is fetched in the single request made on the
		// next line.
		mDataXLV.setPullRefreshEnable(false);
		mDataXLV.setPullLoadEnable(false);
		pullNewsDetails(false);
	}
	
	
	public void pullNewsDetails(boolean isRefresh) {
		// 标示是，如果isRefresh为true,那么就说明是下拉刷新，也就是加载第一页数据，否则为加载更多
		mIsRefresh = isRefresh;
		// 是否存在网络
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
		
			// 弹出提示
			showToast(getResources().getString(R.string.app_nonetwork));
		} else {
			// 进行网络访问
			mPresenter.getStructure((String)SharedPreferencesUtils.getParams("orgid",""));
		}
	}

	@Override
	public void showLoading() {
		handler.sendEmptyMessage(123124);
	}

	@Override
	public void hideLoading() {
		handler.sendEmptyMessage(123125);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void fetchedData(Object result, int totallistdata) {
		onLoad();
		// 赋值并映射获取数据
		mListTotalCount = totallistdata;

		mTempData = (NoticeTreeLiNa) result;
		// 如果平台有错误提示信息，就返回，不继续执行
		if (totallistdata < 0) {
			return;
		}
		// 显示列表
		if (mTempData != null) {
			mDataDetail = mTempData;
		}
		// The flattening starts at the root with parent id 0, which marks the root as having no
		// parent.
		changeBean(0,mDataDetail);
			try {
				// If the constructor throws, mDataAdapter keeps its earlier value (null on the
				// first load), and that value is what gets set on the list below.
				mDataAdapter = new SelectContactAdapter<MyNodeBean>(mDataXLV, getActivity(), mOutComeDatas,
						10, false, mHasSelectedContacts) {
					@Override
					public void initCheckedNodesMap(List<Node> allnodes) {
						super.initCheckedNodesMap(allnodes);
						StringBuffer bf = new StringBuffer();
						mAllSelectedContacts = new HashMap<String,Node>();
						if (allnodes == null)
							return;
						for (Node n : allnodes) {
							if (n == null)
								continue;
							String currentuserid = n.getUserId();
							if (TextUtils.isEmpty(currentuserid)||(!n.isChecked())) {
								continue;
							}
							bf.append(currentuserid + ",");
							mAllSelectedContacts.put(currentuserid,n);
						}
						// Drops the trailing comma: "a,b," becomes "a,b".
						if (bf.length() > 0) {
							deptids = (String) bf.subSequence(0,
									bf.length() - 1);
						} else {
							deptids = "";
						}

					}
				};
				mDataAdapter.setOnTreeNodeClickListener(new SelectContactTreeListViewAdapter.OnTreeNodeClickListener() {

					@Override
					public void onClick(Node node, int position) {
					}

					@Override
					public void onCheckChange(Node node, int position, List<Node> checkedNodes) {
						// Rebuilt from the checkedNodes list the adapter passes in, so it does not
						// test isChecked again.
						StringBuffer bf = new StringBuffer();
						mAllSelectedContacts = new HashMap<String,Node>();
						for (Node n : checkedNodes) {
							if (n == null)
								continue;
							Log.i("","--userid--"+n.getUserId());
							String currentuserid = n.getUserId();
							if (TextUtils.isEmpty(currentuserid)) {
								continue;
							}
							bf.append(currentuserid + ",");
							mAllSelectedContacts.put(currentuserid,n);
						}
						if (bf.length() > 0) {
							deptids = (String) bf.subSequence(0,
									bf.length() - 1);
						} else {
							deptids = "";
						}
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			mDataXLV.setAdapter(mDataAdapter);
	}
	/**
	 * mOutComeDatas is the flat node list given to the adapter; currentnode is the running node id
	 * counter and starts at 1.
	 */
	private List<MyNodeBean> mOutComeDatas = new ArrayList<MyNodeBean>();
	private int currentnode = 1;
	/**
	 * Flattens the tree depth-first: the subtree root first, then its members, then each
	 * sub-department recursively. Department nodes get their id with a fixed prefix, while members
	 * keep their raw id. For example, a root with two members and one sub-department that has one
	 * member gets ids 1, 2, 3, 4 and 5, with parents 0, 1, 1, 1 and 4.
	 */
	public void changeBean(int pid,NoticeTreeLiNa rootbean){
		//加入根节点
		mOutComeDatas.add(new MyNodeBean(currentnode, pid, rootbean.getName(),  "bumen" + rootbean.getId()));
		// The id is saved here because currentnode keeps moving while children are added, and
		// children need this node's id as their parent.
		int currentid=currentnode;
		
		List<ContactBean> userinfolist = rootbean.getMembers();
		if(userinfolist!=null){
			for(int i = 0; i < userinfolist.size(); i++){
				currentnode++;
				mOutComeDatas.add(new MyNodeBean(currentnode, currentid, userinfolist.get(i).getRealName(), userinfolist.get(i).getId()));
			}
		}
		List<NoticeTreeLiNa> currentsubset = rootbean.getSubDepts();
		if(currentsubset!=null){
			for(int i=0; i < currentsubset.size(); i++){
				// Moves the counter to the id that the recursive call will give the next
				// sub-department.
				currentnode++;
				changeBean(currentid, currentsubset.get(i));
			}
		}
		
	}

	@Override
	public void showToast(String info) {
		Tools.showToast(info);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		pullNewsDetails(true);
	}

	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {
		mDataXLV.stopRefresh();
		mDataXLV.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		mCurrentPage++;
		mIsRefresh = false;
		pullNewsDetails(false);
	}

	@Override
	protected SpecialInfoPresenter creatPresenter() {
		return new SpecialInfoPresenter();
	}
}
