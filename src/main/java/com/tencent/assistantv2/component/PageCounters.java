/*
 * Three plain int counters with no behaviour of their own.
 */
package com.tencent.assistantv2.component;

class PageCounters {
   public int primary;
   public int secondary;
   public int tertiary;
}
