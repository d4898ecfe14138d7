/*
 * A progress widget for a scan that inflates a spinner, a result view and a rolling number with a
 * unit label, and swaps the spinner for the result view when the scan ends. Number updates are not
 * applied directly but posted as runnables to a Handler bound to the constructing thread's looper,
 * each carrying this view and the value. showResult animates the result view and turns the number
 * black, while finishScan only swaps the views. A tap sends an analytics event with device
 * identifiers.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.Global;
import com.tencent.assistant.component.RollTextView;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

public class ScaningProgressView extends RelativeLayout{
    public Context context;
    public LayoutInflater inflater;
    public Handler handler;
    public View contentView;
    RollTextView rollText = null;
    private TextView unitView = null;
    private TextView labelView = null;

    ProgressBar progressBar = null;
    ProgressResultView resultView = null;

    private boolean enabled = true;
    private float scaleValue = 1f;

    public ScaningProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
        this.handler = new Handler();
        initViews();
        //点击事件
        this.setOnClickListener(new ScaningProgressClickListener(this));
    }

    public ScaningProgressView(Context context) {
        this(context, null);
    }
    
    
    final void reportClickBeacon(){
        Map<String,String> params = new HashMap<String,String>();
        // The event carries three parameters: the phone GUID, the QUA string and the device id;
        // the log line records a total time of 0.
        params.put("B1",Global.getPhoneGuidAndGen());
        params.put("B2",Global.getQUA());
        params.put("B3",DeviceInfo.getDeviceId());
        com.tencent.beacon.event.UserAction.onUserAction("ScaningProgressViewClick",true,-1,-1,params,false);
        XLog.d("beacon", "beacon report >> event: " + "ScaningProgressViewClick" + ", totalTime : " + 0 + ", params : " + params.toString());
    }

    public void initViews() {
        contentView = inflater.inflate(R.layout.wifi_scanning_progress, this);
        progressBar = (ProgressBar) contentView.findViewById(R.id.wait_progress);
        resultView = (ProgressResultView) contentView.findViewById(R.id.progress_result);
        rollText = (RollTextView) contentView.findViewById(R.id.roll_number);
        unitView = (TextView) contentView.findViewById(R.id.progress_unit);
        labelView = (TextView) contentView.findViewById(R.id.progress_label);
        // The unit label is handed to the rolling number so both update together.
        rollText.setUnitView(unitView);
        this.resetValue();
        
        
        // Devices whose manufacturer string starts with this prefix get a 28sp number.
        if (DeviceInfo.getManufacturer().startsWith("Xiaomi")) { // 小米机型调整数字字号
            rollText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        

    }
    
    public void showResultView(){
        progressBar.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.VISIBLE);
    }
    
    public void showResult(float scaleValue, ProgressResultCallback callback) {
        resultView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // The result view animates to scaleValue and is given the callback, while the spinner is
        // hidden first.
        resultView.startAnimation(scaleValue, callback);
        //文字颜色更改为黑色
        rollText.setTextColor(Color.BLACK);
    }

    public void setValueDelayed(long value) {
        // The update runs later on the handler's thread, not inside this call.
        handler.post(new ScaningProgressValueUpdater(this, value));
    }

    public void setValueWithAnimation(long value) {
        // Type 2 is passed through to setValueWithDelay.
        this.setValueWithDelay(value, 2);
    }

    public void setValueWithDelay(long value, int tpye) {
        // The type is handed to the colour updater along with the value.
        handler.post(new ScaningProgressColorUpdater(this, tpye, value));
    }

    public void resetValue() {
        rollText.setValue(0.0);
    }

    /** The name the APK manager uses for showResult. */
    public void rotateTo(float scaleValue, ProgressResultCallback callback) {
        showResult(scaleValue, callback);
    }

    /** Stops the spinning wait indicator. */
    public void stopAnimation() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /** Shows the size found so far, in the scanning colour. */
    public void setScanningSize(long size) {
        setValueWithDelay(size, RollTextView.COLOR_BLUE);
    }

    /** Shows the final size, in the result colour. */
    public void setResultSize(long size) {
        setValueWithDelay(size, RollTextView.COLOR_BLACK);
    }

    public void finishScan() {
        // Only swaps spinner for result view, without the result animation or colour change of
        // showResult.
        showResultView();
    }
}
