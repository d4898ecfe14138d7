/*
 * Packs several Jce request structs into one Request whose body is a serialized MultiCmdRequest,
 * and turns the returned MultiCmdResponse back into request/response pairs. buildRequest and
 * matchResponses derive each command id the same way: through ProtocolConfig when it says to wrap
 * the struct, and through JceCodec otherwise. That shared rule is what lets responses be matched
 * to requests by command id. decodeResponses starts every pair with the caller's seq as its error
 * code and replaces it only on a matching response or a decode failure.
 */
package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.ProtocolDecoder;
import com.tencent.assistant.protocol.ProtocolDecoderFactory;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.jce.MultiCmdRequest;
import com.tencent.assistant.protocol.jce.MultiCmdResponse;
import com.tencent.assistant.protocol.jce.ReqHead;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.SingleCmdRequest;
import com.tencent.assistant.protocol.jce.SingleCmdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 将多个request放到同一个请求包中来发送
 */
public class BatchRequestCodec {

	/**
	 * 根据多个JceStruct请求实体包成一个请求
	 * 
	 * @param requests
	 *            多个请求的集合
	 * @return 由多个请求合并为一个的请求包
	 */
	public static Request buildRequest(int seq, List<JceStruct> requests) {
		if (requests == null || requests.size() == 0)
			return null;

		ArrayList<SingleCmdRequest> singlesRequests = new ArrayList<SingleCmdRequest>();
		boolean encrypt = false;
		// 遍历多个请求
		// 逐个将cmdId和jce序列化后的byte[]装在一个SingleCmdRequest中
		for (int i = 0; i < requests.size(); i++) {
			JceStruct request = requests.get(i);
			SingleCmdRequest singleRequest = new SingleCmdRequest();

			// 由配置决定命令号并转换请求
			if (ProtocolConfig.getInstance().shouldWrap(request)) {
				singleRequest.cmdId = ProtocolConfig.getInstance().getCmdId(request);
				request = ProtocolConfig.getInstance().wrap(request);
			}
			// 获取cmdId
			else {
				singleRequest.cmdId = getCmdId(request);
			}

			// A single command id of 200 anywhere in the list sets encryptFlag to 1 for the whole
			// batch; e.g. ids 5 and 200 give flag 1, ids 5 and 7 give 0.
			if (singleRequest.cmdId == 200)
				encrypt = true;

			singleRequest.body = JceCodec.encode(request);
			singlesRequests.add(singleRequest);
		}

		// 将多个SingleCmdRequest装入MultiCmdRequest
		MultiCmdRequest multiRequest = new MultiCmdRequest();
		multiRequest.setRequests(singlesRequests);

		// 将MultiCmdRequest序列化后放到请求的body部分
		Request request = new Request();
		ReqHead reqHead = new ReqHead();
		// The outer head always carries command id 1000 and seq as request id; the per-request ids
		// travel inside the MultiCmdRequest.
		reqHead.cmdId = 1000;
		reqHead.requestId = seq;
		reqHead.encryptFlag = (byte) (encrypt ? 1 : 0);
		request.head = reqHead;

		request.body = JceCodec.encode(multiRequest);

		return request;
	}

	/**
	 * 根据返回的协议包解出多个实体包
	 * 
	 * @param seq
	 *            每个请求的初始错误码
	 * @param requests
	 *            多个请求的集合
	 * @param response
	 *            返回的响应
	 * @param decoder
	 *            解码器
	 * @return 多个请求成对带上响应后的实体包
	 */
	public static List<RequestResponePair> decodeResponses(int seq,
			List<JceStruct> requests, Response response, ProtocolDecoder decoder) {
		if (requests == null || requests.size() == 0)
			return null;

		// Each pair starts with seq as its error code, so a null response returns every pair with
		// that code and no response.
		List<RequestResponePair> pairs = wrapPairs(seq, requests);

		if (response != null) {
			// 处理响应
			// 将response的body部分解出来组成一个MultiCmdResponse
			MultiCmdResponse multiResponse = parseMultiResponse(response.body);
			if (multiResponse == null) {
				// An unparseable body marks only pairs still at 0 with -841; pairs whose seq was
				// non-zero keep it.
				for (RequestResponePair pair : pairs) {
					if (pair.errorCode == 0) {
						pair.errorCode = -841;
					}
				}
				return pairs;
			}

			ArrayList<SingleCmdResponse> bodys = multiResponse.getResponses();
			if (bodys == null) {
				return pairs;
			}

			// 用返回的多个响应跟请求做一一对应
			// 逐个匹配请求，当包含有这个请求的响应时更新到请求对象中
			pairs = matchResponses(pairs, bodys, decoder);
		}

		return pairs;
	}

	// ---------------------------------------------------------------------------------------------------
	// private methods
	// ---------------------------------------------------------------------------------------------------
	private static List<RequestResponePair> wrapPairs(int seq,
			List<JceStruct> requests) {
		List<RequestResponePair> pairs = new ArrayList<RequestResponePair>();
		if (requests == null || requests.size() == 0)
			return pairs;

		for (int i = 0; i < requests.size(); i++) {
			RequestResponePair pair = new RequestResponePair();
			pair.request = requests.get(i);
			pair.errorCode = seq;
			pairs.add(pair);
		}

		return pairs;
	}

	/**
	 * Reads with UTF-8 as server encoding; any read exception is printed and becomes null.
	 */
	private static MultiCmdResponse parseMultiResponse(byte[] body) {
		if (body == null)
			return null;

		MultiCmdResponse multiResponse = new MultiCmdResponse();

		try {
			JceInputStream bs = new JceInputStream(body);
			bs.setServerEncoding("utf-8");
			multiResponse.readFrom(bs);
		} catch (Exception e) {
			e.printStackTrace();
			multiResponse = null;
		}

		return multiResponse;
	}

	private static List<RequestResponePair> matchResponses(
			List<RequestResponePair> pairs,
			List<SingleCmdResponse> responses, ProtocolDecoder decoder) {
		if (pairs == null || pairs.size() == 0 || responses == null)
			return pairs;

		if (decoder == null)
			decoder = ProtocolDecoderFactory.getDefaultDecoder();

		for (int i = 0; i < pairs.size(); i++) {
			RequestResponePair pair = pairs.get(i);
			JceStruct request = pair.request;
			if (request == null)
				continue;

			int cmdId = ProtocolConfig.getInstance().shouldWrap(request) ? ProtocolConfig
					.getInstance().getCmdId(request) : getCmdId(request);

			// Each response with a matching command id overwrites the pair's error code and
			// response; the scan stops at the first match that decodes to non-null, so two
			// requests sharing a command id both take that same response.
			for (int j = 0; j < responses.size(); j++) {
				SingleCmdResponse singleResponse = responses.get(j);
				if (singleResponse == null)
					continue;

				if (cmdId == singleResponse.cmdId) {
					pair.errorCode = singleResponse.errorCode;

					JceStruct jceResponse = decoder.decodeResponseBody(
							request, singleResponse.body);
					// A matching response that reports success but decodes to null becomes -841,
					// and the scan goes on to later responses.
					if (jceResponse == null && pair.errorCode == 0) {
						pair.errorCode = -841;
					}

					pair.response = jceResponse;
				}

				if (pair.response != null)
					break;
			}

			// A pair left with no response and error code 0 (for example seq 0 and no response
			// carrying its command id) also gets -841.
			if (pair.response == null && pair.errorCode == 0) {
				pair.errorCode = -841;
			}
		}

		return pairs;
	}

	public static int getCmdId(JceStruct jceStruct) {
		return JceCodec.getCmdId(jceStruct);
	}
}
