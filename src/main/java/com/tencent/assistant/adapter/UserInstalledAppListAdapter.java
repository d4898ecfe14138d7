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
import com.tencent.assistant.utils.DisplayUtils2;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.component.MovingProgressBar;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for installed apps. Rows are recycled through an InstalledAppHolder kept in the
 * view tag.
 */
public class UserInstalledAppListAdapter extends BaseAdapter
{
  private Context context;
  private boolean editMode;
  Handler handler;
  private IViewInvalidater invalidater;
  private List<LocalApkInfo> apkInfoList = new ArrayList();
  private LayoutInflater inflater;
  private boolean compactLayout = true;
  private int tabIndex = 0;

  public UserInstalledAppListAdapter(Context paramContext) {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * Copies the entries into the adapter's own list, so later changes to the caller's list are not
   * shown until the next update. A null list throws from addAll.
   */
  public void updateList(List<LocalApkInfo> paramList, int paramInt) {
    this.apkInfoList.clear();
    this.apkInfoList.addAll(paramList);
    this.tabIndex = paramInt;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    if (this.apkInfoList != null) {
      return this.apkInfoList.size();
    }
    return 0;
  }

  public Object getItem(int paramInt)
  {
    if (this.apkInfoList != null) {
      return this.apkInfoList.get(paramInt);
    }
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    InstalledAppHolder localInstalledAppHolder;
    // A recycled view without a holder tag is inflated again, because the holder lookup below
    // needs one.
    if ((paramView == null) || (paramView.getTag() == null)) {
      paramView = this.inflater.inflate(2130903229, null);
      localInstalledAppHolder = new InstalledAppHolder();
      localInstalledAppHolder.itemRoot = paramView.findViewById(2131165393);
      localInstalledAppHolder.nameView = ((TextView)paramView.findViewById(2131166019));
      localInstalledAppHolder.iconView = ((TXImageView)paramView.findViewById(2131165617));
      localInstalledAppHolder.sizeView = ((LocalPkgSizeTextView)paramView.findViewById(2131166024));
      localInstalledAppHolder.selectMark = ((TextView)paramView.findViewById(2131166020));
      localInstalledAppHolder.versionView = ((TextView)paramView.findViewById(2131166025));
      localInstalledAppHolder.statusView = ((TextView)paramView.findViewById(2131166016));
      localInstalledAppHolder.actionButton = paramView.findViewById(2131166023);
      localInstalledAppHolder.checkBox = paramView.findViewById(2131166021);
      localInstalledAppHolder.progressBar = ((MovingProgressBar)paramView.findViewById(2131166022));
      localInstalledAppHolder.progressBar.setBarWidth(AstApp.getAppInstance().getResources().getDimensionPixelSize(2131296260));
      localInstalledAppHolder.progressBar.setBarOffset(AstApp.getAppInstance().getResources().getDimensionPixelSize(2131296373));
      localInstalledAppHolder.divider = paramView.findViewById(2131165270);
      localInstalledAppHolder.bottomLine = paramView.findViewById(2131165276);
      localInstalledAppHolder.extraView = paramView.findViewById(2131165476);
      paramView.setTag(localInstalledAppHolder);
    }
    else {
      localInstalledAppHolder = (InstalledAppHolder)paramView.getTag();
    }
    LocalApkInfo localLocalApkInfo = (LocalApkInfo)this.apkInfoList.get(paramInt);
    // Every bind reports an exposure, so a row that scrolls back into view is reported again.
    STInfoV2 localSTInfoV2 = buildStInfo(this.tabIndex, paramInt);
    bindItem(localLocalApkInfo, localInstalledAppHolder, paramInt, localSTInfoV2);
    return paramView;
  }

  private void bindItem(LocalApkInfo paramLocalApkInfo, InstalledAppHolder paramInstalledAppHolder, int paramInt, STInfoV2 paramSTInfoV2)
  {
    paramInstalledAppHolder.nameView.setText(paramLocalApkInfo.mAppName);
    paramInstalledAppHolder.iconView.updateImageView(paramLocalApkInfo.mPackageName, 2130838072, TXImageView.TXImageViewType.INSTALL_APK_ICON);
    // Outside edit mode every row is clickable and shows its action button. In edit mode rows are
    // disabled, and selected rows swap the button for the check box and run the progress bar.
    if (!this.editMode) {
      paramInstalledAppHolder.selectMark.setEnabled(true);
      paramInstalledAppHolder.itemRoot.setEnabled(true);
      paramInstalledAppHolder.checkBox.setVisibility(8);
      paramInstalledAppHolder.actionButton.setVisibility(0);
      paramInstalledAppHolder.progressBar.stop();
    }
    else {
      paramInstalledAppHolder.selectMark.setEnabled(false);
      paramInstalledAppHolder.itemRoot.setEnabled(false);
      if (!paramLocalApkInfo.mIsSelect) {
        paramInstalledAppHolder.checkBox.setVisibility(8);
        paramInstalledAppHolder.actionButton.setVisibility(0);
        paramInstalledAppHolder.progressBar.stop();
      }
      else {
        paramInstalledAppHolder.checkBox.setVisibility(0);
        paramInstalledAppHolder.actionButton.setVisibility(8);
        paramInstalledAppHolder.progressBar.start();
      }
    }
    paramInstalledAppHolder.selectMark.setSelected(paramLocalApkInfo.mIsSelect);
    paramInstalledAppHolder.sizeView.updateTextView(paramLocalApkInfo.mPackageName, paramLocalApkInfo.occupySize);
    paramInstalledAppHolder.sizeView.setInvalidater(this.invalidater);
    // Only the first row shows the status header, which carries the total item count.
    if (paramInt == 0) {
      paramInstalledAppHolder.statusView.setText(this.context.getString(2131361973, new Object[] { Integer.valueOf(getCount()) }));
      paramInstalledAppHolder.statusView.setVisibility(0);
    } else {
      paramInstalledAppHolder.statusView.setVisibility(8);
    }

    bindLastLaunch(paramInstalledAppHolder.versionView, paramLocalApkInfo.mLastLaunchTime);

    // Margins are set on every bind because a recycled view keeps whichever margins its previous
    // layout mode gave it.
    if (!this.compactLayout) {
      ((RelativeLayout.LayoutParams)paramInstalledAppHolder.selectMark.getLayoutParams()).rightMargin = DisplayUtils2.dipToPx(this.context, 46.0F);

      ((LinearLayout.LayoutParams)paramInstalledAppHolder.extraView.getLayoutParams()).rightMargin = DisplayUtils2.dipToPx(this.context, 30.0F);
    }
    else {
      ((RelativeLayout.LayoutParams)paramInstalledAppHolder.selectMark.getLayoutParams()).rightMargin = DisplayUtils2.dipToPx(this.context, 16.0F);

      ((LinearLayout.LayoutParams)paramInstalledAppHolder.extraView.getLayoutParams()).rightMargin = DisplayUtils2.dipToPx(this.context, 16.0F);
    }

    // New listeners on every bind, so a recycled row acts on its current item rather than the one
    // it showed before.
    paramInstalledAppHolder.selectMark.setOnClickListener(new InstalledAppSelectListener(this, paramInstalledAppHolder, paramLocalApkInfo, paramSTInfoV2));
    paramInstalledAppHolder.itemRoot.setOnClickListener(new InstalledAppCheckListener(this, paramInstalledAppHolder, paramLocalApkInfo, paramSTInfoV2));
    updateDividers(paramInstalledAppHolder.itemRoot, paramInstalledAppHolder.extraView, paramInstalledAppHolder.divider, paramInstalledAppHolder.bottomLine, paramInt, this.apkInfoList.size());
  }

  /**
   * The exposure is reported before the record is returned, so the slot id and scene must already
   * be set.
   */
  private STInfoV2 buildStInfo(int paramInt1, int paramInt2)
  {
    String str = buildSlotId(paramInt1, paramInt2);
    STInfoV2 localSTInfoV2 = STInfoBuilder.buildSTInfo(this.context, 100);
    localSTInfoV2.slotId = str;
    localSTInfoV2.scene = 201006;
    ExposureManager.getInstance().exposure(localSTInfoV2);
    return localSTInfoV2;
  }

  /**
   * Tab 0 maps to "03_", tab 1 to "04_", any other tab to "05_". The position is 1-based, e.g. tab
   * 1, position 6 gives "04_" followed by formatThreeDigits(7).
   */
  private String buildSlotId(int paramInt1, int paramInt2) {
    String str = "05_";
    if (paramInt1 == 0) {
      str = "03_";
    } else if (paramInt1 == 1) {
      str = "04_";
    }
    return str + StringUtils.formatThreeDigits(paramInt2 + 1);
  }

  private void bindLastLaunch(TextView paramTextView, long paramLong)
  {
    // A launch time of 0 hides the line. Zero days since launch uses a fixed string; any other
    // count is formatted into the message.
    if (paramLong == 0L) {
      paramTextView.setVisibility(8);
    } else {
      int i = DateUtils.daysSinceToday(paramLong);
      if (i == 0) {
        paramTextView.setVisibility(0);
        paramTextView.setText(this.context.getResources().getString(2131361987));
      } else {
        paramTextView.setText(String.format(this.context.getResources().getString(2131361985), new Object[] { Integer.valueOf(i) }));

        paramTextView.setVisibility(0);
      }
    }
  }

  /**
   * paramInt1 is the row position and paramInt2 the row count. A single row shows the bottom line
   * and divider. The first of several shows the extra view and divider, the last only the bottom
   * line, and the middle rows only the extra view. The background is reset on every call.
   */
  public void updateDividers(View paramView1, View paramView2, View paramView3, View paramView4, int paramInt1, int paramInt2)
  {
    if (paramInt2 == 1) {
      paramView2.setVisibility(8);
      paramView4.setVisibility(0);
      paramView3.setVisibility(0);
    } else if (paramInt1 == 0) {
      paramView2.setVisibility(0);
      paramView4.setVisibility(8);
      paramView3.setVisibility(0);
    } else if (paramInt1 == paramInt2 - 1) {
      paramView2.setVisibility(8);
      paramView4.setVisibility(0);
      paramView3.setVisibility(8);
    } else {
      paramView2.setVisibility(0);
      paramView4.setVisibility(8);
      paramView3.setVisibility(8);
    }

    paramView1.setBackgroundResource(2130837875);
  }

  /**
   * Returns the index of the first item whose upper-cased sort key starts with this character, or
   * -1 if none does. Items with an empty key are skipped. The character must be upper case to
   * match.
   */
  public int getPositionForLetter(int paramInt)
  {
    for (int i = 0; i < getCount(); i++) {
      String str = ((LocalApkInfo)this.apkInfoList.get(i)).mSortKey;
      if (!TextUtils.isEmpty(str)) {
        char c = str.toUpperCase().charAt(0);
        // '#' (35) stands for every sort key starting with a digit
        if ((c == paramInt) || ((paramInt == 35) && (c >= '0') && (c <= '9'))) {
          return i;
        }
      }
    }
    return -1;
  }

  public void setInvalidater(IViewInvalidater paramIViewInvalidater) {
    this.invalidater = paramIViewInvalidater;
  }

  public void setCompactLayout(boolean paramBoolean) {
    this.compactLayout = paramBoolean;
  }

  public void setHandler(Handler paramHandler) {
    this.handler = paramHandler;
  }

  /**
   * The second flag decides whether rows are rebound now. Otherwise the mode change appears only
   * on the next bind.
   */
  public void setEditMode(boolean paramBoolean1, boolean paramBoolean2) {
    this.editMode = paramBoolean1;
    if (paramBoolean2)
      notifyDataSetChanged();
  }
}
