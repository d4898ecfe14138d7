/*
 * Loads videos from the platform media store for LocalMediaLoader, tagged with media type 2.
 * loadMedia queries the external volume and then the internal one, and appends both results to
 * mediaList in that order. It then reports completion with the whole list. Each query keeps only
 * rows with a positive duration, newest modification first, and copies every row into a
 * LocalVideo.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalVideo;
import com.tencent.assistant.utils.SoftKeyUtils;

import java.util.ArrayList;

public class LocalVideoLoader extends LocalMediaLoader<LocalVideo> {
    public LocalVideoLoader(Context context) {
        super(context);
        // Assigned after super, so it replaces whatever value the base constructor left.
        this.mediaType = 2;
    }

    @Override // com.tencent.assistant.localres.LocalMediaLoader
    protected void loadMedia() {
        ArrayList<LocalVideo> externalVideos = queryVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        this.mediaList.addAll(externalVideos);
        ArrayList<LocalVideo> internalVideos = queryVideos(MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        this.mediaList.addAll(internalVideos);
        // Completion is reported once both volumes are queried, with a final true, even when both
        // queries returned nothing.
        notifyLoadFinished(this, this.mediaList, true);
    }

    private ArrayList<LocalVideo> queryVideos(Uri uri) {
        ArrayList<LocalVideo> videos = new ArrayList<>();
        // A null projection asks for all columns; the selection drops rows whose duration is zero
        // or less, and rows come back sorted by date_modified, newest first.
        Cursor cursor = this.context.getContentResolver().query(uri, null, "duration> 0", null, "date_modified DESC");
        // A null cursor or one with no rows yields an empty list, and the cursor is closed when
        // there is one.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return videos;
        }
        // Column indexes are resolved once before the row loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if any named column is absent from the result.
        int columnId = cursor.getColumnIndexOrThrow("_id");
        int columnData = cursor.getColumnIndexOrThrow("_data");
        int columnTitle = cursor.getColumnIndexOrThrow("title");
        int columnName = cursor.getColumnIndexOrThrow("_display_name");
        int columnSize = cursor.getColumnIndexOrThrow("_size");
        int columnCreateDate = cursor.getColumnIndexOrThrow("date_added");
        int columnUpdateDate = cursor.getColumnIndexOrThrow("date_modified");
        int columnMimeType = cursor.getColumnIndexOrThrow("mime_type");
        int columnDuration = cursor.getColumnIndexOrThrow("duration");
        int columnArtist = cursor.getColumnIndexOrThrow("artist");
        int columnAlbum = cursor.getColumnIndexOrThrow("album");
        int columnResolution = cursor.getColumnIndexOrThrow("resolution");
        int columnDescription = cursor.getColumnIndexOrThrow("description");
        int columnPrivate = cursor.getColumnIndexOrThrow("isprivate");
        int columnTags = cursor.getColumnIndexOrThrow("tags");
        int columnCategory = cursor.getColumnIndexOrThrow("category");
        int columnLanguage = cursor.getColumnIndexOrThrow("language");
        int columnLatitude = cursor.getColumnIndexOrThrow("latitude");
        int columnLongitude = cursor.getColumnIndexOrThrow("longitude");
        int columnDateTaken = cursor.getColumnIndexOrThrow("datetaken");
        do {
            LocalVideo video = new LocalVideo();
            video.id = cursor.getInt(columnId);
            video.path = cursor.getString(columnData);
            video.name = cursor.getString(columnTitle);
            video.description = cursor.getString(columnName);
            video.size = cursor.getLong(columnSize);
            // The soft key is derived from the title column just read into name.
            video.softKey = SoftKeyUtils.getSoftKey(video.name);
            video.createDate = cursor.getLong(columnCreateDate);
            video.updateDate = cursor.getLong(columnUpdateDate);
            video.mimeType = cursor.getString(columnMimeType);
            video.duration = cursor.getInt(columnDuration);
            video.artist = cursor.getString(columnArtist);
            video.album = cursor.getString(columnAlbum);
            video.resolution = cursor.getString(columnResolution);
            video.description = cursor.getString(columnDescription);
            // The private flag is true only when the column reads exactly 1; any other value gives
            // false.
            boolean isPrivate = true;
            if (cursor.getInt(columnPrivate) != 1) {
                isPrivate = false;
            }
            video.privateFlag = isPrivate;
            video.tags = cursor.getString(columnTags);
            video.category = cursor.getString(columnCategory);
            video.language = cursor.getString(columnLanguage);
            video.latitude = cursor.getDouble(columnLatitude);
            video.longitude = cursor.getDouble(columnLongitude);
            video.datetaken = cursor.getLong(columnDateTaken);
            videos.add(video);
        } while (cursor.moveToNext());
        cursor.close();
        return videos;
    }
}
