/*
 * Handles clicks in the app comment dialog: one view closes it, one submits the rating and text,
 * and any other clicked view is treated as a phrase whose text goes into the comment box. Submit
 * rounds the star rating and closes without a request when nothing changed. It asks for login if
 * needed and takes the version from the installed theme or APK. It then modifies the earlier
 * comment or sends a new one through the dialog's engines, optionally shares it, reports and
 * dismisses. getStInfo builds the statistics record for the same two views.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Date;

class CommentDialogClickListener extends OnTMAParamClickListener {
   final PopViewDialog dialog;

   CommentDialogClickListener(PopViewDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public STInfoV2 getStInfo() {
      STInfoV2 stInfo = this.dialog.buildFloatingSTInfo();
      if(stInfo != null) {
         // These ids equal the two case labels in onTMAClick, so the close view gets slot suffix
         // "003" and the submit view "004"; any other view keeps the slot the dialog built.
         if(this.clickViewId == 0x7F07010A) {
            stInfo.slotId = STInfoUtils.appendSuffix(this.dialog.getColumn(), "003");
         }
         else if(this.clickViewId == 0x7F070250) {
            stInfo.slotId = STInfoUtils.appendSuffix(this.dialog.getColumn(), "004");
         }

         stInfo.actionId = 200;
      }

      return stInfo;
   }

   @Override
   public void onTMAClick(View view) {
      String slotId;
      int score;
      switch(view.getId()) {
         // Close: the report scene differs by login state, then the keyboard is hidden and the
         // dialog dismissed.
         case 2131165450: {
            this.dialog.hiddenKeyboard();
            if(this.dialog.loginProxy.isLoggedIn()) {
               StatReporter.reportSTInfo(new STInfoV2(20080202, "03_001", 200802, "-1", 200));
            }
            else {
               StatReporter.reportSTInfo(new STInfoV2(20080201, "03_001", 200802, "-1", 200));
            }

            this.dialog.dismiss();
            break;
         }
         case 2131165776: {
            this.dialog.hiddenKeyboard();
            // The float rating is rounded, e.g. 3.5 becomes 4 and 0.4 becomes 0; a score of 0 goes
            // to the toast branch instead of submitting.
            score = Math.round(this.dialog.ratingView.getRating());
            if(score > 0) {
               // Submitting the same score and text as the existing comment just closes the dialog
               // with no request and no report.
               if(this.dialog.hasCommented && score == this.dialog.oldScore && this.dialog.getContentView().getText().toString().equals(this.dialog.oldContent)) {
                  this.dialog.dismiss();
               }
               else {
                  // Default report slot; it is replaced below when the comment is also shared.
                  slotId = "03_002";
                  if(!this.dialog.loginProxy.isLoggedIn()) {
                     // Not logged in: the login dialog is shown, the click is reported, and the
                     // comment dialog stays open.
                     this.dialog.showLoginDialog();
                     StatReporter.reportSTInfo(new STInfoV2(20080201, "03_002", 200802, "-1", 200));
                  }
                  else {
                     // An empty comment is filled with the tips text both in the detail and in the
                     // box, so the later modify, share and save steps use that text too.
                     if(TextUtils.isEmpty(this.dialog.getContentView().getText().toString())) {
                        this.dialog.mDetail.setContent(this.dialog.tipsText.getText().toString());
                        this.dialog.getContentView().setText(this.dialog.tipsText.getText().toString());
                     }
                     else {
                        this.dialog.mDetail.setContent(this.dialog.getContentView().getText().toString());
                     }

                     // Comment time is stored in whole seconds since the epoch.
                     this.dialog.mDetail.setCommentTime(new Date().getTime() / 1000);
                     this.dialog.mDetail.nickName = this.dialog.loginProxy.getNickName();
                     this.dialog.mDetail.setScore(score);
                     int versionCode;
                     String versionName;
                     // An installed theme package takes its version from the dialog's own fields,
                     // any other package from the installed APK info; if either lookup finds
                     // nothing the method returns and the dialog stays open.
                     if(QubeManager.getInstance().isQubeThemePackage(this.dialog.pkgName) && QubeManager.getInstance().isThemeInstalled(this.dialog.pkgName)) {
                        if(QubeManager.getInstance().getInstalledThemeByPackage(this.dialog.pkgName) == null) {
                           return;
                        }

                        versionCode = this.dialog.versionCode;
                        versionName = this.dialog.versionName;
                     }
                     else {
                        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(this.dialog.pkgName);
                        if(localApkInfo == null) {
                           return;
                        }

                        versionCode = localApkInfo.mVersionCode;
                        versionName = localApkInfo.mVersionName;
                     }

                     // A version code of 0 or less ends the submit with no request, no report and
                     // no dismiss.
                     if(versionCode > 0) {
                        this.dialog.mDetail.setVersionCode(versionCode);
                        this.dialog.mDetail.setIconUrl(LoginTicketStore.getProfileInfo().iconUrl);
                        boolean needShare = this.dialog.shareBtnView.isSelected();
                        if(this.dialog.saveListener != null) {
                           this.dialog.saveListener.onSavedParams(this.dialog.contentView.getText().toString(), score, versionCode, needShare);
                        }

                        // The choice uses the dialog's versionCode field: when it equals the
                        // version of the earlier comment, that comment is modified with both old
                        // and new score.
                        if(this.dialog.versionCode == this.dialog.oldVersion) {
                           this.dialog.modifyEngine.modifyComment(this.dialog.oldCommentId, this.dialog.getContentView().getText().toString(), this.dialog.oldScore, score, this.dialog.appId, this.dialog.pkgName);
                        }
                        else if(versionCode == this.dialog.versionCode) {
                           // A new comment carries the dialog's apkId only when the installed
                           // version equals the dialog's version; otherwise apkId is sent as -1.
                           this.dialog.commEngine.sendComment(this.dialog.mDetail, this.dialog.appId, this.dialog.apkId, versionName, this.dialog.appName, this.dialog.pkgName);
                        }
                        else {
                           this.dialog.commEngine.sendComment(this.dialog.mDetail, this.dialog.appId, -1L, versionName, this.dialog.appName, this.dialog.pkgName);
                        }

                        // Sharing needs the toggle selected and a share model; the slot becomes
                        // "04_001" for QZone or "04_002" for friends, and the engine's result
                        // display is turned off before each share.
                        if(needShare && this.dialog.shareAppModel != null) {
                           if(this.dialog.shareToQZ) {
                              slotId = "04_001";
                              this.dialog.shareAppModel.qzoneContent = this.dialog.getContentView().getText().toString();
                              this.dialog.shareEngine.setShowResult(false);
                              this.dialog.shareEngine.shareToQZone((Activity)this.dialog.mContext, this.dialog.shareAppModel, false);
                           }
                           else {
                              slotId = "04_002";
                              this.dialog.shareEngine.setShowResult(false);
                              this.dialog.shareAppModel.friendsContent = this.dialog.getContentView().getText().toString();
                              this.dialog.shareEngine.shareToFriends(this.dialog.mContext, this.dialog.shareAppModel, true, true);
                           }
                        }

                        StatReporter.reportSTInfo(new STInfoV2(20080202, slotId, 200802, "-1", 200));
                        this.dialog.dismiss();
                     }
                  }
               }
            }
            else {
               // Score of 0: a toast is shown and the dialog stays open.
               Toast.makeText(this.dialog.mContext, 0x7F0A00ED, Toast.LENGTH_SHORT).show();
            }
            break;
         }
         default: {
            // Insert the tapped phrase at the cursor
            TextView textView = (TextView)view;
            view.setSelected(true);
            // Each phrase is followed by a CJK full stop.
            String phrase = textView.getText() + "\u3002";
            int selectionEnd = this.dialog.getContentView().getSelectionEnd();
            String before = this.dialog.getContentView().getText().subSequence(0, selectionEnd).toString();
            // The phrase is inserted only while the text before the cursor is shorter than 100
            // characters, and the text after the cursor is kept.
            if(before.length() < 100) {
               String after = this.dialog.getContentView().getText().subSequence(selectionEnd, this.dialog.getContentView().getText().length()).toString();
               this.dialog.getContentView().setText(before + phrase + after);
               int length = (before + phrase).length();
               Editable text = this.dialog.contentView.getText();
               // The cursor goes right after the phrase, e.g. cursor at 10 with "Nice" plus the
               // stop (5 chars) lands at 15, clamped in case the box ends up shorter than before
               // plus phrase.
               Selection.setSelection(text, length >= text.length() ? text.length() : length);
            }
         }
      }
   }
}
