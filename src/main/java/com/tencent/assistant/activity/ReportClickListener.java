/*
 * Handles clicks on a report form's type toggles and submit control, and supplies a statistics
 * record for each click. Each toggle flips its view's selected flag. The all-types and other-types
 * toggles each disable and clear the other one and types two, three, four and six when turned on.
 * Submit either sends the report through the activity's report manager and closes the screen, or
 * shows a toast. getStInfo reads the same selected flags to fill in status codes.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class ReportClickListener extends OnTMAParamExClickListener {
   
	ReportClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.all_type_checkbox:
			activity.allTypesBox.setSelected(!activity.allTypesBox.isSelected());
			// Turning it on disables and clears other-types and types two, three, four and six,
			// then enables submit directly instead of calling updateSubmitState. Turning it off
			// only re-enables those views, so their selections stay cleared and submit keeps its
			// current enabled state; types one and five are never touched.
			if(activity.allTypesBox.isSelected()){
				activity.otherTypesBox.setEnabled(false);
				activity.typeTwoBox.setEnabled(false);
				activity.typeThreeBox.setEnabled(false);
				activity.typeFourBox.setEnabled(false);
				activity.typeSixText.setEnabled(false);
				
				activity.otherTypesBox.setSelected(false);
				activity.typeTwoBox.setSelected(false);
				activity.typeThreeBox.setSelected(false);
				activity.typeFourBox.setSelected(false);
				activity.typeSixText.setSelected(false);
				
				activity.submitText.setEnabled(true);
			}
			else{
				activity.otherTypesBox.setEnabled(true);
				activity.typeTwoBox.setEnabled(true);
				activity.typeThreeBox.setEnabled(true);
				activity.typeFourBox.setEnabled(true);
				activity.typeSixText.setEnabled(true);
			}
			break;
			
		// Types one and five flip only their own flag and skip updateSubmitState, so toggling them
		// here leaves submit's enabled state unchanged.
		case R.id.type_1_checkbox:
			activity.typeOneBox.setSelected(!activity.typeOneBox.isSelected());
			break;
			
		// Types two, three, four and six each flip their own flag and then call updateSubmitState
		// so the activity can re-evaluate submit.
		case R.id.type_2_checkbox:
			activity.typeTwoBox.setSelected(!activity.typeTwoBox.isSelected());
			activity.updateSubmitState();
			break;
			
		case R.id.type_3_checkbox:
			activity.typeThreeBox.setSelected(!activity.typeThreeBox.isSelected());
			activity.updateSubmitState();
			break;
			
		case R.id.type_4_checkbox:
			activity.typeFourBox.setSelected(!activity.typeFourBox.isSelected());
			activity.updateSubmitState();
			break;
			
		case R.id.type_5_text:
			activity.typeFiveText.setSelected(!activity.typeFiveText.isSelected());
			break;
			
		case R.id.type_6_text:
			activity.typeSixText.setSelected(!activity.typeSixText.isSelected());
			activity.updateSubmitState();
			break;
			
		// Mirror of the all-types branch with the roles of all-types and other-types swapped.
		case R.id.other_type_checkbox:
			activity.otherTypesBox.setSelected(!activity.otherTypesBox.isSelected());
			if(activity.otherTypesBox.isSelected()){
				activity.allTypesBox.setEnabled(false);
				activity.typeTwoBox.setEnabled(false);
				activity.typeThreeBox.setEnabled(false);
				activity.typeFourBox.setEnabled(false);
				activity.typeSixText.setEnabled(false);
				
				activity.allTypesBox.setSelected(false);
				activity.typeTwoBox.setSelected(false);
				activity.typeThreeBox.setSelected(false);
				activity.typeFourBox.setSelected(false);
				activity.typeSixText.setSelected(false);
				
				activity.submitText.setEnabled(true);
			}
			else{
				activity.allTypesBox.setEnabled(true);
				activity.typeTwoBox.setEnabled(true);
				activity.typeThreeBox.setEnabled(true);
				activity.typeFourBox.setEnabled(true);
				activity.typeSixText.setEnabled(true);
			}
			break;
			
		case R.id.pop_input_submit:
			// The report is sent only when launchSelfUpdateIfNeeded returns true, and it carries
			// the activity's app and apk ids, the types from collectReportTypes and the free text.
			// Otherwise a short toast appears and the form stays open.
			if (activity.launchSelfUpdateIfNeeded()) {
				activity.reportManager.sendReport(activity.appId, activity.apkId,
						activity.collectReportTypes(), activity.contentEdit.getText().toString());
				activity.finish();
			} else {
				Toast.makeText(activity, R.string.report_no_reason, Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	@Override
	public STInfoV2 getStInfo(View v) {
		
		// When the builder yields null the caller gets no record for this click; otherwise every
		// record carries the current free text as extraData.
		STInfoV2 statInfo=STInfoBuilder.buildSTInfo(activity, 200);
		if(statInfo==null){
			return null;
		}else{
			
			statInfo.extraData=activity.contentEdit.getText().toString();
			
			switch (v.getId()) {
			
			case R.id.all_type_checkbox:
				// Each toggle gets the slot prefix "06" with its own suffix, and status "01" if
				// its flag is selected when this runs, or "02" if not; for example, a selected
				// type two gives suffix "003" and status "01".
				statInfo.slotId=STInfoUtils.appendSuffix("06", "001");
				statInfo.status = activity.allTypesBox.isSelected()?"01":"02";
				break;
				
			case R.id.type_1_checkbox:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "007");
				statInfo.status = activity.typeOneBox.isSelected()?"01":"02";
				break;
				
			case R.id.type_2_checkbox:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "003");
				statInfo.status = activity.typeTwoBox.isSelected()?"01":"02";
				break;
				
			case R.id.type_3_checkbox:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "004");
				statInfo.status = activity.typeThreeBox.isSelected()?"01":"02";
				break;
				
			case R.id.type_4_checkbox:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "005");
				statInfo.status = activity.typeFourBox.isSelected()?"01":"02";
				break;
			case R.id.type_5_text:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "008");
				statInfo.status = activity.typeFiveText.isSelected()?"01":"02";
				break;
			case R.id.type_6_text:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "006");
				statInfo.status = activity.typeSixText.isSelected()?"01":"02";
				break;
				
			case R.id.other_type_checkbox:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "002");
				statInfo.status = activity.otherTypesBox.isSelected()?"01":"02";
				break;
				
			// Submit sets only the slot and leaves status as the builder produced it; an id
			// outside these cases keeps both of the builder's values.
			case R.id.pop_input_submit:
				statInfo.slotId=STInfoUtils.appendSuffix("06", "010");
				break;
			}
		}
		
		return statInfo;
	}
	
    final ReportActivity activity;
}
