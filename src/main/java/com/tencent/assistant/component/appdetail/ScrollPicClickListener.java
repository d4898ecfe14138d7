/*
 * Opens what a thumbnail in the picture viewer's strip points to. Strip positions below the video
 * count are videos; they open a video link after a network check and, off Wi-Fi, a confirm dialog.
 * Later positions are snapshots; they open ShowPictureActivity with the full picture list, the
 * start index and the clicked view's screen bounds.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;
import com.tencent.assistant.utils.DialogUtils;

import java.util.ArrayList;

class ScrollPicClickListener
    implements HorizonImageListView.IHorizonImageListViewListener
{
    final HorizonScrollPicViewer viewer;

    ScrollPicClickListener(HorizonScrollPicViewer viewerIn)
    {
        this.viewer = viewerIn;
    }

    public void onHorizonImageListViewImageClick(int i, String s, View view)
    {
        // Receives the view's on-screen x and y. ai1 adds width and height, so the picture
        // activity gets the thumbnail's bounds as [x, y, width, height].
        int ai[] = new int[2];
        view.getLocationInWindow(ai);
        view.getLocationOnScreen(ai);
        int ai1[] = {
            ai[0], ai[1], view.getWidth(), view.getHeight()
        };
        if (i < viewer.videos.size())
        {
            // For example, "a?x=1" gives "tpmast://videoplay?a?x=1&url=a?x=1&from_detail=1".
            String url = ((Video)viewer.videos.get(i)).videoUrl;
            String link = "tpmast://videoplay?" + url + "&url=" + url + "&from_detail=1";
            // With no active network, a toast is shown and nothing opens.
            if (!NetworkUtils.isNetworkActive())
            {
                Toast.makeText(viewer.getContext(), 2131362070, 4).show();
                return;
            }
            // On Wi-Fi the link opens at once. On other networks the dialog's right button opens
            // it through VideoPlayDialogInfo, and the left button does nothing.
            if (NetworkUtils.isWifi())
            {
                LinkRouter.openLink(viewer.contxt, link);
                return;
            } else
            {
                AppConst.TwoBtnDialogInfo twobtndialoginfo = new VideoPlayDialogInfo(this, link);
                Resources resources = viewer.getContext().getResources();
                twobtndialoginfo.hasTitle = false;
                twobtndialoginfo.contentRes = resources.getString(2131362690);
                twobtndialoginfo.lBtnTxtRes = resources.getString(2131362689);
                twobtndialoginfo.rBtnTxtRes = resources.getString(2131362688);
                DialogUtils.showTwoButtonDialog(twobtndialoginfo);
                return;
            }
        } else
        {
            ArrayList<String> picUrls = new ArrayList<String>();
            ArrayList<String> thumbnails = new ArrayList<String>();
            // picUrls takes the big picture of every snapshot. thumbnails takes the one the strip
            // shows, big or small depending on loadHighRes. Both lists share length and order.
            for (int j = 0; j < viewer.snapshots.size(); j++)
            {
                picUrls.add(((SnapshotsPic)viewer.snapshots.get(j)).bigUrl);
                if (viewer.loadHighRes)
                    thumbnails.add(((SnapshotsPic)viewer.snapshots.get(j)).bigUrl);
                else
                    thumbnails.add(((SnapshotsPic)viewer.snapshots.get(j)).smallUrl);
            }

            // Example for the start index: with two videos, position 4 gives startPos 2, the third
            // snapshot, which is the same entry in both picUrls and thumbnails.
            Intent intent = new Intent(viewer.contxt, ShowPictureActivity.class);
            intent.putExtra("imagePos", ai1);
            intent.putStringArrayListExtra("picUrls", picUrls);
            // startPos is the clicked position i less the number of videos.
            intent.putExtra("startPos", i - viewer.videos.size());
            intent.putStringArrayListExtra("thumbnails", thumbnails);
            // The listener is told that a picture is about to be shown before the activity starts.
            if (viewer.showPictureListener != null)
                viewer.showPictureListener.showPicture(true);
            viewer.contxt.startActivity(intent);
            return;
        }
    }
}
