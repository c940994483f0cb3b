/*
 * Declares KwBean as an empty interface with no methods.
 */
package com.renbera.sz.baselibs.bean;

public interface KwBean {
}
