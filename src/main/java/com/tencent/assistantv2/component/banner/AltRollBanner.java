/*
 * Roll banner that reuses RollBanner's view but reports type 2 instead of 3.
 */
package com.tencent.assistantv2.component.banner;

import com.tencent.assistant.protocol.jce.Banner;

/**
 * Type 2
 */
public class AltRollBanner extends RollBanner {

	public AltRollBanner(Banner banner) {
		super(banner);
	}

	@Override
	public int getType() {
		return 2;
	}
	
}
