/*
 * Holds seven login ticket byte arrays plus an int flag word and moves them across Android
 * parcels. writeToParcel and readFromParcel visit the arrays and then the flags in one fixed
 * order, since a parcel carries no field names. The companion A2TicketCreator builds an empty
 * instance and lets readFromParcel fill it. toString prints every field for logging.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.assistant.login.ticket.ParcelBytes;

import oicq.wlogin_sdk.tools.util;

public final class A2Ticket implements Parcelable {
	/**
	 * Android looks up this public static field by name to rebuild instances from a parcel.
	 */
	public static final Creator<A2Ticket> CREATOR = new A2TicketCreator();

	private byte a2[];
	private byte a2Key[];
	private byte st[];
	private byte stKey[];
	private byte skey[];
	private byte sid[];
	private byte vkey[];
	/**
	 * Has a setter but no getter, so it only travels through the parcel, as its last int.
	 */
	private int ticketFlags;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must mirror writeToParcel exactly: a2, a2Key, st, stKey, skey, sid, vkey, then the
	 * flags. Swapping two lines here would put bytes into the wrong field without raising any
	 * error.
	 */
	public void readFromParcel(Parcel source) {
		setA2(ParcelBytes.readBytes(source));
		setA2Key(ParcelBytes.readBytes(source));
		setSt(ParcelBytes.readBytes(source));
		setStKey(ParcelBytes.readBytes(source));
		setSkey(ParcelBytes.readBytes(source));
		setSid(ParcelBytes.readBytes(source));
		setVkey(ParcelBytes.readBytes(source));
		setTicketFlags(source.readInt());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelBytes.writeBytes(dest, getA2());
		ParcelBytes.writeBytes(dest, getA2Key());
		ParcelBytes.writeBytes(dest, getSt());
		ParcelBytes.writeBytes(dest, getStKey());
		ParcelBytes.writeBytes(dest, getSkey());
		ParcelBytes.writeBytes(dest, getSid());
		ParcelBytes.writeBytes(dest, getVkey());
		dest.writeInt(ticketFlags);
	}

	public byte[] getA2() {
		return a2;
	}

	public void setA2(byte[] a2) {
		this.a2 = a2;
	}

	public byte[] getA2Key() {
		return a2Key;
	}

	public void setA2Key(byte[] a2Key) {
		this.a2Key = a2Key;
	}

	public byte[] getStKey() {
		return stKey;
	}

	public void setStKey(byte[] stKey) {
		this.stKey = stKey;
	}

	public byte[] getSt() {
		return st;
	}

	public void setSt(byte[] st) {
		this.st = st;
	}

	public void setSkey(byte[] skey) {
		this.skey = skey;
	}

	public byte[] getSkey() {
		return skey;
	}

	public byte[] getSid() {
		return sid;
	}

	public void setSid(byte[] sid) {
		this.sid = sid;
	}

	public void setVkey(byte[] vkey) {
		this.vkey = vkey;
	}

	public byte[] getVkey() {
		return vkey;
	}

	public void setTicketFlags(int ticketFlags) {
		this.ticketFlags = ticketFlags;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("-----------------A2Ticket start-------------").append("\n");
		// The length of a2 is printed separately, and a null a2 shows as "null" rather than a
		// number.
		sb.append("a2="). append(util.buf_to_string(a2)).append(" a2.length=").append(a2 == null ? "null" : String.valueOf(a2.length)).append(" \n")
		.append("a2key=").append(util.buf_to_string(a2Key)).append(" \n")
		.append("st=").append(util.buf_to_string(st)).append(" \n")
		.append("stkey=").append(util.buf_to_string(stKey));

		sb.append("\nSkey=").append(util.buf_to_string(skey));
		// sid and vkey are turned into Strings with the platform default charset instead of going
		// through util.buf_to_string.
		sb.append("\nsid=").append(sid == null ? "null" : new String(sid));
		sb.append("\nvkey=").append(vkey == null ? "null" : new String(vkey));

		sb.append("\n-----------------A2Ticket end--------------");
		return sb.toString();
	}

	/**
	 * Only a2, a2Key, st and stKey are checked, so a ticket with empty skey, sid or vkey still
	 * counts as complete.
	 */
	public boolean isComplete() {
		return ParcelBytes.hasBytes(a2) && ParcelBytes.hasBytes(a2Key)
				&& ParcelBytes.hasBytes(st) && ParcelBytes.hasBytes(stKey);
	}

}
