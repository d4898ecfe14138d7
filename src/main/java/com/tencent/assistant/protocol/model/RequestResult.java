package com.tencent.assistant.protocol.model;

import com.tencent.assistant.protocol.jce.Net;

/** 封装一次请求的结果*/
public class RequestResult {
	
    /**
     * 存放的是本次请求的响应码
     */
    public int resultCode;
    //服务端返回的错误码
    public int serverCode;
    //协议耗时
    public long costTime;
    //请求协议名
    public String requestName;
    //网络相关信息
    public Net netInfo;
    //异常信息, 可能没有;
    public Exception exception;
}
