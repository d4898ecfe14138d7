package com.tencent.assistantv2.component;

public class AccelerateConfig {
   public boolean finished;
   public boolean hidden = false;
   public int progress = 0;
   public int errorCode = -1;
   public String url;
   /** Appended to the system user agent; empty keeps the web view's own suffix. */
   public String userAgentSuffix;
   public boolean builtInZoomControls;
   /** A WebSettings cache mode; -1 is WebSettings.LOAD_DEFAULT. */
   public int cacheMode = -1;
   /** Above 0 forces the hardware acceleration mode; 0 leaves it to the server's model lists. */
   public int hardwareMode;
   /** A video page gets the full-screen capable chrome client only where full screen works. */
   public boolean videoPage;
}
