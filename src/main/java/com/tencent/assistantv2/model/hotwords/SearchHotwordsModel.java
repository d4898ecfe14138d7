package com.tencent.assistantv2.model.hotwords;

import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The hot words of one search category, shown a page of nine at a time, with the title and the "more" link of
 * the block.
 */
public class SearchHotwordsModel implements Cloneable {

    public static final int PAGE_SIZE = 9;

    public String title;
    public String moreText;
    public String moreUrl;
    private List<AdvancedHotWord> words = new ArrayList<AdvancedHotWord>();
    private int pageIndex = 0;

    public void add(AdvancedHotWord word) {
        if (word != null) {
            this.words.add(word);
        }
    }

    List<AdvancedHotWord> allWords() {
        return this.words;
    }

    public int size() {
        return this.words.size();
    }

    public String getName() {
        return this.title;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getPageCount() {
        return (this.words.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Moves to the next page, back to the first after the last.
     */
    public void nextPage() {
        int count = getPageCount();
        this.pageIndex = count == 0 ? 0 : (this.pageIndex + 1) % count;
    }

    public List<AdvancedHotWord> getCurrentWords() {
        int from = Math.min(this.pageIndex * PAGE_SIZE, this.words.size());
        int to = Math.min(from + PAGE_SIZE, this.words.size());
        return new ArrayList<AdvancedHotWord>(this.words.subList(from, to));
    }

    /**
     * Drops words with no text, and goes back to the first page if the current one is gone.
     */
    public void removeInvalidWords() {
        Iterator<AdvancedHotWord> it = this.words.iterator();
        while (it.hasNext()) {
            if (TextUtils.isEmpty(it.next().word)) {
                it.remove();
            }
        }
        if (this.pageIndex >= getPageCount()) {
            this.pageIndex = 0;
        }
    }

    public int removeByPackageName(String packageName) {
        int removed = 0;
        Iterator<AdvancedHotWord> it = this.words.iterator();
        while (it.hasNext()) {
            AdvancedHotWord w = it.next();
            String pkg = w.appCard != null && w.appCard.appInfo != null ? w.appCard.appInfo.packageName : w.packageName;
            if (packageName != null && packageName.equals(pkg)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    @Override
    public Object clone() {
        try {
            SearchHotwordsModel copy = (SearchHotwordsModel) super.clone();
            copy.words = new ArrayList<AdvancedHotWord>(this.words);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
