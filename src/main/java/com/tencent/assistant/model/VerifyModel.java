/*
 * Holds a verification flag, its VerifyInfo, a count and a level.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.VerifyInfo;

public class VerifyModel {
	public boolean verified;
	
	public VerifyInfo verifyInfo;
	
	public int verifyCount;
	
	public int verifyLevel;
}
