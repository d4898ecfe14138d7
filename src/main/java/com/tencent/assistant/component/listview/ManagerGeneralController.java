package com.tencent.assistant.component.listview;

import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;

/**
 * Runs delete animations on the list and hands data changes and completion to the adapter and
 * business interfaces.
 */
public class ManagerGeneralController{
	ManagerGeneralController.ManagerAdapterInterface adapterInterface;
	ManagerGeneralController.BussinessInterface businessInterface;
	AnimationExpandableListView listView;
	
	public ManagerGeneralController(ManagerGeneralController.ManagerAdapterInterface adapter,ManagerGeneralController.BussinessInterface businessInterface,AnimationExpandableListView listView){
		this.adapterInterface = adapter;
		this.businessInterface = businessInterface;
		this.listView = listView;
	}
	public void deleteAllVisibleItem(final ManagerGeneralController.BussinessListener businessListener) {
		listView.deleteAllVisibleItem(-1, new AnimationExpandableListView.ItemAnimatorLisenter(){
			public void onAnimatorEnd() {
				// Rows must be visible again before notifyDataSetChanged rebinds them, or recycled
				// rows stay faded.
				listView.allChildViewVisible();

				listView.getMainAdapter().notifyDataSetChanged();
				businessListener.onHandlerFinished();
				// Posted, so it runs after onHandlerFinished and after the current main-thread
				// task.
				ThreadHandlers.getMainHandler().post(new Runnable() {
					public void run() {
						businessInterface.onAllItemDeleteFinished(null);
					}
				});
			}
		});
	}
	public void deleteAllSelectItem(ManagerGeneralController.BussinessListener businessListener) {
		// Restarts iteration over selected items. Each deleteNextItem call handles at most one
		// item.
		adapterInterface.resetIndex();
		deleteNextItem(businessListener);
	}
	
	final void deleteNextItem(final ManagerGeneralController.BussinessListener businessListener){
		
		
		final Object selecteditem = adapterInterface.getNextItem();
		final ManagerGeneralController.PositionInfo position = adapterInterface.getNextPosition();
		// A null item or a null position ends the run and reports completion.
		if(selecteditem != null && position != null){
			XLog.d("ManagerGeneralController", "deleteAllSelectItemInner---position = "+position.childPosition+"group.pos = "+position.groupPosition);
			businessListener.onOneItemStart(selecteditem);
			
			ThreadHandlers.getMainHandler().post(new Runnable(){
				public void run(){
					// A negative group or child index marks the position invalid, but it is still
					// passed to the adapter.
					boolean isValid = position.groupPosition>=0 && position.childPosition>=0 ;
					adapterInterface.onItemDeletePrepared(selecteditem, isValid,businessListener);
				}
			});
			
			
		}else{
			XLog.d("ManagerGeneralController", "deleteAllSelectItemInner---finish");
			if(businessListener != null){
				businessListener.onHandlerFinished();
			}
			
			ThreadHandlers.getMainHandler().post(new Runnable(){
				public void run(){
					businessInterface.onAllItemDeleteFinished(null);
				}
			});
		}
		
	}
	
}
