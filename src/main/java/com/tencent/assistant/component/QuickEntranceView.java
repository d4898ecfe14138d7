/*
 * Shows up to four quick-entrance cards in one row, filling each slot's title, background picture,
 * icon and click target from the ColorCardItem entries that match a card type. It also keeps a
 * cache of QuickEntranceNotify entries: hasNotifyPrompt merges new entries by cardId and reorders
 * the cache by a comma-separated priority string, and launchNotifyPrompt bounces the icon of the
 * first eligible card that is on screen. Each change to the cache is handed to saveToDB, which
 * starts a background runnable, while readFromDB deserializes entries from SettingsManager.
 * Pictures come from ThumbnailCacheManager with this view as the listener, and each completed
 * request is posted to the handler. init builds the per-slot lists that refreshCards indexes, so
 * it must run before any cards are shown.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickEntranceView extends LinearLayout implements ThumbnailRequestListener {
    /**
     * Same offset that refreshCards uses as a literal: each title TextView's id is set to 10000 +
     * cardId, so the previous card id can be recovered from it.
     */
    private static final int CARD_VIEW_ID = 10000;
    public static final int APP_RECOMMEND_CARD_TYPE_QUICK_ENTRANCE = 3;
    public static final int CARD_TYPE_QUICK_ENTRANCE = 1;
    private static final int MSG_PIC_LOAD_SUC = 1;
    private static final int MSG_ANIMATION_END = 2;
    /**
     * launchNotifyPrompt skips any cache entry whose exposureCount has reached 2.
     */
    private static final int EXPOSURE_MAX_COUNT = 2;
    /**
     * Prefix for slot tags and reports, followed by the slot number index + 1 as formatted by
     * StringUtils.formatThreeDigits.
     */
    private String quickSlotTag = "-1";
    Context context;
    /**
     * cards and the four view lists below are parallel: index i in each list refers to the same
     * slot, and notifyPrompt relies on this to pick the icon for a card.
     */
    List<ColorCardItem> cards = new ArrayList();
    private List<RelativeLayout> viewLayouts = new ArrayList();
    List<TextView> viewTexts = new ArrayList<TextView>();
    List<ImageView> viewIcons = new ArrayList<ImageView>();
    private List<ImageView> viewShadowImages = new ArrayList<ImageView>();
    /**
     * Comma-separated card ids, copied from the first incoming notify in hasNotifyPrompt; sortData
     * orders the cache by it.
     */
    String priority = "";
    /**
     * While this is null, launchNotifyPrompt does nothing.
     */
    ArrayList<QuickEntranceNotify> notifyCache;
    /**
     * thumbnailRequestCompleted posts MSG_PIC_LOAD_SUC with the request to this handler.
     */
    private Handler handler = new QuickEntranceHandler(this);

    public QuickEntranceView(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public QuickEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    /**
     * Inflates the row, sets padding and collects the slot views. It also runs again from
     * refreshCards after an empty refresh has removed all children, so the lists are cleared first
     * to avoid stale duplicates.
     */
    private void init() {
        inflate(context, 2130903288, this);
        int padding = DisplayUtils.dipToPx(context, 7.0F);
        this.setPadding(padding, padding, 0, 0);
        this.viewLayouts.clear();
        this.viewTexts.clear();
        this.viewIcons.clear();
        this.viewShadowImages.clear();
        // Four slots share the width left after five paddings, and the height keeps a 162:100
        // ratio; for example, a 1080 px screen with 14 px padding gives (1080 - 70) / 4 = 252 wide
        // and 252 * 100 / 162 = 155 high.
        int width = (DisplayUtils.getScreenWidth() - 5 * padding) / 4;
        int height = width * 100 / 162;
        this.setBackgroundColor(context.getResources().getColor(2131230730));
        RelativeLayout layout1 = (RelativeLayout) this.findViewById(2131166169);
        android.widget.LinearLayout.LayoutParams params1 = (android.widget.LinearLayout.LayoutParams) layout1
                .getLayoutParams();
        params1.height = height;
        layout1.setLayoutParams(params1);
        // The order of the adds sets the slot index, from left to right as found in the layout.
        this.viewLayouts.add(layout1);
        RelativeLayout layout2 = (RelativeLayout) this.findViewById(2131166173);
        android.widget.LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) layout2
                .getLayoutParams();
        params2.height = height;
        layout2.setLayoutParams(params2);
        this.viewLayouts.add(layout2);
        RelativeLayout layout3 = (RelativeLayout) this.findViewById(2131166177);
        android.widget.LinearLayout.LayoutParams params3 = (android.widget.LinearLayout.LayoutParams) layout3
                .getLayoutParams();
        params3.height = height;
        layout3.setLayoutParams(params3);
        this.viewLayouts.add(layout3);
        RelativeLayout layout4 = (RelativeLayout) this.findViewById(2131166181);
        android.widget.LinearLayout.LayoutParams params4 = (android.widget.LinearLayout.LayoutParams) layout4
                .getLayoutParams();
        params4.height = height;
        layout4.setLayoutParams(params4);
        this.viewLayouts.add(layout4);
        // Text, shadow and icon are added in the same slot order as the layouts, keeping all four
        // lists aligned by index.
        TextView view = (TextView) this.findViewById(2131166170);
        this.viewTexts.add(view);
        ImageView shadow1 = (ImageView) this.findViewById(2131166172);
        this.viewShadowImages.add(shadow1);
        ImageView icon1 = (ImageView) this.findViewById(2131166171);
        this.viewIcons.add(icon1);
        view = (TextView) this.findViewById(2131166174);
        this.viewTexts.add(view);
        ImageView shadow2 = (ImageView) this.findViewById(2131166176);
        this.viewShadowImages.add(shadow2);
        ImageView icon2 = (ImageView) this.findViewById(2131166175);
        this.viewIcons.add(icon2);
        view = (TextView) this.findViewById(2131166178);
        this.viewTexts.add(view);
        ImageView shadow3 = (ImageView) this.findViewById(2131166180);
        this.viewShadowImages.add(shadow3);
        ImageView icon3 = (ImageView) this.findViewById(2131166179);
        this.viewIcons.add(icon3);
        view = (TextView) this.findViewById(2131166182);
        this.viewTexts.add(view);
        ImageView shadow4 = (ImageView) this.findViewById(2131166184);
        this.viewShadowImages.add(shadow4);
        ImageView icon4 = (ImageView) this.findViewById(2131166183);
        this.viewIcons.add(icon4);
        // A QuickEntryLoadRunnable for this view is started on a background thread each time init
        // runs.
        TemporaryThreadManager.get().start(new QuickEntryLoadRunnable(this));
    }

    public void setQuickSlotTag(String slotTag) {
        this.quickSlotTag = slotTag;
    }

    /**
     * Stops the animation only on the slot icons, where notify animations are attached;
     * super.clearAnimation is not called.
     */
    @Override
    public void clearAnimation() {
        for (int i = 0; i < this.viewIcons.size(); i++) {
            ImageView view = this.viewIcons.get(i);
            if (view != null) {
                view.clearAnimation();
            }
        }

    }

    /**
     * The first element supplies the priority, so notifyList must be non-empty, and notifyCache
     * must already be set. Ids not yet in the cache are appended, and existing entries are kept
     * (with the reset rule below) rather than replaced.
     */
    public void hasNotifyPrompt(ArrayList<QuickEntranceNotify> notifyList) {
        int i = 0;
        this.priority = notifyList.get(i).priority;
        while (i < notifyList.size()) {
            QuickEntranceNotify notify = notifyList.get(i);
            Iterator iterator = this.notifyCache.iterator();

            QuickEntranceNotify existNotify;
            while (true) {
                if (!iterator.hasNext()) {
                    existNotify = null;
                    break;
                }
                QuickEntranceNotify temp = (QuickEntranceNotify) iterator.next();
                if (notify.cardId != temp.cardId) {
                    continue;
                }
                existNotify = temp;
                break;
            }

            if (existNotify != null) {
                // An entry that was shown (expireTime > 0) before the new timestamp becomes
                // eligible again; for example, expireTime 1000 and an incoming timestamp 2000
                // reset it to timestamp 2000, expireTime 0 and exposureCount 0. An entry with
                // expireTime 0 is left unchanged.
                if (existNotify.expireTime > 0L && existNotify.expireTime < notify.timestamp) {
                    existNotify.timestamp = notify.timestamp;
                    existNotify.expireTime = 0L;
                    existNotify.exposureCount = 0;
                }
            } else {
                this.notifyCache.add(notify);
            }

            ++i;
        }

        // sortData keeps only the ids listed in priority; with priority "5,3" and cache ids [3, 7,
        // 5], the cache becomes [5, 3] and 7 is dropped before saving.
        this.notifyCache = this.sortData(this.notifyCache);
        this.saveToDB(this.notifyCache);
    }

    public void launchNotifyPrompt() {
        if (this.notifyCache != null) {
            for (int i = 0; i < this.notifyCache.size(); ++i) {
                QuickEntranceNotify notifyObj = this.notifyCache.get(i);
                // skip notifications already shown enough times; stop at the first one prompted
                if (notifyObj.exposureCount < EXPOSURE_MAX_COUNT && this.notifyPrompt
                        (notifyObj)) {
                    break;
                }
            }
        }

    }

    /**
     * Finds the first card whose cardId matches, bounces the icon at the same slot index, counts
     * one exposure and saves the whole cache. It returns false when no card matches, or when the
     * match lies beyond the icon slots, so launchNotifyPrompt goes on to the next entry.
     */
    private boolean notifyPrompt(QuickEntranceNotify notify) {
        boolean isExposure = false;
        for (int i = 0; i < this.cards.size(); ++i) {
            ColorCardItem card = this.cards.get(i);
            if (card == null) {
                continue;
            }
            if (card.cardId == notify.cardId) {
                if (i < this.viewIcons.size()) {
                    ImageView icon = this.viewIcons.get(i);
                    this.startupNotifyAnimation(icon);
                    notify.exposureCount += 1;
                    // Stores the exposure time, shifted by the server time offset; hasNotifyPrompt
                    // compares this value against incoming timestamps.
                    notify.expireTime = System.currentTimeMillis() + SettingsManager.getInstance()
                            .getServerTimeOffset();
                    this.saveToDB(this.notifyCache);
                    isExposure = true;
                }
                break;
            }
        }

        return isExposure;
    }

    /**
     * The lock covers only starting the thread. The same list object is passed to the runnable,
     * and the write happens later on that thread.
     */
    synchronized final void saveToDB(ArrayList<QuickEntranceNotify> list) {
        TemporaryThreadManager.get().start(new QuickEntrySaveRunnable(this, list));
    }

    /**
     * Reads objects in sequence until a null object is read. Any exception stops the loop and
     * returns the entries collected so far, and missing bytes give an empty list.
     */
    synchronized final ArrayList<QuickEntranceNotify> readFromDB() {
        byte[] datas = SettingsManager.getInstance().getNotifyCard();
        ArrayList<QuickEntranceNotify> retList = new ArrayList<QuickEntranceNotify>();
        if (datas != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(datas);
                ObjectInputStream ois = new ObjectInputStream(bais);
                while (true) {
                    QuickEntranceNotify entity = (QuickEntranceNotify) ois.readObject();
                    if (entity != null) {
                        retList.add(entity);
                    } else {
                        break;
                    }
                }

                bais.close();
                ois.close();
            } catch (Exception e) {

            }
        }
        return retList;

    }

    /**
     * For each id in priority order, moves the first matching entry from list into the result. The
     * input list loses every matched entry, and entries whose id is not listed are left out of the
     * result.
     */
    private ArrayList<QuickEntranceNotify> sortData(ArrayList<
            QuickEntranceNotify> list) {
        ArrayList sortData = new ArrayList();
        String[] strArray = this.priority.split(",");

        for (int i = 0; i < strArray.length; ++i) {
            int cardId = Integer.valueOf(strArray[i]).intValue();

            for (int j = 0; j < list.size(); ++j) {
                if (cardId == ((QuickEntranceNotify) list.get(j)).cardId) {
                    ((QuickEntranceNotify) list.get(j)).priority = this.priority;
                    sortData.add(list.get(j));
                    list.remove(j);
                    break;
                }
            }
        }

        return sortData;
    }

    /**
     * The animation is attached with setAnimation, and refreshCards later reads
     * icon.getAnimation() to report whether the slot was animating.
     */
    public void startupNotifyAnimation(ImageView image) {
        if (image != null) {
            Animation ani = this.createNotifyAnimation();
            ani.setAnimationListener(new NotifyAnimationListener(this));
            image.setAnimation(ani);
        }

    }

    private Animation createNotifyAnimation() {
        // Moves the icon 5 dp up and back. With 333 ms per run and 29 reverse repeats, the 30 runs
        // last about 10 s.
        float count = DisplayUtils.dpToPx(5.0F);
        Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -count);
        ((TranslateAnimation) animation).setDuration(333L);
        ((TranslateAnimation) animation).setRepeatCount(29);
        ((TranslateAnimation) animation).setRepeatMode(Animation.REVERSE);
        ((Animation) animation).setInterpolator(new AccelerateInterpolator());
        return (Animation) animation;
    }

    /**
     * A type of zero or less defaults to CARD_TYPE_QUICK_ENTRANCE. If the list is null or empty,
     * or no card matches the type, all children and the padding are removed, which collapses the
     * row.
     */
    public void refreshCards(List<ColorCardItem> cards, int type) {
        if (cards != null && cards.size() > 0) {
            this.cards.clear();
            if (type <= 0) {
                type = CARD_TYPE_QUICK_ENTRANCE;
            }
            for (int t = 0; t < cards.size(); ++t) {
                ColorCardItem card = (ColorCardItem) cards.get(t);
                if (card.getType() == type) {
                    this.cards.add(card);
                }
            }
            if (this.cards.size() > 0) {
                // No children means an earlier empty refresh removed them, so init inflates the
                // row again and rebuilds the slot lists.
                if (getChildCount() == 0) {
                    this.init();
                }

                refreshCards();
            } else {
                removeAllViews();
                setPadding(0, 0, 0, 0);
            }
        } else {
            removeAllViews();
            setPadding(0, 0, 0, 0);
        }
    }

    private void refreshCards() {
        // Fills min(cards, slots): 6 cards fill 4 slots, while 2 cards fill slots 0 and 1 and
        // leave the other slots as they were.
        int count = (this.cards.size() > this.viewTexts.size()) ? (int) this.viewTexts.size() :
                (int) this.cards.size();
        for (int index = 0; index < count; ++index) {
            ColorCardItem card = this.cards.get(index);
            TextView text = this.viewTexts.get(index);
            ImageView icon = this.viewIcons.get(index);
            // Recovers the card id last shown in this slot from the TextView id; for example, id
            // 10012 means card 12, and if card 12 is shown again no exposure report is sent.
            int preCardId = text.getId() - 10000;
            text.setId(10000 + card.cardId);
            ImageView shadowImg = this.viewShadowImages.get(index);
            text.setText(card.getTitle());
            // Title text and background colour are the fallback; sendImageRequest replaces both
            // when a cached picture is available.
            text.setBackgroundColor(this.context.getResources().getColor(2131230885));
            this.sendImageRequest(text, card.getImageUrl());
            this.sendIconRequest(icon, card.getIconUrl());
            String url = card.getActionUrl().url;
            ActionUrl action = card.getActionUrl();
            int id = card.cardId;
            // The shadow image sits over the slot and takes the clicks, tagged with the slot tag
            // under key 2131165253.
            shadowImg.setTag(2131165253, this.quickSlotTag + StringUtils.formatThreeDigits(index +
                    1));
            shadowImg.setOnClickListener(new QuickEntryClickListener
                    (this, icon, id, action, url));
            if (preCardId != card.cardId) {
                this.quickReport(this.quickSlotTag + StringUtils.formatThreeDigits(index + 1), card
                        .cardId, icon.getAnimation() != null);
            }
        }

    }

    /**
     * Applies the picture only when the cache returns a bitmap that has not been recycled;
     * otherwise the title and colour stay until a completed request is handled.
     */
    private void sendImageRequest(TextView view, String id) {
        Bitmap bitmap = ThumbnailCacheManager.getInstance().getThumbnail(id, CARD_TYPE_QUICK_ENTRANCE, this);
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setText("");
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    private void sendIconRequest(ImageView icon, String id) {
        if (icon != null) {
            Bitmap bitmap = ThumbnailCacheManager.getInstance().getThumbnail(id, CARD_TYPE_QUICK_ENTRANCE, this);
            if (bitmap != null && !bitmap.isRecycled()) {
                // Marks the bitmap as 320 dpi so Android scales it against the screen density when
                // drawing.
                bitmap.setDensity(320);
                icon.setImageBitmap(bitmap);
            } else {
                // Clears the icon so one left over from the card previously in this slot is not
                // shown.
                icon.setImageBitmap(null);
            }
        }
    }

    public void thumbnailRequestStarted(ThumbnailRequest request) {
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest request) {
        // Started, cancelled and failed requests do nothing, so a failed picture leaves the text
        // fallback in place.
        this.handler.obtainMessage(MSG_PIC_LOAD_SUC, request).sendToTarget();
    }

    public void thumbnailRequestCancelled(ThumbnailRequest request) {
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest request) {
    }

    /**
     * Page and slot default to 2000 unless the context is a BaseActivity. extraData is "0|cardId"
     * when the icon is animating and "2|cardId" otherwise; for example, card 12 while bouncing
     * gives "0|12".
     */
    private void quickReport(String tag, int cardId, boolean isAnim) {
        int pageId = 2000;
        int slotId = 2000;
        if (this.context instanceof BaseActivity) {
            pageId = ((BaseActivity) this.context).getDefaultPageTag();
            slotId = ((BaseActivity) this.context).getPageTagName();
        }
        String extraData = (isAnim ? "0" : "2") + "|" + cardId;
        STInfoV2 st = new STInfoV2(pageId, tag, slotId, "-1", 100);
        st.extraData = extraData;
        StatReporter.reportSTInfo(st);
    }
}
