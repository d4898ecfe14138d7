/*
 * Loads image entries from the Android MediaStore into the inherited mediaList, newest first by
 * date_added, pairing each image with a thumbnail path. loadMedia clears the list and scans
 * external storage, then internal storage only when nothing was found. queryImages walks the
 * cursor and hands images to saveResult in batches, flagging the first one. It returns only the
 * last batch, which loadMedia then adds to mediaList.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.provider.MediaStore.MediaColumns;

import com.tencent.assistant.localres.model.LocalImage;

import java.util.ArrayList;

public class ImageLoader extends
        LocalMediaLoader<LocalImage> {

    public ImageLoader(Context context) {
        super(context);
        mediaType = 1;
    }

    @Override
    protected void loadMedia() {
        mediaList.clear();
        ArrayList<LocalImage> imgs = queryImages(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        mediaList.addAll(imgs);
        // Batches added inside queryImages already sit in mediaList, so this is empty only when
        // the external scan found no images at all.
        if (mediaList.size() <= 0) {
            // nothing found on external storage, fall back to the internal one
            imgs = queryImages(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            mediaList.addAll(imgs);
        }
    }

    private synchronized ArrayList<LocalImage> queryImages(Uri contentUri) {

        Cursor cursor = null;
        ArrayList<LocalImage> imgs = new ArrayList<LocalImage>();
        // Tells saveResult whether a batch is the first of this scan; it turns false after the
        // first hand-over and stays false.
        boolean firstBatch = true;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null,
                    null, "date_added desc");
            if (cursor != null && cursor.moveToFirst()) {
                int dataColumn = cursor
                        .getColumnIndexOrThrow(MediaColumns.DATA);
                int idColumn = cursor.getColumnIndexOrThrow(Media._ID);

                int num = 0;
                do {
                    try {
                        String path = cursor
                                .getString(dataColumn);
                        if (isExcluded(path)) {
                            // In a do-while, continue jumps to the moveToNext condition, so an
                            // excluded row is skipped without ending the loop.
                            continue;
                        }
                        int imageId = cursor.getInt(idColumn);
                        String thumbPath = queryThumbnailPath(imageId,
                                new String[] {
                                        Media._ID, Media.DATA
                                }, Thumbnails.IMAGE_ID);
                        if (thumbPath == null) {
                            thumbPath = path;
                        }

                        LocalImage image = new LocalImage();
                        image.id = imageId;
                        image.path = path;
                        image.thumbnailPath = thumbPath;
                        imgs.add(image);
                        // num counts images since the last hand-over and is checked before it is
                        // incremented. The first batch goes out at its 32nd image, when num is 31.
                        // After the reset num is 1 at the next check, so every later batch holds
                        // 31 images.
                        if (num > 30) {
                            // hand the collected images over in batches
                            this.saveResult(imgs, firstBatch);
                            mediaList.addAll(imgs);
                            firstBatch = false;
                            num = 0;
                            imgs = new ArrayList<LocalImage>();
                        }
                        num++;
                    } catch (Throwable e) {
                        break;
                    }
                } while (cursor.moveToNext());
            } else {
                this.saveResult(imgs, true);
                if (cursor != null) {
                    cursor.close();
                }
                return imgs;
            }
        } catch (Throwable e) {
            // a failed query ends the scan with what was collected so far
        }
        // Reached after the loop or after a failed query; the last, possibly partial or empty,
        // batch goes to saveResult and is returned.
        if (cursor != null) {
            cursor.close();
        }
        this.saveResult(imgs, firstBatch);
        return imgs;
    }

    protected String queryThumbnailPath(int imageId, String[] projection, String columnName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    columnName + "=" + imageId, null, null);
            String thumbPath = null;
            if (cursor != null && cursor.moveToFirst()) {
                final int thumbNailColumn = cursor
                        .getColumnIndex(Thumbnails.DATA);
                thumbPath = cursor
                        .getString(thumbNailColumn);
            }

            return thumbPath;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected boolean isExcluded(String path) {
        return false;
    }

}
