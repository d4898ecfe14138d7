/*
 * Inflates a title and a ListView and shows the CharSequence array given to setData through a
 * ListDialogAdapter. The adapter reads the package-visible list field directly, and setData does
 * not notify it. The ListView therefore picks up new data only the next time it queries the
 * adapter. Row clicks go to the listener passed to setOnClickListener.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListDialogView extends RelativeLayout {

	private Context context = null;
	private boolean hasTitle = true;
	private TextView title = null;
	private ListView listView = null;
	private ListDialogAdapter adapter = null;
	/**
	 * Package-visible so ListDialogAdapter can read the current items.
	 */
	CharSequence[] list = null;
	private AdapterView.OnItemClickListener listener = null;
	
	public ListDialogView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public ListDialogView(Context context, AttributeSet attris) {
		super(context, attris);
		this.context = context;
		init();
	}

	public ListDialogView(Context context, AttributeSet attris, int defStyle) {
		super(context, attris, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		inflate(context, R.layout.clip_dialog, this);
		title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list);
		adapter = new ListDialogAdapter(this);
		// The list draws no dividers or selection highlight of its own; each row's layout supplies
		// its separator.
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(adapter);
	}
	
	/**
	 * When hasTitle is false, the title is hidden and tv is ignored.
	 */
	public void setData(boolean hasTitle, CharSequence tv, CharSequence[] data) {
		this.hasTitle = hasTitle;
		if(this.hasTitle){
			title.setVisibility(View.VISIBLE);
			title.setText(tv);
		}else{
			title.setVisibility(View.GONE);
		}
		
		this.list = data;
	}
	
	/**
	 * An overload taking an item-click listener, unlike View.setOnClickListener; it attaches the
	 * listener to the inner ListView's rows.
	 */
	public void setOnClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		listView.setOnItemClickListener(this.listener);
	}
}
