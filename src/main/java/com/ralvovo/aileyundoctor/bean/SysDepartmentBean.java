/*
 * Declares an empty type with no fields or methods, only its class identity.
 */
package com.ralvovo.aileyundoctor.bean;

public class SysDepartmentBean {
}
