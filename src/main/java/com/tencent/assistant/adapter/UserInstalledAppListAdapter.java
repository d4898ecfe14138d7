/*
 * Adapter for a list of installed apps. updateList replaces the adapter's own copy of the
 * LocalApkInfo rows and the tab index. getView inflates or reuses a row, builds a statistics
 * record for it, then binds it. Binding reads the shared editMode, compactLayout and invalidater
 * state, so setters affect only rows bound afterward, unless setEditMode is asked to refresh. Each
 * bind attaches fresh click listeners carrying the row's info and record, and recomputes the row's
 * dividers from its position.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.component.MovingProgressBar;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class UserInstalledAppListAdapter extends BaseAdapter
{
  private Context context;
  /**
   * When true, rows lose their enabled state, and selected rows show the check box and a running
   * progress bar instead of the action button. It is read at each bind.
   */
  private boolean editMode;
  Handler handler;
  private IViewInvalidater invalidater;
  private List<LocalApkInfo> apkInfoList = new ArrayList();
  private LayoutInflater inflater;
  /**
   * Chooses the right margins in dp for the select mark and extra view: 16 and 16 when true, 46
   * and 30 when false.
   */
  private boolean compactLayout = true;
  /**
   * Tab the list came from; it picks the slot id prefix used in statistics records.
   */
  private int tabIndex = 0;

  public UserInstalledAppListAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * Copies the rows into the adapter's own list, so later changes to the caller's list are not
   * seen until the next call.
   */
  public void updateList(List<LocalApkInfo> apps, int tabIndex) {
    this.apkInfoList.clear();
    this.apkInfoList.addAll(apps);
    this.tabIndex = tabIndex;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    if (this.apkInfoList != null) {
      return this.apkInfoList.size();
    }
    return 0;
  }

  public Object getItem(int position)
  {
    if (this.apkInfoList != null) {
      return this.apkInfoList.get(position);
    }
    return null;
  }

  /**
   * Every row reports id 0, so row ids do not distinguish items.
   */
  public long getItemId(int position)
  {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    InstalledAppHolder holder;
    // A view without a tag was not built here, so it is inflated fresh and given a holder.
    // Otherwise the holder stored in its tag is reused.
    if ((convertView == null) || (convertView.getTag() == null)) {
      convertView = this.inflater.inflate(2130903229, null);
      holder = new InstalledAppHolder();
      holder.itemRoot = convertView.findViewById(2131165393);
      holder.nameView = ((TextView)convertView.findViewById(2131166019));
      holder.iconView = ((TXImageView)convertView.findViewById(2131165617));
      holder.sizeView = ((LocalPkgSizeTextView)convertView.findViewById(2131166024));
      holder.selectMark = ((TextView)convertView.findViewById(2131166020));
      holder.versionView = ((TextView)convertView.findViewById(2131166025));
      holder.statusView = ((TextView)convertView.findViewById(2131166016));
      holder.actionButton = convertView.findViewById(2131166023);
      holder.checkBox = convertView.findViewById(2131166021);
      holder.progressBar = ((MovingProgressBar)convertView.findViewById(2131166022));
      holder.progressBar.setBarWidth(AstApp.getAppInstance().getResources().getDimensionPixelSize(2131296260));
      holder.progressBar.setBarOffset(AstApp.getAppInstance().getResources().getDimensionPixelSize(2131296373));
      holder.divider = convertView.findViewById(2131165270);
      holder.bottomLine = convertView.findViewById(2131165276);
      holder.extraView = convertView.findViewById(2131165476);
      convertView.setTag(holder);
    }
    else {
      holder = (InstalledAppHolder)convertView.getTag();
    }
    LocalApkInfo info = this.apkInfoList.get(position);
    // A new statistics record is built and reported as exposed on every bind, including when a row
    // scrolled back into view is rebound.
    STInfoV2 stInfo = buildStInfo(this.tabIndex, position);
    bindItem(info, holder, position, stInfo);
    return convertView;
  }

  private void bindItem(LocalApkInfo info, InstalledAppHolder holder, int position, STInfoV2 stInfo)
  {
    holder.nameView.setText(info.mAppName);
    holder.iconView.updateImageView(info.mPackageName, 2130838072, TXImageView.TXImageViewType.INSTALL_APK_ICON);
    // Outside edit mode every row looks the same. In edit mode only rows whose mIsSelect is set
    // show the check box and a running progress bar.
    if (!this.editMode) {
      holder.selectMark.setEnabled(true);
      holder.itemRoot.setEnabled(true);
      holder.checkBox.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.progressBar.stop();
    }
    else {
      holder.selectMark.setEnabled(false);
      holder.itemRoot.setEnabled(false);
      if (!info.mIsSelect) {
        holder.checkBox.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.progressBar.stop();
      }
      else {
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.actionButton.setVisibility(View.GONE);
        holder.progressBar.start();
      }
    }
    holder.selectMark.setSelected(info.mIsSelect);
    holder.sizeView.updateTextView(info.mPackageName, info.occupySize);
    holder.sizeView.setInvalidater(this.invalidater);
    // Only the first row shows the status line, formatted with the total row count.
    if (position == 0) {
      holder.statusView.setText(this.context.getString(2131361973, new Object[] { Integer.valueOf(getCount()) }));
      holder.statusView.setVisibility(View.VISIBLE);
    } else {
      holder.statusView.setVisibility(View.GONE);
    }

    bindLastLaunch(holder.versionView, info.mLastLaunchTime);

    if (!this.compactLayout) {
      ((RelativeLayout.LayoutParams)holder.selectMark.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(this.context, 46.0F);

      ((LinearLayout.LayoutParams)holder.extraView.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(this.context, 30.0F);
    }
    else {
      ((RelativeLayout.LayoutParams)holder.selectMark.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(this.context, 16.0F);

      ((LinearLayout.LayoutParams)holder.extraView.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(this.context, 16.0F);
    }

    // Listeners are replaced on every bind so a recycled row acts on the info and record of the
    // item it now shows.
    holder.selectMark.setOnClickListener(new InstalledAppSelectListener(this, holder, info, stInfo));
    holder.itemRoot.setOnClickListener(new InstalledAppCheckListener(this, holder, info, stInfo));
    // Passing the list size lets the dividers depend on whether the row is the only, first, last
    // or a middle one.
    updateDividers(holder.itemRoot, holder.extraView, holder.divider, holder.bottomLine, position, this.apkInfoList.size());
  }

  private STInfoV2 buildStInfo(int tab, int position)
  {
    String slotId = buildSlotId(tab, position);
    STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, 100);
    stInfo.slotId = slotId;
    stInfo.scene = 201006;
    ExposureManager.getInstance().exposure(stInfo);
    return stInfo;
  }

  /**
   * Tab 0 maps to 03_, tab 1 to 04_ and any other tab to 05_. The position is made one-based, so
   * tab 1, position 0 gives 04_ followed by the formatted 1.
   */
  private String buildSlotId(int tab, int position) {
    String prefix = "05_";
    if (tab == 0) {
      prefix = "03_";
    } else if (tab == 1) {
      prefix = "04_";
    }
    return prefix + StringUtils.formatThreeDigits(position + 1);
  }

  /**
   * A launch time of 0 hides the text. Otherwise the day count from DateUtils selects a fixed
   * string for 0 days or a formatted string carrying the count.
   */
  private void bindLastLaunch(TextView textView, long lastLaunchTime)
  {
    if (lastLaunchTime == 0L) {
      textView.setVisibility(View.GONE);
    } else {
      int days = DateUtils.daysSinceToday(lastLaunchTime);
      if (days == 0) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.context.getResources().getString(2131361987));
      } else {
        textView.setText(String.format(this.context.getResources().getString(2131361985), new Object[] { Integer.valueOf(days) }));

        textView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * position is the row position and count the row count. A single row shows the bottom line
   * and divider. The first of several shows the extra view and divider, the last only the bottom
   * line, and the middle rows only the extra view. The background is reset on every call.
   */
  public void updateDividers(View itemRoot, View extraView, View divider, View bottomLine, int position, int count)
  {
    if (count == 1) {
      extraView.setVisibility(View.GONE);
      bottomLine.setVisibility(View.VISIBLE);
      divider.setVisibility(View.VISIBLE);
    } else if (position == 0) {
      extraView.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.GONE);
      divider.setVisibility(View.VISIBLE);
    } else if (position == count - 1) {
      extraView.setVisibility(View.GONE);
      bottomLine.setVisibility(View.VISIBLE);
      divider.setVisibility(View.GONE);
    } else {
      extraView.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
    }

    itemRoot.setBackgroundResource(2130837875);
  }

  /**
   * Scans from the top and returns the first row whose sort key's upper-cased first character
   * equals letter; for example, 66 matches a key starting with b. Rows with empty keys are
   * skipped, and -1 means no match.
   */
  public int getPositionForLetter(int letter)
  {
    for (int i = 0; i < getCount(); i++) {
      String sortKey = this.apkInfoList.get(i).mSortKey;
      if (!TextUtils.isEmpty(sortKey)) {
        char c = sortKey.toUpperCase().charAt(0);
        // '#' (35) stands for every sort key starting with a digit
        if ((c == letter) || ((letter == 35) && (c >= '0') && (c <= '9'))) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Only stored here; it reaches the size views when rows are next bound.
   */
  public void setInvalidater(IViewInvalidater invalidater) {
    this.invalidater = invalidater;
  }

  public void setCompactLayout(boolean compactLayout) {
    this.compactLayout = compactLayout;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  /**
   * With refreshNow false, the new mode shows only after the next data-set change.
   */
  public void setEditMode(boolean editMode, boolean refreshNow) {
    this.editMode = editMode;
    if (refreshNow)
      notifyDataSetChanged();
  }
}
