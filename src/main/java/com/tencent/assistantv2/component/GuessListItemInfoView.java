/*
 * Shows a recommended app as a list row with four parts: a ListItemInfoView footer bound to the
 * app, up to two rounded preview images, the file size and a description line. bind fills every
 * part from the SimpleAppModel and the optional RecommendAppInfoEx, then tells the footer to hide
 * its own content. The row registers itself as the footer's ItemVisibilityListener, so a change in
 * the footer's download state calls back here to show or hide the image container.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.RecommendAppInfoEx;
import com.tencent.assistant.utils.StorageSizeFormatter;

import java.util.ArrayList;
import java.util.Random;

public class GuessListItemInfoView extends RelativeLayout implements ItemVisibilityListener {

    private Context context;
    private LinearLayout imageContainer;
    private TXImageView firstImage;
    private TXImageView secondImage;
    private TextView descriptionText;

    private TextView sizeText;

    private ListItemInfoView infoView;

    public GuessListItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GuessListItemInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public void bind(SimpleAppModel appModel, RecommendAppInfoEx guessAppInfoEx)
    {
        // Binding the footer runs its state refresh, which sets its content visibility, so the
        // GONE call has to come after it to take effect.
        infoView.bind(appModel);
      infoView.setContentVisibility(View.GONE);
        // A null info object counts as an empty image list. Zero URIs hide both images, one URI
        // shows only the first image, and two or more show the first two; any extra URIs are
        // ignored.
        ArrayList<String> imageUriList = guessAppInfoEx == null ? null : guessAppInfoEx.f;
        if (imageUriList != null && !imageUriList.isEmpty()) {
            if (imageUriList.size() == 1) {
                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.GONE);
                firstImage.updateImageView(imageUriList.get(0), R.drawable.pic_default, TXImageView.TXImageViewType.ROUND_IMAGE);
            } else {
                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.VISIBLE);
                firstImage.updateImageView(imageUriList.get(0), R.drawable.pic_default,TXImageView.TXImageViewType.ROUND_IMAGE);
                secondImage.updateImageView(imageUriList.get(1), R.drawable.pic_default, TXImageView.TXImageViewType.ROUND_IMAGE);
            }
        } else {
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
        }

        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(StorageSizeFormatter.formatSize(appModel.fileSize));

        String description = guessAppInfoEx != null ?  guessAppInfoEx.c : "";

        String defaultTxt = "";
        // A new Random picks one of two fallback strings with equal odds on each bind, so a row
        // without a description can change its wording when it is rebound.
        Random random = new Random();
        if(random.nextInt(2) == 0){
            defaultTxt = context.getString(R.string.rec_device_guess_desc_01);
        } else {
            defaultTxt = context.getString(R.string.rec_device_guess_desc_02);
        }

        if (TextUtils.isEmpty(description)) {
            descriptionText.setText(defaultTxt);
        } else {
            // The description is parsed as HTML; if parsing throws, the fallback chosen above is
            // shown instead.
            try {
                descriptionText.setText(Html.fromHtml(description));
            } catch (Exception e) {
                descriptionText.setText(defaultTxt);
            }
        }
    }

    private void initViews()
    {
        View view = inflate(getContext(), R.layout.guess_list_item_info_view, this);
        this.imageContainer = (LinearLayout) view.findViewById(R.id.image_container);
        this.firstImage = (TXImageView) view.findViewById(R.id.guess_img_01);
        this.secondImage = (TXImageView) view.findViewById(R.id.guess_img_02);
        this.descriptionText = (TextView) view.findViewById(R.id.guess_description);
        this.sizeText = (TextView) view.findViewById(R.id.size);
        this.infoView = (ListItemInfoView) view.findViewById(R.id.bottom_info_view);
        // Registering here lets the footer call setItemVisibility whenever its download state
        // changes.
        this.infoView.setListener(this);;
    }

    public ListItemInfoView getInfoView() {
        return infoView;
    }

    /**
     * The footer calls this with GONE while a download is shown and with VISIBLE in its idle
     * state. The footer's content is hidden in both cases, so this row never shows it.
     */
    @Override
    public void setItemVisibility(int visibility) {
        if(this.imageContainer!=null){
            imageContainer.setVisibility(visibility);
        }
        if(infoView != null){
            infoView.setContentVisibility(View.GONE);
        }
    }
}
