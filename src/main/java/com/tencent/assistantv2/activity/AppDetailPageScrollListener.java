/*
 * Drives the detail page's tab pager and replays deferred UI work. onPageSelected syncs the tab
 * strip, builds the comment page on the first visit to page 1, queues message 3 on page 0, loads
 * the app bar url on page 2, and reports stats. handleMessage processes messages posted by other
 * callbacks. While dataLoaded is false, messages 1 and 2 are kept in their pendingMessages slot,
 * and cases 1, 2, 6 and 7 clear their slot once handled. Cases 6 and 7 read their data from the
 * parked slot, not the incoming message, so that slot must be filled before the message arrives.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistantv2.component.appdetail.AppDetailViewV5;
import com.tencent.assistantv2.component.appdetail.AppDetailViewV5.APPDETAIL_MODE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AppDetailPageScrollListener extends ViewPageScrollListener
{
    final AppDetailActivityV5 activity;

    AppDetailPageScrollListener(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.totalTabLayout.selectTab(position, true);
        activity.pageIndex = position;

        // Stat ids are one-based here: page 0 reports 1.
        activity.reportIpcStat(position + 1);
        // The comment detail is built only once, on the first visit to page 1; detailViewInited
        // gates later visits.
        if (!activity.detailViewInited && activity.pageIndex == 1)
        {
            activity.initCommentDetail();
        }
        if (activity.pageIndex == 0)
        {
            // Message 3 resumes the picture viewer and re-lays out the tab view only when
            // pendingRefresh is set.
            activity.pageScrollListener.sendEmptyMessage(3);
        }
        if (activity.pageIndex == 2)
        {
            if (activity.commentTabView != null)
            {
                activity.commentTabView.hideBar();
            }
            if (activity.appBarTabView != null)
            {
                if (activity.detailData != null && activity.detailData.detailWithComment.appDetail != null)
                {
                    // hostPosition is the last pager height from AppDetailLayoutCallback; it is
                    // applied before the url loads.
                    activity.appBarTabView.setPageHeight(activity.hostPosition);
                    if (activity.appBarTabView.loadUrl(activity.detailData.detailWithComment.appDetail.appBarUrl))
                    {
                    }
                }
            }
        }
        // Runs for every selected page, after the page-specific work above.
        activity.reportPageStat(true);
    }

    @Override
    public void handleMessage(ViewInvalidateMessage message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            // Before data loads, the message is kept in slot 1 for later replay; a newer message 1
            // overwrites an older one.
            if (!activity.dataLoaded)
            {
                activity.pendingMessages[1] = message;
                break;
            }
            int tag = message.arg1;
            activity.onRelatedChanged(tag);
            activity.pendingMessages[1] = null;
            break;
        case 2:
            if (!activity.dataLoaded)
            {
                activity.pendingMessages[2] = message;
                break;
            }
            // Tag 0 with bit value 2 of displayMode clear uses the author apps carried in params.
            // Every other case loads with no list and no page context.
            tag = message.arg1;
            HashMap<String, Object> params = ((HashMap<String, Object>) message.params);
            // params must carry hasNext as a Boolean; a missing entry cannot be unboxed.
            boolean hasNext = (boolean) ((Boolean) (params.get("hasNext")));
            byte[] context = (byte[]) params.get("pageContext");
            if (tag == 0 && (activity.displayMode & 2) == 0)
            {
                List<SimpleAppModel> result = (List<SimpleAppModel>) params.get("authorModel");
                activity.loadRelatedApps(tag, result, hasNext, context);
            } else
            {
                activity.loadRelatedApps(tag, null, hasNext, null);
            }
            activity.pendingMessages[2] = null;
            break;
        case 3:
            // The relayout happens once per pendingRefresh, since the flag is cleared afterwards.
            if (activity.tabView != null && activity.pendingRefresh)
            {
                activity.tabView.resumePicViewer();
                activity.tabView.requestLayout();
                activity.pendingRefresh = false;
            }
            break;
        case 6:
            // Slot 6 is filled by AppDetailDataCallback. Its hasNext key holds the tag list and
            // its pageContext key holds the related tags.
            List list = (List) ((HashMap<String, Object>) activity.pendingMessages[6].params).get("hasNext");
            ArrayList<CardItem> appTagPageContext = (ArrayList<CardItem>) ((HashMap<String, Object>) activity.pendingMessages[6].params).get("pageContext");
            activity.tabView.getDetailView().showAppTags(list, activity.appModel.appId, activity.appModel.packageName);
            String respText = ((HashMap<String, Object>) activity.pendingMessages[6].params).get("pageText")
                    .toString();
            // Same two-tag minimum as the direct path in AppDetailDataCallback.
            if (appTagPageContext.size() >= 2)
            {
                activity.relatedView.setCardItems(respText, appTagPageContext, activity.displayMode);
            }
            activity.pendingMessages[6] = null;
            break;

        case 7:
            // Slot 7's params hold the score as text. Integer.decode also accepts hex such as 0x1F
            // and throws on non-numeric text.
            int score = Integer.decode(activity.pendingMessages[7].params.toString());
            // Stays empty when no branch applies, for example a score of 0 with no update mode, so
            // the subtitle is then set to an empty string.
            String desc = "";
            if (activity.detailData != null && activity.detailData.detailWithComment.appDetail != null)
            {
                APPDETAIL_MODE appDetailMode = AppDetailViewV5.getAppDetailMode(activity.detailData, activity.appModel);
                // Only counts above 10000 use the download text. The count is shown in units of
                // 10000 with one decimal, so 123456 gives 12.3. Exactly 10000 falls through to the
                // score text.
                if (appDetailMode == APPDETAIL_MODE.NEED_UPDATE
                        && activity.detailData.appInfo.downloadCount > 10000)
                {
                    // Dividing by 10000d keeps the fraction before rounding; integer division
                    // would drop it.
                    BigDecimal data = new BigDecimal(activity.detailData.appInfo.downloadCount / 10000d)
                            .setScale(1, BigDecimal.ROUND_HALF_UP);
                    desc = String.format(activity.getResources().getString(2131361935),
                            data);
                } else if (score > 0)
                {
                    desc = String.format(activity.getResources().getString(2131361934),
                            score);
                }
            } else
            {
                // Without loaded detail, only the score text can be used.
                if (score > 0)
                {
                    desc = String.format(activity.getResources().getString(2131361934),
                            score);
                }
            }
            // The subtitle is set on every path, and slot 7 is cleared afterwards.
            activity.headerView.setSubtitle(desc);
            activity.pendingMessages[7] = null;
            break;
        }
    }

}
