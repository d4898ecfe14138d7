/*
 * Carries an openId and an access token as byte arrays, plus an int flag word, across Android
 * parcels. writeToParcel writes openId, then accessToken, then the flags. readFromParcel reads
 * them back in that same order, so the two methods must change together. TokenTicketCreator is
 * what drives readFromParcel.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.login.ticket.ParcelBytes;

public final class TokenTicket implements Parcelable {
	
	public static final Creator<TokenTicket> CREATOR = new TokenTicketCreator();

	private byte[]	openId;
	private byte[]	accessToken;
	
	/**
	 * No getter exists for this field; it is only set and written as the parcel's last int.
	 */
	private int ticketFlags;
	

	@Override
	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel source) {
		setOpenId(ParcelBytes.readBytes(source));
		setAccessToken(ParcelBytes.readBytes(source));
		setTicketFlags(source.readInt());
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelBytes.writeBytes(dest, getOpenId());
		ParcelBytes.writeBytes(dest, getAccessToken());
		dest.writeInt(ticketFlags);
		
	}
	
	public void setOpenId(byte[] openId) {
		this.openId = openId;
	}

	public byte[] getOpenId() {
		return openId;
	}
	
	public void setAccessToken(byte[] accessToken) {
		this.accessToken = accessToken;
	}

	public byte[] getAccessToken() {
		return accessToken;
	}

	public void setTicketFlags(int ticketFlags) {
		this.ticketFlags = ticketFlags;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("--------------TokenTicket start---------------").append("\n");
		sb.append("openId=").append(new String(openId)).append(" ")
		.append("accesstoken=").append(accessToken == null ? "null" : new String(accessToken));
		sb.append("\n--------------TokenTicket end---------------");
		return sb.toString();
	}
	/**
	 * Only openId is tested, so a ticket whose access token is null or empty still reports
	 * complete.
	 */
	public boolean isComplete() {
		return ParcelBytes.hasBytes(openId);
	}
	
}
