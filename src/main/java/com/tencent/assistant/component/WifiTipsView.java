/*
 * Shows a dismissible tip before downloads while on Wi-Fi. At construction the tip appears only if
 * the device is on Wi-Fi and the setting to show it is on; otherwise the view hides itself and
 * registers nothing. Once shown, it listens for connectivity changes and closes when Wi-Fi is
 * lost. closeWifiTips hides the inner layout, turns the setting off so the tip does not come back,
 * and unregisters the listener.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.SettingsManager;

public class WifiTipsView extends RelativeLayout implements ConnectivityChangeListener{

	private TextView tvWifiTips;
	private ImageView imageClose;
	private RelativeLayout layout;
	
	/**
	 * Reporting slot tag attached to the close button under R.id.tma_st_slot_tag.
	 */
	private static final String TMA_ST_UPDATE_WIFI_TAG = "03_001";
	
	public WifiTipsView(Context context) {
		// Passes null attributes, so both constructors go through initView.
		this(context,null);
	}

	public WifiTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.wifi_tips_view_layout, this);
		
		layout = (RelativeLayout)rootView.findViewById(R.id.wifi_tips_layout);
		
		tvWifiTips = (TextView)rootView.findViewById(R.id.wifi_tips_text);
		imageClose = (ImageView)rootView.findViewById(R.id.wifi_tips_close_image);
		imageClose.setTag(R.id.tma_st_slot_tag, TMA_ST_UPDATE_WIFI_TAG);
		
		if(NetworkUtils.isWifi() && SettingsManager.getInstance().isShowWifiTipsBeforeDownload()){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
			// Returning early skips both the connectivity registration and the close-button
			// listener.
			return;
		}
		ConnectionManager.getInstance().addConnectivityListener(this);
		
		imageClose.setOnClickListener(new WifiCloseClickListener(this,context));
	}

	final void closeWifiTips() {
		// Only the inner layout is hidden; this view itself keeps its visibility.
		layout.setVisibility(View.GONE);
		SettingsManager.getInstance().setShowWifiTipsBeforeDownload(false);
		ConnectionManager.getInstance().removeConnectivityListener(this);
	}

	@Override
	public void onConnected(APN cnnApn) {
		
	}

	@Override
	public void onDisconnected(APN dctApn) {
		// Only a Wi-Fi disconnect closes the tip; other networks dropping are ignored.
		if(dctApn == APN.WIFI){
			closeWifiTips();
		}
	}

	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		// Closes on a switch from Wi-Fi to any other network; changes that do not start on Wi-Fi
		// are ignored.
		if(oldApn == APN.WIFI && newApn != APN.WIFI){
			closeWifiTips();
		}
	}

}
