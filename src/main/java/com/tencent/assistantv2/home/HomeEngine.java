/*
 * Loads the home feed page by page; each send pairs a smart-card request with a discover request,
 * and onRequestSuccessed turns the pair into app models and cards. A shown page is appended to
 * appList and cardCache, or replaces them for a first page, and is broadcast to listeners. When
 * more pages exist, NextPageLoader prefetches the next one under its own request id, and
 * loadNextPage serves that stored result when the asked pageContext matches. A failed first page
 * falls back to responses saved through HomeCacheManager. Every smart-card request carries the
 * location last stored in lbsData.
 */
package com.tencent.assistantv2.home;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.lbs.LbsChangeListener;
import com.tencent.assistant.lbs.LbsManager;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.manager.HomeCacheManager;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelConverter;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.protocol.jce.GetDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.LbsData;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.protocol.security.RequestResponePair;
import com.tencent.assistant.smartcard.SmartCardCache;
import com.tencent.assistant.smartcard.SmartCardCacheImpl;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.callback.HomeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeEngine extends BaseEngine<HomeCallback> {

	
	LbsManager lbsManager = null;
	/**
	 * Error code of the last failed shown page; refresh resets it to 0, and prefetch failures
	 * never set it.
	 */
	private int errorCode;
	private long lastUpdateTime;
	ArrayList<Banner> banners = new ArrayList<Banner>();
	private ArrayList<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
	
	LbsData lbsData;	
	SmartCardCache cardCache = new SmartCardCacheImpl();
	/**
	 * Id of the shown request in flight, or -1 when idle; both completion paths set it to -1
	 * before anything else.
	 */
	private int requestId = -1;
	/**
	 * Position after the last page shown. A first request and each shown success replace it, and
	 * loadCachedData changes it in place.
	 */
	PagerContext pagerContext = new PagerContext();
	private AppListPageModel dataCache = new AppListPageModel();
	/**
	 * Version of the discover data in appList. A prefetch carrying another version makes
	 * loadNextPage reload from the first page.
	 */
	private long version = -1;
	
	/**
	 * Holds at most one prefetched page; comparing its requestId with an answer's seqId tells a
	 * prefetch from a shown page.
	 */
	private NextPageLoader nextPageLoader = new NextPageLoader(this);
	private LbsChangeListener lbsListener = new LbsListener(this);

	public HomeEngine() {
		// LbsListener writes new locations into lbsData; the first start of location lookup runs
		// on a worker thread.
		lbsManager = new LbsManager(AstApp.getInstance().getApplicationContext(),lbsListener);
		TemporaryThreadManager.get().start(new LbsStartTask(this));

	}
	
	/**
	 * A null or empty pageContext means the first page: pagerContext is replaced with a fresh one
	 * and location is restarted. Both requests go in one send, so their responses arrive together
	 * in onRequestSuccessed. An id of -1 sends under a new id.
	 */
	final int requestPage(PagerContext toLoad, int id){
		if(toLoad ==null ||toLoad.pageContext ==null ||toLoad.pageContext.length ==0){
			toLoad = new PagerContext();
			pagerContext = toLoad;
		}
		// A first page restarts location lookup on a worker thread. The request below carries
		// whatever lbsData holds at this moment, so a fix found later only reaches later requests.
		if(toLoad.pageContext ==null || toLoad.pageContext.length == 0){//request first page,check lbs
			TemporaryThreadManager.get().start(new LbsRetryTask(this));
		}
		GetSmartCardsRequest screquest = new GetSmartCardsRequest();
		screquest.type = 0; 
		screquest.lbsData =lbsData;
		
		screquest.siteId = 40;
		// onRequestSuccessed builds the next context from the shown context's smartCardIndex and
		// calls advanceSmartCardIndex on it.
		screquest.index = toLoad.smartCardIndex;
		
		GetDiscoverRequest request = new GetDiscoverRequest();
		request.pageSize = 20;
		request.pageContext = toLoad.pageContext;
		request.mobileQSid = LoginManager.getInstance().getMobileQSid();
		
		List<JceStruct> values = new ArrayList<JceStruct>(2);
		values.add(screquest);
		values.add(request);
		requestId = send(id, values);
		
		XLog.d("GetHomeEngine", "getHomeEngine sendRequest:"+toLoad+",requestid:"+requestId);
		
		return requestId;
	}
	
	/**
	 * The prefetch goes out under the id NextPageLoader gave it, so an answer that comes back before
	 * the id is stored is still known as the prefetch. After a reset (-1) it goes out as a shown page.
	 */
	final int requestNextPage(PagerContext toLoad) {
		int id = nextPageLoader.getRequestId();
		requestPage(toLoad, id);
		return id;
	}

	/**
	 * Starts a first-page load unless a shown request is running. A running prefetch does not
	 * block it. For example, requestId 7 with prefetch id 9 returns 7, but requestId 9 with
	 * prefetch id 9 sends a new first page.
	 */
	public int refresh(){
		if(requestId >0&& requestId != nextPageLoader.requestId){//have request running,just return.
			return requestId;
		}else {
			errorCode=0;
			requestId =requestPage(null, -1);
			return requestId;
		}
		
	}
	
	/**
	 * Returns -1 without sending when toLoad or its pageContext is null. If the prefetch is still
	 * loading, reset makes its answer miss the loader's id, so onRequestSuccessed shows it as a
	 * normal page under the id returned here.
	 */
	public int loadNextPage(PagerContext toLoad) {
		if(toLoad== null|| toLoad.pageContext ==null){
			return -1;
		}
		// A local copy of the prefetch id that shadows the field; only the network branch replaces
		// it.
		int requestId = nextPageLoader.getRequestId();
		// The match below compares pageContext arrays by reference, so it holds only for the array
		// the prefetch was started with, which is what getPagerContext returns after a shown page.
		if(nextPageLoader.isLoading()){
			nextPageLoader.reset();
		}else if(nextPageLoader.getPagerContext()!=null&& toLoad.pageContext == nextPageLoader.getPagerContext().pageContext
				&& nextPageLoader.getAppList() !=null && nextPageLoader.getAppList().size() != 0){
			// A different version means the prefetched page belongs to other data, so the whole
			// list is reloaded from the first page.
			if(version!=nextPageLoader.getVersion()){
				XLog.d("GetHomeEngine", "version not same:"+version+",refresh.");
				return refresh();
			}else{
				// Moves the prefetched page into the shown state. The engine context becomes the
				// one after it, apps and cards are appended, and listeners receive the page under
				// the prefetch id.
				boolean hasNext = nextPageLoader.hasNext;
				ArrayList<SimpleAppModel> resultList = nextPageLoader.getAppList();
				pagerContext = nextPageLoader
						.getNextPagerContext();
				XLog.d("GetHomeEngine","get data from nextPagerLoader.has next:"+hasNext+",query pagerContext:"+toLoad+",next pager context:"+pagerContext);
				this.appList.addAll(resultList);
				this.cardCache.appendCards(nextPageLoader.getCardList());
				version = nextPageLoader.getVersion();
				dataCache.setVersion(version);
				this.notifyDataChangedInMainThread(new DataPageCaller(this,hasNext,requestId,resultList));
				// load calls reset first, so the page just consumed is dropped before the next
				// prefetch goes out.
				if(hasNext){
					XLog.d("GetHomeEngine","nextPageLoader.exec,pagerContext:"+pagerContext);
					nextPageLoader.load(pagerContext);
				}				
			}
		}else{
			// Reached when there is no prefetched result, the pageContext differs, or the stored
			// list is empty, as after a failed prefetch.
			XLog.d("GetHomeEngine","get next page from network.pagercontext:"+toLoad);
			requestId = requestPage(toLoad, -1);
		}
		return requestId;
		
	}
	
	@Override
    protected void onRequestSuccessed(int seqId,
            List<RequestResponePair> data) {
        boolean isRefresh = false;
        // Cleared first, so refresh can start a new load even when this answer is then treated as
        // a failure.
        requestId =-1;
        GetDiscoverResponse rsp = null;
        GetSmartCardsResponse scRsp = null;
        GetDiscoverRequest reqDis = null;
        RequestResponePair pair = null;
        // Each response is picked by its request type, so the order of pairs in data does not
        // matter.
        for(RequestResponePair item: data){
        	if(item.request instanceof GetDiscoverRequest){
        		reqDis = (GetDiscoverRequest) item.request;
        		rsp = (GetDiscoverResponse) item.response;
        		pair = item;
        	}else if(item.request instanceof GetSmartCardsRequest){
        		GetSmartCardsRequest scReq = (GetSmartCardsRequest) item.request;
        		scRsp = (GetSmartCardsResponse) item.response;
        	}
        }
        // A missing discover answer or an empty item list goes through the failure path; -841 is
        // passed only when no discover pair came back at all.
        if(null == reqDis || null == rsp||pair == null||(rsp.items == null||rsp.items.size() == 0)){
        	this.onRequestFailed(seqId, pair!=null?pair.errorCode:-841, data);
        	return;
        }
        
        if(Global.isDev())
        	XLog.d("GetHomeEngine","on success.request:"+Arrays.toString(reqDis.pageContext)+",first response data:"+rsp.items.get(0).appInfo.name);
        System.currentTimeMillis();
        final ArrayList<SimpleAppModel> resultList = AppModelConverter.toSimpleAppModels(rsp.getItems());
        ArrayList<SmartCardWrapper> cards = null;
        if(scRsp!=null){
        	cards = scRsp.cardList;
        }
        
        // The next context uses the shown pagerContext's smartCardIndex even for a prefetch
        // answer, then advances from there.
        final PagerContext nextPagerContext = new PagerContext();
        nextPagerContext.pageContext = rsp.pageContext;
        nextPagerContext.hasNext = (1 == rsp.hasNext);
        nextPagerContext.smartCardIndex = pagerContext.smartCardIndex;
        nextPagerContext.advanceSmartCardIndex();
		
        // A prefetch answer is cached under the pageContext it was asked with and stored in the
        // loader. appList and listeners are untouched until loadNextPage uses it.
        if(seqId ==nextPageLoader.getRequestId()){
        	XLog.d("GetHomeEngine","getHomeEngine.onRequestSuccessed save nextpagerloader data.pager context"+nextPagerContext);
        	HomeCacheManager.getInstance().saveDiscover(nextPageLoader.getPagerContext()==null?null:nextPageLoader.getPagerContext().pageContext,rsp);//save discover
        	nextPageLoader.setResult(rsp.getVersion(), resultList, cards, nextPagerContext.hasNext, nextPagerContext);
        }else{
            // An empty request pageContext marks a first page, so banners, the timestamp, apps and
            // cards are replaced instead of appended.
            if(reqDis.pageContext.length == 0)
            	isRefresh =true;
            
            version = rsp.getVersion();
            dataCache.setVersion(version);
            if(isRefresh){
            	banners.clear();
            	banners.addAll(rsp.getBanners());
            	lastUpdateTime =rsp.getTimestamp();
                appList.clear();
            	cardCache.clearCache();
            }
            if(null != resultList && resultList.size()!=0)
            	appList.addAll(resultList);
            System.currentTimeMillis();
            cardCache.appendCards(cards);
            
            // Swapped before the broadcast, so callbacks that read the engine see the new
            // position.
            pagerContext = nextPagerContext;
            final boolean tmp=isRefresh;
            final ArrayList<SimpleAppModel> tmplist = resultList;
            // Broadcast directly from this method, whereas every other path goes through
            // notifyDataChangedInMainThread.
            this.mCallbacks.broadcast(new PagerCaller(this,nextPagerContext,seqId,tmp,tmplist));
            
            if(nextPagerContext.hasNext){
            	XLog.d("GetHomeEngine","getHomeEngine.onRequestSuccessed has Next!next pager loader exec load next.");
            	nextPageLoader.load(nextPagerContext);
            }
            
            // Every shown page is cached under its request pageContext; smart cards are saved only
            // for a first page.
            HomeCacheManager.getInstance().saveDiscover(reqDis.pageContext, rsp);//save discover
            if(tmp)
            	HomeCacheManager.getInstance().saveSmartCards(scRsp);
        }

	}

	@Override
	protected void onRequestFailed(int seqId,int errorCode,  List<RequestResponePair> data) {
		requestId =-1;
		XLog.d("GetHomeEngine", "on request fail,seq:"+seqId);
				
		// A failed prefetch only marks the loader done with no app list, so the next loadNextPage
		// goes to the network and the shown errorCode is left alone.
		if(seqId ==nextPageLoader.getRequestId()){
			nextPageLoader.markReady();
		}else{
			this.errorCode=errorCode;
			GetDiscoverRequest reqDis=null;
	        for(RequestResponePair item: data){
	        	if(item.request instanceof GetDiscoverRequest){
	        		reqDis = (GetDiscoverRequest) item.request;
	        	}
	        }
	        // When data has no discover request, firstPage is false and the error is reported at
	        // once instead of trying the cache.
	        boolean firstPage = (reqDis != null && reqDis.pageContext.length ==0);
	        if(firstPage){
		        final int tmperrorcode = errorCode;
	        	final int tmpseq = seqId;
	        	TemporaryThreadManager.get().start(new FailRetryTask(this,tmperrorcode,tmpseq));
	        }else{
		        this.notifyDataChangedInMainThread(new RequestFailCaller(this,seqId,errorCode));
	        }
		}
	}
	
	/**
	 * Rebuilds the shown state from the cached discover and smart-card responses and reports it.
	 * It returns false and changes nothing if either response is missing or the cache has no apps
	 * or no banners. On success a prefetch starts when the cache says more pages exist.
	 */
	boolean loadCachedData(int seqId){
		boolean success = true;
		GetDiscoverResponse rsp = HomeCacheManager.getInstance().getDiscover(null);
		GetSmartCardsResponse scRsp = HomeCacheManager.getInstance().getSmartCards();
		if(rsp ==null||scRsp==null)
			return false;
		ArrayList<Banner> tmpbanner = rsp.getBanners();
		ArrayList<SimpleAppModel> list = AppModelConverter.toSimpleAppModels(rsp.items);
		ArrayList<SmartCardWrapper> cards = scRsp.cardList;
		if(list ==null||tmpbanner==null||list.size()==0||tmpbanner.size()==0){
			return false;
		}
		// pagerContext is changed in place, so any holder of this object sees the new position.
		pagerContext.hasNext =(1 == rsp.hasNext);
		pagerContext.pageContext = rsp.pageContext;
		pagerContext.advanceSmartCardIndex();
		if(banners == null)
			banners = new ArrayList<Banner>();
		banners.clear();
		banners.addAll(tmpbanner);
		if(appList == null)
			appList = new ArrayList<SimpleAppModel>();
        appList.clear();
		appList.addAll(list);
	    cardCache.setCards(cards);
		
	    version = rsp.getVersion();
	    dataCache.setVersion(version);
	    this.notifyDataChangedInMainThread(new RequestSuccessCaller(this,seqId,list));
	    if(pagerContext.hasNext){
        	nextPageLoader.load(pagerContext);
    	}
		return success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasData() {
		return this.appList != null && appList.size() >0;
	}

	public PagerContext getPagerContext() {
		return pagerContext;
	}
	
	public SmartCardCache getCardCache(){
		return cardCache;
	}
	
	/**
	 * The live list: later pages append to it and a first page clears it.
	 */
	public ArrayList<SimpleAppModel> getAppList(){
		return appList;
	}
	
	public ArrayList<Banner> getBanners(){
		return banners;
	}
	
	public AppListPageModel getDataCache(){
		return this.dataCache;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp) {
		
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req, JceStruct rsp) {
		
	}

}
