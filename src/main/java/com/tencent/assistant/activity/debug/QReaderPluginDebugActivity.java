package com.tencent.assistant.activity.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.assistant.component.LineBreakLayout;

/**
 * Debug screen for the reader plugin, with one button per ReaderPluginManager call, laid out by a
 * LineBreakLayout that fills the window.
 */
public class QReaderPluginDebugActivity extends Activity {
	
	private ViewGroup container;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LineBreakLayout layout = new LineBreakLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(layout, params);
		// container must be set before any addButton call, and every button below relies on it.
		container = layout;

        addButton("下载电子书", new QReaderDownloadClickListener(this));
        addButton("下载免费全本电子书", new QReaderFreeDownloadClickListener(this));
        addButton("批量下载电子书", new QReaderBatchDownloadClickListener(this));
        addButton("阅读电子书", new QReaderReadClickListener(this));
        addButton("删除电子书", new QReaderDeleteClickListener(this));
        addButton("书籍详情页", new QReaderBookDetailClickListener(this));
        addButton("充值（2）", new QReaderRechargeListener(this)); 
        addButton("充值（3）", new QReaderVipRechargeListener(this));
        addButton("触发QQ阅读客户端下载", new QReaderDownloadListener(this));
	}
	
	/**
	 * Appends in call order, so buttons appear in the order listed in onCreate.
	 */
	private void addButton(String title, View.OnClickListener onClick) {
		Button button = new Button(this);
		button.setText(title);
		button.setOnClickListener(onClick);
		container.addView(button);
	}
}
