/*
 * Mutable holder of three public ints, each 0 until assigned.
 */
package com.tencent.assistantv2.component;

class IntTriple {

	public int first;
	public int second;
	public int third;
}
