/*
 * Shows a TXGetMoreListView of ignored updates, backed by AppUpdateIgnoreListAdapter, with a 4 dp
 * transparent header spacer and no dividers. initData and refreshData post INIT_DATA or
 * REFRESH_DATA to UpdateIgnoreListHandler after removing any pending message of the same kind, so
 * rapid calls collapse into one. A touch-down while the adapter's popup is showing only closes the
 * popup.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AppUpdateIgnoreListAdapter;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.DisplayUtils;

public class UpdateIgnoreListView extends RelativeLayout {
	private Context mContext;

	private View mRootView;

	private TXGetMoreListView mUpdateIgnoreListView;

	private LayoutInflater mInflater;

	public AppUpdateIgnoreListAdapter mUpdateIgnoreListAdapter;
	
	private  final int INIT_DATA = 1;
	private final int REFRESH_DATA = 2;
	
	private Handler myHandler = new UpdateIgnoreListHandler(this);
	
	private StatUpdateManageAction updateAction;
	
	private AstApp mApp;
	
	public UpdateIgnoreListView( Context context, StatUpdateManageAction action) {
		this(context,null, action);
	}

	public UpdateIgnoreListView( Context context, AttributeSet attrs) {
		this(context,attrs,null);
	}

	public UpdateIgnoreListView(Context context, AttributeSet attrs,
			StatUpdateManageAction ac) {
		super(context, attrs);
		updateAction = ac;
		mApp = AstApp.getInstance();
		mContext = context;
		mApp.ensureInitialized();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		mRootView = mInflater.inflate(R.layout.update_ignore_list_view, this);
		mUpdateIgnoreListView = (TXGetMoreListView) mRootView.findViewById(R.id.listview);
		// The stats action passed here is null when the view is built through the AttributeSet
		// constructor.
		mUpdateIgnoreListAdapter = new AppUpdateIgnoreListAdapter(mContext, mUpdateIgnoreListView,this.updateAction);		
		// 加一个简单的头部间隔
		ImageView view = new ImageView(this.getContext());
		// 宽高  
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(
						getContext(), 4.0F)));
		view.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		// The header is added before setAdapter, since older Android versions reject addHeaderView
		// once an adapter is set.
		mUpdateIgnoreListView.addHeaderView(view);
		mUpdateIgnoreListView.setDivider(null);
		mUpdateIgnoreListView.setAdapter(mUpdateIgnoreListAdapter);
	}

	public void notifyChange(){
		if (mUpdateIgnoreListAdapter!= null){
			mUpdateIgnoreListAdapter.notifyDataSetChanged();
		}
	}
	
	public void initData(String key) {
		// The filter key is set synchronously, so the key is already in place when the posted
		// message is handled.
		mUpdateIgnoreListAdapter.setFilterKey(key);
		Message msg = myHandler.obtainMessage();
		msg.what = INIT_DATA;
		myHandler.removeMessages(INIT_DATA);
		myHandler.sendMessage(msg);
	}
	
	public void refreshData() {
		Message msg = myHandler.obtainMessage();
		msg.what = this.REFRESH_DATA;
		myHandler.removeMessages(REFRESH_DATA);
		myHandler.sendMessage(msg);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true intercepts the gesture, so that tap only closes the popup and never
			// reaches the list.
			if (mUpdateIgnoreListAdapter.popupWindow != null && mUpdateIgnoreListAdapter.popupWindow.isShowing()) {
				mUpdateIgnoreListAdapter.popupWindow.dismiss();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent ( MotionEvent event) {
		// Consumes every event that reaches this view, so none passes on to its parent.
		return true;
	}
}
