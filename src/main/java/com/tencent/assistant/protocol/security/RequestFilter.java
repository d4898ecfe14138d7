/*
 * Reports whether any request in a list has a command id accepted by the PluginFilter that
 * ProtocolConfig held when this object was built.
 */
package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.plugin.PluginFilter;
import com.tencent.assistant.protocol.core.ProtocolConfig;

import java.util.List;

public class RequestFilter {

	PluginFilter filter;

	public RequestFilter() {
		filter = ProtocolConfig.getInstance().getFilter();
	}

	public boolean matchesFilter(List<JceStruct> requests) {
		if (requests == null)
			return false;

		if (filter != null) {
			for (JceStruct request : requests) {
				if (filter.matches(BatchRequestCodec.getCmdId(request)))
					return true;
			}
		}

		return false;
	}

}
