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
					onItemDeletePrepared(selecteditem, isValid,businessListener);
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
	
	/**
	 * Runs the business action on one selected item. A done item leaves the adapter; a failed or
	 * misplaced one is skipped. Then the next selected item is handled.
	 */
	final void onItemDeletePrepared(final Object item, boolean isValid, final ManagerGeneralController.BussinessListener businessListener) {
		if (!isValid) {
			adapterInterface.addNextIndex();
			deleteNextItem(businessListener);
			return;
		}
		businessInterface.doAction(item, new ManagerGeneralController.BussinessCallback() {
			public void onFinished(ManagerGeneralController.ResultInfo resultInfo) {
				if (resultInfo != null && resultInfo.result == 0) {
					adapterInterface.notifyDataChange(resultInfo.data);
				} else {
					adapterInterface.addNextIndex();
				}
				businessListener.onOneItemFinished(item);
				deleteNextItem(businessListener);
			}
		});
	}

	/** Where a row is in an expandable list. */
	public static class PositionInfo {
		public int groupPosition;
		public int childPosition;

		public PositionInfo(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
	}

	/** Outcome of a business action: result 0 is success, data the item it was done on. */
	public static class ResultInfo {
		public int result;
		public Object data;
	}

	/** Told when a business action on one item has finished. */
	public interface BussinessCallback {
		void onFinished(ResultInfo resultInfo);
	}

	/** Told as the items of a run are handled, and when the run ends. */
	public interface BussinessListener {
		void onOneItemStart(Object item);

		void onOneItemFinished(Object item);

		void onHandlerFinished();
	}

	/** The work done on each item (such as deleting a file), and the end of a run. */
	public abstract static class BussinessInterface {
		public abstract void doAction(Object item, BussinessCallback callback);

		/** Called on the main thread once a run has ended; nothing to do by default. */
		public void onAllItemDeleteFinished(ResultInfo resultInfo) {
		}
	}

	/** The adapter side: walks the selected items and drops the ones done. */
	public interface ManagerAdapterInterface {
		Object getSelectItem();

		PositionInfo getSelectPosition();

		void resetIndex();

		void addNextIndex();

		PositionInfo getNextPosition();

		Object getNextItem();

		void notifyDataChange(Object itemData);
	}
}
