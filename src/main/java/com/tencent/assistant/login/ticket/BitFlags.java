package com.tencent.assistant.login.ticket;

public class BitFlags {
	
	/**
	 * 判断某标志位是否置位
	 * 
	 * 例如hasFlag(0x111, 0x100) == true
	 * hasFlag(0x111, 0x1000) ==false
	 * @param flags 总标志位
	 * @param flag 待判断标志位
	 * @return true 置了相应标志位 false 未置位
	 */
	public static final boolean hasFlag(int flags, int flag){
		// True only when every bit of flag is also set in flags; a flag of 0 always returns true.
		return (flag==(flags&flag));
	}
}
