/*
 * Plain holder pairing an int code and a title with a target class.
 */
package com.tencent.assistantv2.model;

public class ComponentDescriptor {

    public int code;

    public String title;

    public Class<?> targetClass;

}
