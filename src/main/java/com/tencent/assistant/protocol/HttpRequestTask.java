/*
 * Sends one protocol request as an HTTP POST and turns its outcome into a numeric result code
 * passed to a callback. The caller builds the task with a client, URL and id, and supplies the
 * request, net info, headers, callback and optionally a decoder through the setters before calling
 * run. run checks its state, builds and encodes the request into a PkgReq, posts the bytes under a
 * partial wake lock, reads the body, decodes it into a Response, and hands code, head and response
 * to notifyResult. cancel may be called from another thread, which is why post and cancelled are
 * volatile.
 */
package com.tencent.assistant.protocol;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.tencent.assistant.Global;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.model.RequestResult;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.PkgReq;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.security.ProtocolSecurityManager;
import com.tencent.assistant.protocol.security.SendTask;
import com.tencent.assistant.utils.Stopwatch;
import com.tencent.assistant.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class HttpRequestTask implements Runnable {
	private Request request;

	private RequestCallback callback;

	private HttpClient httpClient;

	/**
	 * Published so that cancel, called from another thread, can abort the post that run is
	 * executing.
	 */
	private volatile HttpPost post;

	private String url;

	private int requestId;

	/**
	 * Stays -1 until run copies the command id from the request head, so reportFailure sends -1
	 * when there is no request.
	 */
	private int cmdId = -1;

	private HashMap<String, String> headers;

	/**
	 * Default decoder from the factory. setDecoder replaces it, and run uses it only on the
	 * response body.
	 */
	private ProtocolDecoder decoder = ProtocolDecoderFactory.createDecoder();

	private Net net;

	private volatile boolean cancelled;

	/**
	 * Captured when the task is constructed, not when run starts, and passed unchanged to the
	 * callback and to reportFailure.
	 */
	private final long startTime = System.currentTimeMillis();

	public int getRequestId() {
		return requestId;
	}

	public HttpRequestTask(HttpClient httpClient, String url, int requestId) {
		this.requestId = requestId;
		this.httpClient = httpClient;
		this.url = url;
		this.cancelled = false;
	}

	@Override
	public void run() {
		// Read before the guards so that even an early failure reports the command id.
		if (request != null) {
			cmdId = request.head.cmdId;
		}

		// The early exits here sleep 50 ms before notifying, so on these paths the callback runs
		// only after that pause. -801 marks a task cancelled before sending.
		if (cancelled) {
			SystemClock.sleep(50L);
			notifyResult(-801, null, null, null);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable()) {
			SystemClock.sleep(50L);
			notifyResult(-800, null, null, null);
			return;
		}

		// -802 covers a missing client, URL or request. Headers and callback may be null.
		if (httpClient == null || url == null || request == null) {
			SystemClock.sleep(50L);
			notifyResult(-802, null, null, null);
			return;
		}

		if (!ProtocolConfig.getInstance().isInitialized()) {
			ProtocolConfig.getInstance().initialize();
		}

		// The post is published before the second cancel check. If cancel ran before this
		// assignment, it found no post to abort, and the check below catches that case. If it runs
		// later, the abort makes execute fail instead.
		HttpPost post = new HttpPost(this.url);
		this.post = post;
		if (cancelled) {
			SystemClock.sleep(50L);
			notifyResult(-801, null, null, null);
			return;
		}
		post.addHeader("User-Agent", ProtocolConfig.getInstance().getUserAgent());
		post.addHeader("Content-Type","application/octet-stream");
		// custom headers are not sent to this host
		if (this.url.contains("portal.example") == false) {
			addHeaders(post, headers);
		}
		HttpEntity entity = null;
		Response response = null;
		PowerManager.WakeLock wakeLock = null;
		// Stays -1 unless the encoded PkgReq has a head. It then tags the stats and selects the
		// dev-mode SendTask.
		int pkgRequestId = -1; 
		try {
			Request newRequest = JceCodec.buildRequest(request, net);//编码
			if (newRequest == null) {
				SystemClock.sleep(50L);
				notifyResult(-802, null, null, null);
				return;
			}
			newRequest.head.reqFlag = 0;
			CodecResult encodeResult = JceCodec.encodeRequest(newRequest);
			if (encodeResult == null) {
				SystemClock.sleep(50L);
				notifyResult(-876, null, null, null);
				return;
			}
			// A nonzero encode code reaches the callback unchanged and is reported as a type 1
			// stat with package id -1, because no PkgReq has been read yet.
			if (encodeResult.code != 0) {
				if(ProtocolConfig.getInstance().isStatEnabled()){
					reportResponseStat(requestId, -1, encodeResult.code,(byte) 1);
				}
				SystemClock.sleep(50L);
				notifyResult(encodeResult.code, null, null, null);
				return;
			}

			PkgReq pkgReq = null;
			if (encodeResult.data != null && encodeResult.data instanceof PkgReq) {
				pkgReq = (PkgReq) encodeResult.data;
			}
			if (pkgReq != null && pkgReq.pkgReqHead != null) {
				pkgRequestId = pkgReq.pkgReqHead.requestId;
			}
			// Type 1 marks the encode stage and type 2, further down, marks decoding.
			if(ProtocolConfig.getInstance().isStatEnabled()){
				reportResponseStat(requestId, pkgRequestId, encodeResult.code,(byte) 1);
			}
			if (pkgReq == null) {
				SystemClock.sleep(50L);
				notifyResult(-876, null, null, null);
				return;
			}

			byte[] encoded = JceCodec.serializePkgReq(pkgReq);
			post.setEntity(new ByteArrayEntity(encoded));
			Context context = ProtocolConfig.getInstance().getContext();
			// Without a context the request is still sent, only without a wake lock. The lock is
			// not reference counted, so the single release in finally frees it.
			if (context != null) {
				wakeLock = ((PowerManager) context
						.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						this.getClass().getSimpleName());
				wakeLock.setReferenceCounted(false);
				wakeLock.acquire();
			}
			if(ProtocolConfig.getInstance().isStatEnabled()){
				reportRequestStart(requestId, pkgRequestId);//请求发送开始
			}
			long start = System.currentTimeMillis();//记录网络请求开始时间
			if (Global.isDev()) {
				SendTask task = ProtocolSecurityManager.getInstance().getPendingRequest(pkgRequestId);
				if (task != null) {
					XLog.d("ProtocolCost","NetWorkCost.start cmds:"+
							formatCmdNames(task.ids) + ",requestId:" +pkgRequestId + ",request size:"+encoded.length+",req via:"+newRequest.head.via);
				}
			}
			HttpResponse resp = null;
			// Blocks until the server answers, a timeout throws, or cancel aborts the post. Any
			// exception is mapped by the catch blocks below.
			resp = this.httpClient.execute(post); //网络请求

			if (resp == null) {
				notifyResult(-841, null, null,
						null);
				return;
			}
			entity = resp.getEntity();

			// A non-200 status becomes the result code itself. For example, 404 reaches the
			// callback as 404, apart from the negative local codes.
			if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				notifyResult(resp.getStatusLine().getStatusCode(), null, null,
						null);
				return;
			}

			if (HttpClientFactory.isErrorResponse(resp)) {
				notifyResult(-803, null, null,
						null);
				return;
			}

			entity = resp.getEntity();//获取消息body
			if (entity != null) {
				// getContentLength returns -1 when the length is unknown, so the max clamps the
				// initial capacity to 0. The buffer then grows as chunks of up to 2048 bytes are
				// appended.
				ByteArrayBuffer buffer = new ByteArrayBuffer(
						Math.max((int) entity.getContentLength(), 0));
				InputStream instream = entity.getContent();
				byte[] tmp = new byte[2048];
				int l;
				while ((l = instream.read(tmp)) != -1) {
					buffer.append(tmp, 0, l);
				}
				byte[] responseData = buffer.toByteArray();

				if (Global.isDev()) {
					SendTask task = ProtocolSecurityManager.getInstance().getPendingRequest(pkgRequestId);
					if (task != null) {
						StringBuilder sb = new StringBuilder();
						sb.append("NetWorkCost.cmdNames = ")
								.append(formatCmdNames(task.ids))
								.append(",requestId : ")
								.append(pkgRequestId)
								.append(", cost ")
								.append(Stopwatch.elapsedSince(start))
								.append(", request size: ")
								.append(encoded.length)
								.append(", response size: ")
								.append(responseData != null ? responseData.length : 0);
						XLog.f(sb.toString(), "ProtocolCost.txt", true);

						sb = new StringBuilder();
						sb.append("NetWorkCost.cmds:")
								.append(formatCmdNames(task.ids))
								.append(",requestId:")
								.append(pkgRequestId)
								.append(",cost:")
								.append(Stopwatch.elapsedSince(start))
								.append(",request size:")
								.append(encoded.length)
								.append(",response size:")
								.append(responseData != null ? responseData.length : 0)
								.append(",req via:")
								.append(newRequest.head.via);
						XLog.d("ProtocolCost", sb.toString());
					}
				}

				// The raw bytes pass through the decoder and then JceCodec. A null result is
				// logged in the stat as -861 before the null check returns with that same code.
				CodecResult decodeResult = JceCodec.decodeResponse(decoder.decodeResponseV2(responseData));
				if (ProtocolConfig.getInstance().isStatEnabled()) {
					reportResponseStat(requestId, pkgRequestId, decodeResult != null ? decodeResult.code : -861,(byte) 2);
				}
				if (decodeResult == null) {
					notifyResult(-861, null, null, null);
					return;
				}

				if (decodeResult.code != 0) {
					notifyResult(decodeResult.code, null, null, null);
					return;
				}

				if (decodeResult.data != null
						&& decodeResult.data instanceof Response) {
					response = (Response) decodeResult.data;
				}
				if (response == null) {
					notifyResult(-861, null, null, null);
				} else {
					RspHead head = response.head;
					// Server ret 0 yields code 0. Any other ret is passed through together with
					// head and response. A response without a head yields -840, the same code as
					// an empty body.
					if (head != null && head.ret == 0) {
						notifyResult(0, null, response.head,
								response);
					} else if (head != null) {
						notifyResult(head.ret, null, head, response);
					} else {
						notifyResult(-840, null, null,
								null);
					}
				}
			} else {
				notifyResult(-840, null, null,
						null);
				return;
			}
		} catch (MalformedURLException e) {
			notifyResult(-820, e, null, null);
		} catch (ClientProtocolException e) {
			notifyResult(-821, e, null, null);
		} catch (ConnectTimeoutException e) {
			notifyResult(-822, e, null, null);
		} catch (ConnectException e) {
			notifyResult(-824, e, null, null);
		} catch (SocketTimeoutException e) {
			notifyResult(-823, e, null, null);
		} catch (SocketException e) {
			notifyResult(-825, e, null, null);
		} catch (IOException e) {
			notifyResult(-826, e, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(-827, e, null, null);
		} catch (Throwable t) {
			// A Throwable that is not an Exception is wrapped because notifyResult accepts only an
			// Exception.
			notifyResult(-827,
					new RuntimeException(t), null, null);
		} finally {
			// Runs on the returns and exceptions inside the try, releasing the wake lock and
			// draining the entity so the connection can be reused. The early returns before the
			// try acquire neither.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Joins the JceCmd names of the ids with commas and returns an empty string for a null or
	 * empty list. Used only in dev-mode log lines.
	 */
	private String formatCmdNames(List<Integer> values) {
		String cmdNames = "";
		if (values != null && values.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Integer value : values) {
				if (sb.length() != 0) {
					sb.append(",");
				}
				sb.append(JceCmd.fromValue(value));
			}
			cmdNames = sb.toString();
		}
		return cmdNames;
	}

	/**
	 * This marks the task cancelled and aborts a post that run has already built, and it also
	 * clears the field. Once aborted, the pending execute fails and ends in one of the catch codes.
	 */
	public void cancel() {
		cancelled = true;
		HttpPost post = this.post;
		if (post != null) {
			post.abort();
			this.post = null;
		}
	}

	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public void setDecoder(ProtocolDecoder decoder) {
		this.decoder = decoder;
	}

	public void setNet(Net net) {
		this.net = net;
	}

	/**
	 * addHeader appends instead of replacing, so a key already set, such as Content-Type, gets a
	 * second header line.
	 */
	private void addHeaders(HttpPost post, HashMap<String, String> headers2) {
		if (post == null || headers2 == null) {
			return;
		}

		for (Map.Entry<String, String> item : headers2.entrySet()) {
			post.addHeader(item.getKey().toString(), item.getValue().toString());
		}
	}

	/**
	 * Every result, including success with code 0, first goes to the optional error stat, then to
	 * reportFailure, and only then to the callback.
	 */
	protected void notifyResult(int errCode, Exception e, RspHead head,
			Response reponse) {
		if(ProtocolConfig.getInstance().isStatEnabled()){
			reportErrorStat(requestId, errCode, e);
		}
		reportFailure(errCode, e);
		if (callback != null) {
			callback.onRequestFinished(requestId, errCode, request, head, reponse, startTime);
		}
	}

	/**
	 * Builds a RequestResult from the code, the exception and the fields set by the constructor,
	 * setters and run, and hands it to ProtocolConfig.
	 */
	private void reportFailure(int resultCode, Exception exception) {
		RequestResult requestResult = new RequestResult();
		requestResult.resultCode = resultCode;
		requestResult.exception = exception;
		requestResult.serverCode = cmdId;
		requestResult.costTime = startTime;
		requestResult.netInfo = net;
		requestResult.requestName = url;
		ProtocolConfig.getInstance().reportRequestResult(requestResult);
	}

	/**
	 * Despite the parameter names, run passes the task's requestId as type, which becomes taskId,
	 * and the package request id as requestId, which goes into extraData.
	 */
	private void reportRequestStart(int type,int requestId) {
		StatCSChannelData channelData = new StatCSChannelData();
		channelData.flowType = 3;
		channelData.moduleType = 1;
		channelData.operationType = 1;
		channelData.taskId = type;
		StringBuilder sb = new StringBuilder();
		sb.append("requestId:").append(requestId).append(";");
		channelData.extraData = sb.toString();

		ProtocolConfig.getInstance().reportChannelData(channelData);
	}
	
	/**
	 * extraData reads like "errorCode:-800;", followed by "exception:...;" when an exception is
	 * present.
	 */
	private void reportErrorStat(int type, int errorCode, Exception e) {
		StatCSChannelData channelData = new StatCSChannelData();
		channelData.flowType = 3;
		channelData.moduleType = 1;
		channelData.operationType = 2;
		channelData.taskId = type;
		StringBuilder sb = new StringBuilder();
		sb.append("errorCode:").append(errorCode).append(";");
		if (e != null) {
			sb.append("exception:").append(e.toString()).append(";");
		}
		channelData.extraData = sb.toString();
		ProtocolConfig.getInstance().reportChannelData(channelData);
	}
	
	/**
	 * reqType 1 is sent after encoding and 2 after decoding. For example, a decoded result reads
	 * "type:2;ret:0;requestId:<package id>;".
	 */
	private void reportResponseStat(int type, int requestId, int errorCode, byte reqType) {
		StatCSChannelData channelData = new StatCSChannelData();
		channelData.flowType = 4;
		channelData.moduleType = 5;
		channelData.operationType = 7;
		channelData.taskId = type;
		StringBuilder sb = new StringBuilder();
		sb.append("type:").append(reqType).append(";");
		sb.append("ret:").append(errorCode).append(";");
		sb.append("requestId:").append(requestId).append(";");
		channelData.extraData = sb.toString();
		ProtocolConfig.getInstance().reportChannelData(channelData);
	}

}
