/*
 * Shows the size of an installed package as formatted text. A positive size from the caller is
 * used first; otherwise ApkResourceManager is asked. When neither gives a positive value, the view
 * shows the loading string and keeps the package name in mPkgName. A PkgSizeCallback registered
 * with the manager at construction receives updates for that package. updateText sets the
 * formatted size and clears mPkgName.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.utils.StorageSizeFormatter;

public class LocalPkgSizeTextView extends TextView {
	
	IViewInvalidater  invalidater;
	//请求这个文件大小的包名
	String mPkgName;
	
	//消息处理器
	ViewInvalidateMessageHandler invalidateHandler = new PkgSizeMessageHandler(this);

	private ApkResourceManager apkManager = ApkResourceManager.getInstance();
	
	private PkgSizeCallback callback;

	public LocalPkgSizeTextView(Context context) {
		super(context);
		init(context);
	}
	
	public LocalPkgSizeTextView(Context context, AttributeSet attris) {
        super(context, attris);
        init(context);
    }

    public LocalPkgSizeTextView(Context context, AttributeSet attris, int defStyle) {
        super(context, attris, defStyle);
        init(context);
    }
	
	private void init(Context context) {
	    // Every instance registers its own callback with the shared manager as soon as it is
	    // constructed.
	    callback = new PkgSizeCallback(this);
	    this.apkManager.registerApkResCallback(callback);
	}
	
	public void updateTextView(final String packageName, long fileSize) {
	    // A size of 0 or less counts as unknown and falls back to the manager's value.
	    if(fileSize > 0) {
	        updateText(packageName, fileSize);
	    } else {
	        long	data = apkManager.getPkgSize(packageName);
	        if(data > 0) {
	            updateText(packageName, data);
	        } else {
	            // size not known yet; remember the package until it is reported
	            LocalPkgSizeTextView.this.setText(this.getResources().getString(R.string.loading));
	            mPkgName = packageName;
	        }
	    }
	}

    final void updateText(final String packageName, long fileSize) {
        // The size is formatted with one decimal digit.
        LocalPkgSizeTextView.this.setText(StorageSizeFormatter.formatSizeWithDigits(fileSize, 1));
        // A null mPkgName marks that no size is pending for this view.
        mPkgName = null;
        // The new text can change the view's width, hence the new layout pass.
        requestLayout();
    }
	
	public void setInvalidater(IViewInvalidater invalidater) {
		this.invalidater = invalidater;
	}
}
