/*
 * Rotates hot search words through a cycling text view, changing the text every 5000 ms and
 * reporting an exposure for each real word shown. setHotWords chooses the list, falling back to
 * one placeholder entry when the list is null or empty. The start, resume, pause, destroy and
 * restart methods set status to 0 (running), 1 (paused) or -1 (stopped) and post or remove the two
 * runnables. showNextWord acts only at status 0 and posts nextWordTask again after each word.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.ExplicitHotWord;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.CycleShowView;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchTxtCycleShowView extends CycleShowView {
	private final String tag = "SearchTxtCycleShowView";
	private List<ExplicitHotWord> hotWords;
	private List<ExplicitHotWord> displayWords;
	private int cycleIndex;
	private volatile boolean usingPlaceholder = true;
	volatile boolean isCycling = false;
	private volatile int status = -1;
	private ExplicitHotWord placeholderWord;
	private ExplicitHotWord currentWord = null;
	/**
	 * Lets showNextWord set a word even when only one exists, once after each start.
	 */
	private boolean firstShow = true;
	/**
	 * Set when setHotWords receives a list equal to the current one; restartCycle then keeps the
	 * current index.
	 */
	private boolean sameData = false;
	private final long cycleInterval = 5000;

	private String searchPreId = "";

	private ExposureManager exposureTracker = new ExposureManager();
	/**
	 * A change in scene resets the exposure tracker. The start value of -9999 makes a first report
	 * with any other scene reset it.
	 */
	private int lastScene = -9999;
	private Runnable startCycleTask = new StartCycleRunnable(this);
	private Runnable nextWordTask = new NextWordRunnable(this);

	public SearchTxtCycleShowView(Context context) {
		this(context, null);
	}

	public SearchTxtCycleShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetIndex();
		isCycling = false;
		status = -1;
		firstShow = true;
		usingPlaceholder = true;
		placeholderWord = new ExplicitHotWord();
		// The placeholder's word is null, and exposure reports are skipped while usingPlaceholder
		// is set.
		placeholderWord.displayWord = getResources().getString(2131362059);
		placeholderWord.word = null;
		displayWords = new ArrayList<ExplicitHotWord>();
		displayWords.add(placeholderWord);

	}

	public void setHotWords(List<ExplicitHotWord> datas, String searchPreId) {
		this.searchPreId = searchPreId;
		// List.equals compares elements in order. An equal list keeps the current display, while a
		// new non-empty list becomes displayWords directly, without a copy.
		if((this.hotWords != null) && this.hotWords.equals(datas)) {
			XLog.d(tag, "updateData same datas, ingore");
			sameData = true;
		} else {
			sameData = false;
			XLog.d(tag, "setContent:"+(datas == null ? 0 : datas.size()));
			this.hotWords = datas;
			if((hotWords == null) || hotWords.isEmpty()) {
				usingPlaceholder = true;
				displayWords.clear();
				displayWords.add(placeholderWord);
			} else {
				usingPlaceholder = false;
				displayWords = hotWords;
			}
		}
	}

	public void setHotWordsAndRestart(List<ExplicitHotWord> datas, String searchPreId) {
		this.setHotWords(datas, searchPreId);
		restartCycle();
	}

	public int getItemCount() {
		return displayWords == null ? 0 : displayWords.size();
	}

	public Object getItem(int index) {
		return displayWords != null && (index >= 0) && (index <=displayWords.size()-1) ? displayWords.get(index) : null;
	}

	public int getCycleIndex() {
		return cycleIndex;
	}

	public Object getCurrentWord() {
		return currentWord;
	}
	// suppresses layout passes while the text is being swapped
	private boolean layoutEnabled = true;
	/**
	 * Advances only on the first show or when more than one word exists, so a single word is set
	 * once and then kept. Either way it reports the current real word and schedules the next call
	 * after cycleInterval.
	 */
	final void showNextWord() {
		if(status == 0) {
			if(firstShow || getItemCount() > 1) {
				ExplicitHotWord word = (ExplicitHotWord)getItem(nextIndex());
				if(word != null) {
					View v = getCurrentItemView();

					if(v instanceof TextView) {
						// setText normally calls requestLayout. The override near the end of this
						// class drops that call while the flag is false.
						layoutEnabled = false;
						TextView txtView = (TextView)v;
						txtView.setText(word.displayWord);
						layoutEnabled = true;
					}
				} else {
					XLog.d(tag, "word == null");
				}
				// currentWord is updated even when the word is null, and showNextItem still
				// advances the view.
				currentWord = word;
				showNextItem();
				firstShow = false;
			}
			if(!usingPlaceholder) {
				reportExposure(this.currentWord, 100);
			}
			postDelayed(nextWordTask, cycleInterval);
		}
	}

	public void startCycle(long initialDelay) {
		resetIndex();
		isCycling = true;
		status = 0;
		firstShow = true;
		// resetIndex has already picked a random start; the first word appears after initialDelay.
		postDelayed(startCycleTask, initialDelay);
	}

	public void onResume() {
		XLog.d(tag, "onResume:isCycling:"+isCycling+"  mStatus:"+status);
		// After onPause (status 1) the next word is posted at once. After onDestroy, isCycling is
		// false, so nothing happens.
		if(isCycling && status != 0) {
			status = 0;
			this.post(nextWordTask);
		}
	}

	public void onPause() {
		XLog.d(tag, "onPause");
		// Status 1 also stops a showNextWord call that is already running, because that method
		// checks for status 0.
		status = 1;
		if(startCycleTask != null) {
			this.removeCallbacks(startCycleTask);
		}
		if(nextWordTask != null) {
			this.removeCallbacks(nextWordTask);
		}
	}

	public void onDestroy() {
		XLog.d(tag, "onDestory");
		resetIndex();
		isCycling = false;
		status = -1;
		if(startCycleTask != null) {
			this.removeCallbacks(startCycleTask);
		}
		if(nextWordTask != null) {
			this.removeCallbacks(nextWordTask);
		}
	}

	/**
	 * Pre-increments cycleIndex and wraps it into 0 to count-1. Example: with 3 words and
	 * cycleIndex -1, successive calls return 0, 1, 2, 0. With no words it returns 0 and leaves
	 * cycleIndex unchanged.
	 */
	public int nextIndex() {
		int ret = 0;
		if(getItemCount() > 0) {
			int now;
			now = ++cycleIndex % getItemCount();
			cycleIndex = cycleIndex % getItemCount();
			ret = now <  0? 0 : now;
		}
		return ret;
	}

	private void restartCycle() {
		isCycling = false;
		status = -1;
		if(startCycleTask != null) {
			this.removeCallbacks(startCycleTask);
		}
		if(nextWordTask != null) {
			this.removeCallbacks(nextWordTask);
		}
		// An unchanged list keeps its position; a new list starts at a random word.
		if(!sameData) {
			resetIndex();
		}
		// A next word with the same text as the one on screen is skipped. Example: with 3 words,
		// cycleIndex 0 and the current text equal to word 1's, cycleIndex becomes 1, so nextIndex
		// yields 2.
		if(getItemCount() > 1) {
			ExplicitHotWord nextWord = (ExplicitHotWord)getItem((cycleIndex + 1)%getItemCount());
			if((currentWord != null)
					&& !TextUtils.isEmpty(currentWord.displayWord)
					&& (nextWord != null)
					&& currentWord.displayWord.equals(nextWord.displayWord)) {
				cycleIndex ++;
			}
		}
		isCycling = true;
		status = 0;
		// For a single word whose text is already on screen, firstShow is cleared so showNextWord
		// keeps the text and only reports and reschedules.
		if(getItemCount() == 1 && currentWord != null && !TextUtils.isEmpty(currentWord.displayWord) && (displayWords.get(0) != null)
				&& currentWord.displayWord.equals(displayWords.get(0).displayWord)) {
			currentWord = displayWords.get(0);
			firstShow = false;
			cycleIndex = 0;
		} else {
			firstShow = true;
		}
		showNextWord();
	}
	
	private void reportExposure(ExplicitHotWord hotWord, int scene) {
		if(hotWord != null && this.getContext() instanceof BaseActivity) {
			STInfoV2 stInfo = STInfoBuilder.buildSTInfo(getContext(), scene);
			if(stInfo != null)
            {
                stInfo.slotId = STInfoUtils.appendSuffix("01","001");
                // The last field is cycleIndex + 1, the 1-based position of the shown word; index
                // 2 gives 3.
                stInfo.extraData = hotWord.displayWord + ";" +hotWord.word + ";" + (cycleIndex+1);
                stInfo.searchPreId = searchPreId;
                // showNextWord passes scene 100, so its reports go through the exposure tracker.
                // Any other scene is reported directly.
                if(scene == 100) {
                    if(exposureTracker == null) {
                        exposureTracker = new ExposureManager();
                    }
                    if(!(lastScene == stInfo.scene)) {
                        lastScene = stInfo.scene;
                        exposureTracker.reset();
                    }
                    exposureTracker.exposureHotWord(stInfo);
                } else {
                    StatReporter.reportSTInfo(stInfo);
                }
            }
		}
	}
	
	public String getSearchPreId() {
		return searchPreId;
	}
	
	@Override
	public void requestLayout() {
		// Drops layout requests while layoutEnabled is false, which is only during the setText in
		// showNextWord.
		if(layoutEnabled) {
			super.requestLayout();
		}
	}

	// starts one before a random word, since nextIndex() pre-increments
	private void resetIndex() {
		if(getItemCount() > 0) {
			// Example: with 4 words, nextInt gives 0 to 3, so cycleIndex is -1 to 2. The
			// constructor calls this before displayWords exists, so there it becomes -1.
			cycleIndex = new Random().nextInt(getItemCount()) - 1;
		} else {
			cycleIndex = -1;
		}
	}
}
