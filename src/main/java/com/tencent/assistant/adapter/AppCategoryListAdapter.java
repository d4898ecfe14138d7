/*
 * Backs a list of app categories with up to three kinds of row: a color-card header, shown only
 * for the game type when cards are present; a category header, shown when at least two categories
 * are kept; then one row per category item, each showing its tag groups as a grid. getCount,
 * getItemViewType and getView all work out positions from hasColorCard and hasCategories, so the
 * two headers shift each item index by zero, one or two. The setters trim their input: color cards
 * to an even count from 2 to 6, and categories to 2 to 4. A tag grid has 1 to 3 columns and at
 * most 3 rows, drawn from the first 11 tags. Each bound title and tag reports an exposure whose
 * slot number is the category position times 20 plus the tag position.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.ColorCardView;
import com.tencent.assistantv2.component.CommonCategoryView;
import com.tencent.assistantv2.st.STReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo.ContentIdType;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final String tag = "AppCategoryListAdapter";
    /**
     * Feeds the color-card header; stays empty until setData supplies cards, because the
     * constructor takes none.
     */
    private List<ColorCardItem> colorCardItems = new ArrayList();
    /**
     * Feeds the category header; it holds nothing or 2 to 4 entries, as setCategories decides.
     */
    private List<AppCategory> categories = new ArrayList();
    /**
     * One list row per entry; its index also picks the row's color and its slot block.
     */
    private List<AppCategory> categoryItems = new ArrayList();
    Context context;
    AppCategoryListAdapter.CategoryType categoryType;
    private final int TYPE_COLOR_CARD = 0;
    private final int TYPE_CATEGORY = 1;
    private final int TYPE_TAG_GROUP = 2;
    /**
     * The header views are built once and kept, so the same instance is returned each time the
     * header row is asked for.
     */
    private ColorCardView colorCardView = null;
    private CommonCategoryView categoryView = null;
    private final int MAX_COLUMNS = 3;
    private final int MAX_TAG_COLUMNS = 3;
    private final int MAX_CATEGORY_COLUMNS = 3;
    private final int MAX_TAG_COUNT = 11;
    private final int MAX_TAG_SLOT = 20;
    private final int TAG_PADDING_ROWS = 2;
    private final int MAX_COLOR_CARD_ITEMS = 6;
    private final int MIN_COLOR_CARD_ITEMS = 2;
    private final int MAX_CATEGORY_ITEMS = 4;
    /**
     * Filled once from a color-array resource and picked by category index modulo its length.
     */
    private int[] tagColors;
    private Drawable tagIcon;
    /**
     * Created lazily on the first exposure for page 100.
     */
    private ExposureManager stExposureHelper = null;
    /**
     * Each listener is built once and shared by every row; title and tag cells carry their slot
     * index and report info as keyed tags for the tag listener.
     */
    private View.OnClickListener colorCardClickListener = new ColorCardClickListener(this);
    View.OnClickListener categoryClickListener = new CategoryItemClickListener(this);
    private View.OnClickListener tagClickListener = new TagClickListener(this);

    /**
     * Categories go through setCategories and are trimmed to 2 to 4; tag items are copied as
     * given. The color array and the tag icon are loaded once here.
     */
    public AppCategoryListAdapter(Context context, View hotkeywordview, AppCategoryListAdapter.CategoryType categorytype, List<AppCategory> categoryList, List<AppCategory> listTagItem, long listItemNewId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categoryType = categorytype;
        if (categoryList != null) {
            setCategories(categoryList);
        }
        if (listTagItem != null) {
            this.categoryItems.addAll(listTagItem);
        }
        TypedArray array = context.getResources().obtainTypedArray(2131099654);
        this.tagColors = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            this.tagColors[i] = array.getColor(i, 0);
        }
        // The TypedArray must be recycled after its colors are copied out.
        array.recycle();
        this.tagIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837510));
        // setCompoundDrawables draws with the bounds already set on the drawable, so the icon is
        // fixed here at 10 by 12 dp.
        this.tagIcon.setBounds(0, 0, DisplayUtils.dipToPx(context, 10.0f), DisplayUtils.dipToPx(context, 12.0f));
    }

    /**
     * Each list is cleared before it is refilled, so a null argument leaves that section empty
     * rather than keeping old data. The list is redrawn once, at the end.
     */
    public void setData(List<ColorCardItem> cardItems, List<AppCategory> categoryList, List<AppCategory> categoryItems) {
        this.colorCardItems.clear();
        if (cardItems != null) {
            setColorCards(cardItems);
        }
        this.categories.clear();
        if (categoryList != null) {
            setCategories(categoryList);
        }
        this.categoryItems.clear();
        if (categoryItems != null) {
            this.categoryItems.addAll(categoryItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a game list with 4 cards, 3 categories and 5 items gives 1 + 1 + 5 = 7 rows.
        return (!hasColorCard() ? 0 : 1) + (!hasCategories() ? 0 : 1) + (this.categoryItems != null ? this.categoryItems.size() : 0);
    }

    @Override
    public AppCategory getItem(int position) {
        // Always null; rows read their data through bindItem with an adjusted index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 0) {
            // One color card view is created and returned on every later call. Its items are bound
            // on every call.
            if (this.colorCardView == null) {
                this.colorCardView = new ColorCardView(this.context, null, this.colorCardClickListener);
                view = this.colorCardView;
                this.colorCardView.refresh(this.colorCardItems);
            } else {
                view = this.colorCardView;
                this.colorCardView.refresh(this.colorCardItems);
            }
        } else if (getItemViewType(position) == 1) {
            // The category header works the same way: it is created once, and bindCategories runs
            // on every call.
            if (this.categoryView == null) {
                this.categoryView = new CommonCategoryView(this.context, null, this.categoryType, this.categoryClickListener);
                view = this.categoryView;
                this.categoryView.bindCategories(this.categories);
            } else {
                view = this.categoryView;
                this.categoryView.bindCategories(this.categories);
            }
        } else if (getItemViewType(position) == 2) {
            TagViewHolder holder;
            // A recycled view is reused only if it already carries a TagViewHolder under the
            // holder key; otherwise a fresh row is inflated.
            if (convertView != null && convertView.getTag(2131165250) != null) {
                holder = (TagViewHolder) convertView.getTag(2131165250);
                view = convertView;
            } else {
                view = this.inflater.inflate(2130903143, null);
                holder = null;
            }
            if (holder == null) {
                holder = new TagViewHolder();
                holder.container = (ViewGroup) view.findViewById(2131165732);
                holder.icon = (TXImageView) view.findViewById(2131165733);
                holder.title = (TextView) view.findViewById(2131165734);
                holder.titleLayout = view.findViewById(2131165735);
                holder.tagLayout = (LinearLayout) view.findViewById(2131165736);
                view.setTag(2131165250, holder);
            }
            // Skip the color card and category header rows, if shown
            int index = hasColorCard() ? position - 1 : position;
            // Example: with both headers shown, position 2 becomes index 1 and then categoryItems
            // index 0.
            bindItem(hasCategories() ? index - 1 : index, holder);
        } else {
            view = null;
        }
        // Position 0 is checked first, so a list of one row gets the top-row padding (8 dp above).
        // The last row gets 7 dp below, and middle rows get 4 dp above and 3 dp below.
        if (position == 0) {
            view.setPadding(DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 3.0f));
            return view;
        } else if (position == getCount() - 1) {
            view.setPadding(DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 4.0f), DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 7.0f));
            return view;
        } else {
            view.setPadding(DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 4.0f), DisplayUtils.dipToPx(this.context, 8.0f), DisplayUtils.dipToPx(this.context, 3.0f));
            return view;
        }
    }

    /**
     * position here is the index into categoryItems, not the list position.
     */
    private void bindItem(int position, TagViewHolder holder) {
        AppCategory item = this.categoryItems.get(position);
        bindCategory(holder, item, position);
        bindTagGroups(holder, item, position);
    }

    /**
     * Clamps columns to 1 to 3 (below 1 becomes 3) and tags to 0 to 11, then rounds up and caps
     * the result at 3 rows. Example: 3 columns and 11 tags give (11 + 2) / 3 = 4, capped to 3, so
     * only 9 tags show. 2 columns and 7 tags give 4, capped to 3, so 6 tags show.
     */
    private int calcRowCount(int origColumns, int tagCount) {
        if (origColumns < 1) {
            origColumns = 3;
        }
        if (origColumns > 3) {
            origColumns = 3;
        }
        if (tagCount < 0) {
            tagCount = 0;
        }
        int rowCount = (Math.min(tagCount, 11) + origColumns - 1) / origColumns;
        return Math.min(rowCount, 3);
    }

    private void bindCategory(TagViewHolder holder, AppCategory item, int position) {
        if (item != null && holder != null) {
            if (holder.icon != null) {
                if (this.tagColors != null && this.tagColors.length > 0) {
                    // Example: with 5 colors, category 7 uses color 2 for both its icon background
                    // and its title.
                    holder.icon.setBackgroundColor(this.tagColors[position % this.tagColors.length]);
                }
                if (item.icon != null && !TextUtils.isEmpty(item.icon.url)) {
                    holder.icon.updateImageView(item.icon.url, 2131230934, TXImageViewType.NETWORK_IMAGE_ICON);
                } else {
                    // Without an icon URL, the image is cleared so a reused row does not keep the
                    // previous category's icon.
                    holder.icon.setImageDrawableAndResetImageUrlString(null);
                }
            }
            if (holder.title != null) {
                if (this.tagColors != null && this.tagColors.length > 0) {
                    holder.title.setTextColor(this.tagColors[position % this.tagColors.length]);
                }
                holder.title.setText(item.name);
            }
            // The title's report info uses tag id 0, which keeps it apart from the tags in
            // reportExposure's content id.
            CategoryItemInfo reportInfo = new CategoryItemInfo(item.id, 0L, item.name, 0, null, item.name);
            if (holder.titleLayout != null) {
                // Each category owns 20 slots; slot 0 is its title
                holder.titleLayout.setTag(2131165248, Integer.valueOf(position * 20));
                holder.titleLayout.setTag(2131165249, reportInfo);
                holder.titleLayout.setOnClickListener(this.tagClickListener);
            }
            // Tag position 0 gives the title the first slot of its 20-slot block.
            reportExposure(reportInfo, position, 0, 100);
        }
    }

    private void bindTagGroups(TagViewHolder holder, AppCategory item, int itemPosition) {
        if (item != null && holder != null && holder.tagLayout != null) {
            List<TagGroup> tags = item.tagGroups;
            // The holder is reused across categories, so rows built for the previous item must be
            // removed first.
            holder.tagLayout.removeAllViews();
            if (tags != null) {
                // The same clamp as in calcRowCount is repeated because the clamped value also
                // sets the cells per row and the weight sum below.
                int origColumns = item.tagColumns;
                if (origColumns < 1) {
                    origColumns = 3;
                }
                if (origColumns > 3) {
                    origColumns = 3;
                }
                int rowCount = calcRowCount(origColumns, tags.size());
                for (int i = 0; i < rowCount; i++) {
                    LinearLayout tagSlot = new LinearLayout(this.context);
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        rowLp.topMargin = DisplayUtils.dipToPx(AstApp.getInstance(), 9.0f);
                    }
                    tagSlot.setLayoutParams(rowLp);
                    // Each cell has weight 1 out of a sum equal to the column count, so a short
                    // last row leaves empty space instead of stretching. Example: 3 columns and 4
                    // tags put tags 0 to 2 in row 0 and tag 3 in the first third of row 1.
                    tagSlot.setWeightSum((float) origColumns);
                    tagSlot.setOrientation(LinearLayout.HORIZONTAL);
                    for (int j = 0; j < origColumns; j++) {
                        int tagIndex = (origColumns * i) + j;
                        // Null tag entries are skipped, but their cell is not filled, so a gap is
                        // left in the row.
                        if (tagIndex < tags.size() && tagIndex < 11 && tags.get(tagIndex) != null) {
                            LinearLayout layout = new LinearLayout(this.context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lprams.weight = 1.0f;
                            lprams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                            layout.setLayoutParams(lprams);
                            tagSlot.addView(layout);
                            TextView text = new TextView(this.context);
                            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            text.setText(((TagGroup) tags.get(tagIndex)).tagName);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            // Example: category 2, tag index 4 gives 2 * 20 + 5 = 45. The highest
                            // tag index, 10, gives +11, which stays inside the 20-slot block.
                            text.setTag(2131165248, Integer.valueOf((itemPosition * 20) + (tagIndex + 1)));
                            CategoryItemInfo reportInfo = new CategoryItemInfo(item.id, ((TagGroup) tags.get(tagIndex)).tagId, item.name, ((TagGroup) tags.get(tagIndex)).tagType, ((TagGroup) tags.get(tagIndex)).icon != null ? ((TagGroup) tags.get(tagIndex)).icon.url : null, ((TagGroup) tags.get(tagIndex)).tagName);
                            text.setTag(2131165249, reportInfo);
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setGravity(Gravity.CENTER_VERTICAL);
                            text.setPadding(DisplayUtils.dipToPx(AstApp.getInstance(), 3.0f), DisplayUtils.dipToPx(AstApp.getInstance(), 3.0f), DisplayUtils.dipToPx(AstApp.getInstance(), 3.0f), DisplayUtils.dipToPx(AstApp.getInstance(), 2.0f));
                            text.setBackgroundResource(2130837575);
                            text.setOnClickListener(this.tagClickListener);
                            // Type 1 tags take their category's color; type 2 use their own color
                            // state list and the trailing tag icon; any other type uses a third
                            // color state list.
                            if (((TagGroup) tags.get(tagIndex)).tagType == 1) {
                                text.setTextColor(this.tagColors[itemPosition % this.tagColors.length]);
                            } else if (((TagGroup) tags.get(tagIndex)).tagType == 2) {
                                text.setTextColor(this.context.getResources().getColorStateList(2131230931));
                                text.setCompoundDrawables(null, null, this.tagIcon, null);
                            } else {
                                text.setTextColor(this.context.getResources().getColorStateList(2131230929));
                            }
                            layout.addView(text);
                            reportExposure(reportInfo, itemPosition, tagIndex + 1, 100);
                        }
                    }
                    if (tagSlot.getChildCount() >= 0) {
                        holder.tagLayout.addView(tagSlot);
                    }
                }
                // Measuring with 0, 0 (unspecified) gives the grid's natural height, which is then
                // fixed as the layout height.
                holder.tagLayout.measure(0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, holder.tagLayout.getMeasuredHeight());
                holder.tagLayout.setLayoutParams(params);
            } else {
                // With no tag list, the height goes back to wrap_content, so a fixed height left
                // by a previous binding does not carry over.
                holder.tagLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity. Example: category 3, tag 2 gives slot
     * "05" with 62, a recommend id of the bytes of "categoryId,tagId", and a content id
     * "categoryId_tagId". Page 100 goes through the shared ExposureManager; other page ids are
     * sent straight to STReporter.
     */
    final void reportExposure(CategoryItemInfo reportInfo, int categoryPos, int tagPos, int pageId) {
        if (this.context instanceof BaseActivity) {
            STInfoV2 exposureInfo = STInfoBuilder.buildSTInfo(this.context, pageId);
            exposureInfo.slotId = STInfoUtils.buildSlotId("05", (categoryPos * 20) + tagPos);
            if (reportInfo != null) {
                exposureInfo.recommendId = (String.valueOf(reportInfo.categoryId) + "," + String.valueOf(reportInfo.tagId)).getBytes();
                exposureInfo.extraData = reportInfo.extraData;
                exposureInfo.updateContentId(ContentIdType.CATEGORY, reportInfo.categoryId + "_" + reportInfo.tagId);
            }
            if (pageId == 100) {
                if (this.stExposureHelper == null) {
                    this.stExposureHelper = new ExposureManager();
                }
                this.stExposureHelper.exposure(exposureInfo);
            } else {
                STReporter.report(exposureInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with both headers, positions 0, 1 and 2 onward are types 0, 1 and 2. Without
        // the color card, position 0 is type 1 if the category header shows, and type 2 if it does
        // not.
        return (hasColorCard() && position == 0) ? 0 : (!hasCategories() || position != (!hasColorCard() ? 0 : 1)) ? 2 : 1;
    }

    private boolean hasColorCard() {
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == this.categoryType && this.colorCardItems != null && !this.colorCardItems.isEmpty();
    }

    private boolean hasCategories() {
        // setCategories keeps nothing when it gets fewer than two, so this is true only after at
        // least two categories are supplied.
        return this.categories != null && this.categories.size() >= 2;
    }

    /**
     * Example: 5 cards keep 4, 7 keep the first 6, and 1 keeps none, so the header always shows an
     * even number of cards.
     */
    private void setColorCards(List<ColorCardItem> cardItems) {
        if (this.colorCardItems == null) {
            this.colorCardItems = new ArrayList();
        }
        this.colorCardItems.clear();
        if (cardItems != null && cardItems.size() >= 2) {
            if (cardItems.size() <= 6) {
                int count = cardItems.size();
                if (count % 2 != 0) {
                    count--;
                }
                this.colorCardItems.addAll(cardItems.subList(0, count));
                return;
            }
            this.colorCardItems.addAll(cardItems.subList(0, 6));
        }
    }

    /**
     * Example: 1 category keeps none, 3 keep all 3, and 7 keep the first 4.
     */
    private void setCategories(List<AppCategory> categories) {
        if (this.categories == null) {
            this.categories = new ArrayList();
        }
        this.categories.clear();
        if (categories != null && categories.size() >= 2) {
            if (categories.size() <= 4) {
                this.categories.addAll(categories);
            } else {
                this.categories.addAll(categories.subList(0, 4));
            }
        }
    }

    /** Whether the list shows software or game categories. */
    public enum CategoryType {
        CATEGORYTYPESOFTWARE, CATEGORYTYPEGAME
    }
}
