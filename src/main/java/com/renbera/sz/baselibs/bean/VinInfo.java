/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.renbera.sz.baselibs.bean;

import java.io.Serializable;

public class VinInfo implements Serializable
{
}
