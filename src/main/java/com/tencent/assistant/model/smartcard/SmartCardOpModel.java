/*
 * An operation card whose fields are filled from a server SmartCardOp. Its shown state is the
 * enabled flag itself, exposed through two pairs of accessors.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardOp;

public class SmartCardOpModel extends SmartCardBaseModel {
	public int opFlag;
	public boolean enabled;
	public int opCode;
	public int opIndex;
	public String title;
	/** The card's cover picture. */
	public String imageUrl;

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Alias of isEnabled; setShown likewise writes enabled, so shown and enabled cannot disagree.
	 */
	public boolean getShown() {
		return isEnabled();
	}

	public void setShown(boolean shown) {
		setEnabled(shown);
	}

	public void fillFromOp(SmartCardOp op) {
		// A null op leaves every field unchanged. The op's type goes into cardSubType.
		if (op == null)
			return;
		cardTitle = op.cardTitle;
		cardSubtitle = op.cardSubtitle;
		cardDesc = op.cardDesc;
		cardLink = op.cardLink;
		title = op.title;
		cardSubType = op.type;
		enabled = op.enabled;
		opCode = op.opCode;
		opIndex = op.opIndex;
		opFlag = op.opFlag;
		imageUrl = op.imageUrl;
	}
}
