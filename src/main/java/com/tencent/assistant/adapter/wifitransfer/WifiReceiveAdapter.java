/*
 * Lays out received Wi-Fi transfer files as a list of grid rows, split into sections. Files sit in
 * listsByType under a section type: type 0 has only file rows, and any other type adds a title
 * row. The sectionOrder list decides which sections show and in what order. getCount, getItem and
 * getItemViewType walk those sections, adding up each section's row count, to map a list position
 * to a title or to a slice of up to columnCount files. getView then builds a title view or a row
 * of cells from that. Loader callbacks feed updateData, which refills sections 1 and 2 and may
 * notify the list.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.DownloadProgressBar;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.LocalMediaLoader;
import com.tencent.assistant.localres.WiFiReceiveItem;
import com.tencent.assistant.localres.WiFiReceiveLoader;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiReceiveAdapter extends BaseAdapter implements LocalMediaLoader.ILocalMediaLoaderListener<WiFiReceiveItem> {

    private Context context;
    /**
     * updateData reads this loader's getLongerList into section 2 every time it runs.
     */
    protected WiFiReceiveLoader loader;
    private LayoutInflater inflater;
    /**
     * Files for each section type; a missing key means that section has no rows, and updateData
     * fills only keys 1 and 2.
     */
    private SparseArray<ArrayList<WiFiReceiveItem>> listsByType;

    /**
     * Cells per grid row. It divides item counts into rows and sets each row's cell weights, so it
     * has to be above zero before any of these run.
     */
    int columnCount;
    /**
     * When true, updateData calls notifyDataSetChanged and the loader callback reports the new row
     * count to listener.
     */
    private boolean autoNotify;
    ProgressListener listener;

    private ArrayList<Integer> sectionOrder; /* 区块的位置，对应0 普通 1 section 2 耗流量 */
    private int firstSectionSize; /* 第一个区块的行数 */
    private int secondSectionSize; /* 第二个区块的行数（含标题） */
    private int thirdSectionSize; /* 第三个区块的行数（含标题） */

    /**
     * Caches each section's row count: type 0 counts only its item rows, while types 1 and 2 add
     * one row for the title. For example, 7 items at 3 columns in section 1 give 3 + 1 = 4.
     */
    public void updateSectionSizes() {
        ArrayList<WiFiReceiveItem> firstList = listsByType.get(0);
        if (firstList != null) {
            this.firstSectionSize = getRowCount(firstList.size());
        } else {
            this.firstSectionSize = 0;
        }

        ArrayList<WiFiReceiveItem> secondList = listsByType.get(1);
        if (secondList != null) {
            this.secondSectionSize = getRowCount(secondList.size()) + 1;
        } else {
            this.secondSectionSize = 0;
        }
        ArrayList<WiFiReceiveItem> thirdList = listsByType.get(2);
        if (thirdList != null) {
            this.thirdSectionSize = getRowCount(thirdList.size()) + 1;
        } else {
            this.thirdSectionSize = 0;
        }
    }

    /**
     * A non-empty batch replaces section 1, and section 2 is then always re-read from the loader.
     * The section sizes are recomputed after the optional notify.
     */
    private synchronized void updateData(ArrayList<WiFiReceiveItem> items, boolean clear) {
        if (items != null && items.size() > 0) {
            listsByType.put(1, items);

            if (sectionOrder.size() == 0) {
                sectionOrder.add(Integer.valueOf(1));

            } else if (!sectionOrder.contains(1)) {
                // If section 2 is already listed, section 1 is inserted at its index so its title
                // shows first; for example, order [2] becomes [1, 2].
                if (sectionOrder.contains(2)) {
                    sectionOrder.add(sectionOrder.indexOf(Integer.valueOf(2)),
                            Integer.valueOf(1));
                } else {
                    sectionOrder.add(Integer.valueOf(1));
                }
            }
        }
        // This runs even when the passed batch was empty, and section 2 joins the order only once.
        items = loader.getLongerList();
        if (items != null && items.size() > 0) {
            listsByType.put(2, items);
            if (!sectionOrder.contains(2)) {
                sectionOrder.add(Integer.valueOf(2));
            }
        }

        if (autoNotify) {
            notifyDataSetChanged();
        }
        updateSectionSizes();
    }

    @Override
    public int getCount() {
        List<WiFiReceiveItem> rowItems;
        int count = 0;
        for (int i = 0; i < listsByType.size(); i++) {
            rowItems = listsByType.get(sectionOrder.get(i));
            if (rowItems != null) {
                if (sectionOrder.get(i) == 0) {
                    count += getRowCount(rowItems.size());
                } else {
                    count = count + getRowCount(rowItems.size()) + 1;
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        List<WiFiReceiveItem> rowItems;
        int lastPos = 0;
        int curPos = 0;
        for (int i = 0; i < sectionOrder.size(); i++) {
            rowItems = listsByType.get(sectionOrder.get(i));
            if (rowItems == null) {
                return null;
            }
            if (sectionOrder.get(i) == 0) {
                lastPos = curPos;
                curPos += getRowCount(rowItems.size());
                if (position < curPos && position >= lastPos) {
                    List<WiFiReceiveItem> subList = getRowItems(rowItems, position - lastPos);
                    return subList;
                }
            } else {
                lastPos = curPos;
                curPos += getRowCount(rowItems.size()) + 1;
                if (position == lastPos) {
                    return sectionOrder.get(i);
                }
                if (position < curPos && position > lastPos) {
                    // Subtracting one skips the section's title row.
                    List<WiFiReceiveItem> subList = getRowItems(rowItems, position - lastPos - 1);
                    return subList;
                }
            }
        }
        return null;
    }

    /**
     * Rows needed for itemCount cells, rounded up: 7 items at 3 columns give 3, and 0 items give
     * 0.
     */
    private int getRowCount(int itemCount) {
        return (int) Math.ceil(1.0 * itemCount / columnCount);
    }

    /**
     * One row's slice, cut off at the end of the list so a last partial row holds fewer than
     * columnCount items. subList returns a view backed by the section's list.
     */
    private List<WiFiReceiveItem> getRowItems(List<WiFiReceiveItem> list, int position) {
        int start = position * columnCount;
        int end = start + columnCount <= list.size() ? start + columnCount : list.size();
        return list.subList(position * columnCount, end);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int row = 0;
        int lastPos = 0;
        for (int i = 0; i < sectionOrder.size(); i++) {
            if (sectionOrder.get(i) == 0) {
                row += getRowCount(listsByType.get(sectionOrder.get(i)).size());
                if (position < row && position >= lastPos) {
                    return 0;
                }
            } else {
                row += getRowCount(listsByType.get(sectionOrder.get(i)).size()) + 1;
                if (position == lastPos) {
                    return 1;
                }
                if (position < row && position > lastPos) {
                    return 0;
                }
            }
            lastPos = row;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            TextView tv;
            if (convertView == null || ((HeaderHolder) convertView.getTag()).title == null) {
                convertView = inflater.inflate(2130903384, null);
                tv = (TextView) convertView.findViewById(2131165343);
                HeaderHolder holder = new HeaderHolder(this);
                holder.title = tv;
                convertView.setTag(holder);
            } else {
                tv = ((HeaderHolder) convertView.getTag()).title;
            }
            // Section type 2 gets one label, and any other title type gets the other.
            if (((Integer) getItem(position)).intValue() == 2) {
                tv.setText(context.getText(2131362222));
            } else {
                tv.setText(context.getText(2131362221));
            }
        } else {
            RowHolder rowHolder;
            List<WiFiReceiveItem> rowItems = (List<WiFiReceiveItem>) getItem(position);
            if (convertView == null || ((HeaderHolder) convertView.getTag()).rowHolder == null) {
                rowHolder = new RowHolder(this);
                convertView = inflater.inflate(2130903385, null);
                LinearLayout upperBanner = (LinearLayout) convertView.findViewById(2131166230);
                // The weight sum equals the column count and each cell has weight 1, so the cells
                // share the row width equally.
                upperBanner.setWeightSum(columnCount);

                int padding = DisplayUtils.dpToPxInt(3.0F);
                upperBanner.setPadding(padding, 0, 0, padding);
                // the first row below a section title gets an extra top margin
                boolean margin = position == 0 || getItemViewType(position - 1) == 1;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (margin) {
                    lp.setMargins(0, padding, padding, 0);
                } else {
                    lp.setMargins(0, 0, padding, 0);
                }

                for (int i = 0; i < columnCount; i++) {
                    View cell = inflater.inflate(2130903390, null);
                    // This fills an existing holder for each column, so RowHolder's cells list
                    // needs at least columnCount entries.
                    CellHolder cellHolder = rowHolder.cells.get(i);
                    cellHolder.itemView = cell;
                    cellHolder.image = (TXImageView) cell.findViewById(2131166370);
                    cellHolder.fileName = (TextView) cell.findViewById(2131166371);
                    cellHolder.progressBar = (DownloadProgressBar) cell.findViewById(2131166376);
                    cellHolder.typeIcon = (ImageView) cell.findViewById(2131166378);
                    cellHolder.typeIconBg = (ImageView) cell.findViewById(2131166377);
                    upperBanner.addView(cell);
                    // All cells in a row share this one params object, so a margin change made
                    // through any cell reaches the whole row.
                    cell.setLayoutParams(lp);
                }

                HeaderHolder holder = new HeaderHolder(this);
                holder.rowHolder = rowHolder;
                convertView.setTag(holder);
            } else {
                rowHolder = ((HeaderHolder) convertView.getTag()).rowHolder;
            }

            int rowPadding = DisplayUtils.dpToPxInt(3.0F);
            // The margin is recomputed on each bind because a recycled row can move under or away
            // from a title. The first list row, or the row right after a title, gets a top margin.
            boolean topMargin = position == 0 || getItemViewType(position - 1) == 1;
            for (int i = 0; i < columnCount; i++) {
                final CellHolder cellHolder = rowHolder.cells.get(i);
                LinearLayout.LayoutParams cellLp = (LinearLayout.LayoutParams) cellHolder.itemView.getLayoutParams();
                cellLp.setMargins(0, topMargin ? rowPadding : 0, rowPadding, 0);
                cellHolder.itemView.setLayoutParams(cellLp);
                // Cells beyond the row's files, as in a last partial row or a null row, are
                // hidden, get a transparent background and get their own click listener.
                if (rowItems != null && i < rowItems.size()) {
                    bindItem(cellHolder, rowItems.get(i), position, i);
                } else {
                    cellHolder.progressBar.setVisibility(View.GONE);
                    cellHolder.image.setVisibility(View.GONE);
                    cellHolder.fileName.setVisibility(View.GONE);
                    cellHolder.typeIconBg.setVisibility(View.GONE);
                    cellHolder.typeIcon.setVisibility(View.GONE);
                    cellHolder.itemView.setOnClickListener(new EmptyCellClickListener(this));
                    cellHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
            }
        }
        return convertView;
    }

    /**
     * Fills one cell: the thumbnail by the item's image type, the name, the progress bar and
     * background by receive state, the percent progress, the type icon by extension, and a click
     * listener that holds the item, the row position and the column index.
     */
    private void bindItem(CellHolder holder, WiFiReceiveItem item, int position, int idx) {
        holder.image.setVisibility(View.VISIBLE);
        holder.fileName.setVisibility(View.VISIBLE);

        String filePath = item.mFilePath;
        // The item keeps its image type as the attribute value of TXImageViewType.
        TXImageViewType imageType = TXImageViewType.fromValue(item.mImageType);
        holder.image.updateImageView(filePath, getPlaceholderResId(imageType), imageType);

        holder.fileName.setText(item.mFileName);
        // Receive state 0 shows the progress bar and one background; any other state hides the bar
        // and uses another background.
        if (item.mReceiveState == 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(2130837587);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(2130837589);
        }

        synchronized (this) {
            // The tag is set while holding the adapter's monitor, the same lock that updateData
            // takes.
            holder.progressBar.setTag(item.mFileId);
        }

        float progress = 0;
        // A zero file size keeps progress at 0. Otherwise progress is received over size as a
        // percentage, cut to an int; for example, 512 of 2048 gives 25.
        if (item.mFileSize != 0) {
            progress = ((1.0f * item.mReceiveSize) / item.mFileSize) * 1.0f * 100;
        }
        holder.progressBar.setProgressAndDownloading((int) progress, DownloadProgressBar.ProgressDownloadType.DOWNLOADING);
        
        // The icon follows the file's extension; the item's own mFileType only tells image, video
        // and other apart.
        setFileTypeIcon(getExtension(item.mFileName), holder);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position, idx));
    }

    /**
     * Types that are not listed fall through to the default placeholder.
     */
    protected int getPlaceholderResId(TXImageViewType type) {
        switch (type) {
            case LOCAL_AUDIO_COVER:
                return 2130838075;
            case LOCAL_VIDEO_THUMBNAIL:
                return 2130838078;
            case LOCAL_LARGER_IMAGE_THUMBNAIL:
                return 2130838076;
            case UNINSTALL_APK_ICON:
                return 2130838073;
        }
        return 2130838077;
    }
    
    /** The text after the last '.' of the name, or "" when there is none. */
    static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Only the last suffix counts, so "a.tar.gz" gives "gz", and a name that ends in a dot
        // gives "". Letter case is kept.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * Shows one of three icons, plus its background, for image, audio or video extensions. Any
     * other value, "" included, hides both. Matching is exact, so "JPG" counts as other.
     */
    private void setFileTypeIcon(String fileType,CellHolder holder) {
        if (fileType.equals("jpg") || fileType.equals("gif") || fileType.equals("png") || fileType.equals("jpeg")
            || fileType.equals("bmp")) {
            holder.typeIcon.setImageResource(2130837994);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIconBg.setVisibility(View.VISIBLE);
        } else if (fileType.equals("m4a") || fileType.equals("mp3") || fileType.equals("mid") || fileType.equals("xmf")
                || fileType.equals("ogg") || fileType.equals("wav")) {
            holder.typeIcon.setImageResource(2130837988);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIconBg.setVisibility(View.VISIBLE);
        } else if (fileType.equals("3gp") || fileType.equals("mp4")) {
            holder.typeIcon.setImageResource(2130838010);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIconBg.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
            holder.typeIconBg.setVisibility(View.GONE);
        }
        
    
}

    @Override
    public void onLocalMediaLoaderFinish(LocalMediaLoader<WiFiReceiveItem> loader, ArrayList<WiFiReceiveItem> item,
            boolean clear) {
        updateData(item, clear);
        if (listener != null && autoNotify) {
            listener.onLoadFinish(this, getCount());
        }

    }

    @Override
    public void onLocalMediaLoaderOver() {
    }
}
