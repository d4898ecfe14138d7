/*
 * Shows one picture from a URL in an AnimationImageView, with a progress bar and a percentage
 * label while the picture is fetched through ThumbnailCacheManager. setPicInf records the current
 * URL and calls loadPic. On a cache hit loadPic shows the bitmap at once; otherwise it remembers
 * the URL in mReqUrls, shows the progress views and falls back to a cached thumbnail or the
 * cover_bg drawable. The cache later calls the ThumbnailRequestListener methods, which accept only
 * remembered URLs and post results to mHandler, or park them in request and failFlag while a scale
 * animation has set animationFlag. Each redraw of the progress bar calls onDraw, which advances a
 * simulated percentage shown in the label.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.pictureprocessor.DrawCallbackProgressBar;
import com.tencent.assistant.activity.pictureprocessor.PictureProcessorListener;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;

import java.util.ArrayList;

/**
 * 
 * 图片详情组件
 * 
 */
public class PicView extends LinearLayout implements PictureProcessorListener,
		ThumbnailRequestListener {

	private AnimationImageView imageView;

	DrawCallbackProgressBar progressbar;

	private Context context;

	/**
	 * Every URL that missed the cache in loadPic; completion and failure callbacks for URLs not in
	 * this list are ignored.
	 */
	private ArrayList<String> mReqUrls = new ArrayList<String>();

	/**
	 * Bitmap for the main URL, set either from a cache hit in loadPic or from a completed request
	 * in onPicLoadSuccess.
	 */
	private Bitmap mCont;

	private LayoutInflater mInflater;

	TextView textview;

	private String mCurrentPicUrl = null;
	/**
	 * Becomes true once the full picture is shown, from the cache or via onPicLoadSuccess, and is
	 * reported by isDownloadSuc().
	 */
	private boolean isDownloadSuc;

	private static final int MSG_LOAD_PIC_SUCCESS = 0;
	private static final int MSG_LOAD_PIC_FAIL = 1;
	private static final int MSG_LOAD_PIC_CALCEL = 2;

	Handler mHandler = null;
	/**
	 * Completed result held back by thumbnailRequestCompleted while animationFlag is set, instead
	 * of being posted to mHandler.
	 */
	ThumbnailRequest request = null;
	/**
	 * Set by thumbnailRequestFailed in place of posting MSG_LOAD_PIC_FAIL while animationFlag is
	 * set.
	 */
	boolean failFlag = false;
	/**
	 * Set by startScaleAnim; while true, request results are stored in request and failFlag rather
	 * than delivered through mHandler.
	 */
	boolean animationFlag = false;
	private String mCurrentPicThumbnailUrl = null;

	/**
	 * onDraw lets downloadProgressTemp grow only while it stays below downloadProgress + 10, so
	 * with 90 here the value creeps from 50 toward 100 and is clamped at 99.99; a negative value
	 * in either field stops all updates.
	 */
	private float downloadProgress = 90;
	private float downloadProgressTemp = 50;

	public PicView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public interface OnPicViewListener {
		void onAnimationViewClick();
	}

	OnPicViewListener animationListener;

	public void setAnimationListenr(OnPicViewListener l) {
		animationListener = l;
	}

	private void init() {
		this.mInflater = LayoutInflater.from(getContext());
		initLayout();
		createHandler();
	}

	private void createHandler() {
		// PicViewHandler receives the MSG_LOAD_PIC_* messages posted by the request callbacks
		// below.
		mHandler = new PicViewHandler(this);
	}

	/**
	 * Drops null results and results for any URL other than mCurrentPicUrl, so a late answer for a
	 * picture replaced by a later setPicInf call cannot overwrite the current one; a recycled
	 * bitmap is also ignored and the progress views stay up.
	 */
	final void onPicLoadSuccess(ThumbnailRequest result) {
		if (result == null || !result.getUrl().equals(this.mCurrentPicUrl)) {
			return;
		}
		mCont = result.bitmap;
		if (mCont != null && !mCont.isRecycled()) {
			isDownloadSuc = true;
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(mCont);
			progressbar.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
		}
	}

	private void initLayout() {
		View root = mInflater.inflate(R.layout.mytest, this);
		imageView = (AnimationImageView) root.findViewById(R.id.url_image_icon);
		imageView.setvScrollBar(getResources().getDrawable(R.drawable.v_scrollbar));
		imageView.sethScrollBar(getResources().getDrawable(R.drawable.scrollbar_handle_horizontal));
		progressbar = (DrawCallbackProgressBar) root.findViewById(R.id.progress_bar_id);
		// Registers this view so each redraw of the progress bar calls onDraw, which advances the
		// percentage text.
		progressbar.setDrawCallback(this);
		textview = (TextView) root.findViewById(R.id.percent_id);
		// Taps on the image go to whichever OnPicViewListener was last supplied, if any.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (animationListener != null)
					animationListener.onAnimationViewClick();
			}

		});
		imageView.setStartListener(startListener);
		textview.setText(getResources().getString(
				R.string.pic_download));
	}

	public void doRefresh() {

	}

	public void setPicInf(String picUrl) {
		setPicInf(picUrl, null);
	}

	/**
	 * A null listener keeps the previously set one; a null URL leaves the view unchanged,
	 * including mCurrentPicUrl.
	 */
	public void setPicInf(String picUrl, OnPicViewListener animationListener) {
		if (animationListener != null) {
			this.animationListener = animationListener;
		}
		if (picUrl != null) {
			mCurrentPicUrl = picUrl;
			loadPic(picUrl, null, 2);
		}
	}
	
	/**
	 * Also keeps the thumbnail URL so loadPic can show an already cached thumbnail as a preview
	 * while the full picture loads.
	 */
	public void setPicInf(String picUrl,String thumbnailUrl, OnPicViewListener animationListener) {
		if (animationListener != null) {
			this.animationListener = animationListener;
		}
		if (picUrl != null) {
			mCurrentPicUrl = picUrl;
			mCurrentPicThumbnailUrl = thumbnailUrl;
			loadPic(picUrl, thumbnailUrl, 2);
		}
	}
	
	public String getUrl(){
		return this.mCurrentPicUrl;
	}

	public void recycle() {
	}

	public void release() {
		recycle();
	}

	public boolean isDownloadSuc(){
		return isDownloadSuc;
	}
	
	/**
	 * Only the main lookup passes this as listener, so only it reports back through the
	 * ThumbnailRequestListener callbacks; the thumbnail lookup passes null and helps only if that
	 * thumbnail is already cached.
	 */
	private void loadPic(String url,String thumbnailUrl,int type) {
		mCont = ThumbnailCacheManager.getInstance().getThumbnail(url,type, this);
		if (mCont != null) {
			isDownloadSuc = true;
			imageView.setImageBitmap(mCont);
			progressbar.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
		} else {
			// Recorded so the later completion or failure callback for this URL is accepted.
			mReqUrls.add(url);
			progressbar.setVisibility(View.VISIBLE);
			textview.setVisibility(View.VISIBLE);
			if(thumbnailUrl != null){
				Bitmap tmp = ThumbnailCacheManager.getInstance().getThumbnail(thumbnailUrl,type,null);
				if(tmp != null) {
					imageView.setImageBitmap(tmp);
					// A cached thumbnail stands in as the preview, so the cover_bg placeholder is
					// skipped.
					return;
				}
			}
			try {
				imageView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cover_bg));
			}catch(Throwable e){
				ConnectionManager.getInstance().release();
			}
		}
	}

	private Bitmap getShortCutBitmap(int height) {
		if (mCurrentPicUrl == null) {
			return null;
		}
		if (mCont != null) {
			return mCont;
		} else {
			return BitmapFactory.decodeResource(getContext().getResources(),
					R.drawable.cover_bg);
		}
	}

	/**
	 * Replaces the image with a generated error bitmap sized to the image view; when the view has
	 * no size yet, getErrorBitmap returns null and null is passed to the view.
	 */
	public void onLoadPicFail() {
		imageView.setImageBitmap(getErrorBitmap(imageView.getmWidth(),
				imageView.getmHeight(), R.drawable.empty_photo));
		progressbar.setVisibility(View.GONE);
		textview.setVisibility(View.GONE);
	}

	public void downloading(ThumbnailRequest result) {
	}

	/**
	 * Runs on each progress bar draw and adds a random step from 0 to 0.57, e.g. 50.0 + 0.3 shows
	 * "50.3%"; the step is skipped once it would reach downloadProgress + 10, or once the value is
	 * 100 or more.
	 */
	@Override
	public void onDraw() {
		if (downloadProgressTemp < 0 || downloadProgress < 0)
			return;
		float ran = (float) (Math.random() * 0.57);
		if ((downloadProgressTemp + ran) < (downloadProgress + 10)
				&& (downloadProgressTemp < 100)) {
			downloadProgressTemp = downloadProgressTemp + ran;
		}

		downloadProgressTemp = downloadProgressTemp >= 99.99f ? 99.99f
				: downloadProgressTemp;
		textview.setText(String.format("%.1f", downloadProgressTemp) + "%");
	}

	private Animation.AnimationListener startListener = new PicViewAnimationListener(this);

	/**
	 * animationFlag is set before the animation starts, so request results that arrive during it
	 * are held back rather than applied at once.
	 */
	public void startScaleAnim(int heightOri[]) {
		animationFlag = true;
		imageView.startAnimationAfterLayout(heightOri);

	}

	public void setShilble(Shieldable shieldable) {
		imageView.setShieldableParent(shieldable);
	}

	public void setOriPicPos(int posititon[]) {
		imageView.setOriPicPos(posititon);
	}

	/**
	 * Returns false when there is no image view; otherwise returns whatever createBackAnimation
	 * reports.
	 */
	public boolean animOut(Animation.AnimationListener listener) {
		return (imageView != null) ? imageView.createBackAnimation(listener)
				: false;
	}

	@Override
	public void thumbnailRequestStarted(ThumbnailRequest request1) {

	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest result) {
		// Results for URLs this view never requested through loadPic are ignored.
		if (!mReqUrls.contains(result.getUrl())) {
			return;
		}
		if (animationFlag == true) {
			request = result;
		} else {
			mHandler.obtainMessage(MSG_LOAD_PIC_SUCCESS, result).sendToTarget();
		}

	}

	@Override
	public void thumbnailRequestCancelled(ThumbnailRequest result) {
		// Unlike completion and failure, cancellations are posted for every URL without checking
		// mReqUrls.
		mHandler.obtainMessage(MSG_LOAD_PIC_CALCEL, result).sendToTarget();
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest result) {
		if (!mReqUrls.contains(result.getUrl())) {
			return;
		}

		if (animationFlag == true) {
			failFlag = true;
		} else {
			// Posted with zero delay, so the failure is handled on a later turn of the handler's
			// message loop.
			mHandler.sendEmptyMessageDelayed(MSG_LOAD_PIC_FAIL, 0);
		}
	}

	/**
	 * Builds a bitmap of the given width whose height is recomputed from the drawable's aspect
	 * ratio plus 100 px for a caption. With width 720 and a 200x150 drawable, height becomes
	 * 720*150/200+100 = 640 and the drawable is drawn at (260, 195). The pic_load_fail text is
	 * centred horizontally with its baseline at 445 minus half its height. The height argument
	 * only gates the call; non-positive sizes or a failed decode return null.
	 */
	private Bitmap getErrorBitmap(int width, int height, int id) {
		if ((width <= 0) || (height <= 0))
			return null;

		Bitmap ret = null;
		Bitmap trimTmp = null;
		int trimTmpWidth = 0;
		int trimTmpHeight = 0;
		try {
			trimTmp = BitmapFactory.decodeResource(getContext()
					.getResources(), id);
			if (trimTmp == null)
				return null;
			trimTmpWidth = trimTmp.getWidth();
			trimTmpHeight = trimTmp.getHeight();
			height = width * trimTmpHeight / trimTmpWidth + 100;
			ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {
			// Any Throwable while decoding or allocating, such as OutOfMemoryError, releases
			// ConnectionManager and yields null.
			ConnectionManager.getInstance().release();
			ret = null;
		}
		if (ret != null) {
			Canvas canvas = new Canvas(ret);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			canvas.drawBitmap(trimTmp, (width - trimTmpWidth) / 2,
					(height - trimTmpHeight - 100) / 2,
					paint);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35f);
			paint.setColor(0xFFFFFFFF);
			String str = getResources().getString(R.string.pic_load_fail);
			Rect bounds = new Rect();
			paint.getTextBounds(str, 0, str.length(), bounds);
			int txtHeight = bounds.bottom - bounds.top;
			canvas.drawText(str, (width) / 2, (trimTmpHeight + height
					+ 100) / 2 - txtHeight / 2, paint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return ret;
	}
}
