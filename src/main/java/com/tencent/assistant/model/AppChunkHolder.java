/*
 * Holds one AppChunkDownlaod chunk together with its offset and the total file size behind
 * getters. Only chunk and offset have setters.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppChunkDownlaod;

public class AppChunkHolder {
	
	private AppChunkDownlaod chunk;
	
	private long offset;
	
	public long getOffset() {
		return offset;
	}

	
	public void setOffset(long offset) {
		this.offset = offset;
	}


	public AppChunkDownlaod getChunk() {
		return chunk;
	}


	public void setChunk(AppChunkDownlaod chunk) {
		this.chunk = chunk;
	}

	private long totalSize; //总文件大小
	

	
	public long getTotalSize() {
		return totalSize;
	}

	

}
