package com.tencent.assistantv2.component;

public class AccelerateConfig {
   public boolean finished;
   public boolean hidden = false;
   public int progress = 0;
   public int errorCode = -1;
   public String url;
}
