/*
 * Runnable that logout posts to the main thread so JsUrlHelper state is reset there.
 */
package com.tencent.assistant.login;

import com.tencent.assistant.js.JsUrlHelper;

class LoginProxyTask implements Runnable{

	final LoginProxy loginProxy;

	LoginProxyTask(LoginProxy loginProxy) {
		this.loginProxy = loginProxy;
	}

	@Override
	public void run() {
		JsUrlHelper.reset();
	}
}
