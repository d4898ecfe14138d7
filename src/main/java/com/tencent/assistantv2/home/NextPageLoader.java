/*
 * Holds one prefetched home page for HomeEngine. load records the asked context, takes a fresh id
 * from the engine and sends from a worker thread. The engine matches the answer's id to requestId,
 * then stores the result with setResult or calls markReady on failure. State goes from READY to
 * LOADING to DONE. reset returns it to READY and sets the id to -1, so an answer still in flight
 * is then handled as a shown page.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class NextPageLoader {

	private int state = 0;
	
	final static int READY = 0;
	final static int LOADING = 1;
	final static int DONE = 2;
	
	int requestId = -1;
	private PagerContext nextPagerContext;
	
	private long version = -1;
	boolean hasNext = false;
	private ArrayList<SimpleAppModel> appList =null;
	private ArrayList<SmartCardWrapper> cardList = null;
	
	final HomeEngine engine;
	private PagerContext pagerContext;
	
	NextPageLoader(HomeEngine engine){
		this.engine = engine;
	}
	
	public void load(PagerContext context){
		// An empty or missing pageContext means a first page, which is never prefetched.
		if(context == null || context.pageContext == null || context.pageContext.length ==0)
			return;
		reset();
		state = LOADING;
		pagerContext = context;
		requestId= engine.getUniqueId();
		final PagerContext query = context;
		TemporaryThreadManager.get().start(new PagerLoadTask(this,query));
	}
	
	public void reset(){
		state = READY;
		requestId= -1;
		pagerContext = null;
		nextPagerContext = null;
		hasNext = false;
		appList = null;
	}

	public int getRequestId() {
		return requestId;
	}

	public long getVersion() {
		return version;
	}

	public boolean isLoading() {
		return LOADING == state;
	}

	public PagerContext getPagerContext() {
		return pagerContext;
	}

	public PagerContext getNextPagerContext() {
		return nextPagerContext;
	}

	public ArrayList<SimpleAppModel> getAppList() {
		return appList;
	}

	public ArrayList<SmartCardWrapper> getCardList(){
		return this.cardList;
	}
	
	public void setResult(long version,ArrayList<SimpleAppModel> resultList,ArrayList<SmartCardWrapper> cardList,boolean hasnext,PagerContext nextPagerContext){
		this.version = version;
		this.appList = resultList;
		this.cardList = cardList;
		this.hasNext = hasnext;
		this.nextPagerContext = nextPagerContext;
		this.state = DONE;
	}

	/**
	 * Sets DONE with appList still null after load's reset, so loadNextPage falls back to the
	 * network.
	 */
	public void markReady() {
		state=DONE;
	}
}
